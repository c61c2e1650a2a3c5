/*
 * A navigation popup built on BasePopup that inflates eight tappable rows and labels each with an
 * item count from the app's comma-separated "countUrl" string. Tapping a row opens the matching
 * activity. onCreatePopupView wires every row to this object's onClick, which picks an Intent,
 * starts it and then finishes the hosting context, so the popup must be created with an Activity.
 * The third row only dismisses the popup and opens nothing.
 */
package com.gardatro.petersburg.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.TrafficActivity;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.activity.YuleActivity;

public class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener{
    private View view;
    private RelativeLayout rl1, rl2, rl3, rl4, rl5,rl6,rl7,rl8;
    private Context mContext;
    private Intent it;
    private TextView tv;
    /**
     * Read once per popup, when field initialisers run during construction. Part 0 is the route
     * count, then scenery, hotels, food, shopping, entertainment, traffic and holidays. For
     * example "12,30,…" makes the first label "共12条线路".
     */
    private String[]countStr = App.getString("countUrl").split(",");
    public CustomXinaluPop(Context context) {
        super(context);
        // Keeps the context that BasePopup stored so onClick can start and finish activities with
        // it.
        mContext = super.mContext;
    }
    /**
     * Runs when the popup content is built, so row listeners and count labels are set before the
     * popup shows.
     */
    @Override
    public View onCreatePopupView() {
        view = View.inflate(super.mContext, R.layout.popup_daohang, null);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl_daohang_1);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl_daohang_2);
        rl3 = (RelativeLayout) view.findViewById(R.id.rl_daohang_3);
        rl4 = (RelativeLayout) view.findViewById(R.id.rl_daohang_4);
        rl5 = (RelativeLayout) view.findViewById(R.id.rl_daohang_5);
        rl6= (RelativeLayout) view.findViewById(R.id.rl_daohang_6);
        rl7 = (RelativeLayout) view.findViewById(R.id.rl_daohang_7);
        rl8= (RelativeLayout) view.findViewById(R.id.rl_daohang_8);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        // 需要8个统计数量
        if (countStr!=null&&countStr.length>7) {
            // Labels are filled only when at least eight counts are present. With seven or fewer
            // parts, every label keeps the text from the layout. Parts after the eighth are
            // ignored.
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



    /**
     * Nothing needs setting before show; all view setup is done in onCreatePopupView.
     */
    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onClick(View v) {
        // it stays null for row 3 and for any unmatched id, so nothing is started in those cases.
        switch (v.getId()) {
            case R.id.rl_daohang_1:
                it = new Intent(mContext,XianluActivity.class);
                break;
            case R.id.rl_daohang_2:
                it = new Intent(mContext,SceneryActivity.class);
                break;
            case R.id.rl_daohang_3:
                // Row 3 only closes the popup and leaves the current screen open.
                dismiss();
                break;
            case R.id.rl_daohang_4:
                it = new Intent(mContext,RfoodActivity2.class);
                break;
            case R.id.rl_daohang_5:
                it = new Intent(mContext,ShopActivity.class);
                break;
            case R.id.rl_daohang_6:
                it = new Intent(mContext,YuleActivity.class);
                break;
            case R.id.rl_daohang_7:
                it = new Intent(mContext,TrafficActivity.class);
                break;
            case R.id.rl_daohang_8:
                it = new Intent(mContext,HolidayActivity.class);
                break;
        }
        // Starting a new screen also finishes the current one, so the user cannot go back to it.
        if (it!=null) {
            mContext.startActivity(it);
            // Reset after use so a later tap on row 3 does not relaunch the previous target. The
            // finish() call casts mContext, which throws ClassCastException for a non-Activity
            // context.
            it = null;
            ((Activity) mContext).finish();
        }
    }
}
