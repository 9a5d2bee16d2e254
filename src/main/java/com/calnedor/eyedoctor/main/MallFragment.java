/*
 * Shows the shop tab: a banner of pictures loaded once when the activity is created, and a grid of
 * goods filled six rows per page from a table the grid adapter reads directly. Pull-down returns
 * to page one of all goods, pull-up asks for the next page, and picking a category in the
 * drop-down popup reloads page one filtered on that category. fPageIndex and categoryText are
 * shared by these paths and decide which query the next pull-up sends; a failed page load sets
 * fPageIndex back from the row count. Tapping a grid cell opens the detail screen with that row's
 * fields.
 */
package com.calnedor.eyedoctor.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.BasicPopupWindowAdapter;
import com.calnedor.eyedoctor.adapter.HomePageBannerAdapter1;
import com.calnedor.eyedoctor.adapter.MallGvAdapter;
import com.calnedor.eyedoctor.basedata.BA_InvGoodsDT;
import com.calnedor.eyedoctor.basedata.GB_FilesDT;
import com.calnedor.eyedoctor.mall.GoodsDetailActivity;
import com.calnedor.eyedoctor.mall.SearchGoodsActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.popupwindow.BasicPopupWindow;
import com.calnedor.eyedoctor.view.NonScrollGridView;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.CirclePageIndicator;
import com.we.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

//商城的fragment
public class MallFragment extends Fragment {
	/**
	 * Holds every loaded goods row; the grid adapter, the item-click handler and pageFailed all
	 * read this same table, so grid positions match its row indexes.
	 */
	private BA_InvGoodsDT fInvGoodsDT = new BA_InvGoodsDT();
	private MallGvAdapter mMallGvAdapter;
	private NonScrollGridView gvGoods;
	private WFYTitle wfytitle;
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * One-based page last requested; both loaders send it as the page index.
	 */
	private int fPageIndex= 1;// 设置默认显示第一页
	private ScrollView mScrollView;
	private Context mContext;
	private AutoScrollViewPager banner;
	private CirclePageIndicator bannerIndicator;
	private View rootView;
	private ImageView search;
	private LinearLayout classification;
	private BasicPopupWindow classificationPopup;
	/**
	 * Empty means no category filter: loads go through initGridView, otherwise through filter with
	 * this text.
	 */
	private String categoryText = "";
	private TextView category;
	//将用户配置信息使用sharedPreference保存
    private SharedPreferences sp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		// The inflated view is kept across view recreation, so the views are looked up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_mall, null);
			initviews();
		}
		// A kept view may still be attached to its old container, and Android throws if a view
		// that has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read later by the title's left-click handler for the login flag.
		sp=mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		setAdapter();
		// The adapter must exist before the first load, since both load callbacks call
		// notifyDataSetChanged on it.
		setGridView();
		// A cached view created again loads from the first page, of the chosen category if any.
		fPageIndex = 1;
		if(categoryText.equals(""))
		initGridView();
		else
		filter(categoryText);
		setlistener();
	
	}

	private void initviews() {
		wfytitle=(WFYTitle) rootView.findViewById(R.id.mall_wfytitle);
		mPullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scrollview);
		mScrollView = mPullRefreshScrollView.getRefreshableView();// ScrollView
		banner = (AutoScrollViewPager) rootView.findViewById(R.id.mall_asvg_banner);// 自动滑动广告
		bannerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.mall_cpi_banner_indicator);
		gvGoods = (NonScrollGridView) rootView.findViewById(R.id.mall_nsgv_home_page_expert_doctor);
		search=(ImageView) rootView.findViewById(R.id.iv_mall_search);
		classification=(LinearLayout) rootView.findViewById(R.id.ll_mall_classification);
		category=(TextView) rootView.findViewById(R.id.tv_fragment_mall_category);
	}
	private void   setlistener(){
		wfytitle.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A missing flag counts as logged out, which opens the login screen.
				boolean isLogin=sp.getBoolean("isLogin", false);
				if(isLogin)
				{
					startActivity(new Intent(getActivity(),MenberCenterActivity.class));
				}
				else
				{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					//下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-down always returns to unfiltered page one and resets the category
						// label.
						fPageIndex = 1;// 将当前页数设置为第一页
						categoryText = "";
						category.setText("全部分类");
						initGridView();// 重新加载数据
					}
					//上拉加载
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Incremented before loading; if that page fails, pageFailed moves the
						// index back.
						fPageIndex++;// 当前页数自加1
						if(categoryText.equals(""))
						initGridView();// 加载数据
						else
						filter(categoryText);// 按所选分类筛选
					}
				});
		
		gvGoods.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					   public void onItemClick(AdapterView<?> arg0,  
					        View view, int position, long arg3) {
							Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
							Bundle bundle=new Bundle();
							// position indexes fInvGoodsDT directly because the adapter was built
							// on the same table; each field is passed as a string with an empty
							// default.
							DataRow nRow = fInvGoodsDT.getRow(position);
							bundle.putString("GoodsPhoto", "http://shop.example:90" + nRow.getString("PicFileName", ""));
							bundle.putString("InvName", nRow.getString("InvName", ""));
							bundle.putString("Price", nRow.getString("Price", ""));
							bundle.putString("UseRange", nRow.getString("UseRange", ""));
							bundle.putString("SQty", nRow.getString("SQty", ""));
							bundle.putString("InvStd", nRow.getString("InvStd", ""));
							bundle.putString("InvID", nRow.getString("InvID", ""));
							bundle.putString("DisPrice", nRow.getString("DisPrice", ""));
							bundle.putString("Bland",nRow.getString("Bland",""));
							bundle.putString("Maker",nRow.getString("Maker",""));
							bundle.putString("ApprovNo",nRow.getString("ApprovNo",""));
							bundle.putString("Effect",nRow.getString("Effect",""));
							intent.putExtras(bundle);
							startActivity(intent);
					    }

					});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(),SearchGoodsActivity.class));
				
			}
		});
		classification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Built lazily on the first tap; later taps toggle it between shown and dismissed.
				if(classificationPopup==null){
					initClassificationPopup();
				}
				if (classificationPopup.isShowing()) {
					classificationPopup.dismiss();
				} else {
					classificationPopup.showAsDropDown(classification);
				}
				
			}
		});
	}
	private void initGridView() {
		QueryProps nProps = new QueryProps();
		// Six rows per page; pageFailed relies on this size when it turns the row count back into
		// a page index.
		nProps.PageSize = 6; // 设置默认加载6项
		nProps.PageIndex = fPageIndex;
		// The first argument is true only for page one (fPageIndex below 2); no condition is
		// passed, so all goods are queried.
		DBDataHandler.DataFillDT(fPageIndex < 2, fInvGoodsDT,
				null, null, nProps,
				new OnBackCall() {
					@Override
					public void DoSuccess(Object pResult) {
						// The table was filled in place, so notifying the adapter is enough to
						// redraw the grid before the refresh indicator is ended.
						mMallGvAdapter.notifyDataSetChanged();
						mPullRefreshScrollView.onRefreshComplete();
					}
					@Override
					public void DoError(Exception pEx) {
						pageFailed();
					}
				});
	}
	private void setGridView() {
		mMallGvAdapter = new MallGvAdapter(mContext, fInvGoodsDT);
		gvGoods.setAdapter(mMallGvAdapter);
	}
	
	//获取轮播图的数据
	private void setAdapter() {
		WhereExprs nWhere = new WhereExprs();
		// Final so the callback can read its rows once the fill completes.
		final GB_FilesDT filesDT = new GB_FilesDT();
		nWhere.AddFieldValue("DAID", "string",
				enCompareSigns.Equality, "A04");
		DBDataHandler.DataFillDT(true, filesDT, nWhere, null, null,
				new OnBackCall() {
					@Override
					public void DoSuccess(Object pResult) {
						ArrayList<String> nPicList = new ArrayList<String>();
						for (DataRow nRow : filesDT.getRows()) {
							// Each picture URL joins the server base, the row's FilePath and its
							// PhysName.
							String nUrl = "http://shop.example:90/"+ nRow.getString("FilePath", "")+ nRow.getString("PhysName", "");
							 // The regex matches a single backslash, so a stored path like
							 // dir\pic.jpg becomes dir/pic.jpg.
							 nUrl=nUrl.replaceAll("\\\\", "/");
							nPicList.add(nUrl);
						}
						HomePageBannerAdapter1 bannerAdapter = new HomePageBannerAdapter1(
								mContext, nPicList);
						banner.setAdapter(bannerAdapter);
						// The indicator is bound only after the pager has its adapter, which
						// CirclePageIndicator requires.
						bannerIndicator.setViewPager(banner);
						banner.setBorderAnimation(false);
						banner.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
					}
					@Override
					public void DoError(Exception pEx) {

					}
				});
	}
	private void initClassificationPopup() {
		// init Classificationpop
		classificationPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.LEFT); // 设置动画效果
		List<String> classificationsList = new ArrayList<String>();
		// Fixed category names shown in the popup; the picked text is sent as the InvCCName filter
		// value.
		String[] classifications={"药品","眼镜"};
		for (int i = 0; i < classifications.length; i++) {
			classificationsList.add(classifications[i]);
		}
		BasicPopupWindowAdapter classificationsAdapter = new BasicPopupWindowAdapter(
				mContext, classificationsList); // 设置适配器
		classificationPopup.setAdapter(classificationsAdapter);

		classificationPopup
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen text becomes the label, the filter value and, once stored in
						// categoryText, the category later pull-ups keep using.
						String itemText = parent.getAdapter().getItem(position).toString();
						category.setText(itemText);
						fPageIndex = 1;// 将当前页数设置为第一页
						filter(itemText);
						fInvGoodsDT.Clear();
						categoryText = itemText;
					}
				});
	}
	
	private void filter(String itemText) {
		QueryProps nProps = new QueryProps();
		nProps.PageSize = 6; // 设置默认加载6项
		nProps.PageIndex = fPageIndex;
		WhereExprs nWhere = new WhereExprs();
		nWhere.AddFieldValue("InvCCName", "string",
				enCompareSigns.Equality, itemText);// 设置查询条件
		// Same paging as initGridView, plus an equality condition on InvCCName.
		DBDataHandler.DataFillDT(fPageIndex < 2, fInvGoodsDT, nWhere, null,
				nProps, new OnBackCall() {
					@Override
					public void DoSuccess(Object pResult) {
						// Rebinds the adapter to the table before redrawing.
						mMallGvAdapter.setData(fInvGoodsDT);
						mMallGvAdapter.notifyDataSetChanged();
						mPullRefreshScrollView.onRefreshComplete();
					}
					@Override
					public void DoError(Exception pEx) {
						pageFailed();
					}
				});
	}

	/**
	 * A page that failed to load: the index goes back to the pages the grid holds, so the next
	 * pull-up asks for it again, and the refresh ends.
	 */
	private void pageFailed() {
		// Ceiling of rows over six: 12 rows give 17 / 6 = 2, so the next pull-up asks for page 3
		// again; an empty table gives 0, so the next pull-up asks for page 1.
		fPageIndex = (fInvGoodsDT.getCount() + 5) / 6;
		mPullRefreshScrollView.onRefreshComplete();
		Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll runs only while the fragment is resumed.
		banner.stopAutoScroll();
	}
	@Override
	public void onResume() {
		super.onResume();
		banner.startAutoScroll();
	}


}
