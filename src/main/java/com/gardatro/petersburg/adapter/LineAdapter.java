/*
 * Feeds a list of travel lines through a BaseAdapter. getView reuses row views through a
 * ViewHolder stored in the view tag, loads the picture with Picasso, and fills the title, theme
 * and two counters ("been there" and "want to go"). Two Boolean lists hold one flag per position
 * to mark counters already tapped. setData grows these lists to match a longer list. The first tap
 * on a counter sends one request through DownUtil with this adapter as the callback. Rows whose
 * title and theme are both null are hidden.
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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.gardatro.petersburg.BitmapCache;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//指南 线路列表 适配器
public class LineAdapter extends BaseAdapter implements DownUtil.onDownResult {
	private Context mContext;
	private List<LineAllBean.DsBean> data;
	private int width;
	private int heigh;
	private RequestQueue mQueue;
	private ImageLoader imageLoader;


	/**
	 * On null, the parameter and the field both become the same empty list, so the loop below
	 * reads a non-null list and starts with one false flag per item.
	 */
	public LineAdapter(Context context, List<LineAllBean.DsBean> data) {
		this.mContext = context;
		this.data = data;
		if (data == null) {
			data = new ArrayList<>();
			this.data = data;
		}
		isCheckLove = new ArrayList<>();
		isCheckGone = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			isCheckGone.add(false);
			isCheckLove.add(false);
		}
		// For example, a 1060px width gives heigh = 1060*648/1152 = 596 after integer division.
		width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20.0F);
		heigh = width * 648 / 1152;
		// Each adapter instance creates its own Volley queue and image loader. Pictures are loaded
		// through Picasso in getView, so nothing goes through them and the queue's threads stop.
		mQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(mQueue, new BitmapCache());
		mQueue.stop();
	}

	/**
	 * The flag lists only grow, never shrink, so they stay at least as long as data. Flags are
	 * keyed by position, not by item, so an existing flag carries over to whatever item now sits
	 * at that position.
	 */
	public void setData(List<LineAllBean.DsBean> data) {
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
	public void onDownSucc(String url, Object entity) {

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
		// The row ID is simply the position.
		return position;
	}

	private List<Boolean> isCheckLove;
	private List<Boolean> isCheckGone;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Its holder is kept in the
		// tag so findViewById runs once per row view.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_xianlu_all, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LineAllBean.DsBean bean = data.get(position);
		// The corner value 10 is fixed here, and the picture is resized to the width and heigh
		// computed once in the constructor.
		Picasso.with(mContext)
				.load("https://gl.travel-guide.example/Upload/line/" + bean.getImgPic())
				.placeholder(R.drawable.mrp1)
				.error(R.drawable.mrp1)
				.resize(width, heigh)
				.transform(new PicassoTopRoundTransform(mContext, 10))
				.config(Bitmap.Config.RGB_565)
				.tag(mContext)
				.into(holder.iv);
		holder.tvTitle.setText(bean.getTitle());
		holder.tvTheme.setText(bean.getTheme());
		holder.tvGone.setText(bean.getBeenTo() + "人去过");
		holder.tvLove.setText(bean.getLoveTo() + "人想去");
		// Anonymous listeners need an effectively final reference, and holder is assigned in two
		// branches, so it is not one.
		final ViewHolder finalHolder = holder;
		// The listener is replaced at every bind so it captures the current position and bean.
		finalHolder.tvGone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
				finalHolder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
				Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
				// get and set at this position rely on the flag lists being at least as long as
				// data, which the constructor and setData keep true.
				if (!isCheckGone.get(position)) {
					DownUtil.downJson(SetGoTo.setWantGo(1, bean.getID(), 0, 1), LineAdapter.this);
					isCheckGone.set(position, true);
				}
			}
		});
		// Both branches set every attribute, because a recycled row would otherwise keep the
		// previous position's look.
		if (isCheckGone.get(position)) {
			finalHolder.tvGone.setTextColor(Color.parseColor("#0083cb"));
			finalHolder.tvGone.setText(bean.getBeenTo() + 1 + "人去过");
			Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
		} else {
			finalHolder.tvGone.setTextColor(Color.parseColor("#333333"));
			finalHolder.tvGone.setText(bean.getBeenTo() + "人去过");
			Drawable icon = mContext.getResources().getDrawable(R.drawable.zu);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			finalHolder.tvGone.setCompoundDrawables(icon, null, null, null);
		}
		finalHolder.tvLove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.tvLove.setTextColor(Color.parseColor("#0083cb"));
				finalHolder.tvLove.setText(bean.getLoveTo() + 1 + "人想去");
				Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				finalHolder.tvLove.setCompoundDrawables(icon, null, null, null);
				if (!isCheckLove.get(position)) {
					// Sends a request with first argument 1 and last two arguments 1, 0, instead
					// of the 0, 1 used by the "been there" counter.
					DownUtil.downJson(SetGoTo.setWantGo(1, bean.getID(), 1, 0), LineAdapter.this);
					isCheckLove.set(position, true);
				}
			}
		});

		// Restores the "want to go" counter from its flag, again setting colour, text and icon in
		// both branches.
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
		 //按屏幕宽度设置图片尺寸
		ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
		lp.width = width;
		lp.height = heigh;
		// A recycled view may arrive hidden, so visibility is set in both branches.
		if (bean.getTitle() == null && bean.getTheme() == null)//  过滤数据为空的情况
			convertView.setVisibility(View.GONE);
		else
			convertView.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Looks up the row's views once, when the row is first inflated.
	 */
	private static class ViewHolder {
		ImageView iv;
		TextView tvTitle;
		TextView tvTheme;
		TextView tvGone;
		TextView tvLove;
		public ViewHolder(View view){
			iv = (ImageView) view.findViewById(R.id.iv_line_img);
			tvTitle = (TextView) view.findViewById(R.id.tv_line_title);
			tvTheme = (TextView) view.findViewById(R.id.tv_line_theme);
			tvGone = (TextView) view.findViewById(R.id.tv_line_gone);
			tvLove = (TextView) view.findViewById(R.id.tv_line_love);
		}
	}
}
