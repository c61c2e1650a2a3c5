/*
 * Shows a two-tab list screen whose container holds either a DiningFragment or a FoodFragment, and
 * the r1 and r2 rows swap between them through setFragment. Two popups hang off the header.
 * CustomSortPop reports a chosen sort index back to onCreate, which rebuilds both fragments with
 * that index and their current positions. CustomXinaluPop lists eight categories with counts from
 * countStr and jumps to another activity. The map icon packs the dining fragment's data into
 * parallel lists for ReGeocoderActivity. The isRestaurant and isFood flags, always opposite,
 * record which fragment is showing and drive both the tab clicks and the sort rebuild.
 */
package com.gardatro.petersburg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.fragment.DiningFragment;
import com.gardatro.petersburg.fragment.FoodFragment;

import java.util.ArrayList;
import java.util.List;

public class RfoodActivity2 extends BaseActivity {
    private ImageView ivArr, ivMap, iv;
    private TextView tvHead, t1, tvTitle, t2;
    private CustomXinaluPop xianluPop;
    private CustomSortPop mQuickCustomPopup;
    private Button btn1, btn2;
    private RelativeLayout r1, r2;
    private FragmentManager fm;
    private DiningFragment df;
    private FoodFragment ff;
    private FrameLayout fl;
    /**
     * Last sort index reported by CustomSortPop. It starts at 0, so picking the first row before
     * any other does not rebuild the fragments.
     */
    private int sort;
    /**
     * Split when the activity object is constructed, before onCreate runs. Index 3 feeds the
     * header and indices 0 to 7 feed the navigation popup rows, each used only when the array is
     * long enough.
     */
    private String[] countStr = App.getString("countUrl").split(",");
    /**
     * Always opposite: isRestaurant is true while ff is shown, and isFood is true while df is
     * shown, which is the starting state.
     */
    private boolean isRestaurant = false, isFood = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfood2);
        xianluPop = new CustomXinaluPop(this);
        mQuickCustomPopup = new CustomSortPop(this);
        // Registered before df, ff and fm exist. It uses them only when a row is clicked, which
        // can happen only after onCreate has created them.
        mQuickCustomPopup.setOnItemCheckListener(new CustomSortPop.OnItemCheckListener() {
            @Override
            public void onCheck(int position) {
                // Picking the sort already in effect skips the rebuild and just closes the popup.
                if (sort != position) {
                    //排序
                    sort = position;
                    // Positions are read from the old fragments before they are replaced, so the
                    // new ones open at the same place with the new sort. Both are rebuilt, so
                    // switching tabs later also shows the new order.
                    int dfPosition = df.getFragmentPosition();
                    int ffPosition = ff.getFragmentPosition();
                    df = new DiningFragment(fm, sort, dfPosition);
                    ff = new FoodFragment(fm, sort, ffPosition);
                    // Only the fragment for the active tab is shown; the other waits in df or ff
                    // until its tab is tapped.
                    if (isRestaurant) {
                        setFragment(ff);
                    } else {
                        setFragment(df);
                    }
                }
                mQuickCustomPopup.dismiss();
            }
        });
        initView();
        initListener();
        // fm can be set after initView and initListener because those only register listeners,
        // while setFragment and the fragment constructors below need it.
        fm = getSupportFragmentManager();
        df = new DiningFragment(fm);
        ff = new FoodFragment(fm);
        // Dining is shown first, matching the initial isFood = true.
        setFragment(df);
    }

    /**
     * Replaces whatever fragment is in fl_container. The replaced instance is still held in df or
     * ff, so switching tabs back reuses it instead of creating a new one.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction transaction = this.fm.beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    private void initListener() {
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList degrees = new ArrayList();
                ArrayList cNames = new ArrayList();
                ArrayList eNames = new ArrayList();
                ArrayList ids = new ArrayList();
                ArrayList picUrl = new ArrayList();
                Intent goMap = new Intent(RfoodActivity2.this, ReGeocoderActivity.class);
                // Only df's data is sent, whichever tab is active; if it returns null, no activity
                // is started.
                List<DiningBean.DsBean> ds = df.getData();
                if (ds != null) {
                    for (int i = 0; i < ds.size(); i++) {
                        DiningBean.DsBean data = ds.get(i);
                        degrees.add(data.getLAL());
                        cNames.add(data.getCTitle());
                        eNames.add(data.getETitle());
                        ids.add(data.getID());
                        // Each image name gets the fixed upload path as prefix, and index i in
                        // every list describes the same entry, so three entries give five lists of
                        // three items each.
                        picUrl.add("https://media.example/Upload/restaurant/" + data.getImgPic());
                    }
                    goMap.putStringArrayListExtra("degrees", degrees);
                    goMap.putStringArrayListExtra("cNames", cNames);
                    goMap.putStringArrayListExtra("eNames", eNames);
                    goMap.putStringArrayListExtra("picUrl", picUrl);
                    goMap.putIntegerArrayListExtra("ids", ids);
                    goMap.putExtra("type", "resturant");
                    startActivity(goMap);
                }
            }
        });

        r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when df is already shown; otherwise highlights t1 and btn1, greys
                // t2 and btn2, shows df and flips both flags.
                if (isRestaurant) {
                    t1.setTextColor(Color.parseColor("#0083cb"));
                    btn1.setBackgroundColor(Color.parseColor("#0083cb"));
                    t2.setTextColor(Color.parseColor("#000000"));
                    btn2.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    setFragment(df);
                    isRestaurant = false;
                    isFood = true;
                }
            }
        });
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of r1: runs only while df is shown, then highlights the second row and
                // shows ff.
                if (isFood) {
                    t2.setTextColor(Color.parseColor("#0083cb"));
                    btn2.setBackgroundColor(Color.parseColor("#0083cb"));
                    t1.setTextColor(Color.parseColor("#000000"));
                    btn1.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    setFragment(ff);
                    isRestaurant = true;
                    isFood = false;
                }

            }
        });

        // tvTitle is the same view as tvHead, so this listener opens the category popup just below
        // the header.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xianluPop
                        .anchorView(tvTitle)
                        .offset(0, 0)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .dimEnabled(false)
                        .show();
            }
        });
    }

    private void initView() {
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        tvHead = (TextView) findViewById(R.id.tv_daohang);
        // With three or fewer entries, only the plain title is shown.
        if (countStr.length > 3) {
            tvHead.setText("餐厅美食(" + countStr[3] + ")");
        } else {
            tvHead.setText("餐厅美食");
        }
        iv = (ImageView) findViewById(R.id.iv_daohang_sort);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown directly under the sort icon with no enter or exit animation.
                mQuickCustomPopup
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .anchorView(iv)
                        .offset(0, 0)
                        .dimEnabled(false)
                        .gravity(Gravity.BOTTOM)
                        .show();
            }
        });
        // tvTitle and tvHead come from the same view id. Tapping the header therefore opens the
        // navigation popup.
        tvTitle = (TextView) findViewById(R.id.tv_daohang);
        ivArr = (ImageView) findViewById(R.id.iv_daohang);
        r1 = ((RelativeLayout) findViewById(R.id.rl_restaurant));
        r2 = ((RelativeLayout) findViewById(R.id.rl_food));
        t1 = ((TextView) findViewById(R.id.tv_restaurant));
        t2 = ((TextView) findViewById(R.id.tv_food));
        btn1 = ((Button) findViewById(R.id.btn_restaurant));
        btn2 = ((Button) findViewById(R.id.btn_food));
        fl = ((FrameLayout) findViewById(R.id.fl_container));
    }

    /**
     * Inner rather than static, so onCreatePopupView can read countStr and onClick can finish this
     * activity.
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {
        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        private Intent it;
        private TextView tv;

        public CustomXinaluPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // All eight rows share this popup as their click listener, and onClick tells them
            // apart by view id.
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
            // The eight count labels are filled only when countStr has at least eight entries;
            // with fewer, every label keeps its layout text. Example: an input of
            // 5,12,9,30,7,4,2,6 puts 30 into the fourth label, the same value the header shows.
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
        public void setUiBeforShow() {
        }

        @Override
        public void onClick(View v) {
            // Rows 1 to 3 and 5 to 8 only choose a target activity here, and it is started after
            // the switch.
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
                // Row 4 only closes the popup and leaves it null, so this activity stays open.
                case R.id.rl_daohang_4:
                    dismiss();
                    break;
                case R.id.rl_daohang_5:
                    it = new Intent(mContext, ShopActivity.class);
                    break;
                case R.id.rl_daohang_6:
                    it = new Intent(mContext, YuleActivity.class);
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
            // it is cleared after each start so a later tap on row 4 does not relaunch the
            // previous target, and finish removes this screen so the new activity takes its place.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                finish();
            }
        }
    }

    /**
     * Three-row sort menu that holds no reference to the activity and reports choices only through
     * OnItemCheckListener.
     */
    static class CustomSortPop extends BasePopup<CustomSortPop> implements View.OnClickListener {
        private RelativeLayout rlSort1, rlSort2, rlSort3;
        private TextView tvSort1, tvSort2, tvSort3;
        private ImageView ivSort1, ivSort2, ivSort3;
        private List<TextView> mTvs;
        private List<ImageView> mIvs;
        private OnItemCheckListener onItemCheckListener;

        public CustomSortPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View view = View.inflate(mContext, R.layout.popup_haohang_sort, null);
            rlSort1 = (RelativeLayout) view.findViewById(R.id.rl_sort_defalut);
            rlSort2 = (RelativeLayout) view.findViewById(R.id.rl_sort_gone);
            rlSort3 = (RelativeLayout) view.findViewById(R.id.rl_sort_think);
            tvSort1 = (TextView) view.findViewById(R.id.tv_sort_defalut);
            tvSort2 = (TextView) view.findViewById(R.id.tv_sort_gone);
            tvSort3 = (TextView) view.findViewById(R.id.tv_sort_think);
            ivSort1 = (ImageView) view.findViewById(R.id.iv_sort_defalut);
            ivSort2 = (ImageView) view.findViewById(R.id.iv_sort_gone);
            ivSort3 = (ImageView) view.findViewById(R.id.iv_sort_think);
            // mTvs and mIvs share indices so onClick can reset each label and its check mark
            // together.
            mTvs = new ArrayList<>();
            mIvs = new ArrayList<>();
            mTvs.add(tvSort1);
            mTvs.add(tvSort2);
            mTvs.add(tvSort3);

            mIvs.add(ivSort1);
            mIvs.add(ivSort2);
            mIvs.add(ivSort3);
            return view;
        }

        @Override
        public void setUiBeforShow() {
            // Row listeners are attached here, after onCreatePopupView has created the row views
            // they belong to.
            rlSort1.setOnClickListener(this);
            rlSort2.setOnClickListener(this);
            rlSort3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every row is first reset to grey with its mark hidden, so only the clicked row ends
            // up highlighted.
            for (int i = 0; i < mTvs.size(); i++) {
                mTvs.get(i).setTextColor(Color.parseColor("#b4b4b4"));
                mIvs.get(i).setVisibility(View.GONE);
            }
            switch (v.getId()) {
                case R.id.rl_sort_defalut:
                    tvSort1.setTextColor(Color.parseColor("#0083cb"));
                    ivSort1.setVisibility(View.VISIBLE);
                    // Indices 0, 1 and 2 follow row order and become RfoodActivity2.sort. The
                    // listener must be set before any row is clicked, and closing the popup is
                    // left to it.
                    onItemCheckListener.onCheck(0);
                    break;
                case R.id.rl_sort_gone:
                    tvSort2.setTextColor(Color.parseColor("#0083cb"));
                    ivSort2.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(1);
                    break;
                case R.id.rl_sort_think:
                    tvSort3.setTextColor(Color.parseColor("#0083cb"));
                    ivSort3.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(2);
                    break;
            }
        }

        public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
            this.onItemCheckListener = onItemCheckListener;
        }

        interface OnItemCheckListener {
            void onCheck(int position);
        }
    }
}
