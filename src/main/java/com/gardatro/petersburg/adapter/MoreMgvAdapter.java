/*
 * Feeds a grid with one cell per app entry: getView reuses or inflates the cell layout, loads the
 * app's icon with Glide from the address Connect.getAppImg builds out of the entry's image field,
 * and sets the app's name as the label.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.AppBean;
import com.gardatro.petersburg.link.Connect;

import java.util.List;

/**
 * Grid of recommended apps: icon and name.
 */
public class MoreMgvAdapter extends BaseAdapter {
    /**
     * Held as given, not copied, so later changes to the caller's list show once
     * notifyDataSetChanged is called on this adapter.
     */
    private List<AppBean.DsBean> data;
    private Context mContext;

    public MoreMgvAdapter(List<AppBean.DsBean> data, Context context) {
        this.data = data;
        mContext = context;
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_more_mgv, null);
        }
        AppBean.DsBean bean = data.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_more_mgv);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_more_mgv);
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk, so a cell
        // scrolled back into view can be filled from there.
        Glide.with(mContext)
                .load(Connect.getAppImg(bean.getAppImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
        tv.setText(bean.getAppName());
        return convertView;
    }
}
