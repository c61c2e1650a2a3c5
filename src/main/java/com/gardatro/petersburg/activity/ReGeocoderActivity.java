/*
 * Places one marker per coordinate entry from the intent on an AMap map and centers the camera on
 * the mean of all entries. setData reads parallel lists (coordinates, two name lists, picture
 * URLs, ids) that share one index. init adds the markers and stores each index plus one as the
 * marker's period. The listeners subtract one again to pick the info-window picture and the id for
 * the detail page opened when a window is tapped. The activity forwards its lifecycle calls to the
 * map view.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilImge;

import java.util.List;

public class ReGeocoderActivity extends Activity {

	private ProgressDialog progDialog = null;
	private Context mContext = this;
	private AMap aMap;
	private MapView mapView;
	private UiSettings mUiSetting;
	private Intent it;
	private List<String> degrees;
	private List<String> cNames;
	private List<String> eNames;
	private List<String> picUrl;
	private List<Integer> ids;
	private String type;
	/**
	 * Running sums over every entry, not averages; cameraLocation divides them by degrees.size().
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Last tapped marker, kept so a tap on empty map can close its info window.
	 */
	private Marker currentMarker;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geocoder_activity);
		setData();
        mapView = (MapView) findViewById(R.id.map);
        // The map view needs onCreate before init calls getMap; setData runs earlier because init
        // and cameraLocation read degrees.
        mapView.onCreate(savedInstanceState);
        init();
		cameraLocation();
    }

	private void cameraLocation(){
		MapsInitializer.loadWorldGridMap(true);
		// Both tests hold when the mean latitude equals this fixed value; that case uses zoom 12
		// whatever the count.
		if(latitude / degrees.size() == Double.parseDouble("59.9342802") || latitude == Double.parseDouble("59.9342802")*degrees.size()){
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude / degrees.size(), longitude / degrees.size()), 12));
		}else {
			// Several points get zoom 12 to cover a wider area, a single point the closer zoom 16.
			// Example: two entries with latitudes summing to 120.0 give a center latitude of 60.0
			// at zoom 12.
			if(degrees!=null && degrees.size()>1){
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude / degrees.size(), longitude / degrees.size()), 12));
			}else {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude / degrees.size(), longitude / degrees.size()), 16));
			}
		}
	}

	private void setData() {
		it = getIntent();
		degrees = it.getStringArrayListExtra("degrees");
		cNames = it.getStringArrayListExtra("cNames");
		eNames = it.getStringArrayListExtra("eNames");
		picUrl = it.getStringArrayListExtra("picUrl");
		ids = it.getIntegerArrayListExtra("ids");
		type = it.getStringExtra("type");
	}

	/**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
			mUiSetting = aMap.getUiSettings();//获取UiSettings类对象
			mUiSetting.setCompassEnabled(true);
			aMap.setTrafficEnabled(true);
			// Index i addresses every intent list, so cNames, eNames, picUrl and ids need at least
			// as many entries as degrees.
			for (int i = 0; i < degrees.size(); i++) {
				ImageView iv = new ImageView(mContext);
				iv.setImageBitmap(UtilImge.readBitMap(this,R.drawable.red_marker));
				iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext,20),DensityUtil.dip2px(mContext,32)));
				String[] degree = new String[2];
				// Entries are "latitude,longitude" text; only non-empty ones get a marker.
				if (degrees.get(i) != null && !degrees.get(i).equals("")) {
					degree = degrees.get(i).split(",");
					// The period comes from i, not from a count of added markers, so skipped
					// entries do not shift later markers' indexes into picUrl and ids.
					aMap.addMarker(new MarkerOptions()
							.position(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1])))
							.title(cNames.get(i))
							.snippet(eNames.get(i))
							.icon(BitmapDescriptorFactory.fromView(iv)))
							.setPeriod(i+1);//period 从1开始
				} else {
					// Empty entries still add these fixed coordinates to the sums, pulling the
					// camera center without placing a marker.
					degree[0] = "55.755826";
					degree[1] = "37.6173";
				}
				latitude += Double.parseDouble(degree[0]);
				longitude += Double.parseDouble(degree[1]);
			}

			aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					currentMarker = marker;
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					} else {
						marker.showInfoWindow();
					}
					// Returning true marks the click as handled, so the toggle above alone decides
					// whether the window shows.
					return true;
				}
			});
			aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					if(currentMarker != null && currentMarker.isInfoWindowShown()){
						currentMarker.hideInfoWindow();
					}
				}
			});

			aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
				@Override
				public void onInfoWindowClick(Marker marker) {
					// Recovers the list position stored as period when the marker was added.
					int index = marker.getPeriod()-1;
					// Each type opens its own detail activity with a service URL built from the
					// marker's id.
					switch (type) {
						case "shop":
							it = new Intent(mContext,ShopContentActivity.class);
							it.putExtra("shopurl","https://api.cityguide.example/WebService.asmx/GetShop?cityid=2&id="+ids.get(index));
							break;
						case "scenery":
							it = new Intent(mContext, SceneryContentActivity.class);
							it.putExtra("sceneryurl", "https://api.cityguide.example/WebService.asmx/GetScenery?id=" + ids.get(index));
							break;
						case "hotel":
							it = new Intent(mContext,HotelContentActivity.class);
							it.putExtra("sceneryurl","https://api.cityguide.example/WebService.asmx/GetHotel?id="+ids.get(index));
							break;
						case "resturant":
							it = new Intent(mContext,DiningContentActivity.class);
							it.putExtra("restauranturl","https://api.cityguide.example/WebService.asmx/GetRFood?did=0&id="+ids.get(index));
							break;
					}
					mContext.startActivity(it);
				}
			});

			aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					// Supplies the complete window layout; the red marker drawable is shown first,
					// and Glide then loads that entry's picture into the same view.
					View infoWindow = getLayoutInflater().inflate(R.layout.view_infowindow,null);
					TextView tvCName = (TextView) infoWindow.findViewById(R.id.tv_infowindow_cname);
					TextView tvEName = (TextView) infoWindow.findViewById(R.id.tv_infowindow_ename);
					ImageView iv = (ImageView) infoWindow.findViewById(R.id.iv_infowindow);
					tvCName.setText(marker.getTitle());
					tvEName.setText(marker.getSnippet());
					iv.setImageResource(R.drawable.red_marker);
					L.d("marker Period == "+(marker.getPeriod()-1));
					Glide.with(mContext).load(picUrl.get(marker.getPeriod()-1)).into(iv);
					return infoWindow;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-centers on the same point as onCreate, since the sums are built only in init.
        mapView.onResume();
		cameraLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its state in the bundle it later receives in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	public void dismissDialog() {
		// The null check lets this be called when no dialog was ever created.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

}
