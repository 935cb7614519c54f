/*
 * Builds and sends platform requests. It offers a base parameter map with app, channel, device and
 * time, and a plain key=value text for signing. It also offers a blocking form-encoded POST over
 * HttpURLConnection that returns the response body as UTF-8 text. Call post off the main thread,
 * since it blocks for up to its timeouts.
 */
package com.zalnovio.sdk.util;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * The parameters every request carries.
     */
    public static HashMap<String, Object> getBaseParamsMap() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", AwInSDK.getInstance().getContext().getPackageName());
        params.put("channel_id", Constants.CHANNEL_ID);
        params.put("device_id", DeviceUtil.getDeviceId());
        // Seconds, not milliseconds: 12345 ms becomes "12".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * "k1=v1&k2=v2" in the map's order; the sign is made over this text.
     */
    public static String getParamStr(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are appended unencoded, unlike in post, and a null value appears as "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Posts the parameters form-encoded and returns the answer's body.
     */
    public static String post(String url, Map<String, ?> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, so a space becomes '+' and '&' becomes
            // %26.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 15 s per read; a timeout surfaces as an exception to the caller.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Closing the output stream before reading finishes the request body.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status getInputStream throws, so callers see an exception instead of the
        // error body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or fails.
            connection.disconnect();
        }
    }
}
