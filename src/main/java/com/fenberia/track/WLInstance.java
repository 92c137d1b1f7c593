/*
 * Process-wide entry point for tracking, reached through a lazily built singleton. onCreate must
 * run first: it stores the config, reads the OAID, copies the start flags and a referrer into that
 * config, builds the activity handler from it and then sends an app_open event. Event tracking,
 * the session id and the ad helpers all pass through that handler, while channel, deep link and
 * SDK version calls are handed to the core singleton and real-name checks go through the login
 * client.
 */
package com.fenberia.track;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenberia.core.WLCore;
import com.fenberia.core.device.DeviceInfo;
import com.fenberia.core.logger.ILogger;
import com.fenberia.core.oaid.WLOaid;
import com.fenberia.core.util.WLFactory;
import com.fenberia.login.LoginHttp;
import com.fenberia.login.WLRealNameCallback;
import com.fenberia.login.WLRealNameManager;
import com.fenberia.login.data.LoginCallback;
import com.fenberia.login.data.LoginResponseData;
import com.fenberia.track.listener.IActivityHandler;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public final class WLInstance {

    private static WLInstance instance = null;
    private WLConfig config;
    private IActivityHandler activityHandler;
    private DeviceInfo deviceInfo;
    private String deepLink;

    /**
     * Copied into the config during onCreate, before the activity handler is built from it.
     */
    private Boolean startEnabled = null;
    private boolean startOffline = false;
    private boolean hasLogin = false;
    private boolean hasPay = false;
    private WLInstance() {
    }

    public void onCreate(final WLConfig config) {
        if (config == null) {
            getLogger().error("WLConfig missing");
            return;
        }
        // A handler already present means an earlier onCreate completed; later configs are
        // rejected and the first one stays in use.
        if (this.activityHandler != null) {
            getLogger().error("WLConfig already initialized");
            return;
        }

        this.config = config;
        //读取OAID
        WLOaid.readOaid(config.context);
        this.config.startEnabled = startEnabled;
        this.config.startOffline = startOffline;

        // A referrer set on the config beforehand takes precedence over the reflected one.
        if (this.config.referrer == null) {
            this.config.referrer = this.reflectGetReferrer(this.config.activityContext);
        }
        // Built only after the config is complete, so the handler sees the referrer and start
        // flags; sendAppOpen has to follow because trackEvent goes through this handler.
        this.activityHandler = ActivityHandler.getInstance(config);
        sendAppOpen();
    }
    private void sendAppOpen() {
        WLEvent event = new WLEvent("app_open");
        WLInstance.getInstance().trackEvent(event);
    }
    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized WLInstance getInstance() {
        if (instance == null) {
            instance = new WLInstance();
        }
        return instance;
    }

    /**
     * Reads the Activity's private mReferrer field by reflection. Any failure, such as a context
     * that is not an Activity, a null context or an absent field, is swallowed and yields null.
     */
    private String reflectGetReferrer(Context context) {
        String referrer = null;
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            Field mReferrer = activityClass.getDeclaredField("mReferrer");
            mReferrer.setAccessible(true);
            referrer = (String) mReferrer.get(context);
        } catch (Exception e) {
            //do nothing
        }
        return referrer;
    }

    public void onResume(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    /**
     * Relies on onCreate having set activityHandler.
     */
    public String getSSid() {
        return this.activityHandler.getSSid();
    }

    /**
     * Logs the event name at debug level, then forwards the event to the handler created in
     * onCreate.
     */
    public void trackEvent(WLEvent event) {
        Log.d("WLInstance","trackEvent "+event.eventName);
        activityHandler.trackEvent(event);
    }

    private ILogger getLogger() {
        return WLFactory.getLogger();
    }

    public WLConfig getWLConfig() {
        return config;
    }

    /**
     * Created lazily and cached; whichever of this method or getAppTag runs first decides which
     * context the shared DeviceInfo is built with.
     */
    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(config.context, "");
        }
        return deviceInfo;
    }

    public JSONObject getAppTag(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(context, "");
        }
        return deviceInfo.appTag;
    }


    /**
     * Runs a quick login first and starts the real-name flow for the activity only on success. The
     * callback may be null; on failure only the message is passed on, wrapped in an Exception, and
     * the error code is dropped.
     */
    public void realName(final Activity activity, final WLRealNameCallback callback) {
        LoginHttp.Instance().quickLogin(new LoginCallback() {
            @Override
            public void onSuccess(LoginResponseData data) {
                WLRealNameManager.getInstance().start(activity);
                if(callback != null) callback.onSuccess();
            }
            @Override
            public void onError(int code, String msg) {
                if(callback != null) callback.onError(new Exception(msg));

            }
        });
    }

    public String getChannel(final Context context) {
        return WLCore.getInstance().getChannel(context);
    }
    public void setDeepLink(String deepLink) {
        WLCore.getInstance().setDeepLink(deepLink);
    }
    public String getDeepLink() {
        return WLCore.getInstance().getDeepLink();
    }
    public String getSdkVersion() {
        return WLCore.getInstance().getSdkVersion();
    }
    public void onReward(String type, Map<String, String> extras) {
        this.onAd(type,"on_reward",extras);
    }
    public void onInter(String type, Map<String, String> extras) {
        this.onAd(type,"on_inter",extras);
    }

    public void onBanner(String type, Map<String, String> extras) {
        this.onAd(type,"on_banner",extras);
    }

    public void onSplash(String type, Map<String, String> extras) {
        this.onAd(type,"on_splash",extras);
    }

    public void onNative(String type, Map<String, String> extras) {
        this.onAd(type,"on_native",extras);
    }
    /**
     * Copies every extras entry as a callback parameter, then adds type last; for example
     * onReward("video", {placement=p1}) tracks on_reward carrying placement=p1 and type=video.
     */
    private void onAd(String type, String eventName,Map<String, String> extras) {
        WLEvent event = new WLEvent(eventName);
        for (String key : extras.keySet()) {
            event.addCallbackParameter(key,extras.get(key));
        }
        event.addCallbackParameter("type",type);
        trackEvent(event);
    }
}
