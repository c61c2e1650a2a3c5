/*
 * Lists food entries, each row showing an image, titles, a star rating, a category and two
 * tappable counters for eaten and want-to-eat. Two Boolean lists run parallel to the data by
 * position and record which counters this adapter has tapped. getView reads them to draw a tapped
 * counter highlighted, with the count plus one. A tap sets the flag and sends one request through
 * DownUtil, with this adapter as the result listener. setData swaps the list and only grows the
 * flag lists, so flags stay with positions rather than with entries.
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
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.gardatro.petersburg.widget.CacheImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoodAdapter extends BaseAdapter implements DownUtil.onDownResult{

    private Context mContext;
    private List<FoodBean.DsBean> data;
    private boolean showMoeny = true;
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    private int width, heigh;
    /**
     * Flags are indexed by row position, and each list must be at least as long as the data, or
     * getView throws when it reads a flag.
     */
    private List<Boolean> isCheckGone, isCheckLove;

    public FoodAdapter(Context context, List<FoodBean.DsBean> data) {
        mContext = context;
        this.data = data;
        // A null list leaves the field null, so getCount reports 0; the empty local list only lets
        // the flag lists start empty.
        if (data == null) {
            data = new ArrayList<>();
        }
        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            isCheckGone.add(false);
            isCheckLove.add(false);
        }
    }


    public void setData(List<FoodBean.DsBean> data) {
        this.data = data;
        int num = 0;
        // When the new list is shorter, the extra flags are kept and used again if the list later
        // grows.
        if (data.size() > isCheckGone.size()) {
            num = data.size() - isCheckGone.size();
            for (int i = 0; i < num; i++) {
                isCheckGone.add(false);
                isCheckLove.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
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
        ViewHolder holder;
        // Card width is the screen width less 20dp, and the height keeps a 1152:648 ratio; for
        // example, a 1080 px screen where 20dp is 60 px gives 1020 wide and 1020*648/1152 = 573
        // high after integer division.
        width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        heigh = width * 648 / 1152;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_food_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FoodBean.DsBean bean = data.get(position);

        // Picasso resizes to the card size before rounding the top corners, and the context tag
        // lets the screen pause or cancel these loads.
        Picasso.with(mContext).load("http://img.cityguide.example/Upload/food/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1).error(R.drawable.mrp1).resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .tag(mContext).into(holder.iv);

        holder.tvTitle.setText(bean.getCTitle());

        holder.tvMsc.setText(bean.getETitle());

        // Recommend values 1 to 5 choose star_1 to star_5. Zero or below shows no stars, and a
        // value above 5 runs past the array.
        if (bean.getRecommend() - 1 >= 0) {
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }
        holder.tvTheme.setText(bean.getClassifyName());
        holder.tvGone.setText(bean.getBeenTo() + "人吃过");
        holder.tvLove.setText(bean.getLoveTo() + "人想吃");
        //去过
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so a recycled view acts on its current row's
        // bean and position.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                // Addition runs before concatenation, so a count of 12 shows as "13人吃过"; the bean
                // itself is not changed.
                finalHolder.tvGone.setText(bean.getBeenTo() + 1 + "人吃过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first, or the icon would not show.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
                // The flag lets only the first tap on a row send a request; later taps just redraw
                // the highlight.
                if (!isCheckGone.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 0, 1), FoodAdapter.this);
                    isCheckGone.set(position, true);
                }
            }
        });
        Drawable icon;
        // Both branches set color, text and icon, so a recycled view never keeps the previous
        // row's highlighted state.
        if (isCheckGone.get(position)) {
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText(bean.getBeenTo() + 1 + "人吃过");
            icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText(bean.getBeenTo() + "人吃过");
            icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }
        //喜欢
        if (isCheckLove.get(position)) {
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo() + 1 + "人想吃");
            icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人想吃");
            icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                finalHolder.tvLove.setText(bean.getLoveTo() + 1 + "人想吃");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove.get(position)) {
                    // Same first argument as the eaten tap, but the last two arguments are 1, 0
                    // here against 0, 1 there.
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 1, 0), FoodAdapter.this);
                    isCheckLove.set(position, true);
                }

            }
        });
        // A row with neither title is hidden; a recycled view is shown again for any other row.
        if (bean.getCTitle() == null && bean.getETitle() == null) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }


        // The card container takes the same width and height used for the Picasso resize.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = width;
        params.height = heigh;
        return convertView;
    }

    /**
     * Holds the row's views, looked up once per inflated view and kept in its tag.
     */
    private static class ViewHolder {
        RelativeLayout rl;
        CacheImageView iv;
        TextView tvTitle;
        TextView tvMsc;
        ImageView ivStar;
        TextView tvTheme;
        TextView tvGone;
        TextView tvLove;

        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (CacheImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }

    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
