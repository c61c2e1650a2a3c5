package com.gardatro.petersburg.newactivity;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Transport details, one page per item of the list.
 */
public class ContentActivity8 extends BaseContentActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void addPages(Intent it) {
        ArrayList<Integer> ids = (ArrayList<Integer>) it.getSerializableExtra("id");
        ArrayList<Integer> pics = (ArrayList<Integer>) it.getSerializableExtra("traffic_pic");
        // "id" and "traffic_pic" run in parallel. ids sets the page count, and pics must be at
        // least as long.
        for (int i = 0; i < ids.size(); i++) {
            mFragments.add(new ContentFragment8(ids.get(i), pics.get(i)));
        }
    }
}
