package com.calnedor.eyedoctor.adapter;

import android.content.Context;

import com.calnedor.eyedoctor.R;

import java.util.ArrayList;

/**
 * Banner pages of GoodsDetailActivity: as HomePageBannerAdapter1, with the goods placeholder.
 */
public class HomePageBannerAdapter2 extends HomePageBannerAdapter1 {

	public HomePageBannerAdapter2(Context context, ArrayList<String> picList) {
		super(context, picList, R.drawable.goods_default);
	}
}
