/*
 * Pages a ViewPager through a list of picture addresses. It makes one ImageView per page on demand
 * and removes it when the pager lets the page go. The protected constructor lets a subclass choose
 * the placeholder used while loading and on failure; the public one uses a fixed drawable.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;

import java.util.ArrayList;

/**
 * Banner pages, one picture a page, each loaded from its full address.
 */
public class HomePageBannerAdapter1 extends PagerAdapter {
	private Context mContext;
	private ArrayList<String> mPicList;
	private BitmapUtils bitmapUtils;

	public HomePageBannerAdapter1(Context context, ArrayList<String> picList) {
		this(context, picList, R.drawable.aa);
	}

	/**
	 * defaultImage is shown while a picture loads and when it fails.
	 */
	protected HomePageBannerAdapter1(Context context, ArrayList<String> picList,
			int defaultImage) {
		mContext = context;
		mPicList = picList;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(defaultImage);
		bitmapUtils.configDefaultLoadFailedImage(defaultImage);
	}

	@Override
	public int getCount() {
		return mPicList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a view matches only its
		// own page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		bitmapUtils.display(imageView, mPicList.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages the pager drops stay in the container unless their view is removed here.
		container.removeView((View) object);
	}
}
