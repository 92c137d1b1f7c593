/*
 * Callback for LoginHttp results, always invoked on the main thread.
 */
package com.fenberia.login.data;

public interface LoginCallback {
    void onSuccess(LoginResponseData data);

    void onError(int code, String msg);
}
