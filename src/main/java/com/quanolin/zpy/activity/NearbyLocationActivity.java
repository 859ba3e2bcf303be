/*
 * Lets the user pick a place by keyword: each edit or search-icon tap asks the Baidu suggestion
 * service for matches in the saved city, and the asynchronous reply rebuilds both the suggestions
 * list and the ListView from it. The list and the adapter names are built together in the same
 * order, so a tapped row's position indexes straight into suggestions. The chosen point's latitude
 * and longitude go back to the caller as RESULT_OK extras, and the screen finishes.
 */
package com.quanolin.zpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapter.AddressAdapter;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近地址界面：附近页“修改”地址时选择一个地点，返回其经纬度（latitude、longitude）
 */
public class NearbyLocationActivity extends PopupMenuActivity implements OnGetSuggestionResultListener {

    public TitleView titleView;
    public EditText searchEdit;
    public ImageView searchIcon;
    public ListView addressList;
    public SuggestionSearch suggestionSearch;
    /**
     * Always replaced with a new list rather than edited, so its indexes match the rows of the
     * adapter built from it.
     */
    public List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_location);
        initBaseViews();
        loadingLayout.setVisibility(View.GONE);
        titleView = (TitleView) findViewById(R.id.nearby_location_titleview);
        titleView.setTitleText("选择地址");
        searchEdit = (EditText) findViewById(R.id.nearby_location_search_et);
        searchIcon = (ImageView) findViewById(R.id.nearby_location_search_iv);
        addressList = (ListView) findViewById(R.id.nearby_location_lv);
        suggestionSearch = SuggestionSearch.newInstance();
        // Replies are delivered to this activity's onGetSuggestionResult.
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out on every text change, so the list updates without pressing
                // the icon.
                requestSuggestions();
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSuggestions();
            }
        });
        // 选中地点，把经纬度交回附近页
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row came from suggestions, and the filter guarantees pt is non-null here.
                SuggestionResult.SuggestionInfo info = suggestions.get(position);
                Intent intent = new Intent();
                // Coordinates are put as double extras; the caller reads them under these two
                // keys.
                intent.putExtra("latitude", info.pt.latitude);
                intent.putExtra("longitude", info.pt.longitude);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 按输入的关键字在当前城市中查找地点
     */
    public final void requestSuggestions() {
        String keyword = searchEdit.getText().toString().trim();
        // An empty or whitespace-only keyword clears the list with an empty adapter and sends no
        // request.
        if (keyword.equals("")) {
            suggestions = new ArrayList<>();
            addressList.setAdapter(new AddressAdapter(this, new String[0]));
            return;
        }
        // Reads the saved "city" preference, defaulting to an empty string when none is stored.
        String city = String.valueOf(SpUtils.get(this, "city", ""));
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(city));
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        suggestions = new ArrayList<>();
        // Entries without a key or a point are dropped, so every row has a name and coordinates to
        // return; a null result gives an empty list.
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.key != null && info.pt != null) {
                    suggestions.add(info);
                }
            }
        }
        String[] names = new String[suggestions.size()];
        for (int i = 0; i < names.length; i++) {
            // Key "A", city "B" and district "C" give "A  BC"; a null city or district is joined
            // as the text "null".
            names[i] = suggestions.get(i).key + "  " + suggestions.get(i).city + suggestions.get(i).district;
        }
        addressList.setAdapter(new AddressAdapter(this, names));
    }

    @Override
    public void onDestroy() {
        // The search object is released before the superclass teardown.
        suggestionSearch.destroy();
        super.onDestroy();
    }
}
