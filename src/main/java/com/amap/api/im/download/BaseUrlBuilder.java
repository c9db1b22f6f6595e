/*
 * Builds the parts that the map service's request URLs have in common. The app's key is read from
 * the manifest meta-data, and the signature is the SHA-1 fingerprint of the first signing
 * certificate. A parameter map is rendered two ways: raw by toSignString, for signing, and
 * URL-encoded by toQueryString, for the query. Both walk the map in its own iteration order, so
 * the same map must be passed to both for the signed text and the query to list the pairs in the
 * same order.
 */
package com.amap.api.im.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.amap.api.im.util.IMLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

/**
 * What the map service's request URLs share: the app's key (manifest meta-data
 * com.amap.api.v2.apikey; none, no URL), the signature of the app that signs each request, and the
 * common parameters.
 */
public class BaseUrlBuilder {
    /** which service a request goes to */
    public enum ServiceType {
        LBS, LBS_TEST, SDK, SDK_TEST
    }

    /**
     * The meta-data name that getKey reads the key from.
     */
    static final String KEY_META_DATA = "com.amap.api.v2.apikey";

    protected Context context;
    protected String key;
    protected String from = "indoor_sdk";
    protected String buildingId;
    protected String version = "0";
    protected String algorithmType;
    /**
     * The charset encode uses; if the runtime rejects it, encode returns the text unencoded.
     */
    protected String charset = "utf-8";

    public BaseUrlBuilder() {
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** the app's key for the service, null when the app has none */
    protected String getKey(Context context, ServiceType serviceType) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data. A blank or
            // whitespace-only key counts as none, and a present key comes back trimmed, so " abc "
            // gives "abc".
            String key = info.metaData == null ? null : info.metaData.getString(KEY_META_DATA);
            return key == null || key.trim().isEmpty() ? null : key.trim();
        } catch (PackageManager.NameNotFoundException e) {
            IMLog.logd("#######no key: " + e);
            return null;
        }
    }

    /** SHA-1 of the app's signing certificate, as colon-separated upper-case hex */
    @SuppressWarnings("deprecation")
    protected String getAppSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed. No signatures, or any failure below, gives an
            // empty string rather than null.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking prints the byte as unsigned two-digit hex, so -1 gives "FF" and 10 gives
                // "0A". A SHA-1 digest is 20 bytes, so the result is 59 characters: 40 hex digits
                // plus 19 colons.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            IMLog.logd("#######no signature: " + e);
            return "";
        }
    }

    /** the parameters, in the map's order, as k=v joined by '&', unencoded: what is signed */
    protected String toSignString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as empty, as in toQueryString, so both forms list the same
            // pairs; {a=1, b=null} gives "a=1&b=".
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /** the parameters as a URL query */
    protected String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are form-encoded, so a space becomes '+' and '&' becomes "%26" in
            // the query, though not in the signed string.
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    protected String replaceCharAt(String s, int index, char c) {
        // A null string or an out-of-range index returns the input unchanged instead of throwing;
        // replaceCharAt("abc", 1, 'x') gives "axc".
        if (s == null || index < 0 || index >= s.length()) {
            return s;
        }
        return s.substring(0, index) + c + s.substring(index + 1);
    }

    private String encode(String s) {
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
