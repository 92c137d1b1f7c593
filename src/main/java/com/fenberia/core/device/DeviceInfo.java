/*
 * Builds the SDK label and app tag that ActivityHandler adds to every event. The version comes
 * from WLCore, and the package data comes from the PackageManager.
 */
package com.fenberia.core.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenberia.core.WLCore;
import com.fenberia.core.util.WLFactory;

import org.json.JSONObject;

public class DeviceInfo {
    public JSONObject appTag = new JSONObject();
    public String clientSdk;

    public DeviceInfo(Context context, String sdkPrefix) {
        clientSdk = WLCore.getInstance().getSdkVersion();
        if (sdkPrefix != null && !sdkPrefix.isEmpty()) clientSdk = sdkPrefix + "@" + clientSdk;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appTag.put("package_name", info.packageName).put("version_name", info.versionName).put("version_code", info.versionCode);
        } catch (Exception e) {
            // If the lookup fails, appTag stays an empty JSON object and the event is still sent.
            WLFactory.getLogger().error("no app tag: " + e);
        }
    }
}
