/*
 * Shows one goods item from the extras of the launching intent, loads its banner pictures in the
 * background, and offers buy and consult actions. onCreate runs in a set order. Views are found
 * first because initData writes into them, and initData must run before setBanner because it sets
 * invID, the key the file query filters on. The extras Bundle is kept in a field so the buy button
 * can pass the same extras to the order screen. Banner auto-scroll follows the lifecycle: it
 * starts in onResume and stops in onPause.
 */
package com.calnedor.eyedoctor.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.HomePageBannerAdapter2;
import com.calnedor.eyedoctor.adapter.ValuationLvAdapter;
import com.calnedor.eyedoctor.basedata.GB_FilesDT;
import com.calnedor.eyedoctor.bean.Valuation;
import com.calnedor.eyedoctor.homepage.ConsultActivity;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.view.ListViewForScrollView;
import com.calnedor.eyedoctor.view.WFYTitle;
import com.viewpagerindicator.CirclePageIndicator;
import com.we.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;

public class GoodsDetailActivity extends Activity {
    private AutoScrollViewPager banner;
    private CirclePageIndicator bannerIndicator;

    private ListViewForScrollView lvForScrollView;

    private Context mContext;
    private TextView buy, tv_GoodsName, tv_GoodsFunction, tv_GoodsPrice, tv_Brand, tv_Manufacturer, tv_ApprovalNumber,
            tv_Attending, tv_Service;
    private WFYTitle wfytitle;
    /**
     * Intent extras saved by initData; the buy click handler forwards this same Bundle to
     * CommitOrderActivity.
     */
    private Bundle bundle;
    /**
     * Goods id read from the extras; setBanner uses it as the DAID value of the file query, so
     * initData must run first.
     */
    private String invID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
        manager.pushOneActivity(this);
        mContext = this;
        initView();
        initData();
        setBanner();
        setAdapter();
        setlistener();
    }

    private void initView() {
        wfytitle = (WFYTitle) findViewById(R.id.goodsdetail_wfytitle);
        banner = (AutoScrollViewPager) findViewById(R.id.goodsdetail_asvg_banner);
        bannerIndicator = (CirclePageIndicator) findViewById(R.id.goodsdetail_cpi_banner_indicator);

        lvForScrollView = (ListViewForScrollView) findViewById(R.id.lv_goodsdetail_valution);
        // 内容滚动
        lvForScrollView.setFocusableInTouchMode(false);
        buy=(TextView) findViewById(R.id.rigthnow_buy);
        tv_GoodsName=(TextView) findViewById(R.id.tv_activity_goods_detail_name);
        tv_GoodsFunction=(TextView) findViewById(R.id.tv_activity_goods_detail_function);
        tv_GoodsPrice=(TextView) findViewById(R.id.tv_activity_goods_detail_price);

        tv_Brand=(TextView) findViewById(R.id.tv_activity_goods_detail_brand);
        tv_Manufacturer=(TextView) findViewById(R.id.tv_activity_goods_detail_manufacturer);
        tv_ApprovalNumber=(TextView) findViewById(R.id.tv_activity_goods_detail_approval_number);

        tv_Attending=(TextView) findViewById(R.id.tv_activity_goods_detail_attending);
        tv_Service=(TextView) findViewById(R.id.tv_activity_goods_detail_service);
    }

    private void initData() {
        bundle = getIntent().getExtras();
        // Each string is shown as read; a missing key makes getString return null, which the
        // concatenations below render as the text null.
        String nInvName = bundle.getString("InvName");
        String nPrice = bundle.getString("Price");
        String nUseRange = bundle.getString("UseRange");
        invID = bundle.getString("InvID");
        String nBland = bundle.getString("Bland");
        String nMaker = bundle.getString("Maker");
        String nApprovNo = bundle.getString("ApprovNo");
        tv_GoodsName.setText(nInvName);
        // The price gets a yuan suffix, so a Price of 25 displays as 25元.
        tv_GoodsPrice.setText(nPrice+"元");
        tv_GoodsFunction.setText(nUseRange);
        tv_Brand.setText("品牌："+nBland);
        tv_Manufacturer.setText("制作商："+nMaker);
        tv_ApprovalNumber.setText("批准文号："+nApprovNo);
        // UseRange fills both the plain function line and this prefixed attending-range line.
        tv_Attending.setText("主治范围："+nUseRange);
    }

    private void setBanner() {
        WhereExprs nWhere = new WhereExprs();
        GB_FilesDT filesDT = new GB_FilesDT();
        // Query filter: the file rows whose DAID field equals invID, compared as a string.
        nWhere.AddFieldValue("DAID", "string", enCompareSigns.Equality,invID);
        // DoSuccess reads the rows that DataFillDT has put into filesDT, so the table must be the
        // same instance passed here.
        DBDataHandler.DataFillDT(true, filesDT, nWhere, null, null, new OnBackCall() {
            @Override
            public void DoSuccess(Object pResult) {
                final ArrayList<String> nPicList = new ArrayList<>();
                // Builds one URL per returned row, in row order; zero rows give an empty list to
                // the adapter.
                for (DataRow nRow : filesDT.getRows()) {
                    //nFilePath 相对路径 + nPhysName  文件名称
                    String nUrl = ("http://files.example:90/" + nRow.getString("FilePath", "") + nRow.getString("PhysName", "")).replaceAll("\\\\","/");
                    nPicList.add(nUrl);
                }
                HomePageBannerAdapter2 bannerAdapter = new HomePageBannerAdapter2(mContext, nPicList);
                banner.setAdapter(bannerAdapter);
                // The indicator is bound only after the adapter is set, because it reads its page
                // count from the pager's adapter.
                bannerIndicator.setViewPager(banner);
                banner.setBorderAnimation(false);
                banner.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);

            }

            @Override
            public void DoError(Exception pEx) {

            }
        });
    }

    private void setAdapter() {
        ArrayList<Valuation> valuations = new ArrayList<>();
        // Eight default-constructed Valuation entries fill the review list.
        for (int i = 0; i < 8; i++) {
            Valuation valuation = new Valuation();
            valuations.add(valuation);
        }
        ValuationLvAdapter lvAdapter = new ValuationLvAdapter(mContext, valuations);
        lvForScrollView.setAdapter(lvAdapter);
    }

    private void setlistener() {

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the unchanged extras, so the order screen receives InvName, Price,
                // InvID and the other keys that initData read.
                Intent intent = new Intent(mContext, CommitOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_Service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the consultation screen without passing any extras.
                Intent intent=new Intent(GoodsDetailActivity.this,ConsultActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 每次离开页面的时候停止幻灯片滚动
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoScroll();
    }

    /**
     * 每次回到本页面的时候启动幻灯片滚动
     */
    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoScroll();
    }

}
