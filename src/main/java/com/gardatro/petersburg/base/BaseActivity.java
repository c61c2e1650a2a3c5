/*
 * Locks every activity that builds on it to portrait and, on creation, calls
 * UtilState.setStateColor with itself.
 */
package com.gardatro.petersburg.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gardatro.petersburg.util.UtilState;

public class BaseActivity extends FragmentActivity {

    /**
     * Subclasses get both steps only if their own onCreate calls super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        UtilState.setStateColor(this);
    }
}
