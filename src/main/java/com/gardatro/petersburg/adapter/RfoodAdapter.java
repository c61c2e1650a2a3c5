/*
 * Fills ListView rows from RfoodBean entries. Each row shows a photo, a price, two titles, a star
 * image, a cuisine and two counters. getView reuses recycled rows through a ViewHolder stored as
 * the view's tag. It loads the photo with Glide, giving the first rows higher priority, and sizes
 * the row container from the screen width. An optional constructor flag hides the price for every
 * row.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.RfoodBean;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilScreen;

import java.util.List;

public class RfoodAdapter extends BaseAdapter {

  private Context mContext;
  private List<RfoodBean.DsBean> data;
  /**
   * Set only by the second constructor. It is fixed for the adapter's lifetime, so all rows agree
   * and a hidden price is never needed again.
   */
  private boolean showMoeny = true;



  public RfoodAdapter(Context context, List<RfoodBean.DsBean> data) {
    mContext = context;
    this.data = data;
  }

  public RfoodAdapter(Context context, List<RfoodBean.DsBean> data, boolean isShowMoeny) {
    mContext = context;
    this.data = data;
    showMoeny = isShowMoeny;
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

  /**
   * Star images for ratings 1 to 5: a rating of n selects index n - 1.
   */
  private int[] resId = new int[]{
      R.drawable.star_1,
      R.drawable.star_2,
      R.drawable.star_3,
      R.drawable.star_4,
      R.drawable.star_5
  };

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated only when ListView has none to recycle. Its ViewHolder is kept as the
    // tag so later calls skip the findViewById lookups.
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_hotel_all, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    RfoodBean.DsBean bean = data.get(position);
    // Row 0 loads with IMMEDIATE priority and row 1 with HIGH, so the first visible images come
    // before the rest, which use NORMAL. DiskCacheStrategy.ALL keeps both the source and the
    // resized image on disk.
    Priority priority = Priority.NORMAL;
    if (position == 0) {
      priority = Priority.IMMEDIATE;
    } else if (position == 1) {
      priority = Priority.HIGH;
    }
    Glide.with(mContext).load("https://travel.example/Upload/hotel/" + bean.getImgPic())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(holder.iv);
    if (!showMoeny) {
      holder.tvMoney.setVisibility(View.GONE);
    }
    holder.tvMoney.setText("￥" + bean.getPrice() + "元起");
    holder.tvTitle.setText(bean.getCTitle());
    holder.tvMsc.setText(bean.getETitle());
    L.d("Recommend :: " + bean.getRecommend());
    // A rating of 0 or less shows no stars; ratings above 5 would index past resId.
    if (bean.getRecommend() - 1 >= 0) {
      holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
    } else {
      holder.ivStar.setImageDrawable(null);
    }
    holder.tvTheme.setText(bean.getCuisine());
    holder.tvGone.setText(bean.getBeenTo() + "人去过");
    holder.tvLove.setText(bean.getLoveTo() + "人想去");
    L.d("bean.getCTitle()");
    ViewGroup.LayoutParams params = holder.rl
        .getLayoutParams();
    params.width = UtilScreen.getScreenWidth(mContext);
    // Integer math truncates. For example, a 1080px screen gives 1080 * 648 / 1152 = 607.5, so the
    // height is 607.
    params.height = UtilScreen.getScreenWidth(mContext) * 648/1152;
    return convertView;
  }

  private static class ViewHolder {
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
