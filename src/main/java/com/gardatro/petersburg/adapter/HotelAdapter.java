/*
 * Lists hotels in a ListView. Each row shows an image sized to the row, an optional price, two
 * titles, a star image chosen from the recommend value, a theme name and two tappable counters,
 * one for "been there" and one for "want to go". Two Boolean lists, kept index-aligned with the
 * hotel list, record which counters the user has tapped; the constructor fills them and setDat
 * lengthens them when a longer list arrives. A tap repaints its counter as incremented, and only
 * the first tap for that position sends a request through DownUtil with this adapter as the
 * callback, whose result is ignored. getView repaints both counters from the flags on every call
 * because rows are recycled.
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

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.gardatro.petersburg.widget.RecyclerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends BaseAdapter implements DownUtil.onDownResult
{
    private Context mContext;
    private List<HotelBean.DsBean> data;
    /**
     * Index-aligned with data: element i becomes true once the counter at position i is tapped.
     * Entries are only ever appended, never cleared.
     */
    private List<Boolean> isCheckGone;
    private List<Boolean> isCheckLove;

    /**
     * When false, the price is hidden in every row even if present; it is set only through the
     * three-argument constructor.
     */
    private boolean showMoeny = true;
    private int width;
    private int heigh;


    /**
     * Star images for recommend values 1 to 5, at indexes 0 to 4.
     */
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4,
            R.drawable.star_5};

    public HotelAdapter(Context context, List<HotelBean.DsBean> data)
    {
        this.mContext = context;
        this.data = data;
        if (data == null)
        {
            // Reassigns the parameter, not the field, so with null input this.data stays null and
            // getCount returns 0. The empty list only makes the loop below run zero times.
            data = new ArrayList<>();
        }

        isCheckGone = new ArrayList<>();
        isCheckLove = new ArrayList<>();
        for (int i = 0; i < data.size(); i++)
        {
            isCheckGone.add(false);
            isCheckLove.add(false);
        }

        // Without a context, the screen width is read through the application object. Width is the
        // screen less 20dp: at 1080 pixels and density 3 that is 1020, and heigh is 1020 * 648 /
        // 1152 = 573.
        if (mContext != null)
        {
            width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20.0F);
        } else
        {
            width = UtilScreen.getScreenWidth(App.getApplication()) - DensityUtil.dip2px(App.getApplication(), 20.0F);
        }
        heigh = (width * 648) / 1152;
    }

    public HotelAdapter(Context context, List<HotelBean.DsBean> data, boolean isVisb)
    {
        this(context, data);
        this.showMoeny = isVisb;

    }

    /**
     * Expects a non-null list. The flag lists grow to the new size but never shrink or reset, so a
     * position tapped earlier keeps its highlighted counter even when a different hotel now sits
     * there. A shorter list leaves the extra flags in place.
     */
    public void setDat(List<HotelBean.DsBean> data)
    {
        this.data = data;
        if (data.size() > isCheckGone.size())
        {
            int num = data.size() - isCheckGone.size();
            for (int i = 0; i < num; i++)
            {
                isCheckGone.add(false);
                isCheckLove.add(false);
            }
        }

        // Makes the ListView call getView again for the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.item_hotel_all, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelBean.DsBean bean = data.get(position);


        // The image is resized to the row's width and height computed in the constructor, and it
        // is tagged with the context so requests can be paused or cancelled together.
        Picasso.with(mContext)
                .load("https://img.travel-guide.example/Upload/hotel/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(width, heigh)
                .transform(new PicassoTopRoundTransform(mContext, 10))
                .tag(mContext)
                .into(holder.iv);

        if (!showMoeny)
        {
            holder.tvMoney.setVisibility(View.GONE);
        }
        // A null or empty price hides the label regardless of the flag. Otherwise the flag alone
        // decides, which also shows again a label that a recycled row had hidden.
        if (bean.getPrice() == null || bean.getPrice().equals(""))
        {
            holder.tvMoney.setVisibility(View.GONE);
        } else
        {
            holder.tvMoney.setText(bean.getPrice());
            holder.tvMoney.setVisibility(showMoeny ? View.VISIBLE : View.GONE);
        }
        holder.tvTitle.setText(bean.getCTitle());
        holder.tvMsc.setText(bean.getETitle());
        // A recommend value of 0 or below shows no stars. Values above 5 go past the five-entry
        // resId array and throw.
        if (bean.getRecommend() - 1 >= 0)
        {
            // For example, a recommend value of 3 picks resId[2], the third star image.
            holder.ivStar.setImageResource(resId[bean.getRecommend() - 1]);
        } else
        {
            holder.ivStar.setImageDrawable(null);
        }
        holder.tvTheme.setText(bean.getStarName());
        holder.tvGone.setText(bean.getBeenTo() + "人去过");
        holder.tvLove.setText(bean.getLoveTo() + "人想去");

        // holder is assigned in two branches and so is not effectively final; the anonymous
        // listeners need this final copy.
        final ViewHolder finalHolder = holder;

        holder.tvGone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finalHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
                // Shows the count plus one at once. Java evaluates left to right, so a numeric
                // count is incremented before the suffix is joined.
                finalHolder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);

                // setCompoundDrawables uses the bounds already on the drawable, so without this
                // the icon would have zero size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
                // Sends the "been there" request only on the first tap for this position. The last
                // two arguments are 0, 1 here and 1, 0 for the "want to go" tap.
                if (!isCheckGone.get(position))
                {
                    DownUtil.downJson(SetGoTo.setWantGo(3, bean.getID(), 0, 1), HotelAdapter.this);
                    isCheckGone.set(position, true);
                }
            }
        });
        // Both counters are repainted on every call, in either state, because a recycled row keeps
        // the look of the item it showed before.
        if (isCheckGone.get(position))
        {
            holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
            holder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        } else
        {
            holder.tvGone.setTextColor(Color.parseColor("#333333"));
            holder.tvGone.setText(bean.getBeenTo() + "人去过");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvGone.setCompoundDrawables(icon, null, null, null);
        }
        if (isCheckLove.get(position))
        {
            holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
            holder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        } else
        {
            holder.tvLove.setTextColor(Color.parseColor("#333333"));
            holder.tvLove.setText(bean.getLoveTo() + "人想去");
            Drawable icon = mContext.getResources().getDrawable(R.drawable.xin);

            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            holder.tvLove.setCompoundDrawables(icon, null, null, null);
        }

        holder.tvLove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finalHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
                finalHolder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");

                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);

                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                finalHolder.tvLove.setCompoundDrawables(icon, null, null, null);
                // Only the first tap at this position sends the request and sets the flag, so
                // repeated taps still produce one request.
                if (!isCheckLove.get(position))
                {
                    DownUtil.downJson(SetGoTo.setWantGo(3, bean.getID(), 1, 0), HotelAdapter.this);
                    isCheckLove.set(position, true);
                }
            }
        });
        // Hides a row with no titles; a recycled row is shown again for a valid item.
        if (bean.getCTitle() == null && bean.getETitle() == null)
        {
            convertView.setVisibility(View.GONE);
        } else
        {
            convertView.setVisibility(View.VISIBLE);
        }
        // Sets the container to the same width and height used for the image resize.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = width;
        params.height = heigh;

        return convertView;
    }


    /**
     * Results of the counter requests are not read; the counters on screen come only from the
     * flags.
     */
    @Override
    public void onDownSucc(String url, Object obj)
    {

    }

    /**
     * Holds the row's child views, looked up once per inflated row and stored as its tag.
     */
    private static class ViewHolder
    {
        RelativeLayout rl;
        RecyclerImageView iv;
        TextView tvMoney;
        TextView tvTitle;
        TextView tvMsc;
        ImageView ivStar;
        TextView tvTheme;
        TextView tvGone;
        TextView tvLove;

        public ViewHolder(View view)
        {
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
}
