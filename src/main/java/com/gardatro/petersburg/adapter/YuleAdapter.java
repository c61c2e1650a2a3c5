/*
 * Fills a ListView with rows. Each row has a Picasso picture sized to the screen, two titles, a
 * star rating, a type name and two tappable counters. Two Boolean lists run parallel to the data
 * by position. getView reads them to repaint recycled rows, and the click handlers set them after
 * sending one request per row and counter through DownUtil. setData swaps in a new list and grows
 * the flag lists to match before redrawing. The tvMoney label is hidden unless the three-argument
 * constructor passes true.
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
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.bean.YuleBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YuleAdapter extends BaseAdapter implements DownUtil.onDownResult {
    private Context mContext;
    private List<YuleBean.DsBean> data;
    /**
     * Row picture size in pixels, fixed in the constructor.
     */
    private int width,heigh;

    /**
     * Read for every row, so all rows share one setting.
     */
    private boolean showMoeny = false;

    private int[] resId = {R.drawable.star_1,R.drawable.star_2,R.drawable.star_3,R.drawable.star_4,R.drawable.star_5};

    /**
     * One flag per position, true once that row's counter was tapped. A position keeps its flag
     * across setData.
     */
    private List<Boolean> isCheckLove,isCheckGone;

    public YuleAdapter(Context context, List<YuleBean.DsBean> data){
        mContext = context;
        this.data = data;
        // With null data the flag lists start empty, and getCount reports 0 until setData supplies
        // a list.
        if (data == null){
            data = new ArrayList<>();
        }
        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            isCheckGone.add(false);
            isCheckLove.add(false);
        }

        // Without a context the width is measured against the application context instead. Rows
        // are 20 dp narrower than the screen: at density 3, a 1080 px screen gives 1080 - 60 =
        // 1020 px.
        if (mContext != null){
            width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext,20);
        }else{
            width = UtilScreen.getScreenWidth(App.getApplication()) - DensityUtil.dip2px(App.getApplication(),20);
        }

        // Height keeps the 1152:648 ratio with integer division, so a 1020 px width gives
        // 660960/1152 = 573.
        heigh = width * 648 / 1152;

    }
    /**
     * Same as the two-argument constructor, then sets whether the tvMoney label stays visible.
     */
    public YuleAdapter(Context context, List<YuleBean.DsBean> data,boolean showMoeny){
        this(context, data);
        this.showMoeny = showMoeny;
    }

    /**
     * Flags are only added, never removed. Going from 10 to 15 rows appends 5 false pairs, and
     * rows 0 to 9 keep their tapped state even if the new list holds other items.
     * notifyDataSetChanged then makes the ListView call getView again.
     */
    public void setData(List<YuleBean.DsBean> data){
        this.data = data;
        if (data.size() > isCheckGone.size()){
            int num = data.size() - isCheckGone.size();
            for (int i=0;i<num;i++){
                isCheckGone.add(false);
                isCheckLove.add(false);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data != null ?data.size():0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates and caches a ViewHolder only for a new row. A recycled view brings its holder
        // from the tag and still shows the previous row's state until the steps below overwrite
        // it.
        if (view == null){
            view = View.inflate(mContext, R.layout.item_hotel_all,null);
            holder =new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        final YuleBean.DsBean bean = data.get(position);

        // Loads the picture from the play folder at the row size, with top corners rounded by 10.
        // The load is tagged with the context, so Picasso's tag calls on that context reach every
        // load.
        Picasso.with(mContext).load("https://pics.cityguide.example/Upload/play/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext,10))
                .tag(mContext)
                .into(holder.iv);

        // Only hides the label; nothing here makes it visible again. That holds because the
        // setting does not change after construction.
        if (!showMoeny){
            holder.tvMoney.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());
        // Recommend values 1 to 5 pick star_1 to star_5. Zero or below shows no stars, and values
        // above 5 overflow resId.
        if (bean.getRecommend() - 1 >= 0)
        holder.ivStar.setImageResource(resId[bean.getRecommend()-1]);
        else
        holder.ivStar.setImageDrawable(null);
        holder.tvTheme.setText(bean.getTypeName());

        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");
        final ViewHolder finalHolder = holder;

        // Tapping marks the row at once but sends the request only on the first tap. The flag is
        // set after the request starts, so later taps and rebinds only repaint.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                finalHolder.tvGone.setText((bean.getBeenTo() + 1) + "人去过");

                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone.get(position)){
                    String url = SetGoTo.setWantGo(7,bean.getID(),0,1);
                    DownUtil.downJson(url, YuleAdapter.this);
                    isCheckGone.set(position,true);
                }
            }
        });

        // Sets colour, count and icon from the flag in both branches, so a recycled view never
        // keeps another row's marked look. The unmarked state shows the zu icon and the raw count.
        if (isCheckGone.get(position)){
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText((bean.getBeenTo() + 1) + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }else{
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText((bean.getBeenTo()) + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }

        if (isCheckLove.get(position)){
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText((bean.getLoveTo() + 1) + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }else{
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText((bean.getLoveTo())+ "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        // Same pattern for the second counter, with the last two setWantGo arguments swapped.
        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                finalHolder.tvLove.setText((bean.getLoveTo()+1) + "人想去");

                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove.get(position)){
                    String url = SetGoTo.setWantGo(7,bean.getID(),1,0);
                    DownUtil.downJson(url, YuleAdapter.this);
                    isCheckLove.set(position,true);
                }
            }
        });

        // A row with neither title is hidden, but it still counts in getCount.
        if (bean.getCTitle() == null && bean.getETitle() == null){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        // Sizes the picture container to the width and height worked out in the constructor.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = width;
        params.height = heigh;

        return view;
    }

    /**
     * Receives the replies to the counter requests. Its body is empty, so a reply changes nothing
     * on screen.
     */
    @Override
    public void onDownSucc(String json,Object tag) {

    }

    /**
     * Caches the row's views so findViewById runs only once per inflated view.
     */
    private static class ViewHolder{
        RelativeLayout rl;
        ImageView iv;
        TextView tvMoney;
        TextView tvTitle;
        TextView tvMsc;
        ImageView ivStar;
        TextView tvTheme;
        TextView tvGone;
        TextView tvLove;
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
}
