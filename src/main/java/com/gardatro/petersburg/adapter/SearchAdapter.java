/*
 * Binds mixed search results to list rows. Each result has a numeric typeId that picks its label
 * from mStrings, and for type 8 a local transport icon takes the place of a network image. The
 * image size is fixed once in the constructor from the screen width, and getView reuses rows
 * through a ViewHolder kept in the view tag. The been-to and want-to views send a DownUtil request
 * on each tap, mapping typeId to the type SetGoTo expects, and every bind resets their look so
 * recycled rows start plain.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.SearchMainBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.BitmapFillet;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilImge;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Receives the DownUtil callbacks for tap requests; onDownSucc does not read them.
 */
public class SearchAdapter extends BaseAdapter implements DownUtil.onDownResult {

    private Context mContext;

    private List<SearchMainBean.DsBean> data;

    // 图片的宽高
    private int width;

    private int heigh;

    /**
     * Indexed by typeId from 0 to 9. Index 8 is the transport label that getView also treats
     * specially, and indexes 0 and 2 share the same label.
     */
    private String[] mStrings = {"热门景点", "精选线路", "热门景点", "推荐酒店", "休闲购物",
            "推荐餐厅", "特色美食", "精选娱乐", "交通方式", "节日风情"};

    /**
     * Unlike the scenery adapter, the sizes are computed once here rather than on inflation. Null
     * data gives zero rows through getCount.
     */
    public SearchAdapter(Context context, List<SearchMainBean.DsBean> data) {
        mContext = context;
        this.data = data;

        // 遍布父控件，宽度由布局文件决定然后减去左右两边10的宽度，再设置图片宽高的固定比例
        width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
        // Integer division keeps a 16:9 ratio, so a 1000 px width gives a height of 562 px.
        heigh = (width * 648) / 1152;
    }

    /**
     * 返回进行请求网络的集合
     *
     * @param data
     */
    public void setData(List<SearchMainBean.DsBean> data) {
        // Replaces the list without copying it and redraws the rows; no per-row state needs
        // resizing here.
        this.data = data;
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
        // Ids are plain positions, not item keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_xianlu_all2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchMainBean.DsBean bean = data.get(position);

        if (bean.getTypeId() != 8) {// 当不等于八时加载网络图片
            // Paths are relative to the upload root, whereas the scenery adapter adds a scenery
            // folder. Requests are tagged with the Context, which groups them for pausing or
            // cancelling.
            Picasso.with(mContext).load("https://travel-guide.example/Upload/" + bean.getImgPic())
                    .placeholder(R.drawable.mrp1)
                    .error(R.drawable.mrp1)
                    .resize(width, heigh)
                    .transform(new PicassoTopRoundTransform(mContext, 10))
                    .config(Bitmap.Config.RGB_565)
                    .tag(mContext)
                    .into(holder.iv);
        } else {
            // A load still pending for this recycled view is cancelled, so it cannot cover the icon.
            Picasso.with(mContext).cancelRequest(holder.iv);
            // Only the first space-separated word of the title chooses the icon; a row without a
            // title is hidden below.
            String[] traffic = (bean.getCTitle() == null ? "" : bean.getCTitle()).split(" ");
            // 0 means no title matched; in that case the ImageView is not changed.
            int resId = 0;

            if (traffic[0].equals("地铁")) {
                resId = R.drawable.train_01;
            } else if (traffic[0].equals("出租车")) {
                resId = R.drawable.train_02;
            } else if (traffic[0].equals("火车")) {
                resId = R.drawable.train_04;
            } else if (traffic[0].equals("市内公交")) {
                resId = R.drawable.train_03;
            } else if (traffic[0].equals("飞机")) {
                resId = R.drawable.train_05;
            }
            // The matched drawable is read through UtilImge.readBitMap and then passed to
            // BitmapFillet.fillet with 10 dp converted to pixels before it is shown.
            if (resId != 0) {
                holder.iv.setImageBitmap(BitmapFillet.fillet(UtilImge.readBitMap(mContext,
                        resId), DensityUtil.dip2px(mContext, 10), 3));
            }
        }

        holder.tvTitle.setText(bean.getCTitle());
        holder.tvTheme.setText(bean.getType());
        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");
        // A recycled row drops the colour and icon a tap gave another item.
        holder.tvGone.setTextColor(Color.parseColor("#333333"));
        holder.tvGone.setCompoundDrawables(null, null, null, null);
        holder.tvLove.setTextColor(Color.parseColor("#333333"));
        holder.tvLove.setCompoundDrawables(null, null, null, null);

        // Ids outside 0 to 9 leave tvTxt with whatever text the view already had.
        if (bean.getTypeId() >= 0 && bean.getTypeId() < mStrings.length) {
            holder.tvTxt.setText(mStrings[bean.getTypeId()]);
        }

        // Search numbers restaurants 5 and dishes 6; SetGoTo numbers them the other way round.
        final int goToType = bean.getTypeId() == 5 ? 6 : bean.getTypeId() == 6 ? 5 : bean.getTypeId();
        // Unlike the scenery list, there is no per-position flag. Every tap sends a request, and
        // the highlight is not kept when the row is recycled.
        holder.tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the count plus one without changing the bean, so 12 becomes 13. For
                // example, typeId 5 is sent as 6, 6 as 5, and 3 stays 3. The item key sent is
                // getSId, not the getID used by the scenery list.
                holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvGone.setCompoundDrawables(icon, null, null, null);
                // Sent as goToType, item, 0, 1; the want-to handler below swaps the last two to 1,
                // 0.
                DownUtil.downJson(SetGoTo.setWantGo(goToType, bean.getSId(), 0,
                        1), SearchAdapter.this);
            }
        });

        holder.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same highlight pattern as the been-to handler, for the want-to count.
                holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvLove.setCompoundDrawables(icon, null, null, null);
                DownUtil.downJson(SetGoTo.setWantGo(goToType, bean.getSId(), 1,
                        0), SearchAdapter.this);
            }
        });

        // 空数据时隐藏这个布局
        if (data.get(position)
                .getCTitle() == null || data.get(position).getCTitle().equals("")){
            // Hidden rows skip the sizing. Each visible row gets the constructor's width and
            // height on its image at every bind.
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.iv.getLayoutParams();
            params.width = width;
            params.height = heigh;
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflation.
     */
    private static class ViewHolder {

        // 根布局
        LinearLayout ll;

        // 图片
        ImageView iv;

        // 标题
        TextView tvTitle;

        // 主题
        TextView tvTheme;

        // 去过
        TextView tvGone;

        // 想去
        TextView tvLove;

        // 景点，用于判断什么类型
        TextView tvTxt;

        public ViewHolder(View view) {
            ll = (LinearLayout) view.findViewById(R.id.ll_search);
            iv = (ImageView) view.findViewById(R.id.iv_line_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_line_title);
            tvTheme = (TextView) view.findViewById(R.id.tv_line_theme);
            tvGone = (TextView) view.findViewById(R.id.tv_line_gone);
            tvLove = (TextView) view.findViewById(R.id.tv_line_love);
            tvTxt = (TextView) view.findViewById(R.id.tv_txt);
        }
    }

    /**
     * The reply is not read; the row was already updated when it was tapped.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
}
