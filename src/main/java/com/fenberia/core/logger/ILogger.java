/*
 * Logging contract that WLFactory hands out to the rest of the SDK.
 */
package com.fenberia.core.logger;

public interface ILogger {
    void setLogLevel(LogLevel logLevel, boolean isProductionEnvironment);

    void error(String message);
}
