/*
 * Shows a paged grid of pictures like the single-id page, but every service request also carries a
 * did value read from the intent. onCreate shows a spinner, reads the extras and asks for page 1.
 * The first result goes to onDownSucc, which builds the adapter and dismisses the dialog. Later
 * pages come through the button's callback, which appends to the shared list and advances
 * pageindex. The button is hidden once the loaded count reaches imgNum.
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
public class PicActivity2 extends Activity implements DownUtil.onDownResult {

    /**
     * Filled by the first response, then extended in place by each button load; the adapter
     * receives this list again after every append.
     */
    private List<PicBean.DsBean> data;
    private GridView gridView;
    private TextView tv;
    private ActionProcessButton btn;
    private PicAdapter adapter;
    /**
     * Replaced in initIntent by the "id" extra, or 13 when it is absent.
     */
    private int id = 14;
    /**
     * Sent as the did query parameter on every request; initIntent defaults it to 1.
     */
    private int did;
    private int pagesize = 10;
    /**
     * Next page to request, starting at 1. Example with imgNum 15 and pagesize 10: the first page
     * gives 10 items and this becomes 2; one click gives 20, the button hides and this becomes 3.
     */
    private int pageindex = 1;
    private Intent it;
    private String type;
    private String picUrl;
    private ProgressDialog dialog;
    private long startTime;
    /**
     * Target count of pictures; left at the default 0, the first page already satisfies size >=
     * imgNum and the button is hidden.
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
        // Extras must be read before the URL is assembled, and views found before the request,
        // since the callbacks touch btn and gridView.
        initIntent();
        UtilState.setStateColor(this);
        initView();
        DownUtil.downJson("https://api.cityguide.example/WebService.asmx/" + type + "?did=" + did + "&id=" + id + "&pagesize=" + pagesize + "&pageindex=" + pageindex, this);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the button as busy until the callback sets the progress back to 0.
                btn.setProgress(50);
                DownUtil.downJson("https://api.cityguide.example/WebService.asmx/" + type + "?did=" + did + "&id=" + id + "&pagesize=" + pagesize + "&pageindex=" + pageindex, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        if (obj != null) {
                            // Appends the fetched page, keeping earlier pages in the grid.
                            data.addAll(PicBean.getPicResult((String) obj));
                            if (data.size() >= imgNum) {
                                btn.setVisibility(View.GONE);
                            }
                            adapter.setData(data);
                            // Offset equals the new total count, scrolling toward the appended
                            // items.
                            gridView.smoothScrollByOffset(data.size());
                            // Incremented only when data arrived, so after a failure the next
                            // click repeats the same page.
                            pageindex++;
                            Toast.makeText(PicActivity2.this, "加载完毕", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PicActivity2.this, "加载失败，请先检查网络!", Toast.LENGTH_SHORT).show();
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
        did = it.getIntExtra("did", 1);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // With a null result data stays unassigned and the button keeps its layout state, but the
        // grid setup still runs so the dialog closes.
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
        // Built once; the button callback updates it with setData.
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
        // Example: 12 items gives 11, so a last visible position of 10 or 11 passes the slack
        // check.
        int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = gv.getLastVisiblePosition();
        // Allow one position of slack and rely on the getBottom() check below.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // With first visible 4 and last visible 11 this is 7, capped at childCount - 1 if
            // fewer children exist.
            final int childIndex = lastVisiblePosition - gv.getFirstVisiblePosition();
            final int childCount = gv.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = gv.getChildAt(index);
            // Reports true when the child's bottom is not below the grid's bottom; a missing child
            // falls through to false.
            if (lastVisibleChild != null)
                return lastVisibleChild.getBottom() <= gv.getBottom();
        }
        return false;
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_pic);
        btn = (ActionProcessButton) findViewById(R.id.btn_pic);
        tv = (TextView) findViewById(R.id.tv_pic);
        // Title comes from the "name" extra.
        tv.setText(getIntent().getStringExtra("name"));
    }
}
