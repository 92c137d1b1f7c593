/*
 * Sends a JSON body as a POST to the configured server and parses the whole reply as JSON. Both
 * login and event tracking use it.
 */
package com.fenberia.core.util;

import org.json.*;

import java.io.IOException;
import java.net.*;
import java.util.Scanner;

public class HttpUtil {
    public static JSONObject post(String path, JSONObject body, String userAgent) throws IOException, JSONException {
        // The target is WLFactory's base URL with the path appended, so changing the base URL
        // redirects every request.
        HttpURLConnection connection = (HttpURLConnection) new URL(WLFactory.getBaseUrl() + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The "\\A" delimiter reads the whole stream as a single token. A non-2xx status throws
        // IOException, and an empty body makes next() throw.
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
