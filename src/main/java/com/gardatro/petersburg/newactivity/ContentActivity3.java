package com.gardatro.petersburg.newactivity;

import android.content.Intent;

/**
 * 酒店详情翻页
 */
public class ContentActivity3 extends BaseContentActivity {

    @Override
    protected void addPages(Intent it) {
        for (String url : it.getStringArrayListExtra("idUrl")) {
            mFragments.add(new ContentFragment3(url));
        }
    }
}
