/*
 * Shows the signed-in user's name and phone, and links to the address screen and a logout. On
 * creation it registers with the shared activity manager, opens the private "config" preferences,
 * binds views, queries the address table for the stored username and wires the click handlers. The
 * query result arrives through a callback that fills the name and phone views. Logout clears the
 * "isLogin" flag in the same preferences before returning to the login screen.
 */
package com.calnedor.eyedoctor.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_AddressDT;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

public class MenberCenterDetailActivity extends Activity{
	private LinearLayout ll_Address; 
	private ImageView iv_ChangePassword;
	private TextView tvName,tvTel,tvExit;
	/**
	 * Private "config" preferences, the same file that initData reads the username from and that
	 * the logout handler writes "isLogin" into.
	 */
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber_center_detail);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
		// initViews must run before initData and setListener, because both use the view fields and
		// would hit null views otherwise.
		initViews();
		initData();
		setListener();
	}
	private void initViews() {
		ll_Address=(LinearLayout) findViewById(R.id.ll_activity_menber_derail_address);
		iv_ChangePassword=(ImageView) findViewById(R.id.iv_activity_menber_derail_password);
		tvExit=(TextView) findViewById(R.id.tv_activity_menber_center_detail_exit);
		tvName=(TextView) findViewById(R.id.tv_activity_menber_center_detail_username);
		tvTel=(TextView) findViewById(R.id.tv_activity_menber_center_detail_tel);
	}
	private void initData() {
		// A missing "username" key yields "", and that empty string is still used as the filter
		// value below.
		final String name=getSharedPreferences("config", Activity.MODE_PRIVATE).getString("username", "");
		WhereExprs nWhere = new WhereExprs();
		final DataTable addressDT = new BA_AddressDT();
		// Restricts the query to rows whose UserName column equals the stored username.
		nWhere.AddFieldValue("UserName", "string", enCompareSigns.Equality, name);
		OnBackCall oc = new OnBackCall() {
			
			@Override
			public void DoSuccess(Object pResult) {
					// Only the first matching row is shown: with three matches, row 0's Reciver
					// and Tel are displayed. With no match, the stored username is shown with an
					// empty phone.
					if (addressDT.getCount()!=0) {
						DataRow row=addressDT.getRow(0);
						tvName.setText(row.getString("Reciver", ""));
						tvTel.setText(row.getString("Tel", ""));
					} else {
						tvName.setText(name);
						tvTel.setText("");
					}
			}
			
			@Override
			public void DoError(Exception pEx) {
				Toast.makeText(MenberCenterDetailActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
		};
		// DoSuccess reads addressDT directly and ignores pResult, so it depends on this call
		// filling this same table instance.
		DBDataHandler.DataFillDT(true, addressDT, nWhere, null, null, oc);
	}
	private void setListener() {
		ll_Address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenberCenterDetailActivity.this, MenberCenterDetailAddress.class);
				startActivity(intent);
			}
		});
		iv_ChangePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		tvExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenberCenterDetailActivity.this, LoginActivity.class);
				startActivity(intent);
				// commit writes synchronously, so the flag is saved before finish() ends this
				// screen.
				SharedPreferences.Editor ed = sp.edit();
				ed.putBoolean("isLogin", false);
				ed.commit();
				finish();
				
			}
		});
	}
}
