/*
 * Feeds a grid of holiday entries, each with a half-screen-wide image loaded by Glide, a title, a
 * date text and a want-to-go count. Both constructors store the given list as is, without trimming
 * or copying, and the second also takes a flag. getView sizes the image on every bind and fills
 * the row from the bean at its position.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.widget.CacheImageView;

import java.util.List;

public class HolidayContentAdapter extends BaseAdapter{

    private Context mContext;
    private List<HolidayBean.DsBean> data;
    private boolean showMoeny=true;

    /**
     * The list must not be null, since getCount calls size on it directly.
     */
    public HolidayContentAdapter(Context context, List<HolidayBean.DsBean> data){
        mContext=context;
        this.data=data;
    }
    public HolidayContentAdapter(Context context, List<HolidayBean.DsBean> data, boolean showMoeny) {
        mContext=context;
        this.data=data;
        this.showMoeny=showMoeny;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_holiday,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        final HolidayBean.DsBean bean=data.get(position);

        ViewGroup.LayoutParams lp=holder.iv.getLayoutParams();
       // Half the screen width, with a 1152:648 height computed left to right in integers; a 1080
       // px screen gives 540 and then 303.
       lp.width= UtilScreen.getScreenWidth(mContext)/2;
        lp.height=UtilScreen.getScreenWidth(mContext)/2*648/1152;

        // Disk caching of all variants lets a rebound row load from disk instead of the network.
        Glide.with(mContext)
                .load("https://img.cityguide.example/Upload/holiday/" + bean.getImgPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv);

        holder.tvTitle.setText(bean.getTitle());
        holder.tvTheme.setText(bean.getSEDate());
        holder.tvLove.setText(bean.getLoveTo()+"人想去");
        return convertView;
    }

    /**
     * Views looked up once per inflated row and kept in its tag.
     */
    private static class ViewHolder{
        RelativeLayout rl;
        CacheImageView iv;
        TextView tvTitle;
        TextView tvTheme;
        TextView tvLove;
        public ViewHolder(View view){
            rl= (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv= (CacheImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle= (TextView) view.findViewById(R.id.tv_hotel_title);
            tvTheme= (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvLove= (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }
}
