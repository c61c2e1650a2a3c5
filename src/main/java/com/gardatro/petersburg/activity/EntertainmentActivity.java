/*
 * Shows a grid of entertainment pictures that each open YuleActivity with a position extra, plus a
 * navigation popup that can open other section screens. onCreate builds the popup, then looks up
 * the views, then wires clicks, then loads the pictures, and each later step needs the views found
 * in the earlier one. Image clicks go through the activity's own onClick, while the popup rows go
 * through the inner popup's onClick. That popup launches the chosen screen and finishes this
 * activity. The popup's row labels come from a comma-separated count string that is read once,
 * when the activity's fields are initialised.
 */
package com.gardatro.petersburg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

public class EntertainmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the activity itself during field initialisation, so the popup's constructor, its
     * inflater and its startActivity call all use this activity as the context.
     */
    private Context mContext = this;
    private CustomXinaluPop xianluPop;
    /**
     * Split on commas into the counts shown by the popup rows, taken in order. The popup fills its
     * labels only when there are at least eight entries.
     */
    private String[] countStr = App.getString("countUrl").split(",");
    /**
     * Target decode size in pixels for every picture. initPic may shrink this, so it must run only
     * once per instance or the size would shrink again.
     */
    private int width = 660;
    private int height = 371;
    private ImageView ivPop;
    private ImageView iv1, iv2, iv3, iv4, iv5, iv7,iv6;
    private TextView tvHead;
    /**
     * Holds the last value chosen in onClick and starts at 0. A click that matches no case sends
     * the previous value.
     */
    private int fragmentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);
        xianluPop = new CustomXinaluPop(mContext);
        initView();
        initListener();
        initPic();
    }

    /**
     * All seven loads share one local tag object, so Picasso can pause or cancel them as a group
     * by that tag.
     */
    private void initPic() {
        Object tag = new Object();
        // On API 18 and below, both sides are cut to two thirds with integer division: 660 becomes
        // 440 and 371 becomes 247, which lowers bitmap memory on older devices.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            width = width * 2 / 3;
            height = height * 2 / 3;
        }
        // RGB_565 stores no alpha and uses two bytes per pixel instead of four. The corners are
        // rounded by PicassoTopRoundTransform with arguments 10 and 15.
        Picasso.with(this).load(R.drawable.yule_01).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv1);
        Picasso.with(this).load(R.drawable.yule_02).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv2);
        Picasso.with(this).load(R.drawable.yule_03).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv3);
        Picasso.with(this).load(R.drawable.yule_04).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv4);
        Picasso.with(this).load(R.drawable.yule_05).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv5);
        Picasso.with(this).load(R.drawable.yule_07).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv7);
        Picasso.with(this).load(R.drawable.yule_06).resize(width, height)
                .transform(new PicassoTopRoundTransform(this, 10, 15)).tag(tag)
                .config(Bitmap.Config.RGB_565).into(iv6);
        // The fourth picture is still loaded and given a click listener but is then removed from
        // the layout, so it takes up no space.
        iv4.setVisibility(View.GONE);
    }

    private void initListener() {
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv6.setOnClickListener(this);
        // The popup trigger is hidden here. Its listener still stays attached, so the popup shows
        // only if this view is made visible somewhere else.
        ivPop.setVisibility(View.GONE);
        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the popup just below the trigger with no offset and does not dim the
                // background. It drops in with a bounce and leaves by sliding up.
                xianluPop.anchorView(ivPop).offset(0, 0)
                        .gravity(Gravity.BOTTOM).showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideTopExit()).dimEnabled(false).show();
            }
        });
    }

    private void initView() {
        iv1 = (ImageView) findViewById(R.id.iv_entertainment_1);
        iv2 = (ImageView) findViewById(R.id.iv_entertainment_2);
        iv3 = (ImageView) findViewById(R.id.iv_entertainment_3);
        iv4 = (ImageView) findViewById(R.id.iv_entertainment_4);
        iv5 = (ImageView) findViewById(R.id.iv_entertainment_5);
        iv7 = (ImageView) findViewById(R.id.iv_entertainment_7);
        iv6 = (ImageView) findViewById(R.id.iv_entertainment_6);
        ivPop = (ImageView) findViewById(R.id.iv_entertainment_pop);
        tvHead = (TextView) findViewById(R.id.tv_entertainment);
        tvHead.setText("精选娱乐");
    }

    @Override
    public void onClick(View v) {
        // Each listened image maps to a position: 1 to 1, 2 to 2, 3 to 3, 4 to 4, 5 to 4, 6 to 5
        // and 7 to 6. For example, tapping the fifth image sends position 4, the same as the
        // hidden fourth image.
        Intent it = new Intent(EntertainmentActivity.this, YuleActivity.class);
        switch (v.getId()) {
            case R.id.iv_entertainment_1:
                fragmentPosition = 1;
                break;
            case R.id.iv_entertainment_2:
                fragmentPosition = 2;
                break;
            case R.id.iv_entertainment_3:
                fragmentPosition = 3;
                break;
            case R.id.iv_entertainment_4:
                fragmentPosition = 4;
                break;
            case R.id.iv_entertainment_5:
                fragmentPosition = 4;
                break;
            case R.id.iv_entertainment_7:
                fragmentPosition = 6;
                break;
            case R.id.iv_entertainment_6:
                fragmentPosition = 5;
                break;
            default:
                break;
        }
        // The receiving screen reads this value under the key "fragmentPosition".
        it.putExtra("fragmentPosition", fragmentPosition);
        startActivity(it);
    }

    /**
     * Navigation popup with eight rows. Seven rows start a section screen and close the host
     * activity, and the sixth row only dismisses the popup.
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {
        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        /**
         * Kept as a field so onClick can set it inside the switch and test it afterwards. It is
         * reset to null after each launch.
         */
        private Intent it;
        private TextView tv;

        public CustomXinaluPop(Context context) {
            super(context);
        }

        @Override
        public void setUiBeforShow() {

        }

        @Override
        public View onCreatePopupView() {
            // Inflates with the outer activity's context, not a context passed in, then wires all
            // eight rows to this popup's onClick.
            View view = View.inflate(mContext, R.layout.popup_daohang, null);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl_daohang_1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl_daohang_2);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl_daohang_3);
            rl4 = (RelativeLayout) view.findViewById(R.id.rl_daohang_4);
            rl5 = (RelativeLayout) view.findViewById(R.id.rl_daohang_5);
            rl6 = (RelativeLayout) view.findViewById(R.id.rl_daohang_6);
            rl7 = (RelativeLayout) view.findViewById(R.id.rl_daohang_7);
            rl8 = (RelativeLayout) view.findViewById(R.id.rl_daohang_8);
            rl1.setOnClickListener(this);
            rl2.setOnClickListener(this);
            rl3.setOnClickListener(this);
            rl4.setOnClickListener(this);
            rl5.setOnClickListener(this);
            rl6.setOnClickListener(this);
            rl7.setOnClickListener(this);
            rl8.setOnClickListener(this);
            // With fewer than eight counts, the labels keep whatever text the layout defines. Each
            // count N is shown inside a fixed Chinese phrase that reads as "N items" of that row's
            // category.
            if (countStr != null && countStr.length > 7) {
                tv = (TextView) view.findViewById(R.id.tv_popup_1);
                tv.setText("共" + countStr[0] + "条线路");
                tv = (TextView) view.findViewById(R.id.tv_popup_2);
                tv.setText("共" + countStr[1] + "条景点信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_3);
                tv.setText("共" + countStr[2] + "条酒店信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_4);
                tv.setText("共" + countStr[3] + "条美食信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_5);
                tv.setText("共" + countStr[4] + "条购物信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_6);
                tv.setText("共" + countStr[5] + "条娱乐信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_7);
                tv.setText("共" + countStr[6] + "条交通信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_8);
                tv.setText("共" + countStr[7] + "条节日信息");
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_daohang_1:
                    it = new Intent(mContext, XianluActivity.class);
                    break;
                case R.id.rl_daohang_2:
                    it = new Intent(mContext, SceneryActivity.class);
                    break;
                case R.id.rl_daohang_3:
                    it = new Intent(mContext, HotelActivity.class);
                    break;
                case R.id.rl_daohang_4:
                    it = new Intent(mContext, RfoodActivity2.class);
                    break;
                case R.id.rl_daohang_5:
                    it = new Intent(mContext, ShopActivity.class);
                    break;
                // Leaves the Intent field null, so the launch block below is skipped and the host
                // activity stays open.
                case R.id.rl_daohang_6:
                    dismiss();
                    break;
                case R.id.rl_daohang_7:
                    it = new Intent(mContext, TrafficActivity.class);
                    break;
                case R.id.rl_daohang_8:
                    it = new Intent(mContext, HolidayActivity.class);
                    break;
                default:
                    break;
            }
            // Starting the screen, clearing the field and then finishing the host means only one
            // section screen is opened per tap, and a later dismiss-only tap cannot relaunch an
            // old Intent.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                EntertainmentActivity.this.finish();
            }
        }

    }

}
