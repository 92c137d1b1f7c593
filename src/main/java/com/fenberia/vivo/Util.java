/*
 * Turns the vivo union SDK's asynchronous channel callback into a blocking call, caching the first
 * non-null channel so later calls return at once.
 */
package com.fenberia.vivo;

import android.util.Log;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Util {
    private static String value;
    private static boolean load;

    public static synchronized String getChannelInfo() {
        Log.d("VivoUtil","getChannelInfo");
        if (load) {
            return value;
        }
        // Capacity one: the first callback value is kept, and offer drops any later one without
        // blocking.
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>(1);
        VivoUnionSDK.getChannelInfo(channel -> queue.offer(channel));
        try {
            // wait at most one second for the SDK callback
            value = queue.poll(1000, TimeUnit.MILLISECONDS);
            // On timeout value is null and load stays false, so the next call asks the SDK again.
            if (value != null) {
                load = true;
            }
            Log.d("VivoUtil", "getChannelInfo Success "+value);
            return value;
        } catch (Exception e) {
            Log.d("VivoUtil",e.getMessage());
        }
        return null;
    }
}
