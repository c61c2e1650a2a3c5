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
 * 详情翻页：列表中每一项一页，从点击的那一项（position）开始，左右滑动切换。
 * 子类在 addPages 中按列表页传来的数据加入详情 Fragment。
 */
public abstract class BaseContentActivity extends FragmentActivity {

    protected List<Fragment> mFragments = new ArrayList<>();

    protected abstract void addPages(Intent it);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // 与单项详情页相同：透明状态栏，底部留出虚拟按键的高度
        findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);

        addPages(getIntent());
        ViewPager vp = (ViewPager) findViewById(R.id.vp_content);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        vp.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
