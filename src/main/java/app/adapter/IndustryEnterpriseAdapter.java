/*
 * Shows recommended enterprises, each row holding a name and up to two position lines. Tapping any
 * of the three reads the matching link value for that row. If the whole value matches
 * Patterns.WEB_URL it opens in an external viewer; otherwise it is passed as an ID to an in-app
 * detail screen. Each view's tag holds its row position, so one listener can find the item for any
 * row. The url and info fields only hold values from the latest click.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.IndustryRecommendationEnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业推荐企业Adapter
 */
public class IndustryEnterpriseAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity activity = null;
    /**
     * Filled by addItems and emptied by clearItems; positions in view tags index into this list.
     */
    private List<IndustryRecommendationEnterpriseInfo> items;
    private String companyUrl = "";
    private String tv1Url = "";
    private String tv1Info = "";
    private String tv2Url = "";
    private String tv2Info = "";

    public IndustryEnterpriseAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_industry_enterprise, null);
            viewHolder = new IndustryViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_industry_enterprise_name_tv);
            viewHolder.info1Text = (TextView) convertView.findViewById(R.id.item_industry_enterprise_tv1);
            viewHolder.info2Text = (TextView) convertView.findViewById(R.id.item_industry_enterprise_tv2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndustryViewHolder) convertView.getTag();
        }
        // The name uses tinfo1, and the two optional lines use tinfo2 and tinfo3.
        IndustryRecommendationEnterpriseInfo item = items.get(position);
        viewHolder.nameText.setText(item.getTinfo1());
        // An empty tinfo2 hides the first line; visibility is set in both branches because a
        // recycled row may carry the other state.
        if (!item.getTinfo2().equals("")) {
            viewHolder.info1Text.setVisibility(View.VISIBLE);
            viewHolder.info1Text.setText(item.getTinfo2());
        }else {
            viewHolder.info1Text.setVisibility(View.GONE);
        }
        // Same rule for the second line with tinfo3.
        if (!item.getTinfo3().equals("")) {
            viewHolder.info2Text.setVisibility(View.VISIBLE);
            viewHolder.info2Text.setText(item.getTinfo3());
        }else {
            viewHolder.info2Text.setVisibility(View.GONE);
        }
        // All three views share clickListener, which tells them apart by id and reads the item
        // through this position tag.
        viewHolder.nameText.setTag(position);
        viewHolder.nameText.setOnClickListener(clickListener);
        viewHolder.info1Text.setTag(position);
        viewHolder.info1Text.setOnClickListener(clickListener);
        viewHolder.info2Text.setTag(position);
        viewHolder.info2Text.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Appends to the current items; nothing is deduplicated.
     */
    public void addItems(List<IndustryRecommendationEnterpriseInfo> items) {
        this.items.addAll(items);
    }

    /**
     * Empties the list in place, keeping the same list object.
     */
    public void clearItems() {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }
    }

    private final class IndustryViewHolder {
        private TextView nameText;
        private TextView info1Text;
        private TextView info2Text;
    }

    /**
     * Each branch pairs a view with one link field: name with turl1, first line with turl2, second
     * line with turl3.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = null;
            Intent intent = null;
            switch (v.getId()) {
                case R.id.item_industry_enterprise_name_tv:
                    companyUrl = items.get((Integer) v.getTag()).getTurl1();
                    Log.i("companyUrl", companyUrl);
                    // matches() tests the whole string against the web-URL pattern; a value that
                    // does not match, such as a bare numeric id, goes to EnterpriseDetailsActivity
                    // as the "ID" extra.
                    if (Patterns.WEB_URL.matcher(companyUrl).matches()) {
                        uri = Uri.parse(companyUrl);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, EnterpriseDetailsActivity.class);
                        intent.putExtra("ID", companyUrl);
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.item_industry_enterprise_tv1:
                    tv1Url = items.get((Integer) v.getTag()).getTurl2();
                    // The first line's text is sent as the detail screen title.
                    tv1Info = items.get((Integer) v.getTag()).getTinfo2(); //职位名称
                    Log.i("tv1Url", tv1Url);
                    if (Patterns.WEB_URL.matcher(tv1Url).matches()) {
                        uri = Uri.parse(tv1Url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    } else {
                        // Opens the position details screen with the link value as its ID, this
                        // line's text as its title and an empty "tg" extra.
                        intent = new Intent(activity, PositionDetailsActivity.class);
                        intent.putExtra("ID", tv1Url);
                        intent.putExtra("title", tv1Info);
                        intent.putExtra("tg", "");
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.item_industry_enterprise_tv2:
                    // Same flow as the first line, using turl3 and tinfo3 for the second line.
                    tv2Url = items.get((Integer) v.getTag()).getTurl3();
                    tv2Info = items.get((Integer) v.getTag()).getTinfo3();
                    Log.i("tv2Url", tv2Url);
                    if (Patterns.WEB_URL.matcher(tv2Url).matches()) {
                        uri = Uri.parse(tv2Url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, PositionDetailsActivity.class);
                        intent.putExtra("ID", tv2Url);
                        intent.putExtra("title", tv2Info);
                        intent.putExtra("tg", "");
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
