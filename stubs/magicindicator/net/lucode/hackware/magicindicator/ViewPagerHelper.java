// Stand-in for MagicIndicator's ViewPagerHelper: a small working replacement written for this app, with only
// the members the app calls. It tells the indicator which page the ViewPager has selected.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // A repeated bind (the app rebuilds its pager on every sort change) replaces the earlier listener.
        if (magicIndicator.mBoundPager != null) {
            magicIndicator.mBoundPager.removeOnPageChangeListener(magicIndicator.mPageListener);
        }
        // Passes on only selections; the library's bind also forwards scrolling.
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        };
        viewPager.addOnPageChangeListener(listener);
        magicIndicator.mBoundPager = viewPager;
        magicIndicator.mPageListener = listener;
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
