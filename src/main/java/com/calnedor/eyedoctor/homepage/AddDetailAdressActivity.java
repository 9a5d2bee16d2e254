/*
 * Collects a new delivery address and saves it as one row. Tapping the area row opens a picker
 * dialog, and confirming it keeps the chosen province, city and county in fields. Tapping save
 * reads the text fields plus the stored username and builds a row with a fresh random ID. It then
 * sends the row through DBDataHandler, whose callbacks show a toast for the outcome. onCreate must
 * open the preferences and find the views before setListener, because both click handlers use
 * them.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataSet;
import com.dy.data.DataTable;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_AddressDS;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.view.Dialogm;
import com.calnedor.eyedoctor.view.MyAlertDialog;

import java.util.UUID;

/**
 * 地址填写相关信息
 */
public class AddDetailAdressActivity extends Activity {

	// 定义收货人、地区、详细地址、邮政编码、电话	
	private EditText etName;
	private TextView tvArea;
	private EditText etArea;
	private LinearLayout llSetArea;
	private EditText etAdressDetail;
	private EditText etPostalCode;
	private EditText etTel;
	/**
	 * Filled only by the picker's confirm button and read by the save handler.
	 */
	private String county;
	private String province;
	private String city;
	private SharedPreferences sp;
	// 定义完成按钮
	private TextView tvSave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_detail_adress);
		// 加入activity管理
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		// Opened before setListener so the save handler can read the "username" entry from it.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Views are looked up first because setListener attaches handlers to them.
		initViews();
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		tvSave = (TextView) findViewById(R.id.tv_activity_add_detail_adress_save);
		etName = (EditText) findViewById(R.id.et_activity_add_detail_adress_name);
		etTel = (EditText) findViewById(R.id.et_activity_add_detail_adress_tel);
		tvArea = (TextView) findViewById(R.id.tv_activity_add_detail_adress_area);
		etAdressDetail = (EditText) findViewById(R.id.et_activity_add_detail_adress_detail);
		etPostalCode = (EditText) findViewById(R.id.et_activity_add_detail_adress_postalcode);
		llSetArea = (LinearLayout) findViewById(R.id.ll_activity_add_detail_adress_area);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	}

	/**
	 * 设置点击事件
	 */
	private void setListener() {
	
		// 设置地区
		llSetArea.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// A new picker is built on each tap, so an earlier pick is not preset in the
				// dialog; only the fields keep the last confirmed one.
				final Dialogm dialogm = new Dialogm(AddDetailAdressActivity.this);
				View view = dialogm.initViews();
				final MyAlertDialog dialog = new MyAlertDialog(
						AddDetailAdressActivity.this).builder()
						.setTitle("请选择地区").setView(view);
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(getApplicationContext(), dialogm.getCityText(), Toast.LENGTH_LONG).show();
						// Confirming copies the pick into province, city and county. They stay
						// null until the user confirms once, and a row saved before that carries
						// nulls.
						tvArea.setText(dialogm.getCityText());
						province = dialogm.getProvince();
						city = dialogm.getCity();
						county = dialogm.getCounty();
					}
				});
				dialog.show();

			}
		});
		// 增加收货地址
		tvSave.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// 获取输入的信息
				String name = etName.getText().toString();
				String tel = etTel.getText().toString();
				// Falls back to an empty string when no username is stored.
				String username = sp.getString("username", "");
				String detail_adress = etAdressDetail.getText().toString();
				String postalcode = etPostalCode.getText().toString();
				// 生成随机AddrId
				UUID uuid = UUID.randomUUID();
				final String id = uuid.toString();
				// The row comes from this table's NewRow and is added with AddRow before the
				// update call, so it is part of the data set that DataUpdateDS sends.
				DataSet nData = new BA_AddressDS();
				DataTable table = nData
						.getTable("hxeye_EyesDoc_BO0063");
				DataRow dataRow = table.NewRow();
				dataRow.set("AddrID", id);
				dataRow.set("UserName", username);
				dataRow.set("UserID", "123456");
				dataRow.set("Reciver", name);
				dataRow.set("Tel", tel);
				dataRow.set("Province",province);
				dataRow.set("City",city);
				// The "Area" column takes the county field from the area dialog.
				dataRow.set("Area",county);
				dataRow.set("Address", detail_adress);
				dataRow.set("Zip", postalcode);
				table.AddRow(dataRow);
				// The table name here matches the one passed to getTable above; the result arrives
				// through DoSuccess or DoError.
				DBDataHandler.DataUpdateDS("hxeye_EyesDoc_BO0063", nData, new OnBackCall() {

					@Override
					public void DoSuccess(Object pResult) {
						// The screen stays open after saving.
						Toast.makeText(AddDetailAdressActivity.this, "信息保存成功。", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void DoError(Exception pEx) {
						// On failure only a toast is shown and the typed fields stay filled, so
						// save can be tapped again.
						Toast.makeText(AddDetailAdressActivity.this, "信息保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});



	}
}
