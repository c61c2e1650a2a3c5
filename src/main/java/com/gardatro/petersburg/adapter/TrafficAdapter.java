/*
 * Feeds a list view of transport entries using the same row layout as the shop list. Each row
 * shows a local drawable chosen by position, the way name, a star rating and two tappable
 * counters, while the price, subtitle and theme views are hidden. getView binds rows through a
 * view holder, and two Boolean lists, kept index-parallel to the data, record which counters were
 * tapped. A tap restyles the counter, sends one request through DownUtil with this adapter as the
 * callback, and sets the flag so that later taps and rebinds show the tapped state without another
 * request.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.GlideCoustomRoundTransform;

import java.util.ArrayList;
import java.util.List;

/** 交通
 */
public class TrafficAdapter extends BaseAdapter implements DownUtil.onDownResult{

	/**
	 * Never null after either constructor.
	 */
	private List<TrafficBean.DsBean> data;
	private Context mContext;
	/**
	 * One flag per data position, starting false and set to true after this counter's first tap.
	 * getView reads it by position, so it must cover every row.
	 */
	private List<Boolean> isCheckLove;
	private List<Boolean> isCheckGone;
	private boolean showMoeny = true;//是否显示价格的状态
	/**
	 * Local images reused in a cycle, because rows pick one by position rather than from the bean.
	 */
	private int[] pics = new int[]{R.drawable.train_02, R.drawable.train_04,R.drawable.train_03,R.drawable.train_05,R.drawable.train_01};
	/**
	 * Indexed by recommend value minus one, so 1 to 5 map to star_1 to star_5.
	 */
	private int[] resId = new int[]{
			R.drawable.star_1,R.drawable.star_2,
			R.drawable.star_3, R.drawable.star_4,
			R.drawable.star_5
	};
	public TrafficAdapter(Context context, List<TrafficBean.DsBean> data){
		mContext = context;
		this.data = data;
		// Swaps a null list for an empty one so that the count and the flag loop work with zero
		// rows.
		if(data == null){
			data = new ArrayList<TrafficBean.DsBean>();
			this.data = data;
		}
		
		isCheckLove = new ArrayList<Boolean>();
		isCheckGone = new ArrayList<Boolean>();
		for (int i = 0; i < data.size(); i++) {
			isCheckGone.add(false);
			isCheckLove.add(false);
		}
	}
	
	/**
	 * Same setup as the first constructor plus showMoeny. When data is null, the loop guard leaves
	 * both flag lists empty, which matches the empty list stored instead.
	 */
	public TrafficAdapter(Context context, List<TrafficBean.DsBean> data, boolean showMoeny){
		mContext = context;
		this.data = data != null ? data : new ArrayList<TrafficBean.DsBean>();
		this.showMoeny = showMoeny;
		isCheckLove = new ArrayList<Boolean>();
		isCheckGone = new ArrayList<Boolean>();
		for (int i = 0; data != null && i < data.size(); i++) {
			isCheckGone.add(false);
			isCheckLove.add(false);
		}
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row carries its holder in the tag, so the child views are looked up only once
		// per inflated row.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_hotel_all, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TrafficBean.DsBean bean = data.get(position);
		
		// The first row loads with IMMEDIATE priority, the second with HIGH and the rest with
		// NORMAL, so the top images are fetched first.
		Priority priority = Priority.NORMAL;
		if(position == 0){
			priority = Priority.IMMEDIATE;
		}else if(position == 1){
			priority = Priority.HIGH;
		}

		// Picks a drawable by position modulo 5, so position 7 gives 7 % 5 = 2, which is train_03.
		// The corner radius is 10 dp converted to pixels, and SOURCE caches the unprocessed image.
		Glide.with(mContext).load(pics[position % pics.length]).placeholder(R.drawable.mrp1).error(R.drawable.mrp1).
				transform(new GlideCoustomRoundTransform(mContext, DensityUtil.dip2px(mContext, 10), 3)).
				diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(priority).into(holder.iv);

		// The price and subtitle views are hidden on every bind.
		holder.tvMoney.setVisibility(View.GONE);

		holder.tvTitle.setText(bean.getWayName());

		holder.tvMsc.setVisibility(View.GONE);

		// A recommend of 2 shows resId[1]. A value of 0 or less clears the image so that a
		// recycled row does not keep an old star.
		if((bean.getRecommend()-1) >= 0)
			holder.ivStar.setImageResource(resId[bean.getRecommend()-1]);
		else
			holder.ivStar.setImageDrawable(null);

		// INVISIBLE, unlike GONE, keeps the theme view's space in the row layout.
		holder.tvTheme.setVisibility(View.INVISIBLE);

		holder.tvGone.setText(bean.getBeenTo()+"人去过");
		holder.tvLove.setText(bean.getLoveTo()+"人想去");


		// Set on every bind so that a recycled row's listener refers to the current position and
		// bean. A click shows the count plus one at once.
		holder.tvGone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
				holder.tvGone.setText(bean.getBeenTo()+1+"人去过");
				Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				holder.tvGone.setCompoundDrawables(icon, null, null, null);

				// Sends the request only on the first tap for this position, after which the flag
				// blocks repeats.
				if(!isCheckGone.get(position)){
					DownUtil.downJson(SetGoTo.setWantGo(8, bean.getID(),0,1), TrafficAdapter.this);
					isCheckGone.set(position, true);
				}


			}
		});

		Drawable icon;
		//去过
		if(isCheckGone.get(position)){
			holder.tvGone.setTextColor(Color.parseColor("#0083cb"));
			holder.tvGone.setText(bean.getBeenTo()+1+"人去过");
			icon = mContext.getResources().getDrawable(R.drawable.zuwb);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.tvGone.setCompoundDrawables(icon, null, null, null);
		}else{
			holder.tvGone.setTextColor(Color.parseColor("#333333"));
			holder.tvGone.setText(bean.getBeenTo()+"人去过");
			Drawable plainIcon = mContext.getResources().getDrawable(R.drawable.zu);
			plainIcon.setBounds(0, 0, plainIcon.getMinimumWidth(), plainIcon.getMinimumHeight());
			holder.tvGone.setCompoundDrawables(plainIcon, null, null, null);
		}

		//想去
		if(isCheckLove.get(position)){
			holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
			holder.tvLove.setText(bean.getLoveTo()+1+"人想去");
			icon = mContext.getResources().getDrawable(R.drawable.xinwb);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.tvLove.setCompoundDrawables(icon, null, null, null);
		}else{
			holder.tvLove.setTextColor(Color.parseColor("#333333"));
			holder.tvLove.setText(bean.getLoveTo()+"人想去");
			Drawable plainIcon = mContext.getResources().getDrawable(R.drawable.xin);
			plainIcon.setBounds(0, 0, plainIcon.getMinimumWidth(), plainIcon.getMinimumHeight());
			holder.tvLove.setCompoundDrawables(plainIcon, null, null, null);
		}

		// Follows the same pattern as the first counter, with the second flag list and the last
		// two setWantGo arguments swapped.
		holder.tvLove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.tvLove.setTextColor(Color.parseColor("#0083cb"));
				holder.tvLove.setText(bean.getLoveTo()+1+"人想去");
				Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				holder.tvLove.setCompoundDrawables(icon, null, null, null);

				if(!isCheckLove.get(position)){
					DownUtil.downJson(SetGoTo.setWantGo(8, bean.getID(),1,0), TrafficAdapter.this);
					isCheckLove.set(position, true);
				}

			}
		});
		
		// Recomputed on each bind: width is the screen width less 20 dp and height is
		// 648*width/1152, so a width of 1020 gives 573.
		ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
		int width = UtilScreen.getScreenWidth(mContext)-DensityUtil.dip2px(mContext, 20);
		params.width = width;
		params.height = 648*width/1152;
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views, found once by id when the row is inflated.
	 */
	private static class ViewHolder{
		RelativeLayout rl;
		ImageView iv;
		TextView tvMoney,tvTitle, tvMsc;
		ImageView ivStar;
		TextView tvTheme,tvGone,tvLove;
		public ViewHolder(View view){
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

	/**
	 * Receives results of the requests started in the click listeners. The displayed counts come
	 * from the bean value plus the local flag, not from this result.
	 */
	@Override
	public void onDownSucc(String url, Object obj) {

	}
}
