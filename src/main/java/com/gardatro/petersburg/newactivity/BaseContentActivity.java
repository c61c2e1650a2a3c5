package com.gardatro.petersburg.newactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.UtilState;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail pager: one page per item of the list, opened at the tapped one ("position"); swiping moves on.
 * Subclasses add the detail fragments in addPages from the extras the list screen sends.
 */
public abstract class BaseContentActivity extends FragmentActivity {

    protected List<Fragment> mFragments = new ArrayList<>();

    protected abstract void addPages(Intent it);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // As on the single-item detail screens: translucent status bar, bottom padding for the navigation bar.
        findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags exist from API 19 only.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Colours the area behind the translucent status bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);

        // Must run before the adapter is set, because getCount reads mFragments.
        addPages(getIntent());
        ViewPager vp = (ViewPager) findViewById(R.id.vp_content);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt page; the pager keeps the fragments it has added.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // Defaults to the first page. ViewPager clamps a position outside the pages to the nearest
        // one.
        vp.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
