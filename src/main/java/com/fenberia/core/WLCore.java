/*
 * Holds one shared SDK object that stores the deep link for later events, reports a fixed SDK
 * version, and takes the channel from Util.getChannelInfo(), ignoring the context argument.
 */
package com.fenberia.core;

import android.content.Context;

import com.fenberia.vivo.Util;

public class WLCore {
    private static final WLCore instance = new WLCore();
    /**
     * Written by setDeepLink and read by ActivityHandler.trackEvent when an event is queued, so it
     * must be set before tracking starts.
     */
    private String deepLink;

    public static WLCore getInstance() {
        return instance;
    }

    public String getChannel(Context context) {
        return Util.getChannelInfo();
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }
}
