/*
 * Shows a pull-to-refresh list of traffic entries downloaded as JSON, plus a popup that jumps to
 * the guide's other sections. onCreate builds the header, list and popup, then starts a refresh
 * whose handler calls DownUtil.downJson. The result comes back through onDownSucc, which parses
 * it, caches the body in App under the url key and installs a new TrafficAdapter. Comma-separated
 * counts read from App when the activity is constructed label both the header and the popup rows.
 * Tapping a row opens TrafficContentActivity with that entry's id and a picture, while picking
 * another popup section starts that activity and finishes this one.
 */
package com.gardatro.petersburg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.TrafficAdapter;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class TrafficActivity extends BaseActivity implements DownUtil.onDownResult {

	/**
	 * Address fetched on every refresh; it also serves as the App key under which the last
	 * downloaded body is cached.
	 */
	private String url = "http://gl.city-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=2&typeid=0&pagesize=10&pageindex=1&sort=0";
	

	private CustomXinaluPop xianluPop;
	private ListView lv;
	private PtrClassicFrameLayout ptrFrame;
	private List<TrafficBean.DsBean> data;
	/**
	 * Counts per section, indexed 0 to 7 in popup-row order; index 6 also labels the header.
	 */
	private String[] countStr = App.getString("countUrl").split(",");
	private TextView tvHead;
	private int[] pics = { R.drawable.train_02, R.drawable.train_04,R.drawable.train_03, R.drawable.train_05,R.drawable.train_01 };
	private Intent it;

	public TrafficActivity() {
		super();
	}

	/**
	 * Lets a caller choose the address to load; Android itself creates activities through the
	 * no-argument constructor, which keeps the default address.
	 */
	public TrafficActivity(String url) {
		super();
		this.url = url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic);
		xianluPop = new CustomXinaluPop(this);
		initView();
		// The lookup must come after setContentView; autoRefresh is posted 50 ms later so it runs
		// only after onCreate has returned, and it fires onRefreshBegin.
		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
		// 设置最后刷新时间相对于的View
		ptrFrame.setLastUpdateTimeRelateObject(this);
		// 刷新延时
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 自动下拉刷新
				ptrFrame.autoRefresh(true);
			}
		}, 50);
		// 设置刷新加载监听
		ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// No paging is done; the footer just closes again after 50 ms.
				ptrFrame.postDelayed(new Runnable() {
					@Override
					public void run() {
						ptrFrame.refreshComplete();
					}
				}, 50);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// The list is filled only when onDownSucc calls back, which also ends the refresh.
				DownUtil.downJson(url, TrafficActivity.this);
			}

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				// Passing lv instead of content makes the pull check depend on the list's own
				// scroll position.
				return super.checkCanDoLoadMore(frame, lv, footer);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, lv, header);
			}
		});
	}

	private void initView() {
		tvHead = (TextView) findViewById(R.id.tv_traffic_head);
		// Index 6 exists only when there are at least seven counts; otherwise the header shows its
		// label without a number.
		if (countStr.length > 6) {
			tvHead.setText("交通方式(" + countStr[6] + ")");
		} else {
			tvHead.setText("交通方式");
		}
		tvHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xianluPop.anchorView(tvHead).offset(0, 0).gravity(Gravity.BOTTOM).showAnim(new BounceTopEnter()).dismissAnim(new SlideTopExit()).dimEnabled(false).show();
			}
		});
		lv = (ListView) findViewById(R.id.lv_xianlu_all);
		// 添加一个空的ViewStub作为底部视图
		lv.addFooterView(new ViewStub(TrafficActivity.this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				it = new Intent(TrafficActivity.this, TrafficContentActivity.class);
				// The position indexes both data and pics; pics holds five images, which repeat from
				// the sixth row on, as the list's rows show them.
				it.putExtra("id", data.get(position).getID());
				// For example, row 7 gets pics[7 % 5], which is pics[2], train_03.
				it.putExtra("traffic_pic", pics[position % pics.length]);
				startActivity(it);
			}
		});
	}

	@Override
	public void onDownSucc(String url, Object obj) {
		// A previously cached body is parsed first, so the list can still fill from the cache.
		if (!App.getString(url).equals("")) {
			data = UtilJson.getTrafficAll(App.getString(url));
		}
		if (obj != null && !App.getString(url).equals(url)) {
			// A fresh body replaces the cached data and is stored under the url key for the next
			// run.
			data = UtilJson.getTrafficAll((String) obj);
			App.putString(url, (String) obj);
		}
		if (data == null) {
			// Without any data an empty list is used, so the adapter never receives null.
			data = new ArrayList<>();
		}
		lv.setAdapter(new TrafficAdapter(TrafficActivity.this, data));
		// Ends the refresh animation that autoRefresh started.
		ptrFrame.refreshComplete();
	}

	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return format.format(new Date());
	}

	class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {

		private RelativeLayout rl1;
		private RelativeLayout rl2;
		private RelativeLayout rl3;
		private RelativeLayout rl4;
		private RelativeLayout rl5;
		private RelativeLayout rl6;
		private RelativeLayout rl7;
		private RelativeLayout rl8;
		private TextView tv;

		private Intent it;

		public CustomXinaluPop(Context context) {
			super(context);
		}

		@Override
		public View onCreatePopupView() {
			View view = View.inflate(mContext, R.layout.popup_daohang, null);
			rl1 = (RelativeLayout) view.findViewById(R.id.rl_daohang_1);
			rl2 = (RelativeLayout) view.findViewById(R.id.rl_daohang_2);
			rl3 = (RelativeLayout) view.findViewById(R.id.rl_daohang_3);
			rl4 = (RelativeLayout) view.findViewById(R.id.rl_daohang_4);
			rl5 = (RelativeLayout) view.findViewById(R.id.rl_daohang_5);
			rl6 = (RelativeLayout) view.findViewById(R.id.rl_daohang_6);
			rl7 = (RelativeLayout) view.findViewById(R.id.rl_daohang_7);
			rl8 = (RelativeLayout) view.findViewById(R.id.rl_daohang_8);
			rl1.setOnClickListener(this);
			rl2.setOnClickListener(this);
			rl3.setOnClickListener(this);
			rl4.setOnClickListener(this);
			rl5.setOnClickListener(this);
			rl6.setOnClickListener(this);
			rl7.setOnClickListener(this);
			rl8.setOnClickListener(this);
			// With fewer than eight counts the popup keeps the texts from its layout.
			if (countStr == null || countStr.length <= 7) {
			} else {
				tv = (TextView) view.findViewById(R.id.tv_popup_1);
				// Each row shows its count from countStr, for example "共12条线路" when the first
				// count is 12.
				tv.setText("共" + countStr[0] + "条线路");
				tv = (TextView) view.findViewById(R.id.tv_popup_2);
				tv.setText("共" + countStr[1] + "条景点信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_3);
				tv.setText("共" + countStr[2] + "条酒店信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_4);
				tv.setText("共" + countStr[3] + "条美食信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_5);
				tv.setText("共" + countStr[4] + "条购物信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_6);
				tv.setText("共" + countStr[5] + "条娱乐信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_7);
				tv.setText("共" + countStr[6] + "条交通信息");
				tv = (TextView) view.findViewById(R.id.tv_popup_8);
				tv.setText("共" + countStr[7] + "条节日信息");
			}
			return view;
		}

		@Override
		public void setUiBeforShow() {

		}

		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			// Each row except the seventh picks a target activity; the seventh, the traffic
			// section already shown, only closes the popup.
			switch (v.getId()) {
			case R.id.rl_daohang_1:
				it = new Intent(mContext, XianluActivity.class);
				break;
			case R.id.rl_daohang_2:
				it = new Intent(mContext, SceneryActivity.class);
				break;
			case R.id.rl_daohang_3:
				it = new Intent(mContext, HotelActivity.class);
				break;
			case R.id.rl_daohang_4:
				it = new Intent(mContext, RfoodActivity2.class);
				break;
			case R.id.rl_daohang_5:
				it = new Intent(mContext, ShopActivity.class);
				break;
			case R.id.rl_daohang_6:
				it = new Intent(mContext, YuleActivity.class);
				break;
			case R.id.rl_daohang_7:
				dismiss();
				break;
			case R.id.rl_daohang_8:
				it = new Intent(mContext, HolidayActivity.class);
				break;
			}
			// The field is cleared after use so that a later tap on the seventh row does not
			// relaunch the previous target. finish closes this TrafficActivity, so each section
			// switch replaces the current screen instead of stacking on it.
			if (it != null) {
				mContext.startActivity(it);
				it = null;
				finish();
			}
		}
	}
}
