/*
 * Shows one of two personnel lists in item_home_enterprise rows, choosing between them by the mode
 * string that each setter writes along with its list. getCount and getView both read mode, so the
 * row count and the bound data come from the same list while mode holds one of the two setter
 * values. Both modes fill the same six views held in a PersonnelViewHolder tag: name, wages, info
 * text, address, position and a sex icon. In the nearby mode, AppSession decides whether the name
 * or the id goes in the name field.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppSession;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePersonnelInfo;
import com.quanolin.zpy.model.NearbyPersonnelInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonnelListAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    /**
     * Both lists start empty, so getCount returns 0 before either setter is called.
     */
    public List<HomePersonnelInfo> personnelList;
    public List<NearbyPersonnelInfo> nearbyList;
    // "" shows personnelList, "附近人才" shows nearbyList
    public String mode="";

    public PersonnelListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        personnelList = new ArrayList<>();
        nearbyList = new ArrayList<>();
    }

    public List<HomePersonnelInfo> getPersonnelList() {
        return personnelList;
    }

    public List<NearbyPersonnelInfo> getNearbyList() {
        return nearbyList;
    }

    /**
     * Stores the caller's list itself and switches mode back to "", so the next getCount and
     * getView read personnelList; the screen updates only after notifyDataSetChanged.
     */
    public void setPersonnelList(List<HomePersonnelInfo> personnelList) {
        this.mode="";
        this.personnelList = personnelList;
    }

    /**
     * Stores the caller's list and switches mode so rows come from nearbyList; the previous
     * personnelList is kept but no longer shown.
     */
    public void setNearbyList(List<NearbyPersonnelInfo> nearbyList) {
        this.mode="附近人才";
        this.nearbyList = nearbyList;
    }

    @Override
    public int getCount() {
        // Only the exact string 附近人才 selects nearbyList, while getView tests for the empty string
        // instead; any other mode value makes the two methods pick different lists, so keep mode
        // to the two setter values.
        if(mode.equals("附近人才")){
            return nearbyList.size();
        }
        else{
            return personnelList.size();
        }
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
        PersonnelViewHolder holder;


        // The six lookups run only for a new row; a recycled row reuses the holder stored as its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_enterprise, null);
            holder = new PersonnelViewHolder();
            holder.setNameTv((TextView) convertView.findViewById(R.id.item_home_enterprise_name_tv));
            holder.setWagesTv((TextView) convertView.findViewById(R.id.item_home_enterprise_wages_tv));
            holder.setDataTv((TextView) convertView.findViewById(R.id.item_home_enterprise_data_tv));
            holder.setAddressTv((TextView) convertView.findViewById(R.id.item_home_enterprise_address_tv));
            holder.setPositionTv((TextView) convertView.findViewById(R.id.item_home_enterprise_position_tv));
            holder.setSexIv((ImageView) convertView.findViewById(R.id.item_home_enterprise_sex_iv));
            convertView.setTag(holder);
        } else
            holder = (PersonnelViewHolder) convertView.getTag();
        // Both branches set every field, including the icon, since a recycled row still holds the
        // previous row's values.
        if(mode.equals("")) {
            HomePersonnelInfo info = personnelList.get(position);
            holder.getNameTv().setText(info.getPperson());
            holder.getWagesTv().setText(info.getPjobmoneys());
            holder.getDataTv().setText(info.getInfos());
            holder.getAddressTv().setText(info.getPjobaddress());
            holder.getPositionTv().setText(info.getPjoboffices());
            // Any value other than exactly 男 gets the common_women icon, including an empty
            // string; a null psex throws.
            if(info.getPsex().equals("男")){
                holder.getSexIv().setImageResource(R.drawable.common_man);
            }else{
                holder.getSexIv().setImageResource(R.drawable.common_women);
            }
        }
        else{
            NearbyPersonnelInfo info = nearbyList.get(position);
            // the name is shown only to a logged-in user of type 2, otherwise the id
            if (AppSession.currentUser !=null && AppSession.userType==2){
                holder.getNameTv().setText(info.getPperson());
            }else {
                holder.getNameTv().setText(info.getId());
            }
            holder.getWagesTv().setText(info.getPjobmoneys());
            holder.getDataTv().setText(info.getInfos());
            // Nearby entries take the address from getPjobaddress1, not from getPjobaddress as the
            // other branch does.
            holder.getAddressTv().setText(info.getPjobaddress1());
            holder.getPositionTv().setText(info.getPjoboffices());
            // Uses the same sex-icon rule as the personnel branch.
            if(info.getPsex().equals("男")){
                holder.getSexIv().setImageResource(R.drawable.common_man);
            }else{
                holder.getSexIv().setImageResource(R.drawable.common_women);
            }
        }
        return convertView;
    }

    public class PersonnelViewHolder {

        private TextView nameTv;
        private TextView wagesTv;
        private TextView dataTv;
        private TextView addressTv;
        private TextView positionTv;
        private ImageView sexIv;
        public TextView getNameTv() {
            return nameTv;
        }

        public void setNameTv(TextView nameTv) {
            this.nameTv = nameTv;
        }

        public TextView getWagesTv() {
            return wagesTv;
        }

        public void setWagesTv(TextView wagesTv) {
            this.wagesTv = wagesTv;
        }

        public TextView getDataTv() {
            return dataTv;
        }

        public void setDataTv(TextView dataTv) {
            this.dataTv = dataTv;
        }

        public TextView getAddressTv() {
            return addressTv;
        }

        public void setAddressTv(TextView addressTv) {
            this.addressTv = addressTv;
        }

        public TextView getPositionTv() {
            return positionTv;
        }

        public void setPositionTv(TextView positionTv) {
            this.positionTv = positionTv;
        }


        public ImageView getSexIv() {
            return sexIv;
        }

        public void setSexIv(ImageView sexIv) {
            this.sexIv = sexIv;
        }
    }
}
