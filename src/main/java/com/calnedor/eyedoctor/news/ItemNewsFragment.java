/*
 * Lists news rows whose NewsType equals one fixed category in a pull-to-refresh list, loading four
 * rows per page into fNewsDT, which the adapter reads directly. onCreateView inflates the layout,
 * adds a banner header, binds the adapter and requests page 1. Pulling down resets to page 1 and
 * pulling up advances a page, both through initdata. A failed load rolls fPageIndex back to the
 * rows actually held. Tapping a data row opens NewsDetailActivity with that row's fields as
 * extras.
 */
package com.calnedor.eyedoctor.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.ItemNewsAdappter;
import com.calnedor.eyedoctor.basedata.FU_NewsDT;
import com.calnedor.eyedoctor.util.DateUtils;

public class ItemNewsFragment extends Fragment {

	/**
	 * The adapter and the click handler share this one table, so data row n of the list is row n
	 * here.
	 */
	private DataTable fNewsDT = new FU_NewsDT();
	/**
	 * One-based page number for the next query; pull-down sets it to 1 and pull-up increments it
	 * before loading.
	 */
	private int fPageIndex = 1;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView lvListView;
	private ItemNewsAdappter lvAdappter;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_item_news_fragment, container,
				false);
		// Runs before setAdapter because older Android versions accept header views only when
		// added before the adapter is set.
		initviews();
		lvAdappter = new ItemNewsAdappter(getActivity(), fNewsDT);
		lvListView.setAdapter(lvAdappter);
		fPageIndex = 1;// 视图重建时从第一页重新加载
		initdata();
		setlistener();
		return view;
	}

	private void initviews() {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_main_news);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lvListView = mPullToRefreshListView.getRefreshableView();
		ImageView img = new ImageView(getActivity());
		img.setImageResource(R.drawable.aa);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		AbsListView.LayoutParams lps = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 300);
		img.setLayoutParams(lps);
		lvListView.addHeaderView(img);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						fPageIndex = 1;
						initdata();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						fPageIndex++;
						initdata();
					}
				});
	}

	private void initdata() {
		QueryProps nProps = new QueryProps();
		nProps.PageSize = 4;
		nProps.PageIndex = fPageIndex;
		WhereExprs nWhere = new WhereExprs();
		nWhere.AddFieldValue("NewsType", "string", enCompareSigns.Equality,
				"热点信息");
		// The first argument is true only for page 1 and false for every later page; one of the
		// two callbacks below ends each load.
		DBDataHandler.DataFillDT(fPageIndex < 2, fNewsDT, nWhere, null, nProps,
				new OnBackCall() {
					@Override
					public void DoSuccess(Object pResult) {
						lvAdappter.notifyDataSetChanged();
						mPullToRefreshListView.onRefreshComplete();
					}

					// With 12 rows held and page 4 failing, the rollback gives (12 + 3) / 4 = 3,
					// so the next pull-up returns to 4; with 0 rows it gives 0, so a pull-up asks
					// for page 1.
					@Override
					public void DoError(Exception pEx) {
						// back to the pages the list holds, so the next pull-up asks for the failed one
						fPageIndex = (fNewsDT.getCount() + 3) / 4;
						mPullToRefreshListView.onRefreshComplete();
						Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setlistener() {
		lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions include header views: 0 is the pull header and 1 the banner, so
				// data row n sits at position n + 2 (a tap at position 5 opens row 3), and the
				// footer follows the last row. Headers and footer open nothing.
				if (position < 2 || position - 2 >= fNewsDT.getCount())
					return;
				// Field reads pass an empty string as their default, and NewsTime is formatted by
				// DateUtils with the pattern yy-MM-dd HH:mm before it goes in the bundle.
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				DataRow row = fNewsDT.getRow(position - 2);
				bundle.putString("NewsTitle", row.getString("NewsTitle", ""));
				bundle.putString("PicFileName", row.getString("PicFileName", ""));
				bundle.putString("NewsTime", DateUtils
						.getDateFormat(row, "NewsTime", "yy-MM-dd HH:mm"));
				bundle.putString("Detail", row.getString("Detail", ""));
				bundle.putString("NewsFrom", row.getString("NewsFrom", ""));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
