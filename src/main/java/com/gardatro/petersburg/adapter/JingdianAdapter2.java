/*
 * Binds scenery entries to cards that reuse the hotel item layout: Glide loads a rounded picture,
 * text views show two titles and the type, a star image follows the recommend value, and the price
 * view is hidden. "Been there" and "want to go" counters act as tap-once flags kept in
 * per-position boolean arrays, which bind extends when the list has grown past them. The first tap
 * on a counter sends a request through DownUtil with this adapter as the callback, whose body is
 * empty; later taps only repaint. Tapping the card opens SceneryContentActivity with a URL built
 * from the entry's ID.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.GlideCoustomRoundTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JingdianAdapter2 extends RecyclerView.Adapter<JingdianAdapter2.ViewHolder> implements DownUtil.onDownResult {

    private Context mContext;
    private List<SceneryBean.DsBean> data;
    /**
     * Indexed by recommend minus one: recommend values 1 and 2 both map to star_1, 3 maps to
     * star_2, and so on up to 6, which maps to star_5, so the six entries cover recommend values 1
     * through 6.
     */
    private int resId[] = {R.drawable.star_1, R.drawable.star_1, R.drawable.star_2,
            R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    private boolean[] isCheckLove;
    private boolean[] isCheckGone;
    /**
     * Added to the entry's count in the tap handlers; both stay 1, so the text shown right after a
     * tap matches the +1 shown when the row is rebound.
     */
    private int checkLove = 1;
    private int checkGone = 1;
    private Intent it;

    /**
     * A null list gives empty data with null flag arrays, which is harmless only because no
     * position is then bound; the arrays are sized to the list when built and grow with it on bind.
     */
    public JingdianAdapter2(Context context, List<SceneryBean.DsBean> data) {
        mContext = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }
    }


    @Override
    public JingdianAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the hotel list item layout, and the holder's constructor finds its views and sizes
        // the card once for each holder created.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SceneryBean.DsBean bean = data.get(position);
        // A list paged into after the adapter was built gets unset flags for its new rows.
        if (position >= isCheckGone.length) {
            // Arrays.copyOf pads with false, so arrays of length 10 after the list grows to 20
            // keep their first 10 flags and gain 10 unset ones.
            isCheckGone = Arrays.copyOf(isCheckGone, data.size());
            isCheckLove = Arrays.copyOf(isCheckLove, data.size());
        }
        // The rounded-corner transform gets a radius of 10dp converted to pixels, and its third
        // argument is passed through unchanged.
        Glide.with(mContext).load("https://guide.example/Upload/scenery/" +
                bean.getImgPic()).transform(new GlideCoustomRoundTransform(mContext, UtilScreen.dip2px(mContext, 10), 3)).into(holder.iv);
        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());
        // Hidden on every bind, because the shared layout has a price slot that this adapter never
        // fills.
        holder.tvMoney.setVisibility(View.GONE);
        holder.tvTheme.setText(bean.getType());
        holder.tvZu.setText(bean.getBeenTo() + "人去过");
        holder.tvXin.setText(bean.getLoveTo() + "人想去");
        // A recommend of 0 or less shows no stars.
        if (bean.getRecommend() - 1 >= 0) {
            // For example, a recommend value of 4 gives index 3, which is star_3.
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else {
            // Clearing the image is required because a recycled holder may still show another
            // row's stars.
            holder.ivStar.setImageDrawable(null);
        }

        // Runs on every tap, so the blue text and filled icon are set again even when the row is
        // already flagged, while the request is sent only once per position.
        holder.tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
                holder.tvZu.setText((bean.getBeenTo() + checkGone) + "人去过");
                // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
                // first sized to its minimum width and height.
                Drawable icon = mContext.getResources().getDrawable(
                        R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(),
                        icon.getMinimumHeight());
                holder.tvZu.setCompoundDrawables(icon, null, null, null);

                if (!isCheckGone[position]) {
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 0, 1), JingdianAdapter2.this);
                    isCheckGone[position] = true;
                }
            }
        });
        // Both branches are written out because a recycled holder may still carry the tapped look
        // of the row it showed before.
        if (isCheckGone[position]) {
            holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
            holder.tvZu.setText((bean.getBeenTo() + 1) + "人去过");
            Drawable icon = mContext.getResources().getDrawable(
                    R.drawable.zuwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvZu.setTextColor(Color.parseColor("#333333"));
            holder.tvZu.setText(bean.getBeenTo() + "人去过");
            Drawable icon = mContext.getResources().getDrawable(
                    R.drawable.zu);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            holder.tvZu.setCompoundDrawables(icon, null, null, null);
        }


        if (isCheckLove[position]) {
            holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
            holder.tvXin.setText((bean.getLoveTo() + 1) + "人想去");
            Drawable icon = mContext.getResources().getDrawable(
                    R.drawable.xinwb);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        } else {
            holder.tvXin.setTextColor(Color.parseColor("#333333"));
            holder.tvXin.setText(bean.getLoveTo() + "人想去");
            Drawable icon = mContext.getResources().getDrawable(
                    R.drawable.xin);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        }
        holder.tvXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
                holder.tvXin.setText((bean.getLoveTo() + checkLove) + "人想去");
                Drawable icon = mContext.getResources().getDrawable(
                        R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(),
                        icon.getMinimumHeight());
                holder.tvXin.setCompoundDrawables(icon, null, null, null);

                if (!isCheckLove[position]) {
                    // Same request as the "been there" tap except that the last two flags are
                    // swapped.
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 1, 0), JingdianAdapter2.this);
                    isCheckLove[position] = true;
                }

            }
        });


        // Recomputed on every bind as the screen width less 20dp; for example, 1060 gives an image
        // height of 1060*648/1152 = 596 after truncation.
        int width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 20);
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = width;
        lp.height = width * 648 / 1152;

        // The entry is read again through data.get(position), using the position captured at bind
        // time, and each launch overwrites the shared it field.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                it = new Intent(mContext, SceneryContentActivity.class);
                it.putExtra("sceneryurl", "https://guide.example/WebService.asmx/GetScenery?id=" + data.get(position).getID());
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onDownSucc(String url, Object obj) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rl;
        ImageView iv;
        TextView tvMoney;
        TextView tvTitle;
        TextView tvMsc;
        ImageView ivStar;
        TextView tvTheme;
        TextView tvZu;
        TextView tvXin;

        public ViewHolder(View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl_hotel);
            iv = (ImageView) view.findViewById(R.id.iv_hotel_img);
            tvMoney = (TextView) view.findViewById(R.id.tv_hotel_money);
            tvTitle = (TextView) view.findViewById(R.id.tv_hotel_title);
            tvMsc = (TextView) view.findViewById(R.id.tv_hotel_msc);
            ivStar = (ImageView) view.findViewById(R.id.iv_hotel_star);
            tvTheme = (TextView) view.findViewById(R.id.tv_hotel_theme);
            tvZu = (TextView) view.findViewById(R.id.tv_hotel_gone);
            tvXin = (TextView) view.findViewById(R.id.tv_hotel_love);

            // The whole card gets the width and 1152:648 height once, when the holder is created,
            // while the image inside it is resized again on each bind.
            ViewGroup.LayoutParams params = rl.getLayoutParams();
            int width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
            params.width = width;
            params.height = width * 648 / 1152;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
