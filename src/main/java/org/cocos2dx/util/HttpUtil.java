/*
 * Sends one HTTP POST with a UTF-8 text body and returns the whole response body as a UTF-8
 * string. setDoOutput(true) is what makes the request a POST.
 */
package org.cocos2dx.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpUtil {
    public static String send(String url, String params) throws IOException {
        HttpURLConnection con = (HttpURLConnection) (new URL(url)).openConnection();
        // Waits up to 15 s to connect and 30 s between reads. Either timeout throws a
        // SocketTimeoutException, which is an IOException the caller receives.
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(params.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for any HTTP status of 400 or more, so error
        // responses are never returned as text.
        try (InputStream in = con.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
