/*
 * Binds a list of HomeIndexInfo to rows that each show a name and a picture. The list is kept by
 * reference, so changes made to it by the caller appear once the adapter is refreshed.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.GlideUtils;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomeIndexInfo;

import java.util.List;

public class HomeIndexAdapter extends BaseAdapter {

    private List<HomeIndexInfo> items;
    private LayoutInflater inflater = null;
    private Activity activity = null;

    public HomeIndexAdapter(Activity activity, List<HomeIndexInfo> items) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position, not the HomeIndexInfo.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        // Inflating only when no row is offered for reuse gives each row view one ViewHolder;
        // reused rows get their holder back from the tag.
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_home_index, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) arg1.findViewById(R.id.item_home_index_iv);
            holder.name = (TextView) arg1.findViewById(R.id.item_home_index_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        HomeIndexInfo info = items.get(arg0);
        holder.name.setText(info.getName());
        // The activity, the picture value and the target view go together to
        // GlideUtils.loadAvatar.
        GlideUtils.loadAvatar(activity, info.getPic(), holder.icon);
        return arg1;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
    }
}
