/*
 * Shows one centre-cropped thumbnail per row of the current list and, on a tap, hands the full
 * list of image addresses and the tapped index to PicBroseActivity. setData swaps the list and
 * redraws the grid; the click handler reads data at the moment of the tap, so it sees the list
 * setData last set.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.PicBroseActivity;
import com.gardatro.petersburg.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picture thumbnails; a tap opens the full-screen viewer at that picture. picUrl is the
 * image folder, each row's ImgPic the file in it.
 */
public class PicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null when the first page failed to load; the grid is then empty.
     */
    private List<PicBean.DsBean> data;
    private String picUrl;

    public PicAdapter(Context context, List<PicBean.DsBean> data, String picUrl) {
        mContext = context;
        this.data = data;
        this.picUrl = picUrl;
    }

    /**
     * Null is accepted and shows an empty grid, because getCount counts a null list as zero rows.
     */
    public void setData(List<PicBean.DsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pic_grid, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic_grid);
        // The address is picUrl and ImgPic joined with no separator added, so any slash between
        // folder and file must already end picUrl.
        Glide.with(mContext)
                .load(picUrl + data.get(position).getImgPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(iv);
        // A fresh listener is set on every call, replacing the one left from the row this reused
        // view showed before, so a tap opens the picture at the current position.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pic = new ArrayList<String>();
                for (PicBean.DsBean bean : data) {
                    pic.add(picUrl + bean.getImgPic());
                }
                Intent it = new Intent(mContext, PicBroseActivity.class);
                // The addresses go under the key "pic" and the tapped index under "position".
                it.putStringArrayListExtra("pic", pic);
                it.putExtra("position", position);
                mContext.startActivity(it);
            }
        });
        return convertView;
    }
}
