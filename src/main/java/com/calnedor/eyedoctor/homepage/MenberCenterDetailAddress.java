/*
 * Displays the first saved delivery address for the stored username and lets the user move to the
 * add-address screen. onCreate registers with the activity manager, opens the "config"
 * preferences, binds views, queries the address table by username and sets the title-bar handler.
 * The query callback either fills the name, full address and phone views and shows the content
 * block, or hides that block when nothing matches.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_AddressDT;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;
import com.calnedor.eyedoctor.view.WFYTitle;

public class MenberCenterDetailAddress extends Activity{
	private WFYTitle add;
	private TextView tvAddress,tvName,tvTel;
	private SharedPreferences sp;
	private LinearLayout llContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber_center_detail_address);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		// sp must be assigned here, before initData reads the username from it.
		sp=getSharedPreferences("config", Activity.MODE_PRIVATE);
		initViews();
		initData();
		setListener();
		
	}

	private void initViews() {
		add=(WFYTitle) findViewById(R.id.menber_center_detail_address_add);
		tvName=(TextView) findViewById(R.id.tv_activity_menber_center_detail_address_name);
		tvTel=(TextView) findViewById(R.id.tv_activity_menber_center_detail_address_tel);
		tvAddress=(TextView) findViewById(R.id.tv_activity_menber_center_detail_address_address);
		llContent=(LinearLayout) findViewById(R.id.ll_activity_menber_center_detail_address_content);

	}
	private void initData() {
		final String name=sp.getString("username", "");
		WhereExprs nWhere = new WhereExprs();
		final DataTable addressDT = new BA_AddressDT();
		nWhere.AddFieldValue("UserName", "string", enCompareSigns.Equality, name);
		OnBackCall oc = new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
					// Any number of matches above zero shows only row 0. Zero matches hide the
					// whole block.
					if (addressDT.getCount()!=0) {
						llContent.setVisibility(View.VISIBLE);
						DataRow row=addressDT.getRow(0);
						tvName.setText(row.getString("Reciver", ""));
						// The four parts are joined with no separator, and missing columns count
						// as "". For example Province "A", City "B", Area "" and Address "12" give
						// "AB12".
						tvAddress.setText(row.getString("Province", "")+row.getString("City", "")+row.getString("Area", "")+row.getString("Address", ""));
						tvTel.setText(row.getString("Tel", ""));
					} else {
						// INVISIBLE hides the block but keeps its layout space, unlike GONE.
						llContent.setVisibility(View.INVISIBLE);
					}
			}
			
			@Override
			public void DoError(Exception pEx) {
				
			}
		};
		DBDataHandler.DataFillDT(true, addressDT, nWhere, null, null, oc);

		
	}

	private void setListener() {
		add.setOnRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenberCenterDetailAddress.this, AddDetailAdressActivity.class);
				startActivity(intent);
				// Finishing here means leaving the add screen does not land back on this one.
				MenberCenterDetailAddress.this.finish();
			}
		});
	}

}
