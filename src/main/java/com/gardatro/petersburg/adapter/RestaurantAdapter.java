/*
 * Binds a list of Ds5Bean entries to RecyclerView cards. Each card shows an image, a title, a
 * cuisine, a price and two counter tags, and tapping the card opens DiningContentActivity. Card
 * width is fixed once from the screen width, and two boolean arrays indexed by position record
 * which tags were tapped. Click listeners set the flags, and each bind reads them to restyle
 * recycled holders. The first tap on each tag sends one request through DownUtil.downJson, with
 * this adapter as the callback.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.DiningContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * type:餐厅RecyclerView适配器
 */

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder>
  implements DownUtil.onDownResult {

  private Context mContext;
  private List<HomeAllBean.DsBean.Ds5Bean> data;
  private boolean isCheckGone[]; // 是否点击了  ----去过标签子布局
  private boolean isCheckLove[]; // 是否点击了  ----想去标签子布局
  private Intent it;
  /**
   * Card and image width in pixels: screen width minus 40dp. For example, 1080px minus a 120px
   * margin is 960.
   */
  private int width;
  private int height;

  /**
   * With null data the list becomes empty and the flag arrays stay null. getItemCount then returns
   * 0, so no bind touches them. Otherwise the arrays are sized to the list at construction, one
   * flag per position.
   */
  public RestaurantAdapter(Context mContext, List<HomeAllBean.DsBean.Ds5Bean> data) {
    this.mContext = mContext;
    this.data = data;
    if (this.data == null) {
      this.data = new ArrayList<>();
    } else {
      isCheckLove = new boolean[data.size()];
      isCheckGone = new boolean[data.size()];
    }
    width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
    height = width * 648 / 1152;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the view when the holder is laid out.
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_restaurant_rv, parent,
        false);
    ViewHolder holder = new ViewHolder(view);
    holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
    holder.tvMoney = (TextView) view.findViewById(R.id.tv_xianlu_money);
    holder.tvTitle = (TextView) view.findViewById(R.id.tv_xianlu_title);
    holder.tvType = (TextView) view.findViewById(R.id.tv_xianlu_type);
    holder.tvZu = (TextView) view.findViewById(R.id.tv_xianlu_zu);
    holder.tvXin = (TextView) view.findViewById(R.id.tv_xianlu_xin);
    holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);
    return holder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final HomeAllBean.DsBean.Ds5Bean bean = data.get(position);
    // Images come from the restaurant upload path and are resized through UtilAuto. The top
    // corners are rounded, and decoding uses RGB_565 to halve per-pixel memory. Tagging with
    // mContext groups the requests so they can be paused or cancelled together.
    Picasso.with(mContext.getApplicationContext())
        .load("https://travel.example/Upload/restaurant/" + bean.getImgPic())
        .placeholder(R.drawable.mrp1)
        .error(R.drawable.mrp1)
        .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
        .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
        .config(Bitmap.Config.RGB_565)
        .tag(mContext)
        .into(holder.iv);
    holder.tvTitle.setText(bean.getCTitle());
    holder.tvType.setText(bean.getCuisine());
    holder.tvZu.setText(bean.getBeenTo() + "人去过");
    holder.tvXin.setText(bean.getLoveTo() + "人想去");
    // Concatenating with an empty string turns the price into text, so a numeric value is never
    // passed to the setText(int) overload, which would treat it as a resource id.
    holder.tvMoney.setText("" + bean.getPrice());
    // 去过的标签
    holder.tvZu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
        // The incremented count lives only in this local variable and the bean is left unchanged.
        // Repeated taps therefore always show the stored count plus one, never more.
        int been = (bean.getBeenTo() + 1);
        holder.tvZu.setText(been + "人去过");
        Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
        // Bounds must be set before setCompoundDrawables or the icon is not drawn.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        holder.tvZu.setCompoundDrawables(icon, null, null, null);
        if (!isCheckGone[position]) {
          // The go-to tag sends 0, 1 as the last two arguments and the want-to tag sends 1, 0. The
          // flag is set right after, so later taps skip the request.
          DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 0, 1), RestaurantAdapter.this);
          isCheckGone[position] = true;
        }
      }
    });
    // Holders are reused across positions, so every bind has to set both the highlighted and the
    // plain style explicitly. Otherwise a row would keep the colour and icon of the item it showed
    // before.
    if (isCheckGone[position]) {
      holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
      int been = (bean.getBeenTo() + 1);
      holder.tvZu.setText(been + "人去过");
      Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
      icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
      holder.tvZu.setCompoundDrawables(icon, null, null, null);
    } else {
      holder.tvZu.setTextColor(Color.parseColor("#333333"));
      holder.tvZu.setText(bean.getBeenTo() + "人去过");
      Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
      icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
      holder.tvZu.setCompoundDrawables(icon, null, null, null);
    }
    // 想去的标签
    if (isCheckLove[position]) {
      int love = (bean.getLoveTo() + 1);
      holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
      holder.tvXin.setText(love + "人想去");
      Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
      icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
      holder.tvXin.setCompoundDrawables(icon, null, null, null);
    } else {
      holder.tvXin.setTextColor(Color.parseColor("#333333"));
      holder.tvXin.setText(bean.getLoveTo() + "人想去");
      Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);
      icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
      holder.tvXin.setCompoundDrawables(icon, null, null, null);
    }
    holder.tvXin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
        int love = (bean.getLoveTo() + 1);
        holder.tvXin.setText(love + "人想去");
        Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        holder.tvXin.setCompoundDrawables(icon, null, null, null);
        if (!isCheckLove[position]) {
          DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 1, 0), RestaurantAdapter.this);
          isCheckLove[position] = true;
        }
      }
    });
    // 动态适配图片宽高
    ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
    int w = width;
    // Height follows the 1152:648 ratio, multiplying before dividing. For example, w = 960 gives
    // 540.
    int h = w * 648 / 1152;
    lp.width = w;
    lp.height = h;
    ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
    params.width = w;
    // 跳转页面的点击事件
    holder.ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The detail URL carries only the item id with did fixed at 0, and it is passed under the
        // key restauranturl.
        it = new Intent(mContext, DiningContentActivity.class);
        it.putExtra(
            "restauranturl",
            "https://travel.example/WebService.asmx/"
                + "GetRFood?did=0&id="
                + data.get(position).getID());
        mContext.startActivity(it);
      }
    });
  }

  @Override
  public int getItemCount() {
    return data != null ? data.size() : 0;
  }

  /**
   * Receiver passed to DownUtil.downJson by both tag listeners.
   */
  @Override
  public void onDownSucc(String url, Object object) {

  }

  public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView iv;
    TextView tvMoney;
    TextView tvTitle;
    TextView tvType;
    TextView tvZu;
    TextView tvXin;
    LinearLayout ll;

    public ViewHolder(View view) {
      super(view);
    }

    @Override
    public void onClick(View v) {

    }
  }
}
