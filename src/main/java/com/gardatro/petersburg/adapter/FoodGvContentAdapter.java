/*
 * Feeds a grid of at most eight food entries, each showing a half-screen-wide image loaded by
 * Glide, a title, a category and a want-to-go count. One constructor only trims the list. The
 * other first drops entries whose ID equals the given id, then trims. getView sizes the image from
 * the screen width on every bind.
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
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.widget.CacheImageView;

import java.util.List;

public class FoodGvContentAdapter extends BaseAdapter{
    private Context mContext;

    private List<FoodBean.DsBean> data;
    private boolean showMoeny=true;
    public FoodGvContentAdapter(Context context,List<FoodBean.DsBean> data){
        mContext=context;
        // The list must be non-null here. Longer lists are cut with subList, which is a view of
        // the caller's list, so that list must not change size while the adapter uses it.
        if (data.size()<=8){
            this.data=data;
        }else{
            this.data=data.subList(0,8);
        }

    }
    public FoodGvContentAdapter(Context context,List<FoodBean.DsBean> data,int id){
        mContext=context;
        // For null or empty input the field stays null and the grid is empty.
        if (data!=null && data.size()!=0) {
            // Matching entries are removed from the caller's list itself, not from a copy.
            for (int i=0;i<data.size();i++)
            {
                if (data.get(i).getID()==id){
                    data.remove(i);
                }
            }
            if (data.size() <= 8) {
                this.data = data;
            } else {
                this.data = data.subList(0, 8);
            }
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_holiday_content,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        final FoodBean.DsBean bean=data.get(position);

        ViewGroup.LayoutParams lp=holder.iv.getLayoutParams();
        // Half the screen width, with height at 1152:648; on a 1080 px screen this gives 540 and
        // 540*648/1152 = 303 after integer division.
        lp.width= UtilScreen.getScreenWidth(mContext)/2;
        lp.height=UtilScreen.getScreenWidth(mContext)/2*648/1152;

        // DiskCacheStrategy.ALL keeps both the downloaded and the resized images on disk, so
        // rebinding a row can skip the network.
        Glide.with(mContext)
                .load("https://img.cityguide.example/Upload/food/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)//占位图片
                .error(R.drawable.mrp2)//异常错误图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv);

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvTheme.setText(bean.getClassifyName());
        //人惦记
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
        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv= (CacheImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle= (TextView) view.findViewById(R.id.tv_hotel_title);
            tvTheme= (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvLove= (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }
}
