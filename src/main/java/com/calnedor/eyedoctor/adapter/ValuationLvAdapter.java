/*
 * Adapts a list of Valuation entries for a list view. The count and items come straight from that
 * list, and each id equals its position. getView inflates item_lv_goodsdetail only when no
 * recycled view is supplied, and attaches a new ViewHolder as the view's tag so that a recycled
 * view hands back the same holder.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.Valuation;

import java.util.List;

/**
 * 商品详情中，评价适配器
 */
public class ValuationLvAdapter extends BaseAdapter {
    private Context mContext;
    private List<Valuation> mValuation;
    private LayoutInflater mInflater;

    public ValuationLvAdapter(Context context,List<Valuation> valuation){
        this.mContext =context;
        this.mValuation =valuation;
        // The inflater is built once here and reused by every getView call.
        mInflater =LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mValuation.size();
    }

    @Override
    public Object getItem(int position) {
        return mValuation.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no earlier row to recycle, so a new one is inflated.
        if (convertView==null){
            convertView =mInflater.inflate(R.layout.item_lv_goodsdetail,null);
            viewHolder =new ViewHolder();
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        return convertView;
    }
    private class ViewHolder{
        ImageView iv;
    }
}
