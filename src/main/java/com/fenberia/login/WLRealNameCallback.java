/*
 * Lets a host Activity learn the outcome of real-name verification.
 */
package com.fenberia.login;

public interface WLRealNameCallback {
    void onSuccess();

    void onError(Exception e);
}
