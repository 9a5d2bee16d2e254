/*
 * Shows saved searches by copying the names of a Goods list into a new list when the adapter is
 * made. Later changes to the Goods list don't reach the rows.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of SearchGoodsActivity: one row a goods name.
 */
public class SearchLHistroryLvAdapter extends BasicPopupWindowAdapter {

	public SearchLHistroryLvAdapter(Context context, List<Goods> goodsList) {
		super(context, names(goodsList), R.layout.item_search_history);
	}

	/**
	 * One entry per Goods, in list order, with duplicates kept.
	 */
	private static List<String> names(List<Goods> goodsList) {
		List<String> list = new ArrayList<String>();
		for (Goods goods : goodsList) {
			list.add(goods.name);
		}
		return list;
	}
}
