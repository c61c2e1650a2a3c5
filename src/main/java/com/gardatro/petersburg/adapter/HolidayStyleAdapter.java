/*
 * Binds holiday cards into a RecyclerView, each showing an image, a title, date text and a like
 * count the user can tap. A like tap updates the label at once. The first tap at a position also
 * fires a request through DownUtil with this adapter as the callback, and the response is not
 * read. The per-position flags in isCheckLove outlive view recycling, so every bind repaints the
 * like label from them rather than from the reused view. Tapping the card's layout opens
 * HolidayContentActivity with the record's ID under the "id" extra.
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
import com.gardatro.petersburg.activity.HolidayContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HolidayStyleAdapter extends RecyclerView.Adapter<HolidayStyleAdapter.ViewHolder> implements
        DownUtil.onDownResult
{
    private Context mContext;
    private List<HomeAllBean.DsBean.Ds8Bean> data;
    private int width;
    private int height;
    private Intent it;
    /**
     * Holds one flag per position, sized once from the list given to the constructor. It stays
     * null when that list was null; no bind then runs because the replacement list is empty.
     */
    private boolean[] isCheckLove;

    public HolidayStyleAdapter(Context context, List<HomeAllBean.DsBean.Ds8Bean> data)
    {
        mContext = context;
        this.data = data;
        if (this.data == null)
        {
            this.data = new ArrayList<>();
        } else
        {
            isCheckLove = new boolean[data.size()];
        }

        // Card width is the screen width less 40dp. On a 1080-pixel screen at density 3 that is
        // 1080 - 120 = 960, and the height is 960 * 648 / 1152 = 540.
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
        height = (width * 648) / 1152;
    }

    @Override
    public HolidayStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_holiday_rv, parent, false);
        HolidayStyleAdapter.ViewHolder holder = new HolidayStyleAdapter.ViewHolder(view);

        // The ViewHolder constructor only stores the view, so every child reference is looked up
        // here, once per created holder.
        holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
        holder.tvTitle = (TextView) view.findViewById(R.id.tv_xianlu_title);
        holder.tvType = (TextView) view.findViewById(R.id.tv_xianlu_type);
        holder.tvZu = (TextView) view.findViewById(R.id.tv_xianlu_zu);
        holder.tvXin = (TextView) view.findViewById(R.id.tv_xianlu_xin);
        holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);

        return holder;
    }

    @Override
    public void onBindViewHolder(final HolidayStyleAdapter.ViewHolder holder, final int position)
    {
        final HomeAllBean.DsBean.Ds8Bean bean = data.get(position);

        // Loads through the application context but tags the request with the adapter's context,
        // so requests can be paused or cancelled by that tag. RGB_565 uses two bytes per pixel
        // instead of four and drops alpha.
        Picasso.with(mContext.getApplicationContext())
                .load("https://img.travel-guide.example/Upload/holiday/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
                .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
                .config(Bitmap.Config.RGB_565)
                .tag(mContext)
                .into(holder.iv);


        holder.tvTitle.setText(bean.getTitle());
        holder.tvType.setText(bean.getSEDate());
        holder.tvXin.setText(bean.getLoveTo() + "人喜欢");


        // Position and bean are captured at bind time, so the listener acts on the item last bound
        // to this holder.
        holder.tvXin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
                // Java evaluates left to right, so a numeric count is incremented before the
                // suffix is appended: 12 becomes 13 followed by the suffix.
                holder.tvXin.setText(bean.getLoveTo() + 1 + "人喜欢");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);

                // setCompoundDrawables draws with the drawable's existing bounds, so they must be
                // set first or the icon would have zero size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvXin.setCompoundDrawables(icon, null, null, null);
                // The flag makes the request go out only once per position; later taps just
                // repaint the same highlighted state.
                if (!isCheckLove[position])
                {
                    DownUtil.downJson(SetGoTo.setWantGo(9, bean.getID(), 1, 0), HolidayStyleAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });

        // Both branches must run on every bind, because a recycled holder still carries the
        // colour, text and icon of the item it showed before.
        if (isCheckLove[position])
        {
            holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
            holder.tvXin.setText(bean.getLoveTo() + 1 + "人喜欢");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        } else
        {
            holder.tvXin.setTextColor(Color.parseColor("#333333"));
            holder.tvXin.setText(bean.getLoveTo() + "人喜欢");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvXin.setCompoundDrawables(icon, null, null, null);
        }
        // Mutates the existing layout params in place. The image gets the card width at the
        // 1152:648 ratio, and the layout gets the card width only.
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = width;
        lp.height = (width * 648) / 1152;
        ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
        params.width = width;
        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                it = new Intent(mContext, HolidayContentActivity.class);
                // Reads the ID from the list again at click time, using the captured position.
                it.putExtra("id", data.get(position).getID());
                mContext.startActivity(it);

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return data != null ? data.size() : 0;
    }

    /**
     * The server response is ignored; the like state shown comes only from isCheckLove.
     */
    @Override
    public void onDownSucc(String url, Object obj)
    {

    }

    /**
     * The child view fields are assigned by onCreateViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iv;
        TextView tvTitle;
        TextView tvType;
        TextView tvZu;
        TextView tvXin;
        LinearLayout ll;

        public ViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}
