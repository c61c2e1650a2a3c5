/*
 * Declares an activity with no layout, views or behavior of its own.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;

public class SceneryMapActivity extends Activity {
}
