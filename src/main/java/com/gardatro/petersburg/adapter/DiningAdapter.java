/*
 * Feeds restaurant rows to a list widget through BaseAdapter, inflating item_food_all only for new
 * views and keeping their lookups in a ViewHolder stored as the view's tag. Each getView loads the
 * picture, shows the price only when there is one, and fills in titles, stars, cuisine and two
 * tappable counters. It also hides rows that have no title. Two flag lists, each with one entry
 * per position, record which counters were tapped. A tap marks the row at once and sends one
 * request through DownUtil for that position, and the flags keep recycled rows drawn in the marked
 * state. setData swaps the list, extends the flag lists and asks the view to redraw.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.gardatro.petersburg.widget.CacheImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅Adapter
 */

public class DiningAdapter extends BaseAdapter implements DownUtil.onDownResult {

    private Context mContext;
    private List<DiningBean.DsBean> data;

    /**
     * Recomputed at the top of every getView: width is the screen width minus 20dp, and heigh
     * keeps the 1152:648 ratio.
     */
    private int width;
    private int heigh;

    /**
     * One Boolean per position; true means that counter was tapped and its request was sent. These
     * lists must be at least as long as data, since getView reads them by position.
     */
    private List<Boolean> isCheckGone;
    private List<Boolean> isCheckLove;


    private boolean showMoeny = true;//默认显示金额

    private ImageLoader.ImageListener listener;
    private ImageLoader imageLoader;
    RequestQueue mQueue;


    /**
     * Five entries, indexed by recommend - 1, so recommend 1 to 5 picks one to five stars; 0 or
     * less shows none.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};


    public DiningAdapter(Context context, List<DiningBean.DsBean> data) {
        mContext = context;
        this.data = data;
        // With a null list the flag lists are left empty and getCount reports 0.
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

    public DiningAdapter(Context context, List<DiningBean.DsBean> data, boolean show) {
        mContext = context;
        this.data = data;
        showMoeny = show;
        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        // A null list gives empty flag lists here as well.
        int size = data != null ? data.size() : 0;
        for (int i = 0; i < size; i++) {
            isCheckGone.add(false);
            isCheckLove.add(false);
        }
    }

    public void setData(List<DiningBean.DsBean> data) {
        this.data = data;
        // Flags follow positions rather than items: existing entries keep their values and only
        // new tail positions get false. For example, 3 flags and a 5-item list add 2 false
        // entries, while a 2-item list leaves all 3 flags as they are.
        if (data.size() > isCheckGone.size()) {//防止越界
            int num = data.size() - isCheckGone.size();
            for (int i = 0; i < num; i++) {
                isCheckGone.add(false);
                isCheckLove.add(false);
            }
        }
        // The view is told to redraw here, so callers need no further call after setData.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position also serves as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // If the screen is 1080px and 20dp comes to 40px, width is 1040 and heigh is 1040 * 648 /
        // 1152 = 585.
        width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        heigh = (width * 648) / 1152;

        ViewHolder holder;
        // Only a freshly inflated view gets its lookups and container size set. A recycled view
        // gets its holder back from the tag and keeps the size set when it was first made.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_food_all, null);
            holder = new ViewHolder(view);

            ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
            int width = UtilScreen.getScreenWidth(mContext)- DensityUtil.dip2px(mContext,20);
            params.width = width;
            params.height = heigh;

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final DiningBean.DsBean bean = data.get(position);

        // The request is resized to the same width and heigh as the container. It is tagged with
        // mContext so Picasso can pause or cancel it by that tag.
        Picasso.with(mContext)
                .load("https://gl.travelguide.example/Upload/restaurant/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .tag(mContext)
                .into(holder.iv);

        // A price is shown only when it is non-null and non-empty; otherwise tvMoney is hidden.
        if (bean.getPrice() != null && !bean.getPrice().equals("")) {
            holder.tvMoney.setText(bean.getPrice());
            holder.tvMoney.setVisibility(View.VISIBLE);
        } else {
            holder.tvMoney.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());

        if (bean.getRecommend() - 1 >= 0) {
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }


        holder.tvTheme.setText(bean.getCuisine());
        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");


        // A final copy lets the anonymous click listeners below capture the holder.
        final ViewHolder boundHolder = holder;
        // Set again on every call because the view may be recycled; the listener captures this
        // call's position and bean. Every tap marks the counter, but only the first tap on a
        // position sends the request and sets its flag.
        boundHolder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boundHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                boundHolder.tvGone.setText((bean.getBeenTo() + 1) + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                boundHolder.tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone.get(position)) {
                    // The last two arguments are 0, 1 for this counter and 1, 0 for the other
                    // counter.
                    DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 0, 1), DiningAdapter.this);
                    isCheckGone.set(position, true);
                }
            }
        });
        // Restores the look from the flag, because a recycled holder may still show another row's
        // marked or plain state.
        if (isCheckGone.get(position)) {
            boundHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            boundHolder.tvGone.setText((bean.getBeenTo() + 1) + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            boundHolder.tvGone.setCompoundDrawables(icon, null, null, null);
        } else {
            boundHolder.tvGone.setTextColor(Color.parseColor("#333333"));
            boundHolder.tvGone.setText(bean.getBeenTo() + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            boundHolder.tvGone.setCompoundDrawables(icon, null, null, null);
        }


        if (isCheckLove.get(position)) {
            boundHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            boundHolder.tvLove.setText((bean.getLoveTo() + 1) + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            boundHolder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else {
            boundHolder.tvLove.setTextColor(Color.parseColor("#333333"));
            boundHolder.tvLove.setText(bean.getLoveTo() + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            boundHolder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boundHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                boundHolder.tvLove.setText((bean.getLoveTo() + 1) + "人想去");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                boundHolder.tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 1, 0), DiningAdapter.this);
                    isCheckLove.set(position, true);
                }
            }
        });


        // A row with neither title is hidden; any other row is shown, also in a reused hidden view.
        if (bean.getCTitle() == null && bean.getETitle() == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Responses are not read; what each row shows rests on the local flags alone.
     */
    @Override
    public void onDownSucc(String url, Object bean) {

    }


    /**
     * Made once per inflated view and kept as its tag, so recycled views skip the findViewById
     * lookups.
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
        TextView tvMoney;


        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (CacheImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
