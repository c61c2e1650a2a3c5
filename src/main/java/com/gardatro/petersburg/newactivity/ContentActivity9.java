package com.gardatro.petersburg.newactivity;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Festival details, one page per item of the list.
 */
public class ContentActivity9 extends BaseContentActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void addPages(Intent it) {
        // One page per id. The extra must be present, and every element is unboxed to int.
        for (int id : (ArrayList<Integer>) it.getSerializableExtra("id")) {
            mFragments.add(new ContentFragment9(id));
        }
    }
}
