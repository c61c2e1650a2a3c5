/*
 * Binds a list of scenery entries to cards in a RecyclerView, each showing a picture loaded by
 * Picasso, a title, a type and two tappable counters for "been there" and "want to go". Two
 * per-position boolean arrays, sized once from the list in the constructor, remember which
 * counters were tapped. A rebind of a recycled holder therefore shows the tapped state with the
 * count raised by one. A tap repaints the counter at once and, only on the first tap for that
 * position, sends a request through DownUtil with this adapter as its callback, whose body is
 * empty. Tapping the row container opens SceneryContentActivity with a URL built from the entry's
 * ID.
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
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class JingdianAdapter extends RecyclerView.Adapter<JingdianAdapter.ViewHolder> implements DownUtil.onDownResult {
    private Context mContext;
    private List<HomeAllBean.DsBean.Ds2Bean> data;
    /**
     * Indexed by adapter position and true once that row's "want to go" counter was tapped; both
     * arrays are null when the list given was null, a case in which no row is ever bound.
     */
    private boolean[] isCheckLove;
    private boolean[] isCheckGone;
    /**
     * Added to the entry's count in the tap handlers; both stay 1, so the text shown right after a
     * tap matches the +1 used when the row is rebound.
     */
    private int checkLove=1;
    private int checkGone=1;
    private Intent it;
    private int width;
    private int height;

    public JingdianAdapter(Context context, List<HomeAllBean.DsBean.Ds2Bean> data) {
        mContext = context;
        this.data = data;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }

        // Card width in pixels is the screen width less 40dp, computed once here and applied on
        // every bind.
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
        // Integer math keeps the 1152 by 648 proportion; for example, a width of 1040 gives
        // 1040*648/1152 = 585.
        height = width * 648 / 1152;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the item view to the parent
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xianlu_rv, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
        holder.tvTitle = (TextView) view.findViewById(R.id.tv_xianlu_title);
        holder.tvType = (TextView) view.findViewById(R.id.tv_xianlu_type);
        holder.tvZu = (TextView) view.findViewById(R.id.tv_xianlu_zu);
        holder.tvXin = (TextView) view.findViewById(R.id.tv_xianlu_xin);
        holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeAllBean.DsBean.Ds2Bean bean = data.get(position);
        // Tagging with mContext lets Picasso pause or cancel this screen's requests as a group,
        // and RGB_565 uses two bytes per pixel instead of four but drops transparency.
        Picasso.with(mContext.getApplicationContext()).load("https://guide.example/Upload/scenery/" + bean.getImgPic()).placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1).resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
                .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
                .config(Bitmap.Config.RGB_565).tag(mContext).into(holder.iv);
        holder.tvTitle.setText(bean.getCTitle());
        holder.tvType.setText(bean.getType());
        holder.tvZu.setText(bean.getBeenTo() + "人去过");
        holder.tvXin.setText(bean.getLoveTo() + "人想去");
        // Runs on every tap, so the blue text and filled icon are set again even for a row already
        // tapped, while the request and the flag are guarded below.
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

                // The flag is what keeps a second tap from sending a duplicate request, and it
                // outlives the holder, which may later be rebound to another position.
                if (!isCheckGone[position]) {
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 0, 1), JingdianAdapter.this);
                    isCheckGone[position] = true;
                }
            }
        });
        // Both states are set explicitly because a recycled holder may still carry the blue look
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
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 1, 0), JingdianAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });

        // The layout params are edited in place before layout runs, so the image takes the card
        // width and a height of width*648/1152.
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = width;
        lp.height = width * 648 / 1152;

        ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
        params.width = width;

        // The entry is read again through data.get(position), using the position captured when
        // this row was bound, and each launch overwrites the shared it field.
        holder.ll.setOnClickListener(new View.OnClickListener() {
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

    /**
     * The view fields are filled in by onCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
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
