/*
 * Builds the "more" screen: buttons for sharing, two text pages, the website, the dialer and a
 * sheet of recommended apps, plus a grid of recommended apps. Two downloads start as the view is
 * created, an app count and an app list. onDownSucc stores each reply under its own key in App's
 * store and then calls initMgvData. initMgvData drops the entry with ID 5, fills the grid with the
 * first appNum entries and loads each app's rounded icon into mBitmaps and mBm. The apps sheet
 * adds entries only after more than six icons have arrived, and taps in both the grid and the
 * sheet open that app's ad URL.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bottomsheet.BottomSheet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.ClauseActivity;
import com.gardatro.petersburg.adapter.MoreMgvAdapter;
import com.gardatro.petersburg.bean.AppBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.Connect;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.ImageUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 更多的界面
 */
@SuppressLint("ValidFragment")
public class MoreFragment extends Fragment implements View.OnClickListener, DownUtil.onDownResult {

    private TextView tv;
    private Button btnMore;
    private Button btnNew;
    private Button btnClause;
    private Button btnNet;
    private Button btnPhone;
    private LinearLayout btnShare;
    private View view;
    private Intent intent;
    private MoreMgvAdapter mgvAdapter;
    private MyGridView mGridView;
    /**
     * App list from the latest reply or the stored copy; grid positions and sheet item ids both
     * index into it.
     */
    private List<AppBean.DsBean> data = new ArrayList<>();
    private LinearLayout ll;
    /**
     * Gates the icon loads in initMgvData; nothing in this class sets it to false.
     */
    private boolean isSame = true;
    /**
     * Number of apps put in the grid. It is 0 until the count is read or downloaded, which leaves
     * the grid empty.
     */
    private int appNum;
    /**
     * Gets one entry per finished icon load and is only read for its size when the apps sheet is
     * built.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Icons keyed by image URL, read back when the apps sheet is built.
     */
    private Map<String, Bitmap> mBm = new HashMap<>();
    private LinearLayout llMoreTuiJian;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, null);
        intent = new Intent();
        tv = (TextView) view.findViewById(R.id.tv_circuitTitle);
        tv.setText("更多");
        btnMore = (Button) view.findViewById(R.id.btn_more_apptype);
        btnNew = (Button) view.findViewById(R.id.btn_more_message);
        btnClause = (Button) view.findViewById(R.id.btn_more_clause);
        btnNet = (Button) view.findViewById(R.id.btn_more_net);
        btnPhone = (Button) view.findViewById(R.id.btn_more_phone);
        btnShare = (LinearLayout) view.findViewById(R.id.btn_more_share);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        btnMore.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnClause.setOnClickListener(this);
        btnNet.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        mGridView = (MyGridView) view.findViewById(R.id.mgd_more);
        mGridView.setFocusable(false);

        // Both replies go to onDownSucc, which tells them apart by URL and calls initMgvData after
        // each one.
        DownUtil.downJson("https://api.travel-guide.example/ListServiceg.asmx/getTopAppscount?appname=莫斯科旅游攻略", this);
        DownUtil.downJson("https://api.travel-guide.example/ListServiceg.asmx/getAppsList?appname=莫斯科旅游攻略", this);

        llMoreTuiJian = (LinearLayout) view.findViewById(R.id.ll_more_tuijian);
        // The recommended block is shown only if a network is available when the view is created.
        if (UtilNet.isNetworkAvailable(getContext())) {
            llMoreTuiJian.setVisibility(View.VISIBLE);
        } else {
            llMoreTuiJian.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        if (url.equals("https://api.travel-guide.example/ListServiceg.asmx/getTopAppscount?appname=莫斯科旅游攻略")) {
            // Starts from the stored count, and a differing reply replaces it and is stored under
            // "appNum". Integer.parseInt throws NumberFormatException if the text is not a whole
            // number.
            if (!App.getString("appNum").equals("")) {
                appNum = Integer.parseInt(App.getString("appNum"));
            }
            if (obj != null && !App.getString("appNum").equals(String.valueOf(obj))) {
                appNum = Integer.parseInt(String.valueOf(obj));
                App.putString("appNum", String.valueOf(obj));
            }
        }
        if (url.equals("https://api.travel-guide.example/ListServiceg.asmx/getAppsList?appname=莫斯科旅游攻略")) {
            // Same pattern for the app list, stored under "appType".
            if (!App.getString("appType").equals("")) {
                data = UtilJson.getAppType(App.getString("appType"));
            }
            if (obj != null && !App.getString("appType").equals(String.valueOf(obj))) {
                data = UtilJson.getAppType(String.valueOf(obj));
                App.putString("appType", String.valueOf(obj));
            }
        }
        // Once the user has left, the reply is only cached.
        if (getContext() == null) {
            return;
        }
        // Runs after each of the two replies, so the grid is rebuilt and the icon loads start
        // again each time.
        initMgvData();
    }

    private void initMgvData() {
        // Holds the first appNum entries of data in the same order, so grid position k is
        // data.get(k) in the click listener.
        List<AppBean.DsBean> mgvData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // A removal shifts the next entry into index i, and that entry is handled in the same
            // pass. For example, with IDs [1, 5, 2], at i = 1 the 5 is removed, the list becomes
            // [1, 2], ID 2 is processed at i = 1, and the loop ends.
            if (data.size() != 0 && data.get(i).getID() == 5) {
                data.remove(i);
                // the removed entry was the last one
                if (i >= data.size()) {
                    break;
                }
            }
            // With appNum 3, the entries at indexes 0 to 2 go into the grid.
            if (data.size() != 0 && i < appNum) {
                mgvData.add(data.get(i));
            }
            if (isSame) {
                final int finalI = i;
                // Corner radius in dp, converted to pixels below: 55 for ID 2, 70 for IDs 1 and 3,
                // and 1 for all others.
                int conner = 1;
                int id = data.get(i).getID();
                if (id == 2) {
                    conner = 55;
                }
                if (id == 3 || id == 1) {
                    conner = 70;
                }
                Glide.with(getContext())
                        .load(Connect.getAppImg(data.get(i).getAppImage()))
                        .asBitmap()
                        .transform(new RoundedCornersTransformation(getContext(), DensityUtil.dip2px(getContext(), conner),
                                0, RoundedCornersTransformation.CornerType.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Each finished load is appended here, so repeated initMgvData
                                // calls keep adding to mBitmaps, while mBm keeps one icon per URL.
                                // The icon is also saved through ImageUtil under that URL.
                                mBitmaps.add(resource);
                                mBm.put(Connect.getAppImg(data.get(finalI).getAppImage()), resource);
                                ImageUtil.saveImage(Connect.getAppImg(data.get(finalI).getAppImage()), resource);
                            }
                        });
            }
        }
        mgvAdapter = new MoreMgvAdapter(mgvData, getContext());
        mGridView.setAdapter(mgvAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes data directly, which matches the grid because mgvData is its leading
                // part in the same order.
                String url = data.get(position).getAdUrl();
                Intent gvIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(gvIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_share:
                // The dialog gets a title, a description and the app's page link, plus an image
                // URL built by Connect.getAppImg from a fixed file name.
                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), ll);
                shareBottomDialog.setShareContent("圣彼得堡旅游攻略", "示例旅游网（www.travel-guide.example）之【圣彼得堡旅游攻略】提供圣彼得堡线路、景点、住宿、交通、餐饮、购物、娱乐等各方面自助旅游信息。",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.gardatro.petersburg");
                shareBottomDialog.setImageUrl(Connect.getAppImg("201704191533547622.png"));
                shareBottomDialog.show();
                break;
            case R.id.btn_more_message:
                // The same intent object is reused, so the "message" extra, 0 here and 1 below, is
                // overwritten on each tap before ClauseActivity starts.
                intent.putExtra("message", 0);
                intent.setClass(getContext(), ClauseActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_more_clause:
                intent.putExtra("message", 1);
                intent.setClass(getContext(), ClauseActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.btn_more_net:
                Uri uri = Uri.parse("http://www.travel-guide.example");
                Intent net = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(net);
                break;
            case R.id.btn_more_phone:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent it = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                getContext().startActivity(it);
                break;
            case R.id.btn_more_apptype:
                // The cast requires the hosting context to be an Activity.
                BottomSheet.Builder builder = new BottomSheet.Builder((Activity) getContext()).grid();
                BottomSheet sheet = builder
                        .limit(R.integer.bs_initial_grid_row)
                        .title("推荐应用")
                        .build();
                // Each item id is the data index, so the click listener can look up
                // data.get(which). An item is added only when more than six icons have loaded.
                for (int i = 0; i < data.size(); i++) {
                    final int finalI = i;
                    CharSequence c = data.get(finalI).getAppName();
                    if(finalI == 4){
                        if(mBitmaps.size() > 6){
                            builder.sheet(finalI, new BitmapDrawable(mBm.get(Connect.getAppImg(data.get(finalI).getAppImage()))), c);
                        }
                    }else {
                        if (mBitmaps.size() > 6) {
                            builder.sheet(finalI, new BitmapDrawable(mBm.get(Connect.getAppImg(data.get(finalI).getAppImage()))), c);
                        }
                    }
                }
                builder.listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        // `which` is the item id set above, so it is the data index.
                        String url = data.get(which).getAdUrl();
                        Intent dialogIt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(dialogIt);
                    }
                });
                sheet.show();
                break;
        }
    }
}
