/*
 * Sends one POST with the given body and headers to sServerUrl over HttpURLConnection and turns
 * every outcome into a string: the reply body on success, or a text starting with post failed when
 * the address is missing, the status is 400 or more, or anything throws. It blocks the calling
 * thread while it connects, writes and reads.
 */
package com.nearme.platform.opensdk.pay.download.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POSTs statistics to the statistics server.
 */
public class PostUtils {

    /**
     * The statistics server's address; the game sets it before posting.
     */
    public static String sServerUrl;

    /**
     * Returns the server's reply, or a text saying what failed; never null.
     */
    public static String post(byte[] body, Map<String, String> headers) {
        // Checked before any connection is made, so an unset address does no network work.
        if (sServerUrl == null) {
            return "post failed: no statistics server set";
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(sServerUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each timeout is 10 seconds; a slow connect or read ends in an exception that the
            // catch below turns into text.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Reading the status waits for the server's answer; a 4xx or 5xx reply arrives here as
            // a code, not as an exception.
            int code = connection.getResponseCode();
            // For statuses of 400 and up getInputStream throws, so the error stream is read
            // instead; it can be null when there is no body, which the null check covers.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                in.close();
            }
            // The reply is decoded as UTF-8 whatever charset the server declares; a 400 with body
            // refused gives post failed: 400 refused.
            String text = reply.toString("UTF-8");
            return code < 400 ? text : "post failed: " + code + " " + text;
        } catch (Exception e) {
            // Every failure, such as an unknown host or a timeout, becomes text instead of a
            // thrown exception.
            return "post failed: " + e;
        } finally {
            // disconnect runs on every path; connection stays null only if new URL or
            // openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
