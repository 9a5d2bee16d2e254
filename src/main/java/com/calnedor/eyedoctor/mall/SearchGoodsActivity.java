/*
 * Builds a goods search screen with a search-history list, a pull-to-refresh grid and a row of
 * three filter labels that open drop-down popups. onCreate finds the views first, since every
 * later step writes into them, then fills the history list and wires the back button. Tapping a
 * history entry hides linear1 and shows linear2. In onClick2 each popup is created on its first
 * click and then toggled between shown and dismissed on later clicks, anchored under the filter
 * row.
 */
package com.calnedor.eyedoctor.mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.BasicPopupWindowAdapter;
import com.calnedor.eyedoctor.adapter.SearchLHistroryLvAdapter;
import com.calnedor.eyedoctor.bean.Goods;
import com.calnedor.eyedoctor.popupwindow.BasicPopupWindow;
import com.calnedor.eyedoctor.popupwindow.GoodsFittlePopupwindow;
import com.calnedor.eyedoctor.util.DensityUtils;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends Activity {
    /**
     * Created on the first click of the hospital control; null until then, then reused.
     */
    private GoodsFittlePopupwindow fittlePopupwindow;
    private List<String> hospitalList;
    private List<String> departmentsList;

    private Context mContext;
    private ImageView ivBack;
    private PullToRefreshGridView mpGridView;
    private GridView gv;
    private LinearLayout llPopupControllers, linear1, linear2;
    private TextView tvDepartments, tvProvince, tvHospital;
    private ListView listView;

    private SearchLHistroryLvAdapter lvAdapter;
    private List<String> provinceList;
    /**
     * Created by onClick2 on the first click of the departments control; null until then, then
     * reused.
     */
    private BasicPopupWindow departmentsPopup;
    private BasicPopupWindowAdapter departmentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
        manager.pushOneActivity(this);
        mContext = this;
        initviews();
        setGridView();
        setAdapter();
        setlistener();

    }



    private void setlistener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initviews() {
        ivBack = (ImageView) findViewById(R.id.iv_search_back);
        mpGridView = (PullToRefreshGridView) findViewById(R.id.pull_to_gridview);
        // BOTH enables the pull gesture from the top and from the bottom of the grid.
        mpGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // The GridView held inside the pull-to-refresh wrapper.
        gv = mpGridView.getRefreshableView();
        llPopupControllers = (LinearLayout) findViewById(R.id.ll_search_center_popup_controllers);
        tvDepartments = (TextView) findViewById(R.id.tv_search_center_departments);
        tvProvince = (TextView) findViewById(R.id.tv_search_center_province);
        tvHospital = (TextView) findViewById(R.id.tv_search_center_hospital);

        // Caps each of the three filter labels at a third of the screen width minus 12 dp. On a
        // 1080 px screen where dp2px gives 36, each label is capped at 360 - 36 = 324 px.
        int maxTvWidth = ScreenUtil.getScreenWidth(mContext) / 3 - DensityUtils.dp2px(mContext, 12);
        tvDepartments.setMaxWidth(maxTvWidth);
        tvProvince.setMaxWidth(maxTvWidth);
        tvHospital.setMaxWidth(maxTvWidth);

        linear2 = (LinearLayout) findViewById(R.id.linear2_search);
        listView = (ListView) findViewById(R.id.lv_search_history);

        linear1 = (LinearLayout) findViewById(R.id.linear1_search);

    }

    private void setAdapter() {
        // The history list holds the two fixed entries built here.
        List<Goods> demoList = new ArrayList<>();
        Goods demo = new Goods();
        demo.name = "滴眼液";
        demoList.add(demo);
        Goods demo1 = new Goods();
        demo1.name = "太阳镜";
        demoList.add(demo1);
        lvAdapter = new SearchLHistroryLvAdapter(mContext, demoList);
        listView.setAdapter(lvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
            }
        });

    }

    private void setGridView() {
        ArrayList<Goods> goodsList = new ArrayList<Goods>();

        // Collects eight default-constructed Goods objects into a list local to this method.
        for (int i = 0; i < 8; i++) {
            Goods goods = new Goods();

            goodsList.add(goods);
        }
    }

    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.rl_search_center_departments:

                // Must run before the isShowing call below, which would otherwise be made on null
                // at the first click.
                if (departmentsPopup == null) {
                    initDepartmentsPopup();
                }
                // Toggle: a second click on the same control closes the popup that the first click
                // opened.
                if (departmentsPopup.isShowing()) {
                    departmentsPopup.dismiss();
                } else {
                    // Drops down anchored under the layout that holds the three filter labels.
                    departmentsPopup.showAsDropDown(llPopupControllers);
                }

                break;
            case R.id.rl_search_center_hospital:
                if (fittlePopupwindow == null) {
                    initGoodsFittlePopup();
                }
                if (fittlePopupwindow.isShowing()) {
                    fittlePopupwindow.dismiss();
                } else {
                    fittlePopupwindow.showAsDropDown(llPopupControllers);
                }

                break;
        }
    }

    private void initDepartmentsPopup() {
        departmentsPopup = new BasicPopupWindow(mContext, BasicPopupWindow.AnimMode.LEFT);
        departmentsList = new ArrayList<String>();
        // Three sort choices: no limit, price low to high, and price high to low.
        departmentsList.add("不限");
        departmentsList.add("价格从低到高");
        departmentsList.add("价格从高到低");

        departmentsAdapter = new BasicPopupWindowAdapter(mContext, departmentsList);
        departmentsPopup.setAdapter(departmentsAdapter);
        departmentsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen option's text replaces the label, so picking position 2 shows 价格从高到低
                // in tvDepartments.
                tvDepartments.setText(parent.getAdapter().getItem(position).toString());
            }
        });
    }

    private void initGoodsFittlePopup() {
        fittlePopupwindow = new GoodsFittlePopupwindow(mContext, GoodsFittlePopupwindow.AnimMode.RIGHT);

        hospitalList = new ArrayList<String>();

        // Seven entries, each the demo_hospital_name string followed by its index, from 0 through
        // 6.
        for (int i = 0; i < 7; i++) {
            hospitalList.add(getString(R.string.demo_hospital_name) + i);
        }
    }
}
