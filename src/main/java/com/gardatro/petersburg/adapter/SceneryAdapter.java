/*
 * Binds scenery items to list rows, inflating item_hotel_all and reusing rows through a ViewHolder
 * kept in each view's tag. Each row loads a cover image with Picasso using
 * PicassoTopRoundTransform, and shows the titles, a star image and the been-to and want-to counts.
 * Two Boolean lists run parallel to the data and are indexed by position; the tap handlers set
 * them after sending one request per position through DownUtil, and getView reads them to redraw
 * the tapped state on recycled rows. setData grows those lists whenever the data gets longer,
 * because getView indexes them by position.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.gardatro.petersburg.widget.RecyclerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the DownUtil callbacks for tap requests; the counts shown come from the local
 * flags, not from any reply.
 */
public class SceneryAdapter extends BaseAdapter implements DownUtil.onDownResult {

    private Context mContext;

    /**
     * The caller's list is held as is, not copied, so changes made to it outside show after
     * notifyDataSetChanged.
     */
    private List<SceneryBean.DsBean> data;

    // 判断是都添加金额
    private boolean showMoeny = false;
    //最大缓变单位
    private LruCache<String, Bitmap> lruCache;
    //请求标签
    private Object obj = new Object();

    // 图片的最大宽度
    private int width;

    // 图片的最大高度
    private int heigh;

    // 五颗星的图片
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3,
            R.drawable.star_4, R.drawable.star_5};

    // "去过"的集合
    private List<Boolean> isCheckGone;

    // "想去"的集合
    private List<Boolean> isCheckLove;

    /**
     * Both flag lists start with one false entry per item. When data is null, the loop runs over
     * an empty list, so the flags start empty and this.data stays null, which getCount treats as
     * zero rows.
     */
    public SceneryAdapter(Context context, List<SceneryBean.DsBean> data) {
        mContext = context;
        this.data = data;

        if (data == null) {
            data = new ArrayList<>();
        }

        isCheckLove = new ArrayList<>();
        isCheckGone = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            isCheckGone.add(false);
            isCheckLove.add(false);
        }
    }

    /**
     * 返回景点传递过来的数据集合
     *
     * @param data
     */
    public void setData(List<SceneryBean.DsBean> data) {
        // Flags are keyed by position and are never shrunk or cleared: going from 5 to 8 items
        // appends 3 false pairs, while a shorter or reordered list keeps the earlier flags at the
        // same positions. data must be non-null here because data.size() is read.
        this.data = data;

        if (data.size() > isCheckGone.size()) {
            int num = data.size() - isCheckGone.size();
            for (int i = 0; i < num; i++) {
                isCheckGone.add(false);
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
        // Ids are plain positions, so the same id can refer to a different item after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Sizing runs only when a row is inflated, and that happens before any bind, so width
            // and heigh are set by the time the Picasso resize below reads them.
            convertView = View.inflate(mContext, R.layout.item_hotel_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // 遍布父控件，宽度由布局文件决定然后减去左右两边10的宽度，再设置图片宽高的固定比例
            width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
            // Integer division keeps a 1152:648 ratio, which is 16:9; a 1000 px width gives 648000
            // / 1152 = 562 px.
            heigh = (width * 648) / 1152;
            // The RelativeLayout's params are edited in place, so recycled rows keep the size set
            // when they were inflated.
            ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
            params.width = width;
            params.height = heigh;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SceneryBean.DsBean bean = data.get(position);

        // The bean's file name is appended to a fixed scenery upload path. Picasso replaces any
        // earlier request made into the same ImageView, and RGB_565 stores no alpha and uses half
        // the memory per pixel of ARGB_8888. All requests share the tag obj, so they can be paused
        // or cancelled as a group.
        Picasso.with(mContext).load("https://travel-guide.example/Upload/scenery/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .config(Bitmap.Config.RGB_565)
                .tag(obj)
                .into(holder.iv);

        // The price text below is still filled in while the view is hidden.
        if (!showMoeny) {
            holder.tvMoney.setVisibility(View.GONE);
        }

        holder.tvMoney.setText("￥" + bean.getPrice() + "元起");
        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());
        // A recommend value of 1 to 5 maps to star_1 through star_5. At 0 or below, no stars are
        // shown. Above 5, the array index is out of range.
        if(bean.getRecommend()-1 >= 0) {
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            holder.ivStar.setImageDrawable(null);
        }
        holder.tvTheme.setText(bean.getType());
        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");


        // A new listener is set on every bind, so a recycled row always acts for the current
        // position and bean. The tap highlights the view at once and shows the count plus one, so
        // 12 becomes 13, without changing the bean.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvGone.setCompoundDrawables(icon, null, null, null);

                // The request is sent only on the first tap for a position; later taps just redraw
                // the highlight.
                if (!isCheckGone.get(position)) {
                    // The been-to tap passes 0, 1 as the last two arguments, and the want-to tap
                    // below passes 1, 0.
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 0, 1), SceneryAdapter.this);
                    isCheckGone.set(position, true);
                }
            }
        });

        // Redraws from the flag on every bind, because a recycled row may still show another
        // item's look. Both branches set the colour, text and icon, so nothing carries over.
        if (isCheckGone.get(position)) {
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText(bean.getBeenTo() + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }

        // Same rule for the want-to flag. A tap sets it, so the raised count is still shown when
        // the row scrolls back.
        if (isCheckLove.get(position)) {
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        // Mirrors the been-to handler using the want-to flag list.
        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove.get(position)) {
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 1, 0), SceneryAdapter.this);
                    isCheckLove.set(position, true);
                }
            }
        });

        // 处理当没有数据时，显示布局隐藏
        if (bean.getCTitle() == null && bean.getETitle() == null) {
            // A row is hidden only when both titles are null; a row with either title stays
            // visible.
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflation, so each bind skips findViewById.
     */
    private static class ViewHolder {

        // 景点图
        RecyclerImageView iv;

        // 更改子控件的宽高
        RelativeLayout rl;

        // 金额(暂时不用)
        TextView tvMoney;

        // 标题
        TextView tvTitle;

        // 拼音名称
        TextView tvMsc;

        // 星级
        ImageView ivStar;

        // 主题
        TextView tvTheme;

        // 去过(多少人去过)
        TextView tvGone;

        // 想去(多少人想去)
        TextView tvLove;

        public ViewHolder(View view) {
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (RecyclerImageView) view.findViewById(R.id.iv_hotel_img);
            tvMoney = (TextView) view.findViewById(R.id.tv_hotel_money);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_hotel_love);
        }
    }

    /**
     * The reply is not read; the row was already updated when it was tapped.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
