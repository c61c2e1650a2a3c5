/*
 * Binds home-page route beans into RecyclerView cards. Each card shows a picture picked from the
 * bean's way, the route name, and two tappable counters for "been" and "want to". The counters
 * work as in the other route adapter: a tap redraws the counter highlighted with the count plus
 * one, the first tap per row sends one DownUtil request, and boolean arrays indexed by position
 * restore that look whenever a holder is rebound. Tapping the card's linear layout opens
 * TrafficContentActivity with the route id and the same picture.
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
import com.gardatro.petersburg.activity.TrafficContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TrafficModeAdapter extends RecyclerView.Adapter<TrafficModeAdapter.ViewHolder> implements DownUtil.onDownResult {

    private List<HomeAllBean.DsBean.Ds7Bean> data;
    private Context mContext;
    private int w,  h;
    /**
     * The five transport pictures, for the ways 2, 5, 1, 3 and 4; a row shows the one its way
     * picks (picway).
     */
    private int[] pic={
            R.drawable.train_01,
            R.drawable.train_03,
            R.drawable.train_02,
            R.drawable.train_04,
            R.drawable.train_05,
    };
    private int width;
    /**
     * One slot per row of the list given to the constructor, all false at start; both arrays stay
     * null when that list is null, and then no row is ever bound because getItemCount returns 0.
     */
    private boolean[] isCheckLove,isCheckGone;
    private Intent it;
    /**
     * A field shared across binds: it holds whatever the last bound row chose, starting from
     * train_02.
     */
    private int picway = R.drawable.train_02;

    public TrafficModeAdapter(Context ctx, List<HomeAllBean.DsBean.Ds7Bean> data) {
        this.mContext = ctx;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }else {
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }
        // Screen width less 40dp; this value is passed to UtilAuto.getHeight for the picture size.
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext,40);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view lookups are done here, not in the holder's constructor, so every holder gets
        // its fields set once at creation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_traffic_mode,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.iv = view.findViewById(R.id.iv_xianlu);
        holder.tvTitle = view.findViewById(R.id.tv_xianlu_title);
        holder.tvType = view.findViewById(R.id.tv_xianlu_type);
        holder.tvZu = view.findViewById(R.id.tv_xianlu_zu);
        holder.tvXin = view.findViewById(R.id.tv_xianlu_xin);
        holder.ll = view.findViewById(R.id.ll_xianlu);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeAllBean.DsBean.Ds7Bean bean = data.get(position);
        // Way 1 maps to train_02, 2 to train_01, 3 to train_04, 4 to train_05 and 5 to train_03.
        switch (bean.getWay()){
            case 1:
                picway = R.drawable.train_02;
                break;
            case 2:
                picway = R.drawable.train_01;
                break;
            case 3:
                picway = R.drawable.train_04;
                break;
            case 4:
                picway = R.drawable.train_05;
                break;
            case 5:
                picway = R.drawable.train_03;
                break;
            // An unknown way leaves picway as it was, so the row reuses the picture of the row
            // bound just before it, or train_02 if no row has been bound yet.
            default:
                break;
        }
        // The final copy fixes this row's picture for the click listener below; reading picway at
        // click time would give whichever row was bound last.
        final int wayPic = picway;
        Picasso.with(mContext.getApplicationContext())
                .load(wayPic)
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
                .tag(mContext)
                .transform(new PicassoTopRoundTransform(mContext,UtilAuto.getConner()))
                .config(Bitmap.Config.RGB_565)
                .into(holder.iv);
        holder.tvTitle.setText(bean.getWayName());
        holder.tvZu.setText(bean.getBeenTo()+"人坐过");
        holder.tvXin.setText(bean.getLoveTo()+"人想坐");
        // The tap shows the count plus one at once, and only the first tap per row sends the
        // request, with arguments (0,1).
        holder.tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
                holder.tvZu.setText(bean.getBeenTo()+1 + "人坐过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvZu.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone[position]){
                    String url = SetGoTo.setWantGo(8,bean.getID(),0,1);
                    DownUtil.downJson(url,TrafficModeAdapter.this);
                    isCheckGone[position] = true;
                }
            }
        });
        // Both counters are reset from the flags on every bind, because a recycled holder would
        // otherwise keep the previous row's highlight and count.
        if (isCheckGone[position]){
            holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
            holder.tvZu.setText(bean.getBeenTo()+1 + "人坐过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        }else {
            holder.tvZu.setTextColor(Color.parseColor("#333333"));
            holder.tvZu.setText(bean.getBeenTo() + "人坐过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        }
        if (isCheckLove[position]){
            holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
            holder.tvXin.setText(bean.getLoveTo()+1 + "人想坐");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        }else {
            holder.tvXin.setTextColor(Color.parseColor("#333333"));
            holder.tvXin.setText(bean.getLoveTo() + "人想坐");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        }
        holder.tvXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
                holder.tvXin.setText(bean.getLoveTo()+1 + "人想坐");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvXin.setCompoundDrawables(icon, null, null, null);
                // Same guard as the "been" counter; this request swaps the last two arguments to
                // (1,0).
                if (!isCheckLove[position]){
                    String url = SetGoTo.setWantGo(8,bean.getID(),1,0);
                    DownUtil.downJson(url,TrafficModeAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });
        //屏幕宽度
        int width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext,40);
        // The picture view takes the same width and a 1152:648 height; a 1040 px width gives 585
        // px.
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = width;
        lp.height = width * 648 / 1152;
        // Only the width of the clickable layout is set; its height is left to the layout file.
        final ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
        params.width = width;
        // The bean is read from data by the bound position when the tap happens, not when the row
        // is bound.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                it = new Intent(mContext, TrafficContentActivity.class);
                // The id and the same way-based image are passed so the detail screen can show the
                // matching picture.
                it.putExtra("id",data.get(position).getID());
                it.putExtra("traffic_pic",wayPic);
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Never null after the constructor, so the null check only guards against a later change
        // to the field.
        return data != null ? data.size() : 0;
    }

    /**
     * Holds the views filled in by onCreateViewHolder. Its onClick is never registered as a
     * listener; the card click is set on ll in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iv;
        TextView tvTitle,tvType,tvZu,tvXin,tvPrice;
        LinearLayout ll;
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * The response is ignored, so a tapped counter keeps showing the local count plus one.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

}
