/*
 * Feeds a grid of holiday cards built from a list of holiday records, leaving out the record whose
 * ID equals the one passed in and keeping at most eight. The constructor filters and trims the
 * list once. getView then inflates or reuses a row, sizes its image to half the screen width at a
 * 1152:648 ratio, starts an asynchronous image load and fills three text fields. Nothing changes
 * the list after construction.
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

public class HolidayGvContentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null when the constructor got a null or empty list, which getCount turns into zero
     * rows. When more than eight records remain, this is a subList view backed by the caller's
     * list, not a copy.
     */
    private List<HolidayBean.DsBean> data;

    public HolidayGvContentAdapter(Context context, List<HolidayBean.DsBean> data, int id) {
        this.mContext = context;
        if (data == null || data.size() == 0) {
            return;
        }
        // Removes only the first match, and removes it from the caller's own list, so the excluded
        // record disappears there too.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getID() == id) {
                data.remove(i);
                break;
            }
        }

        if (data.size() <= 8) {
            this.data = data;
        } else {
            this.data = data.subList(0, 8);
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_holiday_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HolidayBean.DsBean bean = data.get(position);


        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = UtilScreen.getScreenWidth(mContext) / 2;
        // Multiplies before dividing so integer division loses less. On a 1080-pixel screen the
        // width is 540 and the height is 540 * 648 / 1152 = 303.
        lp.height = ((UtilScreen.getScreenWidth(mContext) / 2) * 648) / 1152;


        // The record's file name is appended to a fixed base path. The same drawable covers both
        // loading and failure, and ALL keeps both the original and the resized image in the disk
        // cache.
        Glide.with(mContext)
                .load("https://img.travel-guide.example/Upload/holiday/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv);

        holder.tvTitle.setText(bean.getTitle());
        holder.tvTheme.setText(bean.getSEDate());
        holder.tvLove.setText(bean.getLoveTo() + "人喜欢");

        return convertView;
    }

    /**
     * Caches the row's view lookups so a reused convertView skips findViewById; it is stored as
     * the row view's tag.
     */
    private static class ViewHolder {
        RelativeLayout rl;
        CacheImageView iv;
        TextView tvTitle;
        TextView tvTheme;
        TextView tvLove;

        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (CacheImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }
}
