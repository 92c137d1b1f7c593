/*
 * Runs the login and real-name requests on a new thread for each call and delivers the results on
 * the main thread. quickLogin stores the returned token in loginData, and realName sends that
 * token, so a quickLogin must succeed first.
 */
package com.fenberia.login;

import android.os.*;

import com.fenberia.core.oaid.WLOaid;
import com.fenberia.core.util.HttpUtil;
import com.fenberia.login.data.*;
import com.fenberia.track.WLInstance;

import org.json.JSONObject;

public class LoginHttp {
    private static final LoginHttp instance = new LoginHttp();
    /**
     * Replaced only by a successful /login. Until then token is null.
     */
    private LoginResponseData loginData = new LoginResponseData();

    public static LoginHttp Instance() {
        return instance;
    }

    public void quickLogin(LoginCallback callback) {
        post("/login", callback, "app_id", WLInstance.getInstance().getWLConfig().getAppId(), "device_id", WLOaid.getOaid());
    }

    public void realName(String name, String idCard, LoginCallback callback) {
        post("/realname", callback, "token", loginData.token, "name", name, "id_card", idCard);
    }

    private void post(String path, LoginCallback callback, String... fields) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                // fields holds alternating keys and values, for example "token", t, "name", n. An
                // odd count throws, and onError then reports -1.
                for (int i = 0; i < fields.length; i += 2) body.put(fields[i], fields[i + 1]);
                JSONObject answer = HttpUtil.post(path, body, null);
                // A reply with no "data" gives empty uid and token through optString.
                JSONObject answerData = answer.has("data") ? answer.getJSONObject("data") : new JSONObject();
                LoginResponseData data = new LoginResponseData();
                data.uid = answerData.optString("uid");
                data.token = answerData.optString("token");
                // A missing "code" throws, and the catch turns that into onError(-1).
                int code = answer.getInt("code");
                // A /realname reply never overwrites the stored token, even though it is parsed
                // the same way.
                if (code == 0 && path.equals("/login")) loginData = data;
                // Posting to the main looper makes callbacks run on the UI thread, where
                // WLRealNameManager shows its Toasts.
                main.post(() -> {
                    if (code == 0) callback.onSuccess(data);
                    else callback.onError(code, answer.optString("msg"));
                });
            } catch (Exception e) {
                // Network, HTTP and JSON failures all arrive as code -1 with the exception
                // message.
                main.post(() -> callback.onError(-1, e.getMessage()));
            }
        }).start();
    }
}
