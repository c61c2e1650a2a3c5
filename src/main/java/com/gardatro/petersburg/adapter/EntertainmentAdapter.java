/*
 * Shows a fixed array of drawable resource ids as a RecyclerView list of rounded-top cards, one
 * image per id. The constructor picks a decode size by SDK level, and onCreateViewHolder looks up
 * the image and container views once. onBindViewHolder loads the image through Picasso, widens the
 * container and wires a click that opens YuleActivity. Every Picasso request carries the shared
 * tag from getObj, so a caller can pause or cancel all of this adapter's loads together.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.YuleActivity;
import com.gardatro.petersburg.util.UtilAuto;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.PicassoTopRoundTransform;
import com.squareup.picasso.Picasso;

public class EntertainmentAdapter extends
		RecyclerView.Adapter<EntertainmentAdapter.ViewHolder> {

	private int[] data;
	private Context mContext;
	private int width, height;
	/**
	 * Tag object shared by every image request of this adapter, for use with Picasso's tag-based
	 * pause, resume or cancel.
	 */
	private Object obj = new Object();

	public Object getObj() {
		return obj;
	}

	public EntertainmentAdapter(Context context, int[] data) {
		this.mContext = context;
		this.data = data;
		// KitKat and later decode at 660x371, older releases at 396x222; both sizes are close to
		// 16:9, so the top-rounded transform sees the same shape.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			width = 660;
			height = 371;
		} else {
			width = 396;
			height = 222;
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_yule_rv, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.iv = (ImageView) view.findViewById(R.id.iv_xianlu);
		holder.ll = (LinearLayout) view.findViewById(R.id.ll_xianlu);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder,final int position) {

		Picasso.with(mContext.getApplicationContext()).load(data[position])
				.placeholder(R.drawable.mrp1).error(R.drawable.mrp1)
				.resize(width, height).tag(getObj())
				.transform(new PicassoTopRoundTransform(mContext,UtilAuto.getConner(),15))
				.config(Bitmap.Config.RGB_565).into(holder.iv);
		// Container width is the screen width less 40dp, and it is set again on every bind.
		ViewGroup.LayoutParams params = holder.ll.getLayoutParams();
		params.width = UtilScreen.getScreenWidth(mContext)
				- UtilScreen.dp2px(mContext, 40);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, YuleActivity.class);
				// The extra is one-based, so the first row sends 1.
				it.putExtra("fragmentPosition", position+1);
				mContext.startActivity(it);
			}
		});

	}

	@Override
	public int getItemCount() {
		return data.length;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		ImageView iv;
		LinearLayout ll;

		public ViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onClick(View v) {
		}
	}

}
