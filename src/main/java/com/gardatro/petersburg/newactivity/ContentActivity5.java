package com.gardatro.petersburg.newactivity;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Dish details, one page per item of the list.
 */
public class ContentActivity5 extends BaseContentActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void addPages(Intent it) {
        ArrayList<String> urls = (ArrayList<String>) it.getSerializableExtra("foodurl");
        ArrayList<Integer> ids = (ArrayList<Integer>) it.getSerializableExtra("id");
        ArrayList<Integer> classify = (ArrayList<Integer>) it.getSerializableExtra("classify");
        // The three lists run in parallel, so index i is one dish. urls sets the page count, and
        // the other two must be at least as long.
        for (int i = 0; i < urls.size(); i++) {
            mFragments.add(new ContentFragment5(urls.get(i), ids.get(i), classify.get(i)));
        }
    }
}
