/*
 * Feeds a news list from a DataTable. Each row's NewsTitle becomes the title, its Detail is
 * rendered as HTML, and its PicFileName is appended to a fixed image host and loaded into the
 * thumbnail by xUtils BitmapUtils. Row views are recycled through a ViewHolder kept as the view's
 * tag, so findViewById runs only when a view is first inflated. Count, item and id all index the
 * same table, so position n always means row n.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.text.Html;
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
import com.calnedor.eyedoctor.bean.NewsBean;

import java.util.List;

public class ItemNewsAdappter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private DataTable fNewsDT;
    /**
     * One instance per adapter, so every row shares its cache and placeholder setup.
     */
    private BitmapUtils bitmapUtils;
    private List<NewsBean> mNewsBean;

    public ItemNewsAdappter(Context pContext, DataTable pNewsDT) {
        mContext = pContext;
        fNewsDT = pNewsDT;
        mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        // The same drawable is configured for loading and for a failed download, so the thumbnail
        // shows one picture in both cases.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_hospital);
        bitmapUtils.configDefaultLoadingImage(R.drawable.demo_hospital);
    }

    /**
     * 获取Item数量
     */
    @Override
    public int getCount() {
        return fNewsDT.getCount();
    }

    /**
     * 获取Item内容
     */
    @Override
    public Object getItem(int position) {

        // Returns the DataRow itself, the same object getView binds at that position.
        return fNewsDT.getRow(position);
    }

    /**
     * 获取Item的id
     */
    @Override
    public long getItemId(int position) {

        // The id is the position, so it only identifies a news row while the table keeps its
        // order.
        return position;

    }

    /**
     * 设置Item布局,显示数据
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // 加载布局
            convertView = mInflater.inflate(R.layout.item_lv_news, null);
            // 创建viewHolder便于缓存
            viewHolder = new ViewHolder();
            // 底层查找组件
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.item_lv_news_title_tv);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.item_lv_news_detail_tv);
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.item_lv_news_photo_iv);
            // 缓存
            convertView.setTag(viewHolder);
        } else {
            // 取出viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is rebound on each call, so a recycled view keeps nothing of its
        // earlier row. Missing columns give a blank title, an empty detail and an image URL made
        // of the host prefix alone.
        final DataRow nRow = fNewsDT.getRow(position);

        // 设置标题
        viewHolder.tvTitle.setText(nRow.getString("NewsTitle", ""));
        // 设置详细信息
        viewHolder.tvDetail.setText(Html.fromHtml(nRow.getString("Detail", "")));
        // 设置图片
        bitmapUtils.display(viewHolder.ivPhoto, "http://img.example:90" + nRow.getString("PicFileName", ""));
        return convertView;
    }

    // 使用viewHolder将控件缓存起来,如果第一次加载item,convertView为null,先将view加载进来,找到对应的控件,放进viewHolder中暂时保存,然后取出viewHolder将item数据设置给控件
    // 如果第二次展示item,只需要从相应的view中取出viewHolder使用其保存的控件来直接取得相应的item

    private class ViewHolder {

        TextView tvTitle;
        TextView tvDetail;
        ImageView ivPhoto;

    }

}
