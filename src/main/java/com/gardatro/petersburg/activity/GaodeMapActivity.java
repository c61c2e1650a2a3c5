/*
 * Shows a set of places as markers on an AMap map with traffic enabled, centred at zoom 11 on the
 * average of their positions. getData must run first: it pulls parallel lists from the intent,
 * where each degrees entry is "latitude,longitude" and cNames, eNames and picUrl hold the title,
 * subtitle and picture URL at the same index. init adds one marker per entry while summing the
 * coordinates, and onCreate divides those sums by the count to get the camera target. A tapped
 * marker shows a custom info window whose picture is picked from picUrl by parsing the marker's ID
 * as an index. The lifecycle overrides pass each event on to the MapView.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.DensityUtil;

import java.util.List;

public class GaodeMapActivity extends Activity {
    private MapView mapView;
    private AMap aMap;

    private Context mContext = this;
    /**
     * Running sums of all marker coordinates, filled by init and divided by the marker count in
     * onCreate.
     */
    private double latitude = 0;
    private double longitude = 0;
    private List<String> degrees, cNames, eNames, picUrl;
    private List<Integer> ids;
    private String type;
    private Intent it;
    private Marker currentMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map);
        // getData must come before init, which loops over degrees and the matching name lists.
        getData();
        mapView = (MapView) findViewById(R.id.mapview_gaode);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        MapsInitializer.loadWorldGridMap(true);
        // The sums are complete here because init has already run; for example markers at (59.9,
        // 30.3) and (59.95, 30.4) centre the camera on (59.925, 30.35).
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng
                (latitude / degrees.size(), longitude / degrees.size()), 11));
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null guard means markers are added and the coordinates summed only on the first
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setTrafficEnabled(true);
            for (int i = 0; i < degrees.size(); i++){
                // degree[0] is the latitude and degree[1] the longitude; a non-numeric part makes
                // Double.parseDouble throw NumberFormatException.
                String[] degree = degrees.get(i).split(",");
                ImageView iv = new ImageView(mContext);
                iv.setImageResource(R.drawable.red_marker);
                // A 20 x 32 dp image view is rendered into the marker icon by
                // BitmapDescriptorFactory.fromView.
                iv.setLayoutParams(new ViewGroup.LayoutParams(
                        DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 32)));
                aMap.addMarker(new MarkerOptions().position(new LatLng
                        (Double.parseDouble(degree[0]), Double.parseDouble(degree[1]))).title(cNames.get(i)).snippet(eNames.get(i)).icon(BitmapDescriptorFactory.fromView(iv)));
                latitude = latitude + Double.parseDouble(degree[0]);
                longitude = longitude + Double.parseDouble(degree[1]);
            }
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    //显示自定义的窗口
                    marker.showInfoWindow();
                    // Returning true marks the click as handled after the info window has been
                    // shown.
                    return true;
                }
            });
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    View infoWindow = getLayoutInflater().inflate(R.layout.view_infowindow, null);
                    TextView tvCName = (TextView) infoWindow.findViewById(R.id.tv_infowindow_cname);
                    TextView tvEName = (TextView) infoWindow.findViewById(R.id.tv_infowindow_ename);
                    ImageView iv = (ImageView) infoWindow.findViewById(R.id.iv_infowindow);
                    tvCName.setText(marker.getTitle());
                    tvEName.setText(marker.getSnippet());
                    // The picture index comes from parsing the marker's ID string, so it must be a
                    // valid index into picUrl.
                    Glide.with(mContext).load(picUrl.get(getId(marker.getId()))).into(iv);
                    return infoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Returning null here leaves the full window to getInfoWindow above.
                    return null;
                }
            });
        }
    }

    /**
     * 获取图片id
     */
    private int getId(String str){
        // Integer.parseInt throws NumberFormatException when the ID is not purely numeric.
        return Integer.parseInt(str);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 接收传递过来的地点名称和经纬度
     */
    public void getData(){
        it = getIntent();
        // Each list is indexed by the same loop counter as degrees, so cNames and eNames must be
        // at least as long.
        degrees = it.getStringArrayListExtra("degrees");
        cNames = it.getStringArrayListExtra("cNames");
        eNames = it.getStringArrayListExtra("eNames");
        picUrl = it.getStringArrayListExtra("picUrl");
        ids = it.getIntegerArrayListExtra("ids");
        type = it.getStringExtra("type");
    }
}
