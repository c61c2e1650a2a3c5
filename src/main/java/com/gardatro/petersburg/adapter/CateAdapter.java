/*
 * Binds food entries to RecyclerView cards built from item_xianlu_rv, each with a picture, a
 * title, a category and two tappable counters. Tapping a counter marks it in the row at once,
 * showing the count plus one with a highlighted colour and icon. The first tap for that position
 * also sends one request through DownUtil. Per-position flags remember these marks so that
 * recycled rows are redrawn in the same state. Tapping the card body opens FoodContentActivity for
 * that entry, and the card width is worked out once in the constructor and reused on every bind.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CateAdapter extends RecyclerView.Adapter<CateAdapter.ViewHolder> implements DownUtil.onDownResult {
    private Context mContext;
    private List<HomeAllBean.DsBean.Ds6Bean> data;

    private Intent it;

    /**
     * Both flag arrays hold one entry per position of the constructor's list and are never
     * resized. True means that counter was tapped and its request was already sent.
     */
    private boolean[] isCheckGone;//去过，想去点击
    private boolean[] isCheckLove;
    /**
     * Screen width minus 40dp, computed once in the constructor and used for both the picture and
     * the text block.
     */
    private int width;
    private int height;

    public CateAdapter(Context context, List<HomeAllBean.DsBean.Ds6Bean> data) {
        this.mContext = context;
        this.data = data;
        // With a null list the adapter holds an empty one and the flag arrays stay null; they are
        // never read, because getItemCount is then 0.
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
        // Keeps the 1152:648 (16:9) ratio; a width of 1000px gives 1000 * 648 / 1152 = 562 after
        // integer division.
        height = (width * 648) / 1152;
    }

    /**
     * Views are looked up in onCreateViewHolder instead of here, so a holder is usable only after
     * that method has filled it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
        TextView tvTitle;
        TextView tvType;
        TextView tvZu;
        TextView tvXin;

        LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public CateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xianlu_rv, parent, false);
        final CateAdapter.ViewHolder holder = new CateAdapter.ViewHolder(view);
        holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
        holder.tvTitle = (TextView) view.findViewById(R.id.tv_xianlu_title);
        holder.tvType = (TextView) view.findViewById(R.id.tv_xianlu_type);
        holder.tvZu = (TextView) view.findViewById(R.id.tv_xianlu_zu);
        holder.tvXin = (TextView) view.findViewById(R.id.tv_xianlu_xin);
        holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder h, final int position) {
        final HomeAllBean.DsBean.Ds6Bean bean = data.get(position);
        // Loads through the application context. Tagging with mContext lets Picasso pause, resume
        // or cancel the request by that tag, and the placeholder shows while loading and again if
        // the load fails.
        Picasso.with(mContext.getApplicationContext())
                .load("https://gl.travelguide.example/Upload/food/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
                .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
                .config(Bitmap.Config.RGB_565)
                .tag(mContext)
                .into(h.iv);
        h.tvTitle.setText(bean.getCTitle());
        h.tvType.setText(bean.getClassifyName());
        h.tvZu.setText(bean.getBeenTo() + "人吃过");
        h.tvXin.setText(bean.getLoveTo() + "人想吃");

        // Listeners are set again on every bind because holders are recycled, and each one
        // captures this bind's position and bean. Every tap marks the view, but only the first tap
        // on a position sends the request and sets the flag.
        h.tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h.tvZu.setTextColor(Color.parseColor("#0083cb"));
                h.tvZu.setText((bean.getBeenTo() + 1) + "人吃过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                h.tvZu.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone[position]) {
                    // The last two arguments are 0, 1 for this counter and 1, 0 for the other
                    // counter below.
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 0, 1), CateAdapter.this);
                    isCheckGone[position] = true;
                }
            }
        });
        // Restores the marked or plain look from the flag, because a recycled holder may still
        // show another row's state.
        if (isCheckGone[position]) {
            h.tvZu.setTextColor(Color.parseColor("#0083cb"));
            h.tvZu.setText((bean.getBeenTo() + 1) + "人吃过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            h.tvZu.setCompoundDrawables(icon, null, null, null);
        } else {
            h.tvZu.setTextColor(Color.parseColor("#333333"));
            h.tvZu.setText(bean.getBeenTo() + "人吃过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            h.tvZu.setCompoundDrawables(icon, null, null, null);
        }

        if (isCheckLove[position]) {
            h.tvXin.setTextColor(Color.parseColor("#0083cb"));
            h.tvXin.setText((bean.getLoveTo() + 1) + "人想吃");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            h.tvXin.setCompoundDrawables(icon, null, null, null);
        } else {
            h.tvXin.setTextColor(Color.parseColor("#333333"));
            h.tvXin.setText(bean.getLoveTo() + "人想吃");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            h.tvXin.setCompoundDrawables(icon, null, null, null);
        }

        h.tvXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h.tvXin.setTextColor(Color.parseColor("#0083cb"));
                h.tvXin.setText((bean.getLoveTo() + 1) + "人想吃");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                h.tvXin.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove[position]) {
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 1, 0), CateAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });
        // The picture gets the precomputed width and a height of 9/16 of it; the text block below
        // gets only the width.
        ViewGroup.LayoutParams lp = h.iv.getLayoutParams();
        lp.width = width;
        lp.height = (width * 648) / 1152;

        ViewGroup.LayoutParams params = h.ll.getLayoutParams();
        params.width = width;

        // Reads the entry from data again at tap time. The activity receives that entry's classify
        // value and a GetRFood URL built from its ID.
        h.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                it = new Intent(mContext, FoodContentActivity.class);
                it.putExtra("classify", data.get(position).getClassify());

                it.putExtra("foodurl", "https://gl.travelguide.example/WebService.asmx/GetRFood?did=1&id=" + data.get(position).getID());
                mContext.startActivity(it);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * The results of the mark requests are not read; what a row shows rests on the local flags
     * alone.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
