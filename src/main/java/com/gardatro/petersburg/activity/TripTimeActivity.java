/*
 * Displays the static activity_triptime layout under BaseActivity's setup and puts this page's
 * heading into the shared tv_circuitTitle title bar.
 */
package com.gardatro.petersburg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;

public class TripTimeActivity extends BaseActivity {
    private TextView tvHead;
    private TextView tv;
    private TextView tv2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triptime);
        tvHead= (TextView) findViewById(R.id.tv_circuitTitle);
        tvHead.setText("最佳旅游时间");
    }


}
