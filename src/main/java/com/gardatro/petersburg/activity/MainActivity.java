/*
 * Hosts the four main tabs: an MViewPager backed by a FragmentPagerAdapter over four fragments,
 * switched by four bottom ImageViews. initView must run before initPager because initPager sets
 * the adapter on vp. onClick clears the selected state of every icon, selects the tapped one,
 * jumps the pager without animation, and sets llMain's top padding and the status bar tint to
 * match the tab. onBackPressed asks for a second press within two seconds before calling
 * LoginActivity.endSelf and finishing.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.fragment.GooglveFragment;
import com.gardatro.petersburg.fragment.HomeFragment;
import com.gardatro.petersburg.fragment.IntroductFragment2;
import com.gardatro.petersburg.fragment.MoreFragment;
import com.gardatro.petersburg.login.LoginActivity;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.MViewPager;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener
{
    private MViewPager vp;
    private LinearLayout llDaohang;
    private LinearLayout llMain;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    /**
     * The four tab icons in display order; onClick walks this list to clear every icon's selected
     * state before selecting one.
     */
    private List<ImageView> mViews = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * 1-based number of the current tab, written in onClick; it starts at 1 to match the first tab
     * selected in initView.
     */
    private int position = 1;
    private ViewGroup contentLayout;
    private View firstView;
    private SystemBarTintManager tintManager;
    // 上次按返回键的时间
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initPager();
        contentLayout = (ViewGroup) findViewById(android.R.id.content);
        firstView = contentLayout.getChildAt(0);
        // The status bar starts with the statusbar_bg tint used by the first tab; onClick switches
        // it per tab.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for the status bar
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // true adds both the status and navigation translucency flags, false clears both; the
        // window picks up the change through setAttributes.
        if (on)
        {
            winParams.flags |= bits;
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else
        {
            winParams.flags &= ~bits;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        win.setAttributes(winParams);
    }

    private void initPager()
    {
        mFragments.add(new HomeFragment());
        mFragments.add(new IntroductFragment2());
        mFragments.add(new GooglveFragment());
        mFragments.add(new MoreFragment());
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return mFragments.get(position);
            }

            @Override
            public int getCount()
            {
                return mFragments.size();
            }
        });
        // With four pages, at most three are ever away from the current one, so a limit of 4 keeps
        // every fragment alive once it has been created.
        vp.setOffscreenPageLimit(4);
    }

    private void initView()
    {
        llDaohang = (LinearLayout) findViewById(R.id.ll_daohang);
        llMain = (LinearLayout) findViewById(R.id.ll_mian);
        vp = (MViewPager) findViewById(R.id.vp_mian);
        iv1 = (ImageView) findViewById(R.id.iv_mian_1);
        iv2 = (ImageView) findViewById(R.id.iv_mian_2);
        iv3 = (ImageView) findViewById(R.id.iv_mian_3);
        iv4 = (ImageView) findViewById(R.id.iv_mian_4);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        // The first tab starts selected, matching the pager's initial page 0 and position 1.
        iv1.setSelected(true);
        mViews.add(iv1);
        mViews.add(iv2);
        mViews.add(iv3);
        mViews.add(iv4);
    }

    @Override
    public void onBackPressed()
    {
        // exitTime starts at 0, so the first press always shows the hint. For example, a press at
        // time t followed by another at t + 1500 ms gives a gap of 1500, which is not over 2000,
        // so the app exits.
        if (System.currentTimeMillis() - exitTime > 2000)
        {
            // 如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            // 更新exitTime
            exitTime = System.currentTimeMillis();
        } else
        {
            LoginActivity.endSelf();
            // 否则退出程序
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Deselecting every icon first leaves exactly one selected after the switch below.
        for (int i = 0; i < mViews.size(); i++)
        {
            mViews.get(i).setSelected(false);
        }
        switch (v.getId())
        {
            case R.id.iv_mian_1:
                position = 1;
                iv1.setSelected(true);
                vp.setCurrentItem(0, false);
                // The first tab uses no top padding and the statusbar_bg tint. The other three
                // tabs add a top padding equal to the status bar height on KitKat and later, so
                // their content starts below the bar, and switch to the actionbar_bg tint.
                llMain.setPadding(0, 0, 0, 0);
                tintManager.setStatusBarTintResource(R.color.statusbar_bg);
                break;
            case R.id.iv_mian_2:
                position = 2;
                iv2.setSelected(true);
                vp.setCurrentItem(1, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    llMain.setPadding(0, UtilState.getStatusBarHeight(this), 0, 0);
                }
                tintManager.setStatusBarTintResource(R.color.actionbar_bg);
                break;
            case R.id.iv_mian_3:
                position = 3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    llMain.setPadding(0, UtilState.getStatusBarHeight(this), 0, 0);
                }
                tintManager.setStatusBarTintResource(R.color.actionbar_bg);
                iv3.setSelected(true);
                vp.setCurrentItem(2, false);
                break;
            case R.id.iv_mian_4:
                position = 4;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    llMain.setPadding(0, UtilState.getStatusBarHeight(this), 0, 0);
                }
                tintManager.setStatusBarTintResource(R.color.actionbar_bg);
                iv4.setSelected(true);
                vp.setCurrentItem(4, false);
                break;
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // 清理Glide内存缓存
        Glide.get(App.context).clearMemory();
    }
}
