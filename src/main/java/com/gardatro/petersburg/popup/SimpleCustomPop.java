/*
 * A popup on the dialog library's BasePopup that inflates the sort layout and shows a short toast
 * when its sort row is tapped. The row is looked up in onCreatePopupView and only gets its
 * listener in setUiBeforShow, so inflation has to happen before that call.
 */
package com.gardatro.petersburg.popup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;

/**
 * 自定义
 */
public class SimpleCustomPop extends BasePopup<SimpleCustomPop> implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl;
    private View view;

    public SimpleCustomPop(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreatePopupView() {
        view = View.inflate(mContext, R.layout.popup_haohang_sort, null);

        rl = (RelativeLayout) view.findViewById(R.id.rl_sort_defalut);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The popup itself is the listener, so every tap on the row goes through onClick below.
        rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sort row is handled; clicks from any other view fall through with no effect.
        switch (v.getId()) {
            case R.id.rl_sort_defalut:
                Toast.makeText(mContext, "defalut", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
