/*
 * Shows one of two fixed texts with its title, chosen by the "message" extra, and closes on the
 * back link.
 */
package com.gardatro.petersburg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;

/**
 * The notice (message 0) and the terms of service (message 1).
 */
public class ClauseActivity extends BaseActivity {

    /**
     * Fixed notice text, split into paragraphs by blank lines.
     */
    private static final String NOTICE = "欢迎使用圣彼得堡旅游攻略！\n\n"
            + "本应用为您提供圣彼得堡的线路、景点、住宿、餐饮、购物、娱乐、交通和节日等自助旅游信息，内容会不断更新。\n\n"
            + "景点开放时间、票价和交通信息可能随季节调整，出行前请以当地公布的信息为准。\n\n"
            + "如有意见或建议，欢迎通过“更多”页面中的客服电话与我们联系。";

    /**
     * Terms text in five numbered clauses.
     */
    private static final String CLAUSE = "服务条款\n\n"
            + "一、用户在注册和使用本应用时，应提供真实、有效的手机号码，并妥善保管自己的账号和密码。\n\n"
            + "二、本应用提供的旅游信息仅供参考，我们尽力保证其准确，但不对因信息变化造成的损失承担责任。\n\n"
            + "三、用户不得利用本应用从事违反法律法规的活动，不得发布侵犯他人权益的内容。\n\n"
            + "四、我们尊重并保护用户的个人信息，未经用户同意不会向第三方提供，法律法规另有规定的除外。\n\n"
            + "五、我们有权根据需要修改本条款，修改后的条款在应用内公布后生效。继续使用本应用即视为同意修改后的条款。";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        TextView tvTitle = (TextView) findViewById(R.id.tv_clause_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_clause_content);
        // Only 1 selects the terms; 0, a missing extra or any other value shows the notice.
        if (getIntent().getIntExtra("message", 0) == 1) {
            tvTitle.setText("服务条款");
            tvContent.setText(CLAUSE);
        } else {
            tvTitle.setText("消息通知");
            tvContent.setText(NOTICE);
        }
        // Back ends this screen, returning to the one that opened it.
        findViewById(R.id.tv_clause_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
