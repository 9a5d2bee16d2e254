/*
 * Fills a goods grid from a BA_InvGoodsDT table. Each cell shows a photo loaded by BitmapUtils
 * from a fixed image host plus PicFileName, along with the goods name, its UseRange text and its
 * price. Cell views are recycled through a ViewHolder kept in the view's tag. Every count, item
 * and bind reads the table currently held in mInvGoodsDT.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.data.DataRow;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_InvGoodsDT;

public class MallGvAdapter extends BaseAdapter {
    private Context mContext;
    private BA_InvGoodsDT mInvGoodsDT;

    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;

    public MallGvAdapter(Context context, BA_InvGoodsDT invGoodsDT) {
        mContext = context;
        mInvGoodsDT = invGoodsDT;
        mInflater = LayoutInflater.from(mContext);

        // Both placeholders use goods_default, so a cell shows that picture while its photo loads
        // and when the download fails.
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.goods_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.goods_default);
    }

    /**
     * Replaces the table that getCount, getItem and getView read from their next call on.
     */
    public void setData(BA_InvGoodsDT invGoodsDT) {
        mInvGoodsDT = invGoodsDT;

    }

    @Override
    public int getCount() {
        return mInvGoodsDT.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mInvGoodsDT.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // findViewById runs only for a newly inflated cell; a recycled one brings its holder back
        // through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mall_gv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_GoodPhoto = (ImageView) convertView.findViewById(R.id.iv_mall_gv_item_photo);
            viewHolder.tv_GoodName = (TextView) convertView.findViewById(R.id.tv_mall_gv_item_name);
            viewHolder.tv_GoodFunction = (TextView) convertView.findViewById(R.id.tv_mall_gv_item_function);
            viewHolder.tv_GoodPrice = (TextView) convertView.findViewById(R.id.tv_mall_gv_item_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DataRow row = mInvGoodsDT.getRow(position);
        // Rows without PicFileName request the host prefix alone.
        bitmapUtils.display(viewHolder.iv_GoodPhoto,
                "http://img.example:90" + row.getString("PicFileName", ""));
        viewHolder.tv_GoodName.setText(row.getString("InvName", ""));
        viewHolder.tv_GoodFunction.setText(row.getString("UseRange", ""));
        // Price is shown as stored plus the yuan sign, so "12.5" becomes "12.5元"; a missing Price
        // leaves just "元".
        viewHolder.tv_GoodPrice.setText(row.getString("Price", "") + "元");
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_GoodPhoto;
        TextView tv_GoodName;
        TextView tv_GoodFunction;
        TextView tv_GoodPrice;
    }
}
