/*
 * Offers three ways in, all ending in loginSucc: a phone and password checked by the server; a
 * password reset where the server sends an SMS code that is compared on the device before the new
 * password is sent; and a ShareSDK authorization whose nickname, openid, token and unionid are
 * looked up on the server and, for an unknown account, added. Server replies come back through
 * DownUtil callbacks as strings: null means the request failed, and short codes select error
 * messages. The static instance lets endSelf finish this screen from elsewhere.
 */
package com.gardatro.petersburg.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.util.DownUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Log in by phone and password, reset a forgotten password with an SMS code, or log in with QQ, WeChat
 * or Weibo. After a login it stays beneath MainActivity, which ends it on exit.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Points at the live screen so the static endSelf can finish it; cleared by endSelf and by
     * onDestroy.
     */
    private static LoginActivity instance;
    private EditText etUser;
    private EditText etPassword;
    private EditText etIdentifying;
    private TextView tvTitle;
    private TextView tvForget;
    private Button btnLogin;
    private View llIdentifying;
    /**
     * true while resetting a password, false while logging in.
     */
    private boolean isReset;
    /**
     * Result of the last successful code request; it holds the code and the phone it was sent to,
     * and resetPwd compares both against what is entered.
     */
    private UserPhone bean;
    /**
     * The third-party platform being authorized.
     */
    private String platName;

    /**
     * Finishes the stored screen if there is one and clears the reference, so a second call does
     * nothing.
     */
    public static void endSelf() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    protected boolean isFits() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.statusbar_bg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first because BaseActivity binds and styles the layout in it, and
        // the findViewById calls below need that layout.
        setContentView(R.layout.activity_login);
        instance = this;
        // ShareSDK is set up here, before any thirdLogin call can reach ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        tvTitle = (TextView) findViewById(R.id.tv_login_title);
        etUser = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        etIdentifying = (EditText) findViewById(R.id.et_identifying);
        llIdentifying = findViewById(R.id.ll_identifying);
        tvForget = (TextView) findViewById(R.id.tv_forget_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        findViewById(R.id.tv_identifying).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_weixin).setOnClickListener(this);
        findViewById(R.id.tv_login_weibo).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference while it still points here, so destroying an older screen does
        // not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The single button logs in or resets depending on the mode setReset last chose.
                if (isReset) {
                    resetPwd();
                } else {
                    phoneLogin();
                }
                break;
            case R.id.tv_forget_pwd:
                setReset(!isReset);
                break;
            case R.id.tv_identifying:
                getIdentifying();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, PhoneRegisterActivity.class));
                break;
            case R.id.tv_login_qq:
                thirdLogin(QQ.NAME);
                break;
            case R.id.tv_login_weixin:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.tv_login_weibo:
                thirdLogin(SinaWeibo.NAME);
                break;
        }
    }

    /**
     * Switches between logging in and resetting the password.
     */
    private void setReset(boolean reset) {
        // Besides the flag, only the code row's visibility and the texts change; anything already
        // typed stays.
        isReset = reset;
        llIdentifying.setVisibility(reset ? View.VISIBLE : View.GONE);
        tvTitle.setText(reset ? "找回密码" : "登录");
        etPassword.setHint(reset ? "请输入新密码" : "请输入密码");
        btnLogin.setText(reset ? "重置密码" : "登录");
        tvForget.setText(reset ? "返回登录" : "忘记密码");
    }

    private void phoneLogin() {
        String phone = etUser.getText().toString();
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            T.show("账户名或密码不能为空");
            return;
        }
        // Reply: null on failure, "0" for wrong credentials, and any other text is the user record
        // passed to loginSucc.
        DownUtil.downJson(login.checkPhone(phone, pwd), new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (obj == null) {
                    T.show("登录失败，请检查网络");
                } else if ("0".equals(obj)) {
                    T.show("账户名或密码错误");
                } else {
                    loginSucc((String) obj);
                }
            }
        });
    }

    /**
     * Stores the user; the next start goes straight to the main screen.
     */
    private void loginSucc(String user) {
        App.putString("user", user);
        App.putInt("login", 1);
        T.show("登录成功");
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Password reset: asks for an SMS code.
     */
    private void getIdentifying() {
        final String phone = etUser.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            T.show("请输入手机号码");
            return;
        }
        // Reply codes: null or "1" failed, "0" unknown number, "2" daily limit, "3" too frequent;
        // anything else is parsed into a UserPhone, and a reply that fails to parse counts as a
        // failed request and leaves bean as it was.
        DownUtil.downJson(login.forgetPhonePwd(phone), new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (obj == null || "1".equals(obj)) {
                    T.show("获取验证码失败");
                } else if ("0".equals(obj)) {
                    T.show("手机号还没有注册");
                } else if ("2".equals(obj)) {
                    T.show("今日获取验证码已达到次数限制，请改日再试");
                } else if ("3".equals(obj)) {
                    T.show("获取验证码频率过快，请稍后再试");
                } else {
                    try {
                        bean = UserPhone.getResult((String) obj);
                        T.show("验证码已发送");
                    } catch (Exception e) {
                        T.show("获取验证码失败");
                    }
                }
            }
        });
    }

    /**
     * Password reset: sets the new password once the code matches.
     */
    private void resetPwd() {
        String phone = etUser.getText().toString();
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            T.show("手机号码或新密码不能为空");
        } else if (bean == null || bean.getRandNum() == null) {
            T.show("请先获取验证码");
        } else if (!bean.getRandNum().equals(etIdentifying.getText().toString()) || !phone.equals(bean.getPhone())) {
            T.show("验证码错误");
        } else {
            DownUtil.downJson(login.newPhonePwd(phone, pwd), new DownUtil.onDownResult() {
                @Override
                public void onDownSucc(String url, Object obj) {
                    // The server is called only once both local checks pass; a null or "0" reply
                    // means the reset failed.
                    if (obj == null || "0".equals(obj)) {
                        T.show("重置密码失败");
                    } else {
                        T.show("密码已重置，请登录");
                        // Clearing bean means the same code cannot serve another reset without a
                        // new request.
                        bean = null;
                        etIdentifying.setText("");
                        setReset(false);
                    }
                }
            });
        }
    }

    private void thirdLogin(String name) {
        // Kept in a field because the authorization result arrives later in onComplete, and
        // checkThird picks the server calls by it.
        platName = name;
        Platform plat = ShareSDK.getPlatform(this, name);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        plat.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
        // The work is posted with runOnUiThread, as checkThird may start an activity and its
        // handlers update the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkThird(value(res, "nickname"), value(res, "openid"), value(res, "access_token"), value(res, "unionid"));
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.show("授权失败");
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.show("取消授权");
            }
        });
    }

    /**
     * A missing or null entry becomes an empty string and any other value its String.valueOf text,
     * so the URL builders never get null from here.
     */
    private static String value(HashMap<String, Object> res, String key) {
        return res != null && res.get(key) != null ? String.valueOf(res.get(key)) : "";
    }

    /**
     * A third-party account logs in when known (the user comes back), else ("0") it is added first.
     */
    private void checkThird(final String username, final String openid, final String token, final String unionid) {
        String url;
        // Any platform other than QQ or WeChat is treated as Weibo.
        if (QQ.NAME.equals(platName)) {
            url = login.checkQQ(username, openid, token);
        } else if (Wechat.NAME.equals(platName)) {
            url = login.checkWeixin(username, openid, token, unionid);
        } else {
            url = login.checkWeibo(username, openid, token);
        }
        // A non-"0" reply is the existing user; "0" means the account is unknown, so a second
        // request adds it with the same details and its reply is the user to log in.
        DownUtil.downJson(url, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (obj == null) {
                    T.show("登录失败，请检查网络");
                } else if (!"0".equals(obj)) {
                    loginSucc((String) obj);
                } else {
                    String addUrl;
                    if (QQ.NAME.equals(platName)) {
                        addUrl = login.addQQ(username, openid, token);
                    } else if (Wechat.NAME.equals(platName)) {
                        addUrl = login.addWeixin(username, openid, token, unionid);
                    } else {
                        addUrl = login.addWeibo(username, openid, token);
                    }
                    DownUtil.downJson(addUrl, new DownUtil.onDownResult() {
                        @Override
                        public void onDownSucc(String url, Object obj) {
                            if (obj == null || "0".equals(obj)) {
                                T.show("登录失败");
                            } else {
                                loginSucc((String) obj);
                            }
                        }
                    });
                }
            }
        });
    }
}
