/*
 * Lists industries by name, reading straight from the list handed to the constructor. The adapter
 * keeps that list by reference, so changes made to it elsewhere show up once notifyDataSetChanged
 * runs. Each row's container is tagged with its position, so code that receives the container can
 * tell which industry it shows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;

import java.util.List;

public class IndustryAdapter3 extends BaseAdapter {

    private LayoutInflater inflater = null;

    private List<RegisterOptionBusinessareaInfo> industries;

    public IndustryAdapter3(Activity activity,List<RegisterOptionBusinessareaInfo> industries) {
        inflater = LayoutInflater.from(activity);

        this.industries = industries;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself, not the industry info.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        IndustryHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.item_industry,null);
            holder = new IndustryHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_industry_tv));
            holder.setContainerView((LinearLayout) view.findViewById(R.id.item_industry_ll));
            view.setTag(holder);
        }else{
            holder = (IndustryHolder) view.getTag();
        }
        holder.getNameView().setText(industries.get(index).getIname());
        // The tag is set on every bind because a recycled row still carries the position of the
        // row it last showed.
        holder.getContainerView().setTag(index);
        return view;
    }

    class IndustryHolder{

        private TextView nameView;

        private LinearLayout containerView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public LinearLayout getContainerView() {
            return containerView;
        }

        public void setContainerView(LinearLayout containerView) {
            this.containerView = containerView;
        }
    }
}
