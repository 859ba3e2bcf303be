/*
 * Holds the job positions a user has picked and shows each with a remove icon. addPosition adds
 * entries, skipping duplicates and enforcing a cap, and getPositionList exposes the live list.
 * Tapping a row's icon removes that entry and tells the caller's handler how many remain with
 * what=112.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册的职位选择项目列表数据适配器
 *
 */
public class PositionSelectAdapter2 extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<PositionInfo> positions;                // 数据列表

	// 外部定义的消息管理器
	private Handler handler;

	/**
	 * 构造方法
	 *
	 * @param activity
	 *            上下文
	 * @param handler
	 *            外部定义的消息管理器
	 */
	public PositionSelectAdapter2(Activity activity, Handler handler) {
		this.inflater = LayoutInflater.from(activity);
		this.positions = new ArrayList<PositionInfo>();

		// Receives message 112, with arg1 set to the remaining count, after each removal.
		this.handler = handler;
	}

	/**
	 * 增加选中的职位
	 *
	 * @param position
	 *            增加的职位信息
	 * @param max
	 *            最多可选数量
	 */
	public void addPosition(PositionInfo position, int max) {
		// Duplicates are found by equal getClass2() values and rejected before the size cap is
		// checked, so a duplicate is ignored silently even when the list is full.
		for(int i=0; i < positions.size(); i++) {
			if(positions.get(i).getClass2().equals(position.getClass2())) {
				return;
			}
		}

		// Cap check: with max 3 and three entries already held, a fourth distinct position is
		// dropped with no signal to the caller.
		if(positions.size() >= max) {
			return;
		}

		this.positions.add(position);
	}

	/**
	 * 清空数据列表
	 */
	public void clearPositions() {
		if (this.positions != null && this.positions.size() > 0) {
			this.positions.clear();
		}
	}

	/**
	 * 获取职位选择项目列表
	 *
	 * @return 职位选择项目列表
	 */
	public List<PositionInfo> getPositionList() {
		// This is the live list, not a copy.
		return this.positions;
	}

	@Override
	public int getCount() {
		return this.positions.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PositionViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_register_jobseeker_position_select, null);
			holder = new PositionViewHolder();

			holder.setNameTv((TextView) convertView.findViewById(R.id.item_register_jobseeker_position_select_tv));
			holder.setIconView((ImageView) convertView.findViewById(R.id.item_register_jobseeker_position_select_iv));

			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}

		holder.getNameTv().setText(positions.get(position).getName());
		// The icon's tag holds the row index so the shared removeListener knows which entry to
		// drop; it is reset on every bind because rows are recycled.
		holder.getIconView().setTag(position);
		holder.getIconView().setOnClickListener(removeListener);

		return convertView;
	}

	// 移除选中职位
	private OnClickListener removeListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Unboxing to int selects List.remove(int), so the entry at that index is removed
			// rather than searched for by value.
			int index = (Integer)view.getTag();
			positions.remove(index);
			notifyDataSetChanged();

			Message msg = new Message();
			msg.what = 112;
			// arg1 carries the count after removal, e.g. 2 when one of three positions was
			// removed.
			msg.arg1 = positions.size();

			handler.sendMessage(msg);
		}

	};

	/**
	 * 容器
	 */
    private class PositionViewHolder {
    	private TextView nameTv;
    	private ImageView iconView;

		public TextView getNameTv() {
			return nameTv;
		}
		public void setNameTv(TextView nameTv) {
			this.nameTv = nameTv;
		}

		public ImageView getIconView() {
			return iconView;
		}
		public void setIconView(ImageView iconView) {
			this.iconView = iconView;
		}
    }
}
