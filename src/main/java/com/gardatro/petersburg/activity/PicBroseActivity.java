/*
 * Full-screen pager over a list of picture URLs passed in the "pic" extra, opening at the index in
 * the "position" extra. One fragment is built per URL before the adapter is set, the adapter
 * simply returns them by index, and the offscreen limit equals the list size, so all pages stay
 * alive while paging.
 */
package com.gardatro.petersburg.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.fragment.PicBroseFragment;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表浏览页面
 */
public class PicBroseActivity extends FragmentActivity {

    private ViewPager vp;
    private List<String> pic;
    private List<Fragment> mFragments;
    private List<TouchImageView> mTivs;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_brose);
        UtilState.setStateColor(this, R.color.statusbar_bg);
        // May be null when the extra is missing; the size and loop below check for that.
        pic = getIntent().getStringArrayListExtra("pic");
        position = getIntent().getIntExtra("position", 0);
        vp = (ViewPager) findViewById(R.id.vp_pic);
        if (pic != null) {
            // Keeps every page alive, so swiping back does not rebuild a picture.
            vp.setOffscreenPageLimit(pic.size());
        }
        mTivs = new ArrayList<TouchImageView>();
        mFragments = new ArrayList<Fragment>();

        // Without the "pic" extra there are no pages.
        for (int i = 0; pic != null && i < pic.size(); i++) {
            mFragments.add(new PicBroseFragment(pic.get(i)));
        }
        // getItem and getCount both read the list filled above, so it must be complete before the
        // adapter is set.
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
        // Set after the adapter so the pager has pages to select; defaults to the first picture.
        vp.setCurrentItem(position);
    }
}
