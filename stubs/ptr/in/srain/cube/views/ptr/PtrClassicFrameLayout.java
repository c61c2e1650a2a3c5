// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. A PtrFrameLayout with a text header and footer that tell the state
// and the time of the last refresh or load-more, kept per key in SharedPreferences.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private static final String PREFS = "cube_ptr_classic_last_update";
    private final TextView mHeaderText;
    private final TextView mFooterText;
    private String mHeaderKey;
    private String mFooterKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer are plain TextViews, without the arrow and the progress spinner
        // that the library's classic header shows while pulling and refreshing.
        mHeaderText = makeText(context);
        mFooterText = makeText(context);
        setHeaderView(mHeaderText);
        setFooterView(mFooterText);
        onHeaderState(STATE_PULL);
        onFooterState(STATE_PULL);
    }

    private static TextView makeText(Context context) {
        TextView tv = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        setLastUpdateTimeHeaderRelateObject(object);
        setLastUpdateTimeFooterRelateObject(object);
    }

    public void setLastUpdateTimeHeaderRelateObject(Object object) {
        setLastUpdateTimeHeaderKey(object.getClass().getName());
    }

    public void setLastUpdateTimeFooterRelateObject(Object object) {
        setLastUpdateTimeFooterKey(object.getClass().getName());
    }

    public void setLastUpdateTimeHeaderKey(String key) {
        mHeaderKey = key;
        onHeaderState(STATE_PULL);
    }

    public void setLastUpdateTimeFooterKey(String key) {
        mFooterKey = key;
        onFooterState(STATE_PULL);
    }

    @Override
    protected void onHeaderState(int state) {
        show(mHeaderText, mHeaderKey, state, "下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    @Override
    protected void onFooterState(int state) {
        show(mFooterText, mFooterKey, state, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
    }

    private void show(TextView tv, String key, int state, String... words) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (state == STATE_COMPLETE && key != null) {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
        long last = key == null ? 0 : prefs.getLong(key, 0);
        String text = words[state];
        if (last > 0) {
            text += "\n上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        tv.setText(text);
    }
}
