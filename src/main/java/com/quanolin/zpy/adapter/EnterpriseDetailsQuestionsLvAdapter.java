/*
 * Lists questions asked about an enterprise as item_questions rows. Each row shows the asker, the
 * question text and its time, plus a reply block when an answer exists. The adapter owns its list.
 * addSubList appends without clearing, which suits paged loading, and clear resets the list. The
 * name shown depends on GlobalParams.TOKEN, which is read again on every bind.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAnswersListInfo;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseDetailsQuestionsLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterpriseAnswersListInfo> list;

	public EnterpriseDetailsQuestionsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	/**
	 * Appends to what is already shown. Call clear first for a fresh load, then
	 * notifyDataSetChanged after either change.
	 */
	public void addSubList(List<EnterpriseAnswersListInfo> list){
		this.list.addAll(list);
	}
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the question bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows cache their six views in the Holder. Recycled rows reuse it from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_questions, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_questions_name_tv);
			holder.content_tv = (TextView) convertView.findViewById(R.id.item_questions_content_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_questions_time_tv);
			holder.huifu_ll = (LinearLayout) convertView.findViewById(R.id.item_questions_huifu_ll);
			holder.huifu_content_tv = (TextView) convertView.findViewById(R.id.item_questions_huifu_content_tv);
			holder.huifu_time_tv = (TextView) convertView.findViewById(R.id.item_questions_huifu_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final EnterpriseAnswersListInfo bean = list.get(position);
		// With no token the name field shows getJpid, and with a token it shows getPperson. Rows
		// already on screen keep the old text after the token changes until they are bound again.
		if (GlobalParams.TOKEN == null) {
			holder.name_tv.setText(bean.getJpid());
		}else{
			holder.name_tv.setText(bean.getPperson());
		}
		holder.content_tv.setText(bean.getJqustion());
		holder.time_tv.setText(bean.getJcreate());
		// getJanswer must not be null, because equals is called on it. An empty answer hides the
		// reply block. The GONE branch is needed because a recycled row may still show the
		// previous item's reply.
		if(!bean.getJanswer().equals("")){
			holder.huifu_ll.setVisibility(View.VISIBLE);
			holder.huifu_content_tv.setText(bean.getJanswer());
			holder.huifu_time_tv.setText(bean.getNanswer());
		}else{
			holder.huifu_ll.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class Holder {
		private TextView name_tv,content_tv,time_tv,huifu_content_tv,huifu_time_tv;
		private LinearLayout huifu_ll;
	}
}
