/*
 * Process-wide holder for the single logger and the server base URL that every SDK class reads.
 */
package com.fenberia.core.util;

import com.fenberia.core.logger.*;

public class WLFactory {
    private static final ILogger logger = new Logger();
    private static String baseUrl = "https://sdk.fenberia.com";

    public static ILogger getLogger() {
        return logger;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Affects every HttpUtil call made after it. The tests use it to point at a local server.
     */
    public static void setBaseUrl(String baseUrl) {
        WLFactory.baseUrl = baseUrl;
    }
}
