/*
 * Feeds a list view of shop entries. Each row shows an image loaded by URL with a top-rounded
 * transform, two titles, a star rating, a type name and two tappable counters. getView binds rows
 * through a view holder. Two Boolean lists, kept index-parallel to the data, record which counters
 * were tapped, and getView reads them so that recycled rows show the right state. A tap restyles
 * the counter, sends one request through DownUtil with this adapter as the callback, and sets the
 * flag so that later taps send nothing.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店
 */
public class ShopAdapter extends BaseAdapter implements DownUtil.onDownResult {

    /**
     * Never null after construction, because a null passed to the constructor is replaced by an
     * empty list.
     */
    private List<ShopBean.DsBean> data;
    private Context mContext;
    /**
     * One flag per data position, starting false and set to true once this counter's request has
     * been sent. The list must be at least as long as data, or get(position) in getView throws.
     */
    private List<Boolean> isCheckLove;
    private List<Boolean> isCheckGone;
    /**
     * Row image size in pixels, computed once in the constructor and used both for the image
     * resize and for the container layout.
     */
    private int width, heigh;
    private boolean showMoeny = false;//是否显示价格的状态

    /**
     * Star drawables indexed by recommend value minus one, so values 1 to 5 pick star_1 to star_5.
     */
    private int[] resId = new int[]{
            R.drawable.star_1, R.drawable.star_2,
            R.drawable.star_3, R.drawable.star_4,
            R.drawable.star_5
    };

    public ShopAdapter(Context context, List<ShopBean.DsBean> data) {
        mContext = context;
        this.data = data;
        // Swaps a null list for an empty one so that getCount and the flag loop below work with
        // zero rows.
        if (data == null) {
            data = new ArrayList<>();
            this.data = data;
        }

        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            isCheckGone.add(false);
            isCheckLove.add(false);
        }

        // Width is the screen width less 20 dp, and the height keeps a 1152:648 ratio. For
        // example, with a 1080 px screen and dip2px returning 60, width is 1020 and height is
        // 1020*648/1152 = 573 after integer division.
        width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        heigh = width * 648 / 1152;
    }

    /**
     * Replaces the list and grows both flag lists to cover it, so existing flags stay with their
     * positions and the lists never shrink. It then asks the list view to rebind.
     */
    public void setData(List<ShopBean.DsBean> data) {
        this.data = data;

        if (data.size() > isCheckGone.size()) {
            int num = data.size() - isCheckGone.size();
            for (int i = 0; i < num; i++) {
                isCheckGone.add(false);
                isCheckLove.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hotel_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopBean.DsBean bean = data.get(position);

        // Resizes the image to the precomputed row size and applies a corner value of 10. The
        // placeholder shows while loading and on error, and tagging with the context groups these
        // requests.
        Picasso.with(mContext).load("https://images.example/Upload/shop/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1).error(R.drawable.mrp1).resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext, 10)).tag(mContext).into(holder.iv);

        if (!showMoeny) {
            holder.tvMoney.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());

        // A recommend of 3 shows resId[2]. A value of 0 or less clears the image so that a
        // recycled row does not keep an old star.
        if (bean.getRecommend() - 1 >= 0) {
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }

        holder.tvTheme.setText(bean.getTypeName());

        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");


        // The listener is set on every bind, so a recycled row gets a listener for the current
        // position and bean. A click shows the count plus one at once.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvGone.setCompoundDrawables(icon, null, null, null);

                // Sends the request only on the first tap for this position. The flag then makes
                // later taps and rebinds show the plus-one state without another request.
                if (!isCheckGone.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 0, 1), ShopAdapter.this);
                    isCheckGone.set(position, true);
                }

            }
        });

        Drawable icon;
        //去过
        if (isCheckGone.get(position)) {
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
            icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText(bean.getBeenTo() + "人去过");
            Drawable plainIcon = mContext.getResources().getDrawable(R.drawable.zu);
            plainIcon.setBounds(0, 0, plainIcon.getMinimumWidth(), plainIcon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(plainIcon, null, null, null);
        }

        //想去
        if (isCheckLove.get(position)) {
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
            icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人想去");
            Drawable plainIcon = mContext.getResources().getDrawable(R.drawable.xin);
            plainIcon.setBounds(0, 0, plainIcon.getMinimumWidth(), plainIcon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(plainIcon, null, null, null);
        }

        // Follows the same pattern as the first counter, using the second flag list and the last
        // two setWantGo arguments swapped.
        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvLove.setCompoundDrawables(icon, null, null, null);

                if (!isCheckLove.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 1, 0), ShopAdapter.this);
                    isCheckLove.set(position, true);
                }
            }
        });

        // Hides a row whose two titles are both null. Setting VISIBLE otherwise is needed because
        // the recycled view may have been hidden for an earlier item.
        if (bean.getCTitle() == null && bean.getETitle() == null) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        // Sizes the image container in place to the precomputed width and height.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = width;
        params.height = heigh;

        return convertView;
    }

    /**
     * Holds the row's child views, found once by id when the row is inflated.
     */
    private static class ViewHolder {
        RelativeLayout rl;
        ImageView iv;
        TextView tvMoney, tvTitle, tvMsc;
        ImageView ivStar;
        TextView tvTheme, tvGone, tvLove;

        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (ImageView) view.findViewById(R.id.iv_hotel_img);
            tvMoney = (TextView) view.findViewById(R.id.tv_hotel_money);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }

    /**
     * Receives results of the requests started in the click listeners. The counts on screen come
     * from the bean value plus the local flag, not from this result.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
