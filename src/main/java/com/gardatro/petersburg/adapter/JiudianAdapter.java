/*
 * Shows hotel entries in a RecyclerView, each row with a picture, a title, a star label and two
 * tappable counters for "been there" and "want to go". onCreateViewHolder inflates a row and
 * caches its views. onBindViewHolder loads the picture with Picasso, fills the text, and redraws
 * each counter from two per-position boolean arrays. The first tap on a counter at a position
 * sends one request through DownUtil, with this adapter as the callback, and sets that position's
 * flag. A tap on the row opens HotelContentActivity with a hotel URL built from the item's ID.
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
import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class JiudianAdapter extends RecyclerView.Adapter<JiudianAdapter.ViewHolder> implements DownUtil.onDownResult {
	private Context mContext;
	private List<HomeAllBean.DsBean.Ds3Bean> data;
	private int width;
	private int height;
	/**
	 * Reassigned on every row tap, so it only ever holds the last Intent started.
	 */
	private Intent intent;

	public JiudianAdapter(Context context, List<HomeAllBean.DsBean.Ds3Bean> data) {
		this.mContext = context;
		this.data = data;
		// A null list becomes an empty one, and the flag arrays are then left null. getItemCount
		// then returns 0, so onBindViewHolder, the only reader of the arrays, is not reached.
		if (this.data == null)
			this.data = new ArrayList<>();
		else {
			// One flag per position, sized once from the list given here; nothing in this class
			// resizes the arrays later.
			isCheckLove = new boolean[data.size()];
			isCheckGone = new boolean[data.size()];
		}
		// Row width is the screen width minus 40dp, and the height keeps a 1152:648 ratio. For
		// example, a 1000px width gives 1000*648/1152 = 562 after integer division; multiplying
		// before dividing keeps that precision.
		width = UtilScreen.getScreenWidth(mContext) - UtilScreen.dp2px(mContext, 40);
		height = width * 648 / 1152;
	}


	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	private boolean[] isCheckLove;
	private boolean[] isCheckGone;

	@Override
	public JiudianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with false gives the row the parent's layout params, and RecyclerView
		// attaches the view itself.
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
	public void onBindViewHolder(final JiudianAdapter.ViewHolder holder, final int position) {
		final HomeAllBean.DsBean.Ds3Bean bean = data.get(position);
		// Passing tag(mContext) groups these requests under the Context so they can be paused or
		// cancelled together. RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses.
		Picasso.with(mContext.getApplicationContext())
				.load("https://gl.travel-guide.example/Upload/hotel/" + bean.getImgPic())
				.placeholder(R.drawable.mrp1)
				.error(R.drawable.mrp1)
				.resize(UtilAuto.getWidth(mContext), UtilAuto.getHeight(width))
				.transform(new PicassoTopRoundTransform(mContext, UtilAuto.getConner()))
				.config(Bitmap.Config.RGB_565)
				.tag(mContext)
				.into(holder.iv);
		holder.tvTitle.setText(bean.getCTitle());
		holder.tvType.setText(bean.getStarName());
		holder.tvZu.setText(bean.getBeenTo() + "人去过");
		holder.tvXin.setText(bean.getLoveTo() + "人想去");
		// The highlighted look is applied on every tap, but the request and the flag happen only
		// on the first tap for this position. The label is rebuilt from getBeenTo() + 1, and the
		// bean itself is not changed.
		holder.tvZu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
				holder.tvZu.setText(bean.getBeenTo() + 1 + "人去过");
				// setCompoundDrawables draws the icon at its current bounds, so the bounds must be
				// set first or the icon has no size.
				Drawable icon = mContext.getResources().getDrawable(R.drawable.zuwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				holder.tvZu.setCompoundDrawables(icon, null, null, null);
				if (!isCheckGone[position]) {
					DownUtil.downJson(SetGoTo.setWantGo(3, bean.getID(), 0, 1), JiudianAdapter.this);
					isCheckGone[position] = true;
				}
			}
		});
		// Holders are recycled, so both branches set colour, text and icon explicitly; otherwise a
		// row could keep another position's highlighted state.
		if (isCheckGone[position]) {
			holder.tvZu.setTextColor(Color.parseColor("#0083cb"));
			holder.tvZu.setText(bean.getBeenTo() + 1 + "人去过");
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
		// Uses the same restore-on-bind rule as the "been there" counter, this time read from
		// isCheckLove.
		if (isCheckLove[position]) {
			holder.tvXin.setTextColor(Color.parseColor("#0083cb"));
			holder.tvXin.setText(bean.getLoveTo() + 1 + "人想去");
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
				holder.tvXin.setText(bean.getLoveTo() + 1 + "人想去");
				Drawable icon = mContext.getResources().getDrawable(R.drawable.xinwb);
				icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
				holder.tvXin.setCompoundDrawables(icon, null, null, null);
				// Only the first tap sends a request. The last two setWantGo arguments are 1, 0
				// here and 0, 1 for the "been there" counter.
				if (!isCheckLove[position]) {
					DownUtil.downJson(SetGoTo.setWantGo(3, bean.getID(), 1, 0), JiudianAdapter.this);
					isCheckLove[position] = true;
				}
			}
		});
		// The params object is changed in place; its height uses the same ratio as the height
		// field.
		ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
		lp.width = width;
		lp.height = width*648/1152;
		// The row container gets the same width as the picture.
		ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
		params.width=width;
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The ID is read from data.get(position), where position is the one captured when
				 // this row was bound.
				 intent=new Intent(mContext,HotelContentActivity.class);
				intent.putExtra("sceneryurl", "https://gl.travel-guide.example/WebService.asmx/GetHotel?id="+data.get(position).getID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Responses are ignored, and the click flags are set whether or not a request succeeds.
	 */
	@Override
	public void onDownSucc(String url, Object entity) {

	}

	/**
	 * The view fields are filled by onCreateViewHolder, not by this constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
		public void onClick(View v) {

		}
	}
}
