/*
 * Levels accepted by Logger.setLogLevel. SUPRESS silences error output.
 */
package com.fenberia.core.logger;

public enum LogLevel {
    INFO, SUPRESS
}
