/*
 * Registers a new account by phone number. Tapping tvIdentifying saves the number under ct_phone
 * and shows a ValidateDialog. When the dialog succeeds, the activity asks the service for a code;
 * the reply is stored under identifying and parsed into bean, and a countdown starts. onLogin
 * compares the typed code and number with bean; if they match, it sends the add-user request and
 * opens MainActivity on success. The countdown shows the remaining seconds only while the phone
 * field still holds the saved number.
 */
package com.gardatro.petersburg.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.ClauseActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.dialog.ValidateDialog;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.L;

public class PhoneRegisterActivity extends BaseActivity {

    @Bind(R.id.et_username)
    EditText etUser;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_identifying)
    EditText etIdentifying;
    private String phone;
    private String pwd;
    /**
     * Parsed from the stored code reply; onLogin checks the typed input against its Phone and
     * RandNum.
     */
    private UserPhone bean;


    @Override
    protected boolean isFits() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.state_bg_transparent;
    }

    @Bind(R.id.tv_forget_pwd)
    TextView tvClause;
    @Bind(R.id.ll_third)
    LinearLayout llThird;
    @Bind(R.id.btn_login)
    Button btnRegister;
    @Bind(R.id.tv_identifying)
    TextView tvIdentifying;
    private ComputeTime computeTime;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        btnRegister.setText("注册");

        tvClause.setVisibility(View.VISIBLE);
        llThird.setVisibility(View.GONE);
        etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        tvClause.setText(Html.fromHtml("<font color='#d2d2d2'>我已经阅读并同意</font>  <u>服务条款</u>"));
        tvClause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(PhoneRegisterActivity.this,ClauseActivity.class);
                it.putExtra("message",1);//1表示服务条款
                startActivity(it);
            }
        });
        computeTime = ComputeTime.getInstance();
        computeTime.setTimeListener(new ComputeTime.TimeListener() {
            @Override
            public void end() {
                tvIdentifying.setEnabled(true);
                tvIdentifying.setBackgroundResource(R.drawable.shape_iden);
                tvIdentifying.setText("获取验证码");
            }

            @Override
            public void compute() {
                // Counting continues only while the phone field equals the number saved under
                // ct_phone. Editing the number ends the count early, re-enables the button and
                // resets the count to 60 for the next request.
                if(!TextUtils.isEmpty(etUser.getText().toString()) && App.getString("ct_phone").equals(etUser.getText().toString())) {
                    tvIdentifying.setText(computeTime.getTime() + "秒可重发");
                    tvIdentifying.setBackgroundColor(Color.parseColor("#666666"));
                }else{
                    end();
                    computeTime.endTime();
                    computeTime.setTime(60);
                }
            }
        });
    }

    @OnClick(R.id.tv_identifying)
    void identifying(){
        if(!TextUtils.isEmpty(etUser.getText().toString())) {
            phone = etUser.getText().toString();
            // Saved before the dialog opens, so the countdown listener can tell whether the field
            // still holds the number the code was requested for.
            App.putString("ct_phone", phone);
            ValidateDialog dialog = new ValidateDialog(this);
            dialog.setOnClickSuccess(new ValidateDialog.OnClickSuccess() {
                @Override
                public void onclick() {
                    // Disabled before the request so a code cannot be asked for twice; each status
                    // reply below enables it again.
                    tvIdentifying.setEnabled(false);
                    getIdentifying();
                }
            });
            dialog.show();
        }else{
            T.show("请输入手机号码");
            tvIdentifying.setEnabled(true);
        }
    }

    private void getIdentifying() {
        DownUtil.downJson(login.checkPhoneExist(phone), new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                L.d("phone",(String)obj);
                // The service answers with one of four short statuses, each shown to the user with
                // the button re-enabled; any other reply is treated as the code payload.
                if("0".equals(obj)){
                    T.show("手机号已经注册");
                    tvIdentifying.setEnabled(true);
                }else if("1".equals(obj)){
                    T.show("获取验证码失败");
                    tvIdentifying.setEnabled(true);
                }else if("2".equals(obj)){
                    T.show("今日获取验证码已达到次数限制，请改日再试");
                    tvIdentifying.setEnabled(true);
                }else if("3".equals(obj)){
                    T.show("获取验证码频率过快，请稍后再试");
                    tvIdentifying.setEnabled(true);
                }else{
                    // Any other reply is taken as JSON with Phone, RandNum and Time. It is kept
                    // under identifying so that a later onLogin can parse it again, and the
                    // countdown begins.
                    computeTime.startTime();
                    String identifyingCode = (String)obj;
                    if(!App.getString("identifying").equals(identifyingCode))
                        App.putString("identifying",(String)obj);
                    bean = UserPhone.getResult(App.getString("identifying"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown listener touches this activity's views, so the count is stopped when the
        // activity is destroyed.
        computeTime.endTime();
    }

    @OnClick(R.id.btn_login)
    void onLogin(){
        // When bean is still null, for example in a new instance of this activity, it is rebuilt
        // from the stored reply. If parsing gives null, an empty UserPhone is used; its null
        // RandNum leads to the message asking the user to request a code first.
        if(App.getString("identifying") != null && bean == null) {
            bean = UserPhone.getResult(App.getString("identifying"));
            if(bean == null)
                bean = new UserPhone();
        }
        if(!TextUtils.isEmpty(etUser.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString()) && bean.getRandNum() != null){
            phone = etUser.getText().toString();
            pwd = etPassword.getText().toString();
            // Registration goes ahead only if the typed code equals RandNum and the typed number
            // equals the Phone the code was sent to, so changing the number after requesting a
            // code fails here.
            if(bean != null && bean.getRandNum().equals(etIdentifying.getText().toString()) && bean.getPhone().equals(phone)) {
                // The logged URL has a masked password in place of the real one.
                L.d("url",login.addPhone(phone,"***"));
                DownUtil.downJson(login.addPhone(phone, pwd), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A null or "0" reply means failure. Any other reply is saved under user,
                        // login is set to 1, and the activity finishes so that Back does not
                        // return to the form.
                        if(obj == null || "0".equals(obj)) {
                            T.show("注册失败");
                        }else {
                            L.d("LoginActivity",(String)obj);
                            App.putString("user",(String)obj);
                            T.show("注册成功");
                            App.putInt("login",1);
                            startActivity(new Intent(PhoneRegisterActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });
            }else{
                L.d("bean_phone",bean.getPhone());
                T.show("验证码错误");
            }
        }else if(bean.getRandNum() == null){
            T.show("请先获取验证码");
        }else{
            T.show("账户名或密码不能为空");
        }
    }
}
