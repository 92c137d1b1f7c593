/*
 * Holds the settings a tracking session starts with: the app id and secret, the environment, the
 * contexts taken from the caller, and optional values such as user agent, external device id,
 * start delay and process name. Every constructor funnels into init, which first sets the logger
 * level and then stores the contexts and ids. Fields are package-private, so code in the same
 * package reads and fills them directly, as the instance class does with the referrer and start
 * flags.
 */
package com.fenberia.track;

import android.content.Context;

import com.fenberia.core.logger.ILogger;
import com.fenberia.core.logger.LogLevel;
import com.fenberia.core.util.WLFactory;

public class WLConfig {
    public final static String ENVIRONMENT_SANDBOX = "sandbox";
    public final static String ENVIRONMENT_PRODUCTION = "production";
    /**
     * Application context derived from the one passed in; null when the constructor got a null
     * context.
     */
    Context context;
    /**
     * The exact context handed to the constructor, kept so it can later be read as an Activity;
     * null when none was given.
     */
    Context activityContext;
    String appId;
    String appSecret;
    String environment;
    String processName;
    /**
     * Boxed, so it stays null until setDelayStart is called.
     */
    Double delayStart;
    /**
     * Starts null; onCreate in the instance class fills it from the Activity only while it is
     * still null.
     */
    String referrer = null;
    String userAgent;
    String sdkPrefix;
    String externalDeviceId;

    String secretId;
    Boolean startEnabled;
    boolean startOffline;

    ILogger logger;

    public WLConfig(Context context, String appId) {
        init(context, appId, null, ENVIRONMENT_PRODUCTION, false);
    }

    public WLConfig(Context context, String appId, String appSecret) {
        init(context, appId, appSecret, ENVIRONMENT_PRODUCTION, false);
    }

    public WLConfig(Context context, String appId, String appSecret, String environment) {
        init(context, appId, appSecret, environment, false);
    }

    public WLConfig(Context context, String appId, String appSecret, String environment, boolean allowSuppressLogLevel) {
        init(context, appId, appSecret, environment, allowSuppressLogLevel);
    }

    private void init(final Context context, String appId, String appSecret, String environment, final boolean allowSuppressLogLevel) {
        this.logger = WLFactory.getLogger();
        // Suppression needs both the opt-in flag and the production environment; for example (ctx,
        // "id", "s", "sandbox", true) still logs at INFO because the environment check fails.
        if (allowSuppressLogLevel && ENVIRONMENT_PRODUCTION.equals(environment)) {

            this.setLogLevel(LogLevel.SUPRESS, environment);
        } else {
            this.setLogLevel(LogLevel.INFO, environment);
        }
        // A null context is accepted: both context fields then stay null instead of throwing.
        Context applicationContext = context;
        if (context != null) {
            activityContext = context;
            applicationContext = context.getApplicationContext();
        }
        this.context = applicationContext;
        this.appId = appId;
        this.environment = environment;
        this.appSecret = appSecret;
    }

    public void setLogLevel(LogLevel logLevel) {
        setLogLevel(logLevel, this.environment);
    }

    public void setSdkPrefix(String sdkPrefix) {
        this.sdkPrefix = sdkPrefix;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;

    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    /**
     * The logger gets the level together with whether the environment is production; the public
     * overload reuses the environment stored by init.
     */
    private void setLogLevel(LogLevel logLevel, String environment) {
        logger.setLogLevel(logLevel, ENVIRONMENT_PRODUCTION.equals(environment));
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
