/*
 * Lists expert doctors page by page from fDoctorDT and lets the user narrow the list by
 * department, city or hospital through three drop-down popups under the header row. Pulling down
 * reloads page one and pulling up adds the next page through initdata, whose success resets every
 * filter flag and header label. Each popup loads its own table the first time it is opened.
 * Picking an item sets a flag and a stored value, then filter builds a where clause from every
 * field chosen so far and loads a fresh BA_DoctorDT into the same list adapter.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.BasicPopupWindowAdapter;
import com.calnedor.eyedoctor.adapter.ExpertDoctorLvAdapter;
import com.calnedor.eyedoctor.adapter.PopupWindowAdapter;
import com.calnedor.eyedoctor.basedata.BA_DepClassDT;
import com.calnedor.eyedoctor.basedata.BA_DoctorDT;
import com.calnedor.eyedoctor.basedata.BA_HospitalDT;
import com.calnedor.eyedoctor.basedata.VI_HosAddDT;
import com.calnedor.eyedoctor.popupwindow.BasicPopupWindow;
import com.calnedor.eyedoctor.util.DensityUtils;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.util.ScreenUtil;

import java.util.List;

/**
 *  专家中心
 */
public class ExpertDoctorCenterActivity extends FragmentActivity {

	private Context mContext;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView lvContent;
	private LinearLayout llPopupControllers;
	private TextView tvDepartments, tvProvince, tvHospital;

	/**
	 * The three popups stay null until their cell is first clicked, and go back to null when their
	 * table fails to load; onClick uses that null to know it must build them again.
	 */
	private BasicPopupWindow departmentsPopup,provincePopup,hospitalPopup;
	private PopupWindowAdapter popupWindowAdapter;
	private BasicPopupWindowAdapter departmentsAdapter,provinceAdapter,hospitalAdapter;
	private List<String> departmentsList,provinceList,hospitalList;
	private ExpertDoctorLvAdapter contentAdapter;

	/**
	 * Filled by initdata page by page and bound to the list adapter from the start.
	 */
	private BA_DoctorDT fDoctorDT = new BA_DoctorDT();// 专家信息
    /**
     * Each of these three tables is filled once by its popup's loader, and item clicks read the
     * clicked row from it by list position.
     */
    private BA_DepClassDT fDepClassDT = new BA_DepClassDT();//科室信息
    private BA_HospitalDT fHospitalDT = new BA_HospitalDT();//医院信息
    private VI_HosAddDT fHosAddDT = new VI_HosAddDT();//医院地址信息

	/**
	 * One-based page number: set to 1 on pull-down, incremented on pull-up, and recomputed from
	 * the row count when a load fails.
	 */
	private int fPageIndex = 1;
	/**
	 * Set by an item click in the matching popup and cleared only by a successful page load;
	 * filter reads all three to pick its where clause.
	 */
	private boolean isCheckDe = false;
	private boolean isCheckHos = false;
	private boolean isCheckCity = false;
	/**
	 * The values last chosen in each popup, kept so that filter can combine them with later
	 * choices.
	 */
	private String depClassName;
	private String cityName;
	private String hosName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_doctor_center);
		EyeDoctorActivityManager eyeDoctorActivityManager = EyeDoctorActivityManager.getInstance();
		eyeDoctorActivityManager.pushOneActivity(this);
		
		mContext = this;
		// The order matters: initView finds lvContent, setAdapter binds it, and initdata's
		// callbacks need both the adapter and the header labels.
		initView();
		setAdapter();
		initdata();
	}

	private void initView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_expert_doctor_center);
		// The adapter goes on the inner ListView that the pull-to-refresh wrapper owns, not on the
		// wrapper itself.
		lvContent = mPullToRefreshListView.getRefreshableView();
		llPopupControllers = (LinearLayout) findViewById(R.id.ll_expert_doctor_center_popup_controllers);
		tvDepartments = (TextView) findViewById(R.id.tv_expert_doctor_center_departments);
		tvProvince = (TextView) findViewById(R.id.tv_expert_doctor_center_province);
		tvHospital = (TextView) findViewById(R.id.tv_expert_doctor_center_hospital);

		// Each of the three header labels gets at most a third of the screen width less 12dp; on a
		// 1080-pixel-wide screen that is 360 pixels less the pixel size of 12dp.
		int maxTvWidth = ScreenUtil.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 12f);
		tvDepartments.setMaxWidth(maxTvWidth);
		tvProvince.setMaxWidth(maxTvWidth);
		tvHospital.setMaxWidth(maxTvWidth);
		
		// Both pull directions go through initdata; only the page index they leave behind differs.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				fPageIndex = 1;
				initdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				fPageIndex ++;
				initdata();
			}
		});
	}

	private void setAdapter() {
		// The adapter is bound to fDoctorDT itself; a filter points it at its own table until the
		// next page load points it back.
		contentAdapter = new ExpertDoctorLvAdapter(mContext, fDoctorDT, 0);
		lvContent.setAdapter(contentAdapter);
	}

	private void initdata() {
		
		QueryProps nProps = new QueryProps();
		// Six rows a page; DoError's (count + 5) / 6 rounds up by the same size, so both numbers
		// must change together. With 14 rows held it gives 3.
		nProps.PageSize = 6;
		nProps.PageIndex = fPageIndex;//页码
		
		// The first argument is true only for page 1; the sort string is the same one the
		// department and hospital filters use.
		DBDataHandler.DataFillDT(fPageIndex < 2, fDoctorDT, null, "HosIndex,PositionCode,DCIndex,LevelCode", nProps, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) 
			{
				// The list shows the paged doctors again, so the filters go back to none.
				contentAdapter.setData(fDoctorDT);
				isCheckDe = isCheckCity = isCheckHos = false;
				tvDepartments.setText("科室");
				tvProvince.setText("地区");
				tvHospital.setText("医院");
				mPullToRefreshListView.onRefreshComplete();
			}
			
			@Override
			public void DoError(Exception pEx) {
				// The index goes back to the pages the list holds, so the next pull-up asks for the
				// page that failed.
				fPageIndex = (fDoctorDT.getCount() + 5) / 6;
				mPullToRefreshListView.onRefreshComplete();
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Each header cell toggles its popup. A popup is built on its first click and reused after
	 * that, so its data is loaded only once; a popup whose load fails is dropped and built again
	 * on the next click.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_expert_doctor_center_departments://科室
			if(departmentsPopup == null)
			{
				initDepartmentsPopup();
			}
			if(departmentsPopup.isShowing())
			{
				departmentsPopup.dismiss();
			}
			else
			{
				// Every popup drops down under the whole header row, not under the tapped cell.
				departmentsPopup.showAsDropDown(llPopupControllers);
			}
			
			break;
		case R.id.rl_expert_doctor_center_province://地区
			if(provincePopup == null)
			{
				initRegionPopup();
			}
			if(provincePopup.isShowing())
			{
				provincePopup.dismiss();
			}
			else
			{
				provincePopup.showAsDropDown(llPopupControllers);
			}
			
			break;
		case R.id.rl_expert_doctor_center_hospital://医院
			if(hospitalPopup == null)
			{
				initHospitalPopup();
			}
			if(hospitalPopup.isShowing())
			{
				hospitalPopup.dismiss();
			}
			else
			{
				hospitalPopup.showAsDropDown(llPopupControllers);
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化科室弹出框
	 */
	private void initDepartmentsPopup() {
		// The popup is created before its data arrives; its adapter is set only in DoSuccess.
		departmentsPopup = new BasicPopupWindow(mContext,BasicPopupWindow.AnimMode.LEFT);
		
		// Loads the department table with no where clause, sort or paging arguments.
		DBDataHandler.DataFillDT(true, fDepClassDT, null, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				// Only this popup keeps its adapter in a field; the region and hospital popups use
				// local adapters.
				popupWindowAdapter = new PopupWindowAdapter(mContext, fDepClassDT, "DepClassName");
				departmentsPopup.setAdapter(popupWindowAdapter);
			}
			
			@Override
			public void DoError(Exception pEx) {
				departmentsPopup.dismiss();
				departmentsPopup = null;
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});

		
		
		//设置监听
		departmentsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes fDepClassDT directly, the same table the popup adapter lists; a
				// row without DepClassName yields an empty string, which is still used as the
				// filter value.
				String fieldValue = fDepClassDT.getRow(position).getString("DepClassName", "");
				tvDepartments.setText(fieldValue);
				
				isCheckDe = true;
				depClassName = fieldValue;
				
				String filterName = "DepClassName";
				String sort = "HosIndex,PositionCode,DCIndex,LevelCode";
				filter(filterName, fieldValue, sort);
			}
		});
		
	}

	/**
	 * 初始化地区弹出框
	 */
	private void initRegionPopup() {
		provincePopup = new BasicPopupWindow(mContext,BasicPopupWindow.AnimMode.CENTER);
		
		DBDataHandler.DataFillDT(true, fHosAddDT, null, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
				// The region popup lists the City column of the hospital address rows.
				PopupWindowAdapter adapter = new PopupWindowAdapter(mContext, fHosAddDT, "City");
				provincePopup.setAdapter(adapter);
			}
			
			@Override
			public void DoError(Exception pEx) {
				provincePopup.dismiss();
				provincePopup = null;
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});
		
		//设置监听
		provincePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				String fieldValue = fHosAddDT.getRow(position).getString("City", "");
				tvProvince.setText(fieldValue);
				
				String filterName = "CityName";
				isCheckCity = true;
				cityName = fieldValue;
				// This sort leaves out HosIndex, unlike the department and hospital choices; it
				// applies only to this filtered load.
				String sort = "PositionCode,DCIndex,LevelCode";
				filter(filterName, fieldValue, sort);
				
			}
		});
		
	}

	/**
	 * 初始化医院弹出框
	 */
	private void initHospitalPopup() {
		
		hospitalPopup = new BasicPopupWindow(mContext,BasicPopupWindow.AnimMode.RIGHT);
		
		DBDataHandler.DataFillDT(true, fHospitalDT, null, null, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) 
			{
				PopupWindowAdapter adapter = new PopupWindowAdapter(mContext, fHospitalDT, "HosName");
				hospitalPopup.setAdapter(adapter);
			}
			
			@Override
			public void DoError(Exception pEx) {
				hospitalPopup.dismiss();
				hospitalPopup = null;
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});

		//设置监听
		hospitalPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// As in the other popups, the row at position in fHospitalDT supplies the value
				// shown in the header and passed to filter.
				String fieldValue = fHospitalDT.getRow(position).getString("HosName", "");
				
				tvHospital.setText(fieldValue);
				
				isCheckHos = true;
				hosName = fieldValue;
				
				String filterName = "HosName";
				String sort = "HosIndex,PositionCode,DCIndex,LevelCode";
				filter(filterName, fieldValue, sort);
				
			}
		});
		
		
	};
	
	private void filter(String filterName, String filterDetail, String sort)
	{
		final WhereExprs nWhere = new WhereExprs();
		// A new table on each call, so filtered rows never mix with the pages held in fDoctorDT.
		final BA_DoctorDT doctorDT = new BA_DoctorDT();
        // The broadest combination is tested first: all three fields, then each pair. Only when a
        // single field has been chosen are filterName and filterDetail used. The flags are never
        // cleared here, so a field once chosen stays in every later filter.
        if(isCheckDe==true&&isCheckCity==true&&isCheckHos==true)
        {
        	nWhere.AddFieldValue("DepClassName", "string", enCompareSigns.Equality, depClassName);
        	nWhere.AddFieldValue("City", "string", enCompareSigns.Equality, cityName);
        	nWhere.AddFieldValue("HosName", "string", enCompareSigns.Equality, hosName);
        }
        else if (isCheckDe==true&&isCheckCity==true)
        {
        	nWhere.AddFieldValue("DepClassName", "string", enCompareSigns.Equality, depClassName);
        	nWhere.AddFieldValue("City", "string", enCompareSigns.Equality, cityName);
        }
        else  if(isCheckDe==true&&isCheckHos==true)
        {
        	// Example: with a department and a hospital chosen but no city, the first two tests
        	// fail and this branch loads doctors whose DepClassName and HosName both equal the
        	// stored values.
        	nWhere.AddFieldValue("DepClassName", "string", enCompareSigns.Equality, depClassName);
        	nWhere.AddFieldValue("HosName", "string", enCompareSigns.Equality, hosName);
        }
        else if(isCheckCity==true&&isCheckHos==true)
        {
        	nWhere.AddFieldValue("City", "string", enCompareSigns.Equality, cityName);
        	nWhere.AddFieldValue("HosName", "string", enCompareSigns.Equality, hosName);
        }
        else
        {
        	// Reached when only the flag just set by the click is true, so the field name and
        	// value passed in are the ones used.
        	nWhere.AddFieldValue(filterName, "string", enCompareSigns.Equality, filterDetail);
        }
       
		
		// The sort comes from the clicked popup; no paging arguments are passed.
		DBDataHandler.DataFillDT(true, doctorDT, nWhere, sort, null, new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) 
			{
				// The adapter is switched to the filtered table. A later pull points it back at
				// fDoctorDT, which paging fills.
				contentAdapter.setData(doctorDT);
			}
			
			@Override
			public void DoError(Exception pEx) {
				// The header label and flag set by the click stay as they are, while the list
				// keeps its previous data.
				Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
