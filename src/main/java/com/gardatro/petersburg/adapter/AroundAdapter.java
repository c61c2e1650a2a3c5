/*
 * Shows one card per AroundBean.DsBean item in a RecyclerView, inflating item_hotel_all for every
 * row and filling it with a picture, two titles, a star rating, a type label and two visitor
 * counts. The typeid given at construction chooses which server image folder the picture comes
 * from, so one adapter serves several listing kinds. Taps go from each row's ViewHolder to the
 * MyItemListener that was set on the adapter before that holder was created, together with the
 * row's current adapter position.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.AroundBean;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 附近，酒店，旅游公用一个类
 */

public class AroundAdapter extends RecyclerView.Adapter<AroundAdapter.ViewHolder> {


    private Context mContext;
    private List<AroundBean.DsBean> data;
    private MyItemListener mItemListener;
    /**
     * Chooses the image folder in onBindViewHolder: 2, 3 and 4 pick hotel, shop and restaurant.
     * Any other value picks scenery, including the 0 left by the two-argument constructor.
     */
    private int typeid;

    /**
     * Indexed by recommend - 1, so recommend values 1 to 5 show star_1 to star_5.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};

    public AroundAdapter(Context context, List<AroundBean.DsBean> data) {
        mContext = context;
        this.data = data;
    }

    public AroundAdapter(Context context, List<AroundBean.DsBean> data, int typeid) {
        mContext = context;
        this.data = data;
        this.typeid = typeid;
    }

    /**
     * Only swaps the list reference; the RecyclerView shows the new rows once the caller notifies
     * the adapter of the change.
     */
    public void setData(List<AroundBean.DsBean> data) {
        this.data = data;
    }

    /**
     * Each holder copies the listener when it is created, so a listener set after rows exist
     * reaches only holders created later.
     */
    public void setOnItemClickListener(MyItemListener myItemListener) {
        this.mItemListener = myItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_all, parent, false);
        return new ViewHolder(view, mItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AroundBean.DsBean bean = data.get(position);

        String url = "https://gl.travelguide.example/Upload/scenery/";

        if (typeid == 2) {
            url = "https://gl.travelguide.example/Upload/hotel/";
        } else if (typeid == 4) {
            url = "https://gl.travelguide.example/Upload/restaurant/";
        } else if (typeid == 3) {
            url = "https://gl.travelguide.example/Upload/shop/";
        }
        // Picasso decodes the picture at 768 by 432, the same 16:9 shape as the card below.
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel.
        Picasso.with(mContext).load(url + bean.getImgPic())
                .resize(768,432)
                .transform(new PicassoTopRoundTransform(mContext,10))
                .config(Bitmap.Config.RGB_565)
                .into(holder.iv);

        // This adapter never shows a price.
        holder.tvMoney.setVisibility(View.GONE);

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());
        // A recommend of 0 shows no stars.
        if (bean.getRecommend() != 0) {
            holder.ivStar.setImageResource(resId[bean.getRecommend()-1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }
        holder.tvTheme.setText(bean.getType());
        holder.tvGone.setText(bean.getBeenTo()+"人去过");
        holder.tvLove.setText(bean.getLoveTo()+"人想去");

        // The card takes the screen width minus 20dp, and a height of 648/1152 (9/16) of that. If
        // the screen is 1080px and 20dp comes to 40px, the width is 1040 and the height is 1040 *
        // 648 / 1152 = 585.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        int width = UtilScreen.getScreenWidth(mContext)- DensityUtil.dip2px(mContext,20);
        params.width = width;
        params.height = (width * 648) / 1152;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until a list is supplied.
        return data != null ? data.size() : 0;
    }

    public interface MyItemListener{
        void onItemClick(View itemView,int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rl;
        ImageView iv;
        TextView tvMoney;
        TextView tvTitle;
        TextView tvMsc;
        ImageView ivStar;
        TextView tvTheme;
        TextView tvGone;
        TextView tvLove;


        MyItemListener mItemListener;

        public ViewHolder(View view,MyItemListener myItemListener) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (ImageView) view.findViewById(R.id.iv_hotel_img);
            tvMoney = (TextView) view.findViewById(R.id.tv_hotel_money);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);

            view.setOnClickListener(this);

            this.mItemListener = myItemListener;
        }


        @Override
        public void onClick(View v) {
            if (mItemListener != null) {

                // getAdapterPosition reports the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) while the adapter is being updated.
                mItemListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
