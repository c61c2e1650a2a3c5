/*
 * Feeds a RecyclerView with one card per route bean. Each card shows a picture chosen by row
 * position with rounded top corners, the route name, a star image for the recommend level, and two
 * tappable counters for "been" and "want to". Tapping a counter redraws it highlighted with the
 * count plus one. The first tap per row also sends one request through DownUtil, with this adapter
 * as the callback. Per-row flags remember which counters were tapped, so every rebind of a
 * recycled holder restores the right look; taps on the whole card go to the MyItemClick given to
 * setOnItemClick.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.listener.MyItemClick;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TrafficAdapter2 extends RecyclerView.Adapter<TrafficAdapter2.ViewHolder> implements DownUtil.onDownResult {

    private List<TrafficBean.DsBean> data;
    private Context mContext;
    private boolean showMoeny = true;
    /**
     * One flag per row, indexed by adapter position, set to true once that row's counter was
     * tapped; the constructor fills both lists with false, one entry for each bean of the list it
     * was given.
     */
    private List<Boolean> isCheckLove,isCheckGone;

    /**
     * Card images are chosen by row position, not by bean; from the sixth row on they repeat.
     */
    private int[] pics = {R.drawable.train_01,R.drawable.train_03,R.drawable.train_02,
            R.drawable.train_04,R.drawable.train_05};
    /**
     * Indexed by recommend minus one, so a recommend of 1 shows star_1 and a recommend of 5 shows
     * star_5.
     */
    private int[] resId = {R.drawable.star_1,
            R.drawable.star_2,
            R.drawable.star_3,
            R.drawable.star_4,
            R.drawable.star_5,
    };
    private int width, height;

    public TrafficAdapter2(Context ctx, List<TrafficBean.DsBean> data ) {
        this.mContext = ctx;
        this.data = data;
        if (data == null) {
            data = new ArrayList<>();
        }
        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        // The loop reads the parameter, which was replaced by an empty list when null, so no flags
        // are made in that case; the field stays null and getItemCount then reports 0 rows.
        for (int i=0;i<data.size();i++){
            isCheckGone.add(false);
            isCheckLove.add(false);
        }
        // Card width is the screen width less 20dp, and the height keeps a 1152:648 ratio; on a
        // 1040 px wide card that is 1040 * 648 / 1152 = 585 px.
        width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(ctx, 20.0F);
        height = width * 648 / 1152;
    }

    public void setData(List<TrafficBean.DsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private MyItemClick mItemClick;
    /**
     * Each holder keeps the listener it was built with in onCreateViewHolder, so this must be
     * called before the list creates its holders for card taps to reach it.
     */
    public void setOnItemClick(MyItemClick myItemClick){
        this.mItemClick = myItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_traffic_all, parent,
                false);
        return new ViewHolder(view,mItemClick);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TrafficBean.DsBean bean = data.get(position);
        // The picture depends only on position: row 7 loads pics[7 % 5] = pics[2], which is
        // train_02. It is tagged with the context so Picasso can pause or cancel by that tag, and
        // RGB_565 uses two bytes per pixel instead of four.
        Picasso.with(mContext)
                .load(pics[position % pics.length])
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(660,371)
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .tag(mContext)
                .config(Bitmap.Config.RGB_565)
                .into(holder.iv);
        holder.tvTitle.setText(bean.getWayName());
        // GONE frees the description's space, while the theme below is made INVISIBLE and still
        // keeps its space in the layout.
        holder.tvMsc.setVisibility(View.GONE);
        // A recommend of zero or less shows no stars.
        if (bean.getRecommend() - 1 >= 0) {
            // A recommend of 3 gives resId[2], which is star_3.
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }
        holder.tvTheme.setVisibility(View.INVISIBLE);
        holder.tvGone.setText(bean.getBeenTo() + "人坐过");
        holder.tvLove.setText(bean.getLoveTo() + "人想坐");

        // The tap updates the view at once from the bean's count plus one; the server response is
        // not read for this.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                holder.tvGone.setText(bean.getBeenTo()+1 + "人坐过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvGone.setCompoundDrawables(icon, null, null, null);
                // The flag lets only the first tap per row send the request; later taps just
                // redraw the same highlighted state.
                if (!isCheckGone.get(position)){
                    String url = SetGoTo.setWantGo(8,bean.getID(),0,1);
                    DownUtil.downJson(url,TrafficAdapter2.this);
                    isCheckGone.set(position, true);
                }
            }
        });
        // Holders are reused across rows, so both counters are fully reset from the flags here;
        // otherwise a recycled holder would keep the highlight and count of the row it showed
        // before.
        if (isCheckGone.get(position)){
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText(bean.getBeenTo()+1 + "人坐过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }else {
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText(bean.getBeenTo() + "人坐过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }
        if (isCheckLove.get(position)){
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo()+1 + "人想坐");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }else {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人想坐");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }
        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                holder.tvLove.setText(bean.getLoveTo()+1 + "人想坐");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove.get(position)){
                    // Same call as the "been" counter but with the last two arguments swapped,
                    // (1,0) instead of (0,1).
                    String url = SetGoTo.setWantGo(8,bean.getID(),1,0);
                    DownUtil.downJson(url,TrafficAdapter2.this);
                    isCheckLove.set(position, true);
                }
            }
        });
        // The card container gets the computed width and the 1152:648 height, the same value as
        // the height field.
        final ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = width;
        params.height = width * 648 / 1152;


    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Finds the card's views once per holder and forwards a tap on the whole item view to
     * MyItemClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl;
        ImageView iv, ivStar;
        TextView tvTitle, tvMsc, tvTheme, tvGone, tvLove;
        private MyItemClick mItemClick;

        public ViewHolder(View view,MyItemClick myItemClick) {
            super(view);
            rl = view.findViewById(R.id.rl_hotel);
            iv = view.findViewById(R.id.iv_hotel_img);
            tvTitle = view.findViewById(R.id.tv_hotel_title);
            tvMsc = view.findViewById(R.id.tv_hotel_msc);
            ivStar = view.findViewById(R.id.iv_hotel_star);
            tvTheme = view.findViewById(R.id.tv_hotel_theme);
            tvGone = view.findViewById(R.id.tv_hotel_gone);
            tvLove = view.findViewById(R.id.tv_hotel_love);

            mItemClick=myItemClick;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           // getAdapterPosition gives the row as it stands at tap time, not the position used when
           // the holder was last bound.
           mItemClick.onItemClick(v,getAdapterPosition());
        }
    }
    /**
     * The response is ignored, so the counts shown stay the local count plus one until the data is
     * replaced.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
