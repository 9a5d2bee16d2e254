/*
 * Signs a user in by asking the user table for rows whose UserName and Password both equal the
 * typed values. An empty account or password is rejected with a toast before any query runs. When
 * exactly one row matches, it saves the username, an isLogin flag and that row's UserID in the
 * "config" preferences. AllOrdersFragment later reads that UserID as its order filter. It then
 * opens MenberCenterActivity and finishes. The register link opens RegisterActivity.
 */
package com.calnedor.eyedoctor.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_UserListDT;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

//登录界面

public class LoginActivity extends Activity{

	private EditText login_account_edt;
	private EditText login_password_edt;
	/**
	 * Refilled by every login query; the success callback reads the match count and the first row
	 * from it.
	 */
	private DataTable fUserListDT = new BA_UserListDT();
	private SharedPreferences sp;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		EyeDoctorActivityManager manager=EyeDoctorActivityManager.getInstance();
   	    manager.pushOneActivity(this);
		TextView registerTextView = (TextView) findViewById(R.id.tv_register);
		registerTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LoginActivity.this,
						RegisterActivity.class));
			}
		});
		
		login_account_edt = (EditText) findViewById(R.id.login_account_edt);
		login_password_edt = (EditText) findViewById(R.id.login_password_edt);
		//登录按钮的点击事件
		TextView login_tv = (TextView) findViewById(R.id.login_tv);
		login_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The values are final because the callback below reads them after the click
				// handler returns.
				final String nAccount = login_account_edt.getText().toString();
				final String nPassword = login_password_edt.getText().toString();
				// The account is checked before the password, so when both are empty only the
				// account message shows.
				if(nAccount.length() > 0){
					if(nPassword.length() > 0){
						WhereExprs nWhere = new WhereExprs();
						nWhere.AddFieldValue("UserName", "string", enCompareSigns.Equality,
								nAccount);
						nWhere.AddFieldValue("Password", "string", enCompareSigns.Equality,
								nPassword);
						DBDataHandler.DataFillDT(true, fUserListDT, nWhere,null,null,new OnBackCall() {
							
							@Override
							public void DoSuccess(Object pResult) {
								// Only a single matching row counts as a login. Two or more
								// matches fall through both branches and show no message.
								if (fUserListDT.getCount() == 1) {
									Toast.makeText(getBaseContext(), "登录成功", Toast.LENGTH_SHORT).show();
									SharedPreferences.Editor edit = sp.edit();
									edit.putString("username", nAccount);
									edit.putBoolean("isLogin", true);
									// The UserID comes from the matched row, with "" used if the
									// column is empty.
									edit.putString("userID",fUserListDT.getRow(0).getString("UserID", ""));
									// commit writes synchronously, so the next screen can read the
									// saved username as soon as it opens.
									edit.commit();
									Intent intent=new Intent(LoginActivity.this,
											MenberCenterActivity.class);
									startActivity(intent);
									// Finishing removes the login screen from the back stack after
									// a successful sign-in.
									finish();
								}
								if(fUserListDT.getCount() == 0){
									Toast.makeText(getBaseContext(), "用户名或密码错误", Toast.LENGTH_SHORT).show();
								}
							
							}
							@Override
							public void DoError(Exception pEx) {
								// This message covers a failed query, which is shown separately
								// from a wrong username or password.
								Toast.makeText(getBaseContext(), "登录失败", Toast.LENGTH_SHORT).show();
								
							}
						});
					}else{
						Toast.makeText(getBaseContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getBaseContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
	}
}
