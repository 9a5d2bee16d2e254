/*
 * Shows a news item built entirely from the launching intent's extras. onCreate registers the
 * screen, then initView finds the views and configures the image loader, then initData fills them.
 * That order is required, because initData writes into the views and the loader that initView sets
 * up.
 */
package com.calnedor.eyedoctor.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * One news item, from the extras the news tabs pass. The title bar's left button goes back.
 */
public class NewsDetailActivity extends Activity {

	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvFrom;
	private TextView tvDetail;
	private ImageView ivPhoto;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		EyeDoctorActivityManager.getInstance().pushOneActivity(this);

		initView();
		initData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_news_detail_title);
		tvTime = (TextView) findViewById(R.id.tv_news_detail_time);
		tvFrom = (TextView) findViewById(R.id.tv_news_detail_from);
		tvDetail = (TextView) findViewById(R.id.tv_news_detail_detail);
		ivPhoto = (ImageView) findViewById(R.id.iv_news_detail_photo);

		bitmapUtils = new BitmapUtils(this);
		// The hospital drawable is shown while the photo loads and stays if loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.demo_hospital);
		bitmapUtils.configDefaultLoadingImage(R.drawable.demo_hospital);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		tvTitle.setText(bundle.getString("NewsTitle"));
		tvTime.setText(bundle.getString("NewsTime"));
		tvFrom.setText("来源：" + bundle.getString("NewsFrom"));
		// Detail holds HTML. Html.fromHtml renders its markup as formatting instead of showing the
		// tags as text.
		tvDetail.setText(Html.fromHtml(bundle.getString("Detail")));
		// The same image host as the news list.
		bitmapUtils.display(ivPhoto,
				"http://img.example:90" + bundle.getString("PicFileName"));
	}
}
