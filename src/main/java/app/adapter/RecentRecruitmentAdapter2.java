/*
 * Binds a list of recent recruitment entries to list rows, each showing a title and a flow of
 * clickable position tags parsed from one delimited string. Rows are inflated once and reused
 * through a holder kept in the row's tag. Tapping a tag opens position details for that tag.
 * Tapping a row's top area opens enterprise details, looked up through the row position stored on
 * that view. The items list is the state shared by binding and both click handlers.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.RecentRecruitmentInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RecentRecruitmentAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;

    private List<RecentRecruitmentInfo> items;

    private Activity activity = null;

    /**
     * Overwritten on every top-area click with the company id of the tapped row.
     */
    private String enterpriseId = "";//公司详情Id


    public RecentRecruitmentAdapter2(Activity stage) {
        inflater = LayoutInflater.from(stage);

        this.activity = stage;

        items = new ArrayList<>();
    }

    /**
     * Appends to the existing entries, so repeated calls accumulate unless clearItems runs first.
     */
    public void addItems(List<RecentRecruitmentInfo> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        if ((this.items != null) && (this.items.size() > 0)) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        RecruitmentHolder holder = null;

        // A new row has its child views found once and cached in a holder, so a recycled row skips
        // the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruiment_lv, null);

            holder = new RecruitmentHolder();

            holder.setTopLayout((LinearLayout) convertView.findViewById(R.id.item_rectuiment_lv_top_ll));
            holder.setNameView((TextView) convertView.findViewById(R.id.item_rectuiment_lv_name_tv));
            holder.setTagsLayout((FlowLayout) convertView.findViewById(R.id.item_rectuiment_lv_fl));

            convertView.setTag(holder);
        } else {
            holder = (RecruitmentHolder) convertView.getTag();
        }

        RecentRecruitmentInfo info = items.get(position);
        holder.getNameView().setText(info.getCtitle());

        // A recycled row still holds the previous entry's tags, so they must go before new ones
        // are added.
        holder.getTagsLayout().removeAllViews();//清除之前旧数据
        if (!info.getDatas().equals("")) {
            // Entries are separated by "|" and each is "id,text"; for example "12,Cook|7,Driver"
            // yields tags Cook (id 12) and Driver (id 7).
            String[] tags = info.getDatas().split("\\|");

            for (int i = 0; i < tags.length; i++) {
                // Entries without a comma, or with an empty id or text, produce no tag. Any parts
                // after the second are ignored.
                if (tags[i].indexOf(",") != -1) {
                    // Final so the click listener below can read the id and text of this tag.
                    final String[] tab = tags[i].split(",");
                    if (tab.length > 1 && !tab[0].equals("") && !tab[1].equals("")) {
                        TextView tv = (TextView) LayoutInflater.from(activity).
                                inflate(R.layout.flowlayout_tv, holder.getTagsLayout(), false);
                        tv.setText(tab[1]);
                        tv.setTag(tab[0]);
                        tv.setOnClickListener(new View.OnClickListener() {//分类标签点击事件
                            @Override
                            public void onClick(View view) {

                                Log.i("tabId", tab[0]);
                                Log.i("tabText", tab[1]);

                                //打开职位详情
                                Intent intent = new Intent(activity, PositionDetailsActivity.class);
                                intent.putExtra("title", tab[1]);
                                intent.putExtra("ID", tab[0]);
                                intent.putExtra("tg", "");
                                activity.startActivity(intent);
                            }
                        });
                        holder.getTagsLayout().addView(tv);
                    }

                }
            }
        }


        // One listener serves every row. The position tag is reset on each bind, so a recycled row
        // reports its current position.
        holder.getTopLayout().setOnClickListener(itemClickListener);
        holder.getTopLayout().setTag(position);

        return convertView;
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {//公司详情点击事件
        @Override
        public void onClick(View view) {

            // The tag holds the boxed position set in getView, which selects the entry whose
            // company id is sent.
            enterpriseId = items.get((int) view.getTag()).getCcid();

            Intent detailsIntent = new Intent(activity, EnterpriseDetailsActivity.class);
            detailsIntent.putExtra("ID", enterpriseId);
            activity.startActivity(detailsIntent);

        }
    };

    /**
     * Caches a row's top area, title view and tag container so they are found only once per
     * inflated row.
     */
    class RecruitmentHolder {

        private LinearLayout topLayout;

        private TextView nameView;

        private FlowLayout tagsLayout;

        public LinearLayout getTopLayout() {
            return topLayout;
        }

        public void setTopLayout(LinearLayout topLayout) {
            this.topLayout = topLayout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public FlowLayout getTagsLayout() {
            return tagsLayout;
        }

        public void setTagsLayout(FlowLayout tagsLayout) {
            this.tagsLayout = tagsLayout;
        }
    }
}
