package com.gardatro.petersburg.login;

import android.widget.Toast;

import com.gardatro.petersburg.activity.App;

/**
 * Short toast messages.
 */
public class T {
    public static void show(String msg) {
        // Uses the application context, so it needs no activity and may outlive the screen.
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }
}
