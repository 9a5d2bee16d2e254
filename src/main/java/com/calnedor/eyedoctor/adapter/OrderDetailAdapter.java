/*
 * Adapts a DataTable of order lines to list rows. Each row shows the order date, a goods photo,
 * the goods name, the unit price, the quantity and a line total computed as quantity times
 * SaleMoney. Views are recycled through a ViewHolder in the view's tag. Images load through
 * BitmapUtils from a fixed host plus PicFileName.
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
import com.dy.data.DataTable;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.DateUtils;

import java.text.DecimalFormat;

/**
 * 订单列表适配器
 * 
 */
public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private DataTable mOrderDetailDT;
    private BitmapUtils bitmapUtils;

    public OrderDetailAdapter(Context context, DataTable orderDetailDT) {
        mContext = context;
        mOrderDetailDT = orderDetailDT;

        bitmapUtils = new BitmapUtils(mContext);
        // goodsdefault is set for both loading and failed downloads, so the photo shows it in
        // either case.
        bitmapUtils.configDefaultLoadingImage(R.drawable.goodsdefault);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.goodsdefault);
    }

    @Override
    public int getCount() {
        return mOrderDetailDT.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mOrderDetailDT.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Eight holder fields are looked up once per inflated view and reused when the list hands
        // back a recycled one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_order_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_date);
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_item_lv_order_detail_photo);
            viewHolder.tvStatue = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_statue);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_name);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_price);
            viewHolder.tvPay = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_pay);
            viewHolder.tvConfirm = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_confirm);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_lv_order_detail_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DataRow nRow = mOrderDetailDT.getRow(position);
        // SODate is formatted by DateUtils with a two-digit year and 24-hour time.
        viewHolder.tvDate.setText(DateUtils.getDateFormat(nRow, "SODate", "yy-MM-dd HH:mm"));

        // A missing Quantity or SaleMoney counts as 0.0, so the total then shows 0.00.
        double count = nRow.getDouble("Quantity", 0.0);
        double price = nRow.getDouble("SaleMoney", 0.0);
        // "##0.00" always gives two decimals and at least one integer digit. Quantity 2 and
        // SaleMoney 12.5 give 25.0, shown as "25.00", and 0.5 would show as "0.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String pay = fnum.format(count * price);

        viewHolder.tvName.setText(nRow.getString("InvName", ""));
        // Price and count skip the DecimalFormat, so the same row shows "12.5元" and "X2.0" as
        // plain double text.
        viewHolder.tvPrice.setText(price + "元");
        viewHolder.tvPay.setText(pay + "元");
        viewHolder.tvCount.setText("X" + count);
        String url = "http://img.example:90" + nRow.getString("PicFileName", "");
        bitmapUtils.display(viewHolder.ivPhoto, url);

        return convertView;
    }

    private class ViewHolder {
        TextView tvDate;
        ImageView ivPhoto;
        TextView tvStatue;
        TextView tvName;
        TextView tvPrice;
        TextView tvPay;
        TextView tvConfirm;
        TextView tvCount;
    }
}
