/*
 * Feeds a list view with appointment dates, each row showing a date and how many booking resources
 * it holds. mList and mLists are parallel lists: the date at position i in mList owns the
 * resources in mLists.get(i). Tapping a row reads the isLogin flag from the "config" preferences.
 * A logged-in user gets a CompositePopupWindow for that date, and picking an entry there opens
 * ReservationInfo with the chosen resource's ID and the date. Anyone else sees a toast and is sent
 * to LoginActivity.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.ResourceInfo;
import com.calnedor.eyedoctor.homepage.ReservationInfo;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.popupwindow.CompositePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**挂号
 */
public class RegistrationAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> mList;
    private SharedPreferences sp;
    /**
     * Must hold at least as many inner lists as mList has dates, because getView and the popup
     * callback index it by the same row position.
     */
    private ArrayList<ArrayList<ResourceInfo>> mLists;
    public RegistrationAdapter(Context context ,List<String> list,ArrayList<ArrayList<ResourceInfo>> lists){
        mContext = context;
        mList = list;
        mLists = lists;
        // This is the same preferences file the click handler reads isLogin from.
        sp = mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
    }
    @Override
    public int getCount() {
        // The row count follows the date list only, so mLists is never checked here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View view = View.inflate(mContext, R.layout.view_gast_register_item,null);
        LinearLayout llItem = (LinearLayout) view.findViewById(R.id.ll_item);

        TextView tv_Time = (TextView) view.findViewById(R.id.tv_view_gast_register_item_time);
        TextView tv_DatingResources = (TextView) view.findViewById(R.id.tv_view_gast_register_item_dating_resources);
        final String appointmentDate =  mList.get(position);
        tv_Time.setText(appointmentDate);
        // For example, if mLists.get(2) holds 3 resources, row 2 reads "3个号源".
        tv_DatingResources.setText(mLists.get(position).size()+"个号源");
        // Each inflated row gets its own popup, holding that row's date and resource list.
        final CompositePopupWindow compositePopup = new CompositePopupWindow(mContext,appointmentDate,mLists.get(position));
        compositePopup.setSelectComposite(new CompositePopupWindow.SelectComposite(){
            @Override
            public void onSelectComposite(String date, int index) {
                Intent intent = new Intent(mContext,ReservationInfo.class);
                // index is a position within this row's resource list, so index 1 picks the second
                // ResourceInfo of mLists.get(position).
                String id = mLists.get(position).get(index).getResourceID();
                intent.putExtra("ResId",id);
                intent.putExtra("AppointmentDate",appointmentDate);
                mContext.startActivity(intent);
            }
        });
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on every tap, not cached, so a login completed elsewhere takes
                // effect without rebuilding the list.
                boolean isLogin = sp.getBoolean("isLogin",false);
                if(isLogin){
                    // A second tap on the same row closes its open popup instead of showing it
                    // again.
                    if(compositePopup.isShow()){
                        compositePopup.dismiss();
                    }else{
                        compositePopup.show(view);
                    }
                }else{
                    Toast.makeText(mContext,"请先登录",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return view;
    }
}
