/*
 * uid and token from a login reply, empty when the reply had no data.
 */
package com.fenberia.login.data;

public class LoginResponseData {
    public String uid;
    public String token;
}
