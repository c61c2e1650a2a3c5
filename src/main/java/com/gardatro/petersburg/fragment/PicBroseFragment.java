/*
 * Shows one picture full screen in a TouchImageView. initViews reads the URL back from the
 * arguments, inflates the layout and finds tiv. initData then has Glide decode the URL as a bitmap
 * and set it on tiv, showing a drawable placeholder meanwhile and a toast if the load fails.
 * initData relies on view and tiv that initViews has already set.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.widget.TouchImageView;

/**
 * Full-screen viewer for a single picture; the URL comes in through the constructor, which also
 * keeps it in the arguments, so a fragment the system recreates reads it back in initViews.
 */
@SuppressLint("ValidFragment")
public class PicBroseFragment extends BaseFragment {

	/**
	 * Set by the constructor, and set again from the arguments in initViews so a recreated
	 * fragment still has it.
	 */
	private String picUrl;
	private View view;
	private TouchImageView tiv;
	
	public PicBroseFragment() {
	}

	public PicBroseFragment(String picUrl) {
		this.picUrl=picUrl;
		Bundle args = new Bundle();
		args.putString("picUrl", picUrl);
		setArguments(args);
	}
	
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			picUrl = getArguments().getString("picUrl");
		}
		view=inflater.inflate(R.layout.fragment_pic_brose,null);
		tiv=(TouchImageView)view.findViewById(R.id.tiv_pic);
		return view;
	}

	@Override
	protected void initData() {
        // The request goes through the application context, so Glide ties it to the application's
        // lifetime rather than to this fragment. A thumbnail at 0.3 of full size loads first, and
        // SOURCE keeps the original download on disk.
        Glide.with(getContext().getApplicationContext())
				.load(picUrl)
				.asBitmap()
				.placeholder(R.drawable.mrp1) /*占位图*/
				.error(R.drawable.mrp1)/*加载失败显示的图片*/
				.thumbnail (0.3f)/*设置缩略图支持*/
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)/*缓存样式*/
				.priority(Priority.IMMEDIATE)/*优先级*/
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						// SimpleTarget has no view of its own, so the finished bitmap is put on
						// tiv by hand.
						tiv.setImageBitmap(resource);
					}
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// No message once the user has left the viewer.
						if (getContext() == null) {
							return;
						}
						Toast.makeText(getContext(),"加载失败，请检查网络！",Toast.LENGTH_SHORT).show();
					}
				});
		}

	@Override
	protected void setDefaultFragmentTitle(String title) {
	}

}
