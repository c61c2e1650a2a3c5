/*
 * Binds line cards for a RecyclerView. Each card loads a picture through Picasso, shows a title, a
 * theme and two counters, and opens LineContentActivity with the row's ID when tapped. Two boolean
 * arrays run parallel to the data list and are sized once in the constructor. onBindViewHolder
 * reads them to repaint recycled cards, and the click handlers set them after sending one request
 * per row and counter through DownUtil. Every image load is tagged with one shared object, which
 * getObj returns.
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
import com.gardatro.petersburg.activity.LineContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class XianluAdapter extends RecyclerView.Adapter<XianluAdapter.ViewHolder> implements DownUtil.onDownResult{

    private Context mContext;
    private List<HomeAllBean.DsBean.Ds1Bean> data;
    private int width,height;

    private Intent it;
    /**
     * Tag for every Picasso load from this adapter. Passing it to Picasso's pauseTag, resumeTag or
     * cancelTag acts on all of those loads at once.
     */
    private Object obj = new Object();

    /**
     * Indexed by adapter position and left null when the list is null. In that case getItemCount
     * returns 0, so no card is bound.
     */
    private boolean[] isCheckLove,isCheckGone;


    public XianluAdapter(Context context, List<HomeAllBean.DsBean.Ds1Bean> data){
        mContext = context;
        if (data != null){
            this.data = data;
        }
        initCheck();
    }
    public Object getObj(){
        return obj;
    }

    /**
     * Allocates one false flag per row; the arrays keep this size afterwards.
     */
    private void initCheck(){
        if (data != null){
            isCheckLove = new boolean[data.size()];
            isCheckGone = new boolean[data.size()];
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xianlu_rv, parent, false);
        ViewHolder holder = new ViewHolder(view);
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
        final HomeAllBean.DsBean.Ds1Bean bean = data.get(position);

        // Card width is the screen width less 40 dp. The height keeps the 1152:648 (16:9) ratio
        // with integer division, so a 1040 px width gives 1040*648/1152 = 585.
        width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
        height = width * 648 / 1152;

        // Loads the row's picture from the line folder, with the same placeholder for loading and
        // failure. It rounds the top corners and decodes as RGB_565, which uses two bytes per
        // pixel and has no alpha.
        Picasso.with(mContext.getApplicationContext()).load("https://pics.cityguide.example/Upload/line/" + bean.getImgPic())
                .placeholder(R.drawable.mrp1)
                .error(R.drawable.mrp1)
                .resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
                .transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
                .config(Bitmap.Config.RGB_565)
                .tag(obj)
                .into(holder.iv);


        holder.tvTitle.setText(bean.getTitle());
        holder.tvType.setText(bean.getTheme());

        // A card, also a recycled one, shows its own row's taps: the count plus one, colour and
        // icon as a tap sets them, or the layout's plain look.
        holder.tvZu.setText((isCheckGone[position] ? bean.getBeenTo() + 1 : bean.getBeenTo()) + "人去过");
        holder.tvXin.setText((isCheckLove[position] ? bean.getLoveTo() + 1 : bean.getLoveTo()) + "人想去");
        holder.tvZu.setTextColor(Color.parseColor(isCheckGone[position] ? "#0083cb" : "#333333"));
        holder.tvZu.setCompoundDrawablesWithIntrinsicBounds(isCheckGone[position] ? R.drawable.zuwb : 0, 0, 0, 0);
        holder.tvXin.setTextColor(Color.parseColor(isCheckLove[position] ? "#0083cb" : "#333333"));
        holder.tvXin.setCompoundDrawablesWithIntrinsicBounds(isCheckLove[position] ? R.drawable.xinwb : 0, 0, 0, 0);


        holder.tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label shows the server count plus one locally. The count in the bean is
                // never changed; a rebind repaints it from getBeenTo() and the flag.
                holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
                holder.tvZu.setText((bean.getBeenTo() + 1) + "人去过");

                Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvZu.setCompoundDrawables(icon, null, null, null);
                // The request goes out only on the first tap of a row; later taps, also after a
                // rebind, just repaint. The two counters differ only in the last two arguments
                // passed to setWantGo.
                if (!isCheckGone[position]){
                    String url = SetGoTo.setWantGo(1,bean.getID(),0,1);
                    DownUtil.downJson(url, XianluAdapter.this);
                    isCheckGone[position] = true;
                }
            }
        });
        holder.tvXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
                holder.tvXin.setText((bean.getLoveTo()+1) + "人想去");

                Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.tvXin.setCompoundDrawables(icon, null, null, null);
                // Same once-per-row rule for the second counter, with the last two setWantGo
                // arguments swapped.
                if (!isCheckLove[position]){
                    String url = SetGoTo.setWantGo(1,bean.getID(),1,0);
                    DownUtil.downJson(url, XianluAdapter.this);
                    isCheckLove[position] = true;
                }
            }
        });
        // Sizes the image to the card width at the same 16:9 ratio, and gives the outer layout
        // that same width.
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.width = width;
        lp.height = width * 648 / 1152;

        ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
        params.width = width;

        // The position is the one captured at bind time; the row's ID reaches LineContentActivity
        // as the "id" extra.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                it = new Intent(mContext, LineContentActivity.class);
                it.putExtra("id", data.get(position).getID());
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ?data.size():0;
    }

    /**
     * Receives the replies to the counter requests. Its body is empty, so a reply leaves the cards
     * as the taps set them.
     */
    @Override
    public void onDownSucc(String json,Object tag) {

    }

    /**
     * Holds the card's views, looked up once in onCreateViewHolder so that binding needs no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView iv;
        TextView tvTitle;
        TextView tvType;
        TextView tvZu;
        TextView tvXin;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
