/*
 * Shows a small arithmetic check with two random numbers from 1 to 9 and a random operator, and
 * calls the registered OnClickSuccess once the right answer is entered. b1 draws a new question,
 * b2 checks the typed answer, and b3 closes the dialog. Each question is drawn by initNum and then
 * getOperator, at creation and on refresh.
 */
package com.gardatro.petersburg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.login.T;

import java.util.Random;

public class ValidateDialog extends Dialog {

    private Context mContext;
    private int answer;
    private int n1;
    private int n2;
    /**
     * Must be set before a correct answer is submitted, because onClick calls it without a null
     * check.
     */
    private OnClickSuccess mOnClickSuccess;

    public void setOnClickSuccess(OnClickSuccess onClickSuccess) {
        mOnClickSuccess = onClickSuccess;
    }

    @Bind(R.id.t1)
    TextView t1;
    @Bind(R.id.t2)
    TextView t2;
    @Bind(R.id.t3)
    TextView t3;
    @Bind(R.id.et)
    EditText et;


    public ValidateDialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validate);
        ButterKnife.bind(this);
        // initNum must run before getOperator, because answer is computed from n1 and n2.
        initNum();
        getOperator();
    }

    @OnClick({R.id.b1, R.id.b2, R.id.b3})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b3:
                dismiss();
                break;
            case R.id.b1:
                initNum();
                getOperator();
                break;
            case R.id.b2:
                // An empty field shows a prompt and leaves the switch without parsing.
                if (et.getText() == null || et.getText().toString().equals("")) {
                    T.show("请填写答案");
                    break;
                }
                try {
                    // parseInt accepts a leading minus, so subtraction answers such as 3 - 7 = -4
                    // can match. Non-numeric input lands in the catch.
                    if (answer == Integer.parseInt(et.getText().toString())) {
                        // Dismisses first, then notifies the listener.
                        dismiss();
                        mOnClickSuccess.onclick();
                    } else {
                        T.show("你的数学是语文老师教的吧");
                    }
                } catch (NumberFormatException e) {
                    T.show("错误");
                }
                break;
        }
    }

    private void initNum() {
        n1 = getRandom();
        n2 = getRandom();

        t1.setText(n1 + "");
        t3.setText(n2 + "");
    }

    private String getOperator() {
        // nextInt(3) gives 0, 1 or 2, one per operator. For example, n1=4 and n2=6 with i=1 give
        // answer 24 and show x.
        int i = new Random().nextInt(3);
        String operator = "+";
        switch (i) {
            case 0:
                answer = n1 + n2;
                operator = "+";
                break;
            case 1:
                answer = n1 * n2;
                operator = "x";
                break;
            case 2:
                answer = n1 - n2;
                operator = "-";
                break;
        }
        t2.setText(operator);
        return operator;
    }

    private int getRandom() {
        // nextInt(9) yields 0 to 8, so the result is 1 to 9.
        return new Random().nextInt(9) + 1;
    }

    public interface OnClickSuccess {
        void onclick();
    }
}
