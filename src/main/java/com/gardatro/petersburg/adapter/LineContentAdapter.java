/*
 * Binds LineData items of two kinds through AbsBaseAdapter: type 0 items show a place, and type 1
 * items add an itinerary day. Each bind sizes the picture from the screen width and loads it with
 * Picasso under one shared tag. The memory cache is bypassed. The item's type label is padded with
 * full-width spaces to a width of four characters.
 */
package com.gardatro.petersburg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.AbsBaseAdapter;
import com.gardatro.petersburg.bean.LineData;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.widget.RecyclerImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class LineContentAdapter extends AbsBaseAdapter<LineData> {

	private Context mContext;
	/**
	 * Kept as a field, so it holds its value between binds; an empty type string matches no branch
	 * and leaves the previous row's label.
	 */
	private String typeText = "";
	/**
	 * A shared Picasso tag for every image this adapter loads, exposed through getTag so
	 * callers can pause or cancel them together.
	 */
	private Object tag = new Object();

	public LineContentAdapter(Context context, int... resId) {
		super(context, resId);
		mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type is the view type, and bindData handles the values 0 and 1.
		return getItem(position).getType();
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public void bindData(ViewHolder viewHolder, LineData data) {
		RecyclerImageView iv = (RecyclerImageView) viewHolder.getView(R.id.iv_sline_place);
		TextView tvAddress = (TextView)viewHolder.getView(R.id.tv_sline_address);
		// Text is set before measuring so the measured size reflects real content.
		tvAddress.setText("自然风景");
		TextView tvPlace = (TextView)viewHolder.getView(R.id.tv_sline_place);
		TextView tvContent = (TextView)viewHolder.getView(R.id.tv_sline_content);
		UtilScreen.getViewSzie(tvAddress);
		// Example: on a 1080px screen where 30dp is 90px, with a label 60px tall, width = 930 and
		// height = 930*634/986 = 597.
		int width = UtilScreen.getScreenWidth(mContext)
				- DensityUtil.dip2px(mContext, 30.0F) -tvAddress.getMeasuredHeight();
		int height = width*634/986;
		iv.getLayoutParams().width = width;
		iv.getLayoutParams().height = height;
		// MemoryPolicy.NO_CACHE makes Picasso skip both reading and storing the decoded bitmap in
		// its memory cache.
		Picasso.with(mContext)
				.load("https://gl.travel-guide.example/Upload/line/jingdian/" + data.getBean().getImgPic())
				.resize(width, height)
				.tag(tag)
				.config(Bitmap.Config.RGB_565)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.into(iv);
		int length = data.getBean().getType().length();
		
		// Shorter types get one full-width space per missing character; for example, a 2-character
		// type gets two, for a total width of four. Types of four or more characters are used as
		// is.
		if(length==4){
			typeText = data.getBean().getType();
		}else if(length==1){
			typeText = data.getBean().getType()+"　　　";
		}else if(length==2){
			typeText = data.getBean().getType()+"　　";
		}else if(length==3){
			typeText = data.getBean().getType()+"　";
		}else if(length>4){
			typeText = data.getBean().getType();
		}
		if (data.getType() == 0) {
			TextView tvAddress1 = (TextView)viewHolder.getView(R.id.tv_sline_address);
			tvAddress1.setText(typeText);
			tvPlace.setText(data.getBean().getTitle());
			tvContent.setText(data.getBean().getDescribe());
		}
		if (data.getType() == 1) {
			TextView tv = (TextView)viewHolder.getView(R.id.tv_sline_plan);
			// The heading is shown only when getPosition() is 0 and cleared otherwise, so a
			// recycled view does not keep it.
			if(getPosition()==0){
				tv.setText("-行程安排-");
			}else{
				tv.setText("");
			}
			tv = (TextView)viewHolder.getView(R.id.tv_sline_day);
			tv.setText("第"+data.getBean().getLDay()+"天");
			tvContent.setText(data.getBean().getDescribe());

			tvAddress = (TextView)viewHolder.getView(R.id.tv_sline_address);
			tvAddress.setText(typeText);
			tvPlace.setText(data.getBean().getTitle());
		}
	}
}
