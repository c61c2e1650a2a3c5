/*
 * Displays the static activity_visa layout and sets the shared tv_circuitTitle header to the visa
 * page heading; all other content comes from the layout.
 */
package com.gardatro.petersburg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;

public class VisaActivity extends BaseActivity {
    private TextView tvHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa);
        tvHead= (TextView) findViewById(R.id.tv_circuitTitle);
        tvHead.setText("俄罗斯签证");
    }
}
