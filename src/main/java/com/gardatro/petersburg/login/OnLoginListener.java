/*
 * Callbacks that receive a platform's raw login data or a new user's info.
 */
package com.gardatro.petersburg.login;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> rawData);

    boolean onRegister(UserInfo userInfo);
}
