package com.gardatro.petersburg.login;

/**
 * A user of a third-party sign-in, handed to OnLoginListener.onRegister.
 */
public class UserInfo {
}
