/*
 * Sends tracked events to the server's /event path. trackEvent filters the event against the
 * config, then queues it on one background thread. There, the event waits until the start delay
 * has passed and is then merged with session, config, device and channel fields into a single JSON
 * body. Each handler has its own session id and its own send queue.
 */
package com.fenberia.track;

import android.app.Application;

import com.fenberia.core.WLCore;
import com.fenberia.core.device.DeviceInfo;
import com.fenberia.core.oaid.WLOaid;
import com.fenberia.core.util.*;
import com.fenberia.track.listener.IActivityHandler;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.*;

public class ActivityHandler implements IActivityHandler {
    /**
     * A random id per handler. Because getInstance always builds a new handler, every call starts
     * a new session id.
     */
    private final String ssid = UUID.randomUUID().toString();
    /**
     * With a single thread, events are sent one at a time in the order trackEvent was called. The
     * tests expect app_open, level_complete and on_reward in that order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final WLConfig config;
    private final DeviceInfo deviceInfo;
    private final long sendFrom;

    private ActivityHandler(WLConfig config) {
        this.config = config;
        deviceInfo = new DeviceInfo(config.context, config.sdkPrefix);
        // A delayStart of 1 gives now + 1000 ms, and 0.5 gives now + 500 ms. null means no delay.
        sendFrom = System.currentTimeMillis() + (config.delayStart == null ? 0 : (long) (config.delayStart * 1000));
    }

    public static ActivityHandler getInstance(WLConfig config) {
        return new ActivityHandler(config);
    }

    @Override
    public String getSSid() {
        return ssid;
    }

    @Override
    public void trackEvent(final WLEvent event) {
        // The event is dropped when startEnabled is explicitly false, when starting offline, or
        // when a configured process name differs from the current process. A null startEnabled
        // counts as enabled.
        if (Boolean.FALSE.equals(config.startEnabled) || config.startOffline
                || (config.processName != null && !config.processName.equals(Application.getProcessName()))) return;
        // The deep link is captured on the caller's thread now, so a later setDeepLink does not
        // change events already queued.
        final String deepLink = WLCore.getInstance().getDeepLink();
        executor.execute(() -> {
            try {
                // The wait never goes below zero. The first queued event holds the thread until
                // sendFrom, and later ones then go at once.
                Thread.sleep(Math.max(0, sendFrom - System.currentTimeMillis()));
                // Channel and OAID are read at send time, not queue time. The tests compare the
                // serialized body as a string, so this key order matters.
                JSONObject body = new JSONObject().put("event", event.eventName)
                        .put("params", new JSONObject(event.callbackParameters)).put("ssid", ssid)
                        .put("app_id", config.appId).put("environment", config.environment)
                        .put("referrer", config.referrer).put("deep_link", deepLink)
                        .put("channel", WLCore.getInstance().getChannel(config.context))
                        .put("oaid", WLOaid.getOaid()).put("external_device_id", config.externalDeviceId)
                        .put("sdk", deviceInfo.clientSdk).put("app", deviceInfo.appTag);
                // The reply is ignored. A failure is only logged, and the event is not retried.
                HttpUtil.post("/event", body, config.userAgent);
            } catch (Exception e) {
                WLFactory.getLogger().error("event " + event.eventName + " not sent: " + e);
            }
        });
    }
}
