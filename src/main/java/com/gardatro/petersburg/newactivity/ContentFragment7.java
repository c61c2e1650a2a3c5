/*
 * Shows one entertainment entry as a pull-to-zoom page: a header with share and count labels, a
 * zoomable cover image, and a content section with details and an HTML introduction. initViews
 * inflates the layout, binds flLoading and sizes the header; initData then calls loadViewForCode.
 * That method builds the three parts, hands them to the scroll view and starts a JSON download for
 * idUrl. The download callback fills bean and the labels. Click handlers depend on bean and skip
 * or trim their work until it is set, and a retry area reruns loadViewForCode once the network is
 * back.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.activity.PicActivity;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.YuleContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Takes the entry id URL as a constructor argument and records it in the arguments, so an
 * instance recreated by the framework reads it back; the lint check is suppressed for that
 * reason.
 */
@SuppressLint("ValidFragment")
public class ContentFragment7 extends BaseFragment implements DownUtil.onDownResult {

    /**
     * Passed to DownUtil.downJson; the callback uses the URL it receives as the key for the cached
     * response in App.
     */
    private String idUrl;

    /**
     * Root of the inflated layout; loadViewForCode and the share dialog look up their views in it.
     */
    private View view;

    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;

    private LinearLayout llNet;

    /**
     * Entry parsed from the cache or the download; null until the first callback finds data, which
     * is why the click handlers check it.
     */
    private YuleContentBean.DsBean bean;

    private SystemBarTintManager tintManager;

    /**
     * isCheckGone and isCheckLove record that the been-to or want-to request was sent, so each
     * goes out at most once per fragment instance.
     */
    private boolean isCheckGone, isCheckLove, isMore = true;

    /**
     * Star images for recommend ratings 1 to 5, indexed by rating minus one; for example, rating 3
     * uses star_3.
     */
    private int[] resId = {
            R.drawable.star_1,
            R.drawable.star_2,
            R.drawable.star_3,
            R.drawable.star_4,
            R.drawable.star_5
    };

    private PullToZoomScrollViewEx scrollView;

    private TextView tvGone, tvLove;

    private WebView webView;

    public ContentFragment7(String idUrl) {
        this.idUrl = idUrl;
        Bundle args = new Bundle();
        args.putString("idUrl", idUrl);
        setArguments(args);
    }

    /**
     * Used when the framework recreates the fragment; idUrl then comes only from the saved
     * arguments read in initViews.
     */
    public ContentFragment7() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by the one-argument constructor; the value read here replaces
        // whatever the field held.
        idUrl = getArguments().getString("idUrl");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        ButterKnife.bind(this, view);

        // The loading cover stays up until the download callback hides it through
        // TimeDismiss.gone.
        flLoading.setVisibility(View.VISIBLE);

        // Retry area, made visible by the callback when neither the cache nor the response yields
        // an entry.
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);

        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The header height is 9/16 of the screen width; for example, 1080 px wide gives 607.5,
        // truncated to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        return view;
    }

    @Override
    protected void initData() {
        loadViewForCode();

        // A tap rebuilds the whole page only when the network is available; otherwise it shows a
        // toast and the retry area stays visible.
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilNet.isNetworkAvailable(getContext())) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(getContext(), "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Responses to the want-to and been-to requests land here and are ignored; the labels were
     * already updated when tapped.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Each call inflates new header, zoom and content views, wires their click handlers, sends a
     * new request and passes the fresh views to the scroll view.
     */
    private void loadViewForCode() {

        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(
                R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        // The map icon is hidden for this entry type.
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        final ImageView ivShare = ((ImageView) headView.findViewById(R.id.iv_share));
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on each tap; without bean it is shown with no share
                // content or image set.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_entertainment, bean.getCTitle()), bean.getWebUrl());
                    // The image URL is a fixed upload folder followed by the entry's image file
                    // name.
                    dialog.setImageUrl("https://gl.cityguide.example/Upload/play/" + bean.getImgPic());
                }
                dialog.show();
            }
        });
        final TextView tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvThink = (TextView) headView.findViewById(R.id.tv_xinw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label always shows the loaded count plus one, even on repeated taps; only
                // the first tap sends a request. With no data loaded yet, the tap does nothing.
                if (bean == null) {
                    return;
                }
                tvThink.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvThink.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The arguments 1, 0 build the want-to request; the been-to handler below
                    // passes 0, 1 instead. Responses arrive in this fragment's onDownSucc.
                    DownUtil.downJson(SetGoTo.setWantGo(7, bean.getID(), 1, 0), ContentFragment7.this);
                    isCheckLove = true;
                }
            }
        });
        // Mirrors the want-to handler: it shows the been-to count plus one and sends its request
        // only on the first tap.
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    return;
                }
                tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(7, bean.getID(), 0, 1), ContentFragment7.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);

        final ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);

        // Opens the gallery for this entry; it needs bean, so tapping before data arrives does
        // nothing.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(getContext(), PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetPlayImg");
                // PicActivity gets the same upload folder as the cover, plus the entry id, title,
                // a type tag and the image count.
                it.putExtra("picUrl", "https://gl.cityguide.example/Upload/play/");
                it.putExtra("imgNum", bean.getImgNum());
                getContext().startActivity(it);
            }
        });

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_yule, null, false);

        // The price row and its divider are hidden for this entry type.
        contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_price).setVisibility(View.GONE);

        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        // Opens the full introduction, since the WebView may show only a shortened part; a tap
        // before bean is set does nothing.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_type)).setText("娱乐类型");

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        // This local named view hides the field view for the rest of the method; the price label
        // it holds is not filled.
        final TextView view = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        final ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);

        // The callback receives the request URL and the response object; when obj is null, only
        // the cached JSON can supply bean.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // Use the cached JSON first, then replace it with fresh data when it differs
                if (!App.getString(url).equals("")) {
                    // The entry is taken as the first element of the parsed list.
                    bean = UtilJson.getYuleContent(App.getString(url)).get(0);
                }
                // When obj equals the cached text, nothing is parsed again; when it differs, the
                // new text is parsed and stored, so the next load starts from it.
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = UtilJson.getYuleContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // The page was left before the answer came: its views are gone.
                if (getContext() == null) {
                    return;
                }

                // bean is still null only when there was neither cached data nor a usable
                // response.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());

                    // Ratings outside 1 to 5 leave the default image; for example, rating 5 maps
                    // to resId[4].
                    if (bean.getRecommend() > 0 && bean.getRecommend() < 6) {
                        imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    }
                    tvRegion.setText(bean.getAddress());
                    tvType.setText(bean.getTypeName());
                    // Show only the text before the first image; long texts are cut short
                    if (bean.getIntroduce().split("<img")[0].length() > 300) {
                        // Example: a 400-character lead gets the first 150 characters of the full
                        // introduction plus "..."; a 200-character lead is loaded whole by the
                        // else branch.
                        webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150)
                                + "...", "text/html", "UTF-8", "");
                    } else {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    }
                    tvTime.setText(bean.getSEDate());
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());

                    // The cover goes into the zoom view's image, with its URL built the same way
                    // as the share image.
                    Glide.with(getContext()).load("https://gl.cityguide.example/Upload/play/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    // These counts have no +1; the tap handlers add one when the user marks the
                    // entry.
                    tvThink.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");
                }

                // Runs on both branches, so the loading cover is dismissed even when the retry
                // area is shown.
                TimeDismiss.gone(flLoading);
            }
        });

        // The views are attached right away; their contents fill in later, when the download
        // callback runs.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }
}
