/*
 * Adds one ContentLineFragment page per id in the intent's "ids" integer list, in list order,
 * appending each to mFragments.
 */
package com.gardatro.petersburg.activity;

import android.content.Intent;

import com.gardatro.petersburg.fragment.ContentLineFragment;
import com.gardatro.petersburg.newactivity.BaseContentActivity;

/**
 * Route details, one page per route of the list.
 */
public class ContentActivity extends BaseContentActivity {

    @Override
    protected void addPages(Intent it) {
        for (int id : it.getIntegerArrayListExtra("ids")) {
            mFragments.add(new ContentLineFragment(id));
        }
    }
}
