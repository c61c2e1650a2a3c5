package com.gardatro.petersburg.newactivity;

import android.content.Intent;

/**
 * Shop details, one page per item of the list.
 */
public class ContentActivity6 extends BaseContentActivity {

    @Override
    protected void addPages(Intent it) {
        // "idUrl" must be present: one URL per page, in list order, so "position" indexes it.
        for (String url : it.getStringArrayListExtra("idUrl")) {
            mFragments.add(new ContentFragment6(url));
        }
    }
}
