/*
 * Shows a travel-tips screen with a fixed title and eight image buttons, and opens WebViewActivity
 * for whichever button is tapped. onCreateView inflates the layout, sets the title text and then
 * calls initView, which finds the eight buttons and sends all their clicks to this fragment's
 * onClick. onClick builds a new Intent for each tap, tags it with the button's number and a
 * display name, and starts the activity.
 */
package com.gardatro.petersburg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.WebViewActivity;

/**
 * 分区：攻略锦囊
 */
public class GooglveFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv;
    private ImageButton ib1, ib2, ib3, ib4, ib5, ib6, ib7, ib8;
    private int[] data;
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout parameters on the root of
        // fragment_googlve are not resolved against the container.
        view = inflater.inflate(R.layout.fragment_googlve, null);
        tv = (TextView) view.findViewById(R.id.tv_circuitTitle);
        // The title is set first. initView runs next and must come after the inflate, because it
        // looks every button up in view.
        tv.setText("出游锦囊");
        //初始化控件
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ib1 = (ImageButton) view.findViewById(R.id.ib_gonglve1);
        ib2 = (ImageButton) view.findViewById(R.id.ib_gonglve2);
        ib3 = (ImageButton) view.findViewById(R.id.ib_gonglve3);
        ib4 = (ImageButton) view.findViewById(R.id.ib_gonglve4);
        ib5 = (ImageButton) view.findViewById(R.id.ib_gonglve5);
        ib6 = (ImageButton) view.findViewById(R.id.ib_gonglve6);
        ib7 = (ImageButton) view.findViewById(R.id.ib_gonglve7);
        ib8 = (ImageButton) view.findViewById(R.id.ib_gonglve8);

        // This fragment is the single listener for all eight buttons, and onClick tells them apart
        // by view id.
        ib1.setOnClickListener(this);
        ib2.setOnClickListener(this);
        ib3.setOnClickListener(this);
        ib4.setOnClickListener(this);
        ib5.setOnClickListener(this);
        ib6.setOnClickListener(this);
        ib7.setOnClickListener(this);
        ib8.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new Intent is made for each tap, so extras from an earlier tap never carry over into
        // the next one.
        intent = new Intent(getContext(), WebViewActivity.class);
        // Positions run from 1 to 8 in button order, and only button 1 also sends cityid 2. For
        // example, tapping ib_gonglve5 sends position 5 and its name. An id outside the eight
        // cases still reaches startActivity, with an Intent that carries no extras.
        switch (view.getId()) {
            case R.id.ib_gonglve1:
                intent.putExtra("position", 1);
                intent.putExtra("cityid", 2);
                intent.putExtra("name", "最佳出游时间");
                break;
            case R.id.ib_gonglve2:
                intent.putExtra("position", 2);
                intent.putExtra("name", "俄罗斯签证");
                break;
            case R.id.ib_gonglve3:
                intent.putExtra("position", 3);
                intent.putExtra("name", "领事馆信息");
                break;
            case R.id.ib_gonglve4:
                intent.putExtra("position", 4);
                intent.putExtra("name", "应急电话与紧急救援");
                break;
            case R.id.ib_gonglve5:
                intent.putExtra("position", 5);
                intent.putExtra("name", "货币兑换");
                break;
            case R.id.ib_gonglve6:
                intent.putExtra("position", 6);
                intent.putExtra("name", "刷卡消费");
                break;
            case R.id.ib_gonglve7:
                intent.putExtra("position", 7);
                intent.putExtra("name", "电压与时差");
                break;
            case R.id.ib_gonglve8:
                intent.putExtra("position", 8);
                intent.putExtra("name", "注意事项");
                break;
        }
        startActivity(intent);

    }

    /**
     * 初始化图片资源
     */
    private void initData() {
        data = new int[]{
                R.drawable.tips_01,
                R.drawable.tips_02,
                R.drawable.tips_03,
                R.drawable.tips_04,
                R.drawable.tips_05,
                R.drawable.tips_06,
                R.drawable.tips_07,
                R.drawable.tips_08
        };
    }
}
