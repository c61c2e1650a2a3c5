package com.gardatro.petersburg.newactivity;

import android.content.Intent;

/**
 * 购物详情翻页
 */
public class ContentActivity6 extends BaseContentActivity {

    @Override
    protected void addPages(Intent it) {
        for (String url : it.getStringArrayListExtra("idUrl")) {
            mFragments.add(new ContentFragment6(url));
        }
    }
}
