/*
 * Binds a list of Ds4Bean entries to RecyclerView cards. Each card shows an image, a title, a type
 * name and two counter tags, and tapping the card opens ShopContentActivity. The constructor fixes
 * the card width from the screen and allocates two boolean arrays with one slot per item,
 * recording which tags the user has tapped. onBindViewHolder reads those arrays and the tag click
 * listeners write them, so a recycled holder is restyled from per-position state rather than
 * keeping what it last showed. The first tap on a tag sends one request through DownUtil.downJson,
 * with this adapter as the callback.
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
import com.gardatro.petersburg.activity.ShopContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * type:购物RecyclerView适配器
 */

public class MaketAdapter extends RecyclerView.Adapter<MaketAdapter.ViewHolder> implements DownUtil.onDownResult {

    private Context mContext;
    private List<HomeAllBean.DsBean.Ds4Bean> data;
    private boolean isCheckGone[]; // 是否点击了  ----去过标签子布局
    private boolean isCheckLove[]; // 是否点击了  ----想去标签子布局
    private Intent it;
    /**
     * Card and image width in pixels, computed once in the constructor and reused on every bind.
     */
    private int width;
    private int height;

    /**
     * When data is null, an empty list is substituted and the flag arrays stay null. That causes
     * no failure because getItemCount then returns 0, so no bind ever reads the arrays. Otherwise
     * both arrays take the list length at construction, so their indices line up with adapter
     * positions.
     */
    public MaketAdapter(Context mContext, List<HomeAllBean.DsBean.Ds4Bean> data) {
        this.mContext = mContext;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }
        // Screen width less a 40dp margin. For example, a 1080px screen where dp2px returns 120
        // gives 960.
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
        height = width * 648 / 1152;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xianlu_rv, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
        holder.tvTitle = (TextView) view.findViewById(R.id.tv_xianlu_title);
        holder.tvType = (TextView) view.findViewById(R.id.tv_xianlu_type);
        holder.tvZu = (TextView) view.findViewById(R.id.tv_xianlu_zu);
        holder.tvXin = (TextView) view.findViewById(R.id.tv_xianlu_xin);
        holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeAllBean.DsBean.Ds4Bean bean = data.get(position);
        // The load runs through the application context, uses a placeholder for both loading and
        // error, and decodes with RGB_565 (2 bytes per pixel instead of 4) to save memory. Tagging
        // with mContext lets requests be paused or cancelled for that context as a group.
        Picasso.with(mContext.getApplicationContext())
            .load("https://travel.example/Upload/shop/" + bean.getImgPic())
            .placeholder(R.drawable.mrp1)
            .error(R.drawable.mrp1)
            .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
            .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
            .config(Bitmap.Config.RGB_565)
            .tag(mContext)
            .into(holder.iv);
        holder.tvTitle.setText(bean.getCTitle());
        holder.tvType.setText(bean.getTypeName());
        holder.tvZu.setText(bean.getBeenTo() + "人去过");
        holder.tvXin.setText(bean.getLoveTo() + "人想去");
        // 去过的标签
        holder.tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight and the +1 count are reapplied on every tap. The flag check below
                // limits the request to the first tap for this position.
                holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
                holder.tvZu.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // the bounds come from the icon's minimum size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvZu.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone[position]) {
                    // This tag passes 0, 1 as the last two arguments and the want-to tag passes 1,
                    // 0. Both requests report back to onDownSucc.
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 0, 1), MaketAdapter.this);
                    isCheckGone[position] = true;
                }
            }
        });
        // This branch and the one for the want-to tag restore the state on every bind. Without
        // them, a reused holder would keep the colour, icon and count of the item it last showed.
        // The bean is never changed, so the highlighted count is always the stored count plus one.
        if (isCheckGone[position]) {
            holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
            holder.tvZu.setText(bean.getBeenTo() + 1 + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvZu.setTextColor(Color.parseColor("#333333"));
            holder.tvZu.setText(bean.getBeenTo() + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        }
        // 想去的标签
        if (isCheckLove[position]) {
            holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
            holder.tvXin.setText(bean.getLoveTo() + 1 + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvXin.setTextColor(Color.parseColor("#333333"));
            holder.tvXin.setText(bean.getLoveTo() + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        }
        holder.tvXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
                holder.tvXin.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvXin.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove[position]) {
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 1, 0), MaketAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });
        // 动态适配图片宽高
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        int w = width;
        // The image keeps a 1152:648 ratio with multiplication before division to limit integer
        // truncation. For example, w = 960 gives 960 * 648 / 1152 = 540.
        int h = w * 648 / 1152;
        lp.width = w;
        lp.height = h;
        ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
        params.width = w;
        // 跳转页面的点击事件
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is built from the tapped item's city id and id and passed under
                // the key shopurl.
                it = new Intent(mContext, ShopContentActivity.class);
                it.putExtra(
                    "shopurl",
                    "https://travel.example/WebService.asmx/"
                        + "GetShop?cityid="
                        + data.get(position).getCityId()
                        + "&id="
                        + data.get(position).getID());
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Callback passed to DownUtil.downJson by both tag click listeners.
     */
    @Override
    public void onDownSucc(String url, Object object) {

    }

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
}
