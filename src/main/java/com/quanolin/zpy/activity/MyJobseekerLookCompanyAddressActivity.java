/*
 * Shows a recruiter's company location on a Baidu map, using the name, latitude and longitude
 * passed in the launching Intent. onCreate reads those extras and binds the title and map view. It
 * calls showCompanyMap only when all three values are non-empty, and otherwise shows a toast.
 * showCompanyMap places a marker, sets location data and animates the camera there. It also starts
 * a reverse geocode whose callback fills an info window with the company name and the resolved
 * address. The lifecycle overrides forward pause, resume and destroy to the MapView.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.PopupMenuActivity;
import app.util.GeoHelper;
import app.util.ToastUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

// 招聘方的单位地址页
public class MyJobseekerLookCompanyAddressActivity extends PopupMenuActivity {
	public TitleView titleView;
	// 地图
	public MapView mapView = null;
	public BaiduMap baiduMap = null;
	
	public String company = "";
	/**
	 * Coordinates stay as the Intent strings and are parsed with Double.parseDouble at each place
	 * they are used.
	 */
	public String latitude;
	public String longitude;
	public TextView companyNameView;
	public TextView addressView;
	/**
	 * Filled only when a reverse geocode succeeds.
	 */
	public String address = "";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_jobseeker_look_company_address);

		// 获取招聘方公司信息
		company = getIntent().getStringExtra("company");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		Log.i("company", company);
		Log.i("latitude", latitude + "");
		Log.i("latitude", longitude + "");

		// title
		initTitleAndMap();

		initViews();
		
		// All three extras must be non-empty strings before any map work starts.
		if(!company.equals("")&&!latitude.equals("")&&!longitude.equals("")){
			
			// 显示公司地图
			showCompanyMap();
		}else{
			ToastUtil.showToast(MyJobseekerLookCompanyAddressActivity.this, "抱歉，暂时查无该公司地图信息");
		}
	}

	/**
	 * 通过百度地图显示公司地址地图
	 */
	public final void showCompanyMap() {
		// 获取地图控件引用
		baiduMap = mapView.getMap();

		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置普通地图模式

		// 预先准备infoWindow
		View infoView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.look_address_info, null);
		// 从布局中获得控件
		companyNameView = (TextView) infoView
				.findViewById(R.id.look_address_company_name_tv);
		// These views are inflated once and captured by the geocode callback, which sets their
		// text later. The geocode helper takes longitude before latitude, while every LatLng below
		// takes latitude first.
		addressView = (TextView) infoView
				.findViewById(R.id.look_address_company_address_tv);

		// 根据经纬度获取地址
		GeoHelper.reverseGeocode(Double.parseDouble(longitude),
				Double.parseDouble(latitude),
				new OnGetGeoCoderResultListener() {

					@Override
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult result) {
						// This runs when the geocode request returns. On a null or failed result
						// only a toast appears, but the marker and camera move below have already
						// been applied.
						if (result != null
								&& result.error == SearchResult.ERRORNO.NO_ERROR) {
							address = result.getAddress();
							if (!company.equals("")) {
								companyNameView.setText(company);
							}
							addressView.setText(address);

							// The window sits at the marker's own coordinates. The null check
							// below covers onDestroy having cleared baiduMap before this callback
							// arrives.
							LatLng ll = new LatLng(
									Double.parseDouble(latitude),
									Double.parseDouble(longitude));
							// The y offset of -45 pixels lifts the window above the point.
							InfoWindow mInfoWindow = new InfoWindow(infoView,
									ll, -45);

							// 显示InfoWindow
							if (baiduMap != null) {
								baiduMap.showInfoWindow(mInfoWindow);
							}
						} else {
							Toast.makeText(
									MyJobseekerLookCompanyAddressActivity.this,
									"抱歉，未能找到结果!", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onGetGeoCodeResult(GeoCodeResult result) {

					}

				});

		// 创建地址
		LatLng point = new LatLng(Double.parseDouble(latitude),
				Double.parseDouble(longitude));
		// The marker is added right away rather than in the callback, so it shows even when the
		// address lookup fails.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.common_option_tone);
		// 构建MarkerOption,用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point)
				.icon(bitmap);
		// 在地图上添加Marker,并显示
		baiduMap.addOverlay(option);

		// 定位图标处理
		MyLocationData data = new MyLocationData.Builder().accuracy(0)
				.direction(90).latitude(Double.parseDouble(latitude))
				.longitude(Double.parseDouble(longitude)).build();
		// The camera zooms to four levels below the maximum; if getMaxZoomLevel returns 21, the
		// map animates to level 17 centred on the company.
		float zoom = baiduMap.getMaxZoomLevel();
		// 设置定位数据用于地图上位置的指定
		baiduMap.setMyLocationData(data);

		// 改变地图状态，移到该位置
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(Double.parseDouble(latitude),
						Double.parseDouble(longitude)), zoom - 4);
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * 初始化标题和地图view
	 */
	public final void initTitleAndMap() {
		// 加载自定义TitleView
		titleView = (TitleView) findViewById(R.id.look_company_address_titleview);
		titleView.setTitleText("企业地图");

		// mapview
		mapView = (MapView) findViewById(R.id.look_company_address_mapview); // 地图
	}

	// 结束activity时销毁
	@Override
	public void onDestroy() {
		// Clearing the reference makes a late geocode callback skip showInfoWindow.
		if (baiduMap != null) {
			baiduMap = null;
		}

		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	// 退出activity时暂停地图
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	// 进入activity时恢复地图
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
