/*
 * Lists doctors for the expert consultation screen, with two drop-down pickers above the list.
 * onCreate binds the views and starts an asynchronous load of the doctor table into fDoctorDT, and
 * the success callback builds the list adapter from it. onClick toggles the doctor-name and
 * visit-date pop-ups, each built on its first tap from seven generated strings. Picking an item
 * only copies its text into the matching header label and does not filter the loaded list.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.BasicPopupWindowAdapter;
import com.calnedor.eyedoctor.adapter.ExpertDoctorLvAdapter;
import com.calnedor.eyedoctor.basedata.BA_DoctorDT;
import com.calnedor.eyedoctor.popupwindow.BasicPopupWindow;
import com.calnedor.eyedoctor.util.DensityUtils;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家会诊中心选择专家的界面，和挂号选择医生的界面类似
 *
 */
public class SelectDoctor extends FragmentActivity {
    private Context mContext;
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout llPopupControllers;
    private TextView tvDepartments;
    private BasicPopupWindowAdapter departmentsAdapter;
    private TextView tvProvince;
    private BasicPopupWindowAdapter provinceAdapter;
    private TextView tvHospital;

    private BasicPopupWindow departmentsPopup;
    private BasicPopupWindow provincePopup;
    private ListView lvContent;
    private List<String> provinceList;
    private List<String> departmentsList;
    private ImageView ivEvaluation;

    private ExpertDoctorLvAdapter contentAdapter;
    private BA_DoctorDT fDoctorDT = new BA_DoctorDT();		//存放数据库中的医生信息的表

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_doctor_center);
        EyeDoctorActivityManager aMgr = EyeDoctorActivityManager.getInstance();
        aMgr.pushOneActivity(this);
        mContext = this;
        initView();

        setAdapter();
    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_expert_doctor_center);
        // The inner ListView of the pull-to-refresh wrapper, which gets its adapter once the
        // doctors load.
        lvContent = mPullToRefreshListView.getRefreshableView();

        llPopupControllers = (LinearLayout) findViewById(R.id.ll_expert_doctor_center_popup_controllers);

        tvDepartments = (TextView) findViewById(R.id.tv_expert_doctor_center_departments);
        tvProvince = (TextView) findViewById(R.id.tv_expert_doctor_center_province);
        tvHospital = (TextView) findViewById(R.id.tv_expert_doctor_center_hospital);

        // The three header labels are set to the expert, date and evaluation strings, and the
        // evaluation icon is hidden.
        tvDepartments.setText(getString(R.string.expert));
        tvProvince.setText(getString(R.string.date));
        tvHospital.setText(getString(R.string.evaluation));

        ivEvaluation = (ImageView) findViewById(R.id.iv_evaluation);
        ivEvaluation.setVisibility(View.GONE);

        // Each label gets at most a third of the screen width minus DensityUtils.dp2px(mContext,
        // 12). If that call returns 36 on a 1080-pixel-wide screen, the limit is 360 − 36 = 324
        // pixels.
        int maxTvWidth = ScreenUtil.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 12);
        tvDepartments.setMaxWidth(maxTvWidth);
        tvProvince.setMaxWidth(maxTvWidth);
        tvHospital.setMaxWidth(maxTvWidth);
    }

    /**
     * 从数据库加载医生列表并设置适配器
     */
    private void setAdapter() {
        //从数据库获取医生的信息
        DBDataHandler.DataFillDT(true, fDoctorDT, null, null, null, new OnBackCall() {

            // Runs once fDoctorDT is filled; the query passes null instead of a WhereExprs filter.
            @Override
            public void DoSuccess(Object arg0) {
                //从数据库获取到医生信息之后，将这些信息显示到界面
                contentAdapter = new ExpertDoctorLvAdapter(mContext, fDoctorDT, 2);
                // Until this point lvContent has no adapter and shows nothing.
                lvContent.setAdapter(contentAdapter);
            }

            // On error no adapter is set, and the list stays empty; a toast says so.
            @Override
            public void DoError(Exception arg0) {
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles taps on the two picker headers; any other view id falls through the switch with no
     * effect. Each pop-up is created lazily on its first tap. A tap then shows it below
     * llPopupControllers when it is hidden, or dismisses it when it is showing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_expert_doctor_center_departments://医生姓名按钮
                if (departmentsPopup == null) {
                    //第一次进入的时候departmentsPopup为空，加载医生的姓名数据
                    initDepartmentsPopup();
                }
                if (departmentsPopup.isShowing()) {
                    //再次点击会撤下医生姓名的列表
                    departmentsPopup.dismiss();
                } else {
                    //显示医生姓名的列表
                    departmentsPopup.showAsDropDown(llPopupControllers);
                }
                break;
            case R.id.rl_expert_doctor_center_province://出诊日期按钮
                if (provincePopup == null) {
                    initRegionPopup();
                }
                if (provincePopup.isShowing()) {
                    provincePopup.dismiss();
                } else {
                    provincePopup.showAsDropDown(llPopupControllers);
                }
                break;
        }
    }

    /**
     * 初始化医生姓名的弹出列表
     */
    private void initDepartmentsPopup() {
        departmentsPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.LEFT);
        departmentsList = new ArrayList<String>();
        // Seven entries, each the demo_doctor_name string followed by an index from 0 to 6; the
        // fourth entry, for example, ends in "3".
        for (int i = 0; i < 7; i++) {
            departmentsList.add(getString(R.string.demo_doctor_name) + i);
        }
        departmentsAdapter = new BasicPopupWindowAdapter(mContext, departmentsList);
        departmentsPopup.setAdapter(departmentsAdapter);
        departmentsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes the tapped item's text; the pop-up itself is not dismissed
                // here.
                tvDepartments.setText(parent.getAdapter().getItem(position).toString());
            }
        });
    }

    /**
     * 加载出诊日期列表
     */
    private void initRegionPopup() {
        provincePopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.CENTER);
        provinceList = new ArrayList<String>();
        // All seven date entries are the same demo_date string, so every position shows identical
        // text.
        for (int i = 0; i < 7; i++) {
            provinceList.add(getString(R.string.demo_date));
        }
        provinceAdapter = new BasicPopupWindowAdapter(mContext, provinceList);
        provincePopup.setAdapter(provinceAdapter);
        provincePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the doctor picker, only the label text changes.
                tvProvince.setText(parent.getAdapter().getItem(position).toString());
            }
        });
    }
}
