/*
 * Lets an enterprise user view and set the company's map location. A worker thread fetches the
 * stored coordinates, and the handler puts them on a Baidu map. Map taps and picks from a
 * suggestion list then move the marker, and the confirm button saves the current coordinates on
 * another thread. The latitude and longitude fields are the shared state: the fetched location,
 * map taps and list picks all overwrite them, and saveRunnable sends whatever they hold last.
 * Worker threads report only through handler message codes, so every view change runs on the main
 * thread.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.GeocodeParser;
import app.base.GeocodeResponse;
import app.base.HttpUtils;
import app.base.PopupMenuActivity;
import app.adapter.PoiResultAdapter;
import app.api.RecruitApi2;
import app.util.GeoHelper;
import app.util.KeyboardUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.CompanyLatitudeandlongitudeInfo;
import com.quanolin.zpy.model.MrPoiResult;
import com.quanolin.zpy.view.TitleView;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseCompanyAddressActivity extends PopupMenuActivity implements View.OnClickListener, OnGetSuggestionResultListener {

    public TitleView titleView;
    public EditText searchEditText;
    public ImageView searchImageView;
    public MapView mapView=null;
    public BaiduMap baiduMap=null;
    public ListView poiListView;
    public TextView confirmTextView;
    /**
     * Formatted address from the reverse geocode in showLocationOnMap.
     */
    public String address="";
    /**
     * Address of the last tapped point, written by the geoCoder listener and shown when message 3
     * arrives.
     */
    public String clickAddress = "";
    /**
     * Latitude and longitude both 0 means no location is set yet; onClick and the 101 handler case
     * test for this.
     */
    public double latitude;
    public double longitude;
    public CommonJsonResult commonResult;
    public RecruitApi2 apiService;
    public List<CompanyLatitudeandlongitudeInfo> companyLocations;
    public GeoCoder geoCoder;
    public TextView addressTextView;
    public View infoView;
    /**
     * Holds "Y" right after a list pick, so the next afterTextChanged skips one suggestion request
     * and then clears it.
     */
    public String pickedFlag="";
    public SuggestionSearch suggestionSearch=null;
    /**
     * Backing list for poiAdapter, rebuilt by each initSearch call.
     */
    public List<MrPoiResult> poiResults=null;
    public PoiResultAdapter poiAdapter;
    public String keyword="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_company_address);

        apiService=new RecruitApi2();

        findViews();
        initViews();

        // Stays visible until the map-loaded callback or message 101 or 102 hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        // The fetch does network I/O, so it runs off the main thread. Handler messages sent from
        // the thread are only handled after onCreate returns, so initMap has set baiduMap by then.
        new Thread(locationRunnable).start(); //获取公司坐标

        initMap();

    }

    public final void findViews() {
        titleView=(TitleView)findViewById(R.id.company_address_titleview);
        titleView.setTitleText("公司地图");
        searchEditText=(EditText)findViewById(R.id.company_address_search_et);
        searchImageView=(ImageView)findViewById(R.id.company_address_search_iv);
        mapView=(MapView)findViewById(R.id.company_address_mapview);
        poiListView=(ListView)findViewById(R.id.company_address_search_pois_lv);
        confirmTextView=(TextView)findViewById(R.id.company_address_confirm_tv);
        searchImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);

        // Inflated once with no parent, then reused as the content of every InfoWindow built in
        // this class.
        infoView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.address_info, null);
        addressTextView = (TextView) infoView.findViewById(R.id.address_info_tv);

    }

    /**
     * Sends 101 when at least one location comes back, 102 when the list is null or empty or any
     * exception is thrown, and 100 when offline.
     */
    public Runnable locationRunnable = new Runnable() { // 获取公司坐标
        @Override
        public void run() {
            try{
                if (NetUtils.isNetworkAvailable(MyEnterpriseCompanyAddressActivity.this)) {
                    companyLocations=apiService.fetchCompanyLocations();
                    if (companyLocations!=null && !companyLocations.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            }catch(Exception e){
                Log.v("获取经纬度",e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Sends longitude first, then latitude, both as decimal strings. Message 1 only when the
     * result's success value equals "Y"; otherwise 2. commonResult is kept so message 2 can show
     * the server's message.
     */
    public Runnable saveRunnable = new Runnable() { //保存公司地址
        @Override
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(MyEnterpriseCompanyAddressActivity.this)) {
                    Log.i("longitude", longitude+"");
                    Log.i("latitude", latitude+"");
                    commonResult = apiService.updateMapLocation(longitude + "", latitude + "");
                    if (commonResult!=null && commonResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            }catch (Exception e){
                Log.v("修改经纬度", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Created on the main thread, so these cases update views safely. Code 100 matches no case
     * below, so the handler takes no action for it.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what){
                    case 1:
                        ToastUtil.show(MyEnterpriseCompanyAddressActivity.this,"保存成功");
                        finish();
                        break;
                    case 2:
                        ToastUtil.show(MyEnterpriseCompanyAddressActivity.this,commonResult!=null?commonResult.getMsg():"保存失败");
                        break;
                    case 3:
                        // Looks the text view up again inside infoView before setting the tapped
                        // address.
                        addressTextView = (TextView) infoView.findViewById(R.id.address_info_tv);
                        addressTextView.setText(clickAddress);
                        LatLng latLng = new LatLng(latitude, longitude);
                        // A y offset of -45 places the window above the marker's point instead of
                        // on it.
                        InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, -45);
                        baiduMap.showInfoWindow(mInfoWindow);

                        break;
                    case 101:
                        // Only the first returned location is used: getCwd feeds latitude and
                        // getCjd feeds longitude. A value parseDouble cannot read throws, and the
                        // catch below then leaves the loading view as it is.
                        latitude=Double.parseDouble(companyLocations.get(0).getCwd());
                        longitude=Double.parseDouble(companyLocations.get(0).getCjd());
                        // Both 0 means no stored address. showLocationOnMap then returns at once,
                        // so only this hint shows.
                        if(latitude==0 &&longitude==0){
                            ToastUtil.show(MyEnterpriseCompanyAddressActivity.this,"当前暂无该企业地址，请手动在地图上指定后并保存");
                        }
                        showLocationOnMap();
                        loadingLayout.setVisibility(View.GONE);

                        break;
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }
            }catch (Exception e){
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };

    /**
     * Asynchronous; the result reaches the listener set in initMap, which posts message 3.
     */
    public final void reverseGeocode(LatLng ptCenter) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_address_search_iv:
                // Trimmed, so input of only spaces counts as empty.
                keyword = searchEditText.getText().toString().trim();
                if (!keyword.equals("")) {
                    KeyboardUtils.hideKeyboard(searchEditText, this);
                    // Only prepares the list and listeners; suggestions are requested later, as
                    // the text changes.
                    initSearch();
                } else {
                    ToastUtil.show(this, "请输入关键字");
                }
                break;
            case R.id.company_address_confirm_tv:
                // Refuses only when both are 0. For example, latitude 0 with longitude 116.4 would
                // still be saved.
                if(latitude==0&&longitude==0){
                    ToastUtil.show(this,"请在地图上标记公司地址");
                }else {
                    new Thread(saveRunnable).start();
                }
                break;
        }
    }

    public final void showLocationOnMap() {
        // Either coordinate being 0 skips the whole update, which is a looser test than the
        // both-zero checks elsewhere.
        if(latitude==0||longitude==0){
            return;
        }

        // Two address lookups start here, the HTTP one and GeoHelper's. Both write
        // addressTextView, so whichever returns last sets the text.
        fetchRegionName(latitude, longitude);

        GeoHelper.reverseGeocode(longitude, latitude, new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MyEnterpriseCompanyAddressActivity.this,"抱歉，未能找到结果!",Toast.LENGTH_LONG).show();
                } else {
                    address = result.getAddress();
                    addressTextView.setText(address);
                    LatLng latLng = new LatLng(latitude, longitude);
                    InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, -45);
                    baiduMap.showInfoWindow(mInfoWindow);
                }

            }
        });

        // Removes the earlier marker and info window so only one marker is shown.
        baiduMap.clear(); //清除之前的控件
        LatLng llA = new LatLng(latitude, longitude); //指定图标的位置
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
        MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA); //设置图标
        baiduMap.addOverlay(ooA);

        // Zoom is set four levels below the maximum; for example, a maximum of 21 gives 17.
        float f = baiduMap.getMaxZoomLevel();
        // Also feeds the point to the map's own location layer, with accuracy 0 and direction 90.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(90)
                .latitude(latitude)
                .longitude(longitude)

                .build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), f - 4);
        baiduMap.animateMapStatus(u);
    }

    /**
     * Queries the geocoder endpoint with "latitude,longitude" in that order. The boxed parameters
     * shadow the fields, and the reply is parsed on OkHttp's callback thread before view work
     * moves to the UI thread.
     */
    public void fetchRegionName(Double latitude, Double longitude) {
        String url = HttpUtils.mapApiUrl + "/geocoder?output=json&location="+latitude+","+longitude+"&key=YOUR_BAIDU_MAP_KEY";
        Log.i("addressssss",url+".");

        HttpUtils.sendGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyEnterpriseCompanyAddressActivity.this, "获取地区失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a response body be read only once, so the string is kept and passed
                // on.
                String responseContent = response.body().string();
                Log.d("addressssss",responseContent+".....");
                final GeocodeResponse geocodeResponse = GeocodeParser.parse(responseContent);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result is treated as a failed lookup.
                        if (geocodeResponse == null) {
                            Toast.makeText(MyEnterpriseCompanyAddressActivity.this, "获取地区失败", Toast.LENGTH_SHORT).show();
                        }else{
                            String address = geocodeResponse.result.formattedAddress;
                            Log.d("addressssss",address+".....");

                            addressTextView.setText(address);

                            LatLng latLng = new LatLng(latitude, longitude);
                            InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, -45);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets up the map, one reusable GeoCoder with its listener, the tap handlers and the load
     * callback.
     */
    public final void initMap() {
        baiduMap=mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); //设置地图为普通模式
        geoCoder=GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){ //设置geo监听
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code ends with a toast; the marker placed by the tap
                // stays.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MyEnterpriseCompanyAddressActivity.this, "找不到该地址！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty address posts no message, so no info window opens.
                if (!result.getAddress().equals("")) {
                    clickAddress = result.getAddress();
                    Log.i("点击后地址", clickAddress);
                    // Message 3 comes after a 500 ms delay and reads latitude and longitude at
                    // that time. By then the tap handler has already set them to the tapped point.
                    handler.sendEmptyMessageDelayed(3, 500);
                }
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // The reverse geocode starts before the fields change; its result is used only
                // later, through message 3.
                reverseGeocode(point);
                // Clears the old marker and window before placing one marker on the tapped point
                // and storing it as the selected location.
                baiduMap.clear(); //清除之前的控件
                latitude=point.latitude;
                longitude=point.longitude;
                Log.i("点击空白处之后纬度", latitude + "");
                Log.i("点击空白处之后经度", longitude + "");
                LatLng llA = new LatLng(point.latitude, point.longitude); //指定图标的位置
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA); //设置图标
                baiduMap.addOverlay(ooA);
            }
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // A point of interest is handled like a plain tap, using the point's position.
                reverseGeocode(mapPoi.getPosition());
                baiduMap.clear(); //清除之前的控件
                latitude = mapPoi.getPosition().latitude;
                longitude = mapPoi.getPosition().longitude;
                Log.i("点击标注物之后纬度", latitude + "");
                Log.i("点击标注物之后经度", longitude + "");
                LatLng llA = new LatLng(latitude, longitude); //指定图标的位置
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.common_option_tone);
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA); //设置图标
                baiduMap.addOverlay(ooA);
            }
        });

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Hides the loading view once tiles load, even if the location fetch is still
                // running.
                loadingLayout.setVisibility(View.GONE);
                Log.i("loadend","loadend");
            }
        });
    }

    @Override
    public void onDestroy() {
        if(baiduMap!=null){
            baiduMap=null;
        }
        // MapView has to be told about each lifecycle stage. Here it is destroyed before
        // super.onDestroy and then dropped.
        mapView.onDestroy();
        mapView=null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the map view's rendering state in step with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the map view stops rendering while the activity is hidden.
        mapView.onPause();
    }

    /**
     * Each call makes a new list and adapter and replaces the list's item listener. The suggestion
     * search and TextWatcher are made once, on the first call, because suggestionSearch then stops
     * being null.
     */
    public final void initSearch() {
        poiResults=new ArrayList<>();

        poiAdapter=new PoiResultAdapter(this,poiResults);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before setText below, so the TextWatcher sees "Y", skips the request, and
                // clears the flag.
                pickedFlag="Y";
                poiListView.setVisibility(View.GONE);
                // Shows district then city as stored by onGetSuggestionResult. For example, city
                // "A", district "B" and key "C" give "AB" + "C" = "ABC".
                searchEditText.setText(poiAdapter.getResults().get(i).getDistrict() + poiAdapter.getResults().get(i).getCity());
                KeyboardUtils.hideKeyboard(searchEditText, MyEnterpriseCompanyAddressActivity.this);
                // Entries without a point only update the text; the marker stays where it was.
                if (poiAdapter.getResults().get(i).getPt() == null) {
                    return;
                }
                // Expects two comma-separated parts, each with a value after a colon. For example,
                // "x:39.9,y:116.4" gives latitude 39.9 and longitude 116.4.
                String[] position = poiAdapter.getResults().get(i).getPt().split(",");
                String[] ptY = position[0].split(":");
                String[] ptX = position[1].split(":");

                latitude = Double.parseDouble(ptY[1]);
                longitude = Double.parseDouble(ptX[1]);
                Log.i("纬度:", latitude + "");
                Log.i("经度:", longitude + "");

                showLocationOnMap();
            }
        });
        // Guards against adding a second TextWatcher, which would send each request twice.
        if (suggestionSearch == null) {
        suggestionSearch=SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.i("start", start + "");
                Log.i("before", before + "");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("listClick", pickedFlag + "");
                // A text change caused by a list pick is skipped once; any other edit sends a
                // suggestion request with the untrimmed text.
                if(pickedFlag.equals("Y")){
                    pickedFlag="";
                }else {
                    keyword = searchEditText.getText().toString();
                    requestSuggestions();
                }
            }
        });
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
            // The adapter's results are cleared, then entries with a non-null key are appended to
            // poiResults and set on the adapter. The list is shown even when no entry qualifies.
            poiAdapter.clearResults();
            for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                if (suggestionInfo.key != null) {
                    MrPoiResult mrPoiResult = new MrPoiResult();
                    mrPoiResult.setCity(suggestionInfo.key);
                    mrPoiResult.setDistrict(suggestionInfo.city + suggestionInfo.district);
                    // The point is stored as its toString text, which the item listener later
                    // splits on "," and ":".
                    if(suggestionInfo.pt!=null) mrPoiResult.setPt(suggestionInfo.pt.toString());
                    poiResults.add(mrPoiResult);
                }
            }
            poiListView.setVisibility(View.VISIBLE);
            poiAdapter.setResults(poiResults);
            poiAdapter.notifyDataSetChanged();
        }
    }

    public final void requestSuggestions() {

        // An empty keyword hides the list, but the request below is still sent.
        if (keyword.equals("") || keyword == null) {
            poiListView.setVisibility(View.GONE);
        }
        // The same keyword is sent as both the search keyword and the city.
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(keyword)
                .city(keyword));
    }
}
