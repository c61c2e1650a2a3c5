/*
 * Lists holiday entries with a full-width image, a title, a date text and a tappable like counter.
 * A Boolean list, parallel to the data by position, records which rows this adapter has liked.
 * getView draws those counters highlighted with the count plus one, and a tap sets the flag and
 * sends one request through DownUtil with this adapter as listener. The card size is measured when
 * a row view is first inflated and kept in fields that every later bind reuses for the Picasso
 * resize. setData replaces the list and grows the flag list but never shrinks it.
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
import com.android.volley.toolbox.Volley;
import com.gardatro.petersburg.BitmapCache;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter extends BaseAdapter implements DownUtil.onDownResult{

    private Context mContext;
    private List<HolidayBean.DsBean> data;
    private int width, heigh;
    /**
     * One flag per position; the list must be at least as long as the data, or getView throws on
     * reading it.
     */
    private List<Boolean> isCheckLove;
    private ImageLoader imageLoader;
    private RequestQueue mQueue;

    public HolidayAdapter(Context context, List<HolidayBean.DsBean> data) {
        mContext = context;
        this.data = data;
        // A null list leaves the field null, so getCount reports 0 and the flag list starts empty.
        if (data == null) {
            data = new ArrayList<>();
        }
        isCheckLove = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            isCheckLove.add(false);
        }
        // A new Volley queue and ImageLoader are created for each adapter, although images here
        // are loaded with Picasso; nothing goes through them, so the queue's threads stop.
        mQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(mQueue, new BitmapCache());
        mQueue.stop();
    }


    public void setData(List<HolidayBean.DsBean> data) {
        this.data = data;
        int num = 0;
        // Flags past the end of a shorter new list are kept and used again if the list grows.
        if (data.size() > isCheckLove.size()) {
            num = data.size() - isCheckLove.size();
            for (int i = 0; i < num; i++) {
                isCheckLove.add(false);
            }
        }
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_holiday, null);
            holder = new ViewHolder(convertView);
            // Measured only when a view is inflated, and recycled rows reuse these fields; for
            // example, a width of 1020 px gives (int)(1020*648/1152f) = 573.
            width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
            heigh = (int) (width * 648 / 1152f);
            // The image view is fixed to the card size once per inflated view, since recycled
            // views keep their layout params.
            ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
            lp.width = width;
            lp.height = heigh;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HolidayBean.DsBean bean = data.get(position);
        // centerInside after resize fits the whole image within the card size without cropping.
        Picasso.with(mContext).load("https://img.cityguide.example/Upload/holiday/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1).error(R.drawable.mrp1).resize(width, heigh).centerInside()
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .tag(mContext).into(holder.iv);

        holder.tvTitle.setText(bean.getTitle());
        holder.tvTheme.setText(bean.getSEDate());
        // The flag branch below overwrites this text with the 人喜欢 wording.
        holder.tvLove.setText(bean.getLoveTo() + "人想去");
        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind, so a tap acts on the current row's bean and
        // position.
        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                // Addition runs before concatenation, so 7 likes shows as "8人喜欢"; the bean's count
                // stays as loaded.
                finalHolder.tvLove.setText(bean.getLoveTo() + 1 + "人喜欢");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvLove.setCompoundDrawables(icon, null, null, null);
                // Type code 9 is for holidays. The flag keeps one request a row and the highlight
                // on a rebind.
                if (!isCheckLove.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(9, bean.getID(), 1, 0), HolidayAdapter.this);
                    isCheckLove.set(position, true);
                }
            }
        });

        // Both branches reset color, text and icon, so a recycled view does not carry another
        // row's highlight.
        if (isCheckLove.get(position)) {
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo() + 1 + "人喜欢");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人喜欢");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        return convertView;
    }

    /**
     * Views looked up once per inflated row and stored in its tag.
     */
    private static class ViewHolder {
        RelativeLayout rl;
        ImageView iv;
        TextView tvTitle;
        TextView tvTheme;
        TextView tvLove;

        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (ImageView) view.findViewById(R.id.iv_hotel_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }

    @Override
    public void onDownSucc(String url, Object obj) {


    }
}
