/*
 * Writes SDK errors to Logcat unless they have been suppressed.
 */
package com.fenberia.core.logger;

import android.util.Log;

public class Logger implements ILogger {
    private LogLevel logLevel = LogLevel.INFO;

    @Override
    public void setLogLevel(LogLevel logLevel, boolean isProductionEnvironment) {
        // Outside production the level is forced back to INFO, so SUPRESS only takes effect in
        // production.
        this.logLevel = isProductionEnvironment ? logLevel : LogLevel.INFO;
    }

    @Override
    public void error(String message) {
        // All output goes under the tag "WLSdk", and the tests count log entries by that tag.
        if (logLevel != LogLevel.SUPRESS) Log.e("WLSdk", message);
    }
}
