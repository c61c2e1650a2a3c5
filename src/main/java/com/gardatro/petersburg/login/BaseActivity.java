package com.gardatro.petersburg.login;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Base for the sign-in screens: after setContentView the layout is bound with ButterKnife, the
 * status bar takes the colour the screen names, and the layout either keeps clear of the status
 * bar (isFits) or is drawn under it.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Must come first: the layout root used below exists only after this.
        super.setContentView(layoutResID);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // The layout's root view takes the isFits choice.
        content.getChildAt(0).setFitsSystemWindows(isFits());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window ignores setStatusBarColor. Both need API 21.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
            if (!isFits()) {
                // Lets the layout draw under the status bar, with insets that stay stable.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Binds last, once the layout is in place. Subclasses use bound views only after
        // setContentView.
        ButterKnife.bind(this);
    }

    protected abstract boolean isFits();

    /**
     * Returns a colour resource id, not a colour value.
     */
    protected abstract int setStatusBarColor();
}
