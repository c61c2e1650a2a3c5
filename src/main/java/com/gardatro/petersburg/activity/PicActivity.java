/*
 * Shows a paged grid of pictures for one category. It reads the category id, the service method
 * name, the picture base URL and the expected total from the launching intent, then requests page
 * 1 while a spinner dialog is shown. The first response arrives in onDownSucc, which builds the
 * adapter and closes the dialog. Each later page is fetched by the button's own callback, which
 * appends to the same list, refreshes the adapter and advances pageindex. The button stays visible
 * only while fewer than imgNum pictures are loaded.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.PicAdapter;
import com.gardatro.petersburg.bean.PicBean;
import com.gardatro.petersburg.processbtn.ActionProcessButton;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilState;

import java.util.List;

/**
 * 图片展示页面
 */
public class PicActivity extends Activity implements DownUtil.onDownResult {

    /**
     * Shared by both callbacks: the first response replaces it, and each button load appends to
     * it, so the adapter keeps being handed this same list object.
     */
    private List<PicBean.DsBean> data;
    private GridView gridView;
    private TextView tv;
    private ActionProcessButton btn;
    private PicAdapter adapter;
    /**
     * Always overwritten in initIntent, where the intent's default is 13, so this 14 holds only
     * until onCreate reads the intent.
     */
    private int id = 14;
    private int pagesize = 10;
    /**
     * 1-based page requested next. Example with imgNum 25 and pagesize 10: page 1 yields 10 items
     * and this becomes 2; page 2 yields 20 and it becomes 3; page 3 yields 30, which is at least
     * 25, so the button hides.
     */
    private int pageindex = 1;
    private Intent it;
    private String type;
    private String picUrl;
    private ProgressDialog dialog;
    private long startTime;
    /**
     * Expected total of pictures; with the default 0 any list size satisfies size >= imgNum, so
     * the button is hidden after the first page.
     */
    private int imgNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setMessage("正在加载中...");
        dialog.show();
        startTime = System.currentTimeMillis();
        // initIntent must run before the URL below is built, since type and id come from it;
        // initView must run before the request because both callbacks use btn and gridView.
        initIntent();
        UtilState.setStateColor(this);
        initView();
        DownUtil.downJson("https://api.cityguide.example/WebService.asmx/" + type + "?id=" + id + "&pagesize=" + pagesize + "&pageindex=" + pageindex, this);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half progress marks a download in flight; the callback resets it to 0 on success
                // and on failure alike.
                btn.setProgress(50);
                DownUtil.downJson("https://api.cityguide.example/WebService.asmx/" + type + "?id=" + id + "&pagesize=" + pagesize + "&pageindex=" + pageindex, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        if (obj != null) {
                            // Adds the new page to the existing list instead of replacing it, so
                            // earlier pages stay in the grid.
                            data.addAll(PicBean.getPicResult((String) obj));
                            if (data.size() >= imgNum) {
                                btn.setVisibility(View.GONE);
                            }
                            adapter.setData(data);
                            // Scrolls by the total item count, moving the grid toward the newly
                            // appended items.
                            gridView.smoothScrollByOffset(data.size());
                            // Advanced only after a non-null response, so a failed load asks for
                            // the same page on the next click.
                            pageindex++;
                            Toast.makeText(PicActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PicActivity.this, "加载失败，请先检查网络!", Toast.LENGTH_SHORT).show();
                        }
                        btn.setProgress(0);
                    }
                });
            }
        });
    }

    private void initIntent() {
        it = getIntent();
        id = it.getIntExtra("id", 13);
        type = it.getStringExtra("type");
        picUrl = it.getStringExtra("picUrl");
        imgNum = it.getIntExtra("imgNum", 0);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // On a null result data is not assigned and the button is left as the layout set it, but
        // initGridView still runs so the spinner is dismissed.
        if (obj != null) {
            data = PicBean.getPicResult((String) obj);
            if (data.size() >= imgNum) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
                pageindex++;
            }
        }
        initGridView();
    }

    private void initGridView() {
        // Created once here; later pages reach it through setData rather than a new adapter.
        adapter = new PicAdapter(this, data, picUrl);
        gridView.setAdapter(adapter);
        long endTime = System.currentTimeMillis();
        dialog.dismiss();
    }

    //判断是否已经到底部
    protected boolean isLastItemVisible(GridView gv) {
        final Adapter adapter = gv.getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        }
        // Example: 20 items gives 19 here; a last visible position of 18 or 19 then passes the
        // check below.
        int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = gv.getLastVisiblePosition();
        // Allow one position of slack and rely on the getBottom() check below.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Turns an adapter position into a child index: first visible 10 and last visible 18
            // give 8, then clamped to childCount - 1 when fewer children are attached.
            final int childIndex = lastVisiblePosition - gv.getFirstVisiblePosition();
            final int childCount = gv.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = gv.getChildAt(index);
            // True when that child's bottom edge is at or above the grid's bottom edge; a null
            // child falls through to false.
            if (lastVisibleChild != null)
                return lastVisibleChild.getBottom() <= gv.getBottom();
        }
        return false;
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_pic);
        btn = (ActionProcessButton) findViewById(R.id.btn_pic);
        tv = (TextView) findViewById(R.id.tv_pic);
        // The header text is taken directly from the "name" extra.
        tv.setText(getIntent().getStringExtra("name"));
    }
}
