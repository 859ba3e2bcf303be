/*
 * Shows the industries supplied by IndustrySelectAdapter, which is built from the context alone
 * with no background loading. It returns the tapped entry to the caller under the extra
 * "selectIndustry" and then finishes.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.IndustrySelectAdapter;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

//搜索页面  Industry
public class SelectTheIndustryActivity extends PopupMenuActivity {
		
		public TitleView titleView;
		public ListView listView;
		public IndustrySelectAdapter adapter;
		public String selectedIndustry = "";
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_select_the_industry);
			initViews();
			initPopupMenu();
		}
		public final void initViews(){
			titleView = (TitleView) findViewById(R.id.select_the_industry_titleview);
			titleView.setTitleText("选择行业");
			listView = (ListView) findViewById(R.id.select_the_industry_lv);
			adapter =new IndustrySelectAdapter(SelectTheIndustryActivity.this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter's own item list is indexed by position, so it must stay in the
					// order the rows are displayed; selectedIndustry keeps the pick as a field,
					// and notifyDataSetChanged asks the list to redraw before the activity
					// finishes.
					selectedIndustry = adapter.getItems().get(position);
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(
							SelectTheIndustryActivity.this, AdvancedSearch.class);
					intent.putExtra("selectIndustry", selectedIndustry);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		
	}
