/*
 * Lets the user pick a city from a two-level list, with provinces on the left and their cities on
 * the right. initData builds the province list in memory, and initView wires both adapters to
 * start on the first province. A tap in the left list swaps the cities shown on the right. Tapping
 * a city sends it as the "city" extra of a broadcast and closes the screen.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.adapter.LeftCityAdapter;
import com.calnedor.eyedoctor.adapter.RightCityAdpter;
import com.calnedor.eyedoctor.bean.LeftCityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改一级地址
 *
 */
public class SelectCity extends FragmentActivity {


    private Context mContext;
    private ListView leftList;
    private LeftCityAdapter leftAdapter;
    private ListView rightList;
    private RightCityAdpter rightAdapter;
    private List<LeftCityListBean> leftData;
    /**
     * Cities currently shown on the right; it must match the right adapter's list so a tapped
     * position maps to the same name.
     */
    List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);
        mContext = this;
        // initData must run before initView, which reads leftData.get(0).
        initData();
        initView();
        setListener();
    }

    private void setListener() {
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping left position 1 shows the 福建 cities, and a right-hand tap at
                // position 1 then broadcasts 厦门.
                leftAdapter.setSelect(position);
                rightAdapter.setList(leftData.get(position).getCity());
                stringList = leftData.get(position).getCity();
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Receivers match on this action string; the chosen name travels in the "city"
                // extra.
                intent.setAction("com.calnedor.eyedoctor.homepage.SelectCity");
                intent.putExtra("city", stringList.get(position));
                sendBroadcast(intent);
                finish();
            }
        });

    }

    private void initView() {
        leftList = (ListView) findViewById(R.id.left_list);
        rightList = (ListView) findViewById(R.id.right_list);

        if (leftAdapter == null) {
            leftAdapter = new LeftCityAdapter(mContext, leftData, 0);
        }
        leftList.setAdapter(leftAdapter);
        // Both lists open on the first province, so the right list starts with its cities; an
        // empty leftData would throw here.
        rightAdapter = new RightCityAdpter(mContext, leftData.get(0).getCity());
        rightList.setAdapter(rightAdapter);
        stringList = leftData.get(0).getCity();
    }

    private void initData() {
        leftData = new ArrayList<LeftCityListBean>();
        LeftCityListBean hotAreas = new LeftCityListBean();
        hotAreas.setProvince("热门地区");
        List<String> hotCities = new ArrayList<String>();
        hotCities.add("全部");
        hotCities.add("上海");
        hotCities.add("北京");
        hotCities.add("三明");
        hotAreas.setCity(hotCities);
        leftData.add(hotAreas);
        LeftCityListBean fujian = new LeftCityListBean();
        fujian.setProvince("福建");
        List<String> fujianCities = new ArrayList<String>();
        fujianCities.add("福州");
        fujianCities.add("厦门");
        fujianCities.add("漳州");
        fujianCities.add("三明");
        fujian.setCity(fujianCities);
        leftData.add(fujian);
        // leftData ends with eight entries: the hot-areas group, then the same 福建 bean added seven
        // times, so left positions 1 to 7 all show the same cities.
        leftData.add(fujian);
        leftData.add(fujian);
        leftData.add(fujian);
        leftData.add(fujian);
        leftData.add(fujian);
        leftData.add(fujian);
    }

}
