/*
 * Collects the server endpoints and the names of request parameters used for signed API calls. It
 * also provides two helpers, one for a millisecond timestamp string and one for a lowercase hex
 * MD5 digest.
 */
package com.qualavik.base;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidClientConfigure {
    public static final String HOST = "http://10.1.1.112/api/";
    public static final String WS_HOST = "ws://10.1.1.112/api/";

    public static final String VERSION="/v1_1/";
    public static final String WS_URL="ws://10.1.1.112/api/v1_1/live";
    public static final String CLIENT="AndroidClient";
    public static final String END_POINT="endpoint";
    public static final String API_KEY="api_key";
    public static final String SECURITY_KEY="security_key";
    public static final String TIMES_TAMP="timestamp";
    public static final String NO_LOGIN="nologin";
    public static final String SIGN="sign";

    /**
     * Returns System.currentTimeMillis as a decimal string, so the values grow with the wall
     * clock.
     */
    public static  String getTimesTamp(){
        long time=System.currentTimeMillis();

        String t = time+"";
        return  t;
    }

    /**
     * Hashes the UTF-8 bytes of str and returns 32 lowercase hex digits, or null if hashing fails;
     * a null str throws.
     */
    public static  String getMds(String str)
    {
        String result = null;
        try
        {
            byte[] pwdBytes = str.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hashedPassword = md.digest(pwdBytes);
            StringBuilder hashedPasswordStr = new StringBuilder(hashedPassword.length * 2);
            for (byte temp : hashedPassword) {
                // toHexString drops a leading zero, so bytes under 0x10 get one added: 0x0A
                // becomes 0a, not a.
                if ((temp & 0xFF) < 0x10){
                    hashedPasswordStr.append("0");
                }
                hashedPasswordStr.append(Integer.toHexString(temp & 0xFF));
            }
            result = hashedPasswordStr.toString();
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return result;
    }



}
