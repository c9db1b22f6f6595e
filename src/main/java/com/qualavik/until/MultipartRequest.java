/*
 * Builds a multipart/form-data POST body in memory, with every text field first, then one part per
 * file under the same part name, then the closing boundary. The boundary is fixed when the object
 * is created, and getBodyContentType and getBody must both use it. The response is decoded as
 * UTF-8 and passed to the listener.
 */
package com.qualavik.until;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import com.qualavik.until.helper.FileHelper;

/**
 * A multipart/form-data POST: the form fields, then each file under one part name.
 */
public class MultipartRequest extends Request<String> {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Built from the creation time, so two requests created in the same millisecond share a
     * boundary.
     */
    private final String boundary = "----HiTu" + System.currentTimeMillis();
    private final Response.Listener<String> listener;
    private final String filePartName;
    private final List<File> files;
    private final Map<String, String> params;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String filePartName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.filePartName = filePartName;
        this.files = files;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, including every file's bytes, is held in memory at once, so large
        // uploads cost that much heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each field becomes one part, for example "--B\r\nContent-Disposition:
                    // form-data; name=\"k\"\r\n\r\nv\r\n".
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(UTF8));
                }
            }
            if (files != null) {
                for (File f : files) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + filePartName
                            + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(UTF8));
                    // The file's bytes go in as read, followed by a CRLF that ends the part before
                    // the next boundary.
                    out.write(FileHelper.read(f));
                    out.write("\r\n".getBytes(UTF8));
                }
            }
            // The closing delimiter carries a trailing "--"; without it the server cannot tell
            // that the body has ended.
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            // A read failure is wrapped so it fits getBody's signature, and Volley reports it as
            // an error instead of sending a partial body.
            throw new AuthFailureError("cannot read the file to upload", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decodes as UTF-8 and ignores any charset in the response headers.
        return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
