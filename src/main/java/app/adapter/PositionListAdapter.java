package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PositionInfo;

import java.util.List;

/**
 * 职位类别第二级的适配器，点击把所选岗位交给界面（111）
 */
public class PositionListAdapter extends BaseAdapter {

    private List<PositionInfo> positions;
    private LayoutInflater inflater;
    private Handler handler;

    public PositionListAdapter(Activity activity, List<PositionInfo> positions, Handler handler) {
        this.inflater = LayoutInflater.from(activity);
        this.positions = positions;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_register_jobseeker_position_second, null);
            nameTv = (TextView) convertView.findViewById(R.id.item_register_jobseeker_position_second_tv);
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        nameTv.setText(positions.get(position).getName());
        nameTv.setTag(R.id.item_register_jobseeker_position_second_tv, position);
        nameTv.setOnClickListener(clickListener);
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.item_register_jobseeker_position_second_tv);
            Message msg = new Message();
            msg.what = 111;
            msg.obj = positions.get(index);
            handler.sendMessage(msg);
        }
    };
}
