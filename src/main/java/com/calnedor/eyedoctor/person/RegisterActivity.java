/*
 * Creates an account. It first checks the input on the device, then fills fUserListDS from the
 * source "hxeye_EyesDoc_BO0009" filtered by the typed username. If no row comes back, it adds a
 * new user row to that table and sends the data set back through DBDataHandler.DataUpdateDS. Two
 * nested callbacks run in order: the outer one handles the lookup and the inner one handles the
 * save. A successful save opens LoginActivity. The fill and the update both use the same data set
 * object under the same name, so the row added after the lookup is the row the update sends.
 */
package com.calnedor.eyedoctor.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_UserListDS;
import com.calnedor.eyedoctor.basedata.BA_UserListDT;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

import java.util.UUID;

public class RegisterActivity extends Activity {

	private EditText register_account_edt;// 注册账号的输入框
	private EditText register_mailbox_edt;// 注册邮箱的输入框
	private EditText register_onepassword_edt;// 输入密码的输入框
	private EditText register_twopassword_edt;// 再次输入密码的输入框
	private TextView register_tv;// 注册按钮
	/**
	 * Filled by the username lookup and then passed whole to the update, so the new row must be
	 * added to its table.
	 */
	private BA_UserListDS fUserListDS = new BA_UserListDS();
	/**
	 * Reassigned in the lookup callback to the data set's own table, so that rows added through
	 * this field end up in fUserListDS.
	 */
	private DataTable fUserListDT = new BA_UserListDT();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
		manager.pushOneActivity(this);
		// The controls must be found before the listener below is attached to register_tv.
		initUI();
		register_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final String account = register_account_edt.getText()
						.toString();
				final String onepassword = register_onepassword_edt.getText()
						.toString();
				String twopassword = register_twopassword_edt.getText()
						.toString();
				// The checks run in a fixed order: the account must not be empty, both passwords
				// must not be empty, and the two passwords must match. For example, "abc" and
				// "abd" get the mismatch message. The email is not checked and is stored as typed.
				if (account.length() > 0) {
					Log.e("account", account + "   account");
					if (onepassword.length() > 0&&twopassword.length()>0) {
						Log.e("onepassword", "   onepassword");
						if (onepassword.equals(twopassword) ) {
							Log.e("twopassword", "   twopassword");
							WhereExprs nWhere = new WhereExprs();
							nWhere.AddFieldValue("UserName", "string",
									enCompareSigns.Equality, account);
							// Only UserName is in the filter, so any existing row with that name
							// blocks the registration.
							DBDataHandler.DataFillDS(true, fUserListDS,
									"hxeye_EyesDoc_BO0009", nWhere, null,
									new OnBackCall() {

										@Override
										public void DoSuccess(Object pResult) {
											Log.e("fUserListDT", "   DoSuccess");
											fUserListDT = fUserListDS
													.getTable("hxeye_EyesDoc_BO0009");
											Log.e("fUserListDT.getCount()",
													fUserListDT.getCount()
															+ "   fUserListDT");
											// Zero rows means the name is free. Any other count
											// shows the "already exists" message.
											if (fUserListDT.getCount() == 0) {
												// The row is built against the fetched table before
												// it is filled and added.
												DataRow nRow = new DataRow(
														fUserListDT);
												nRow.set("UserName", account);
												nRow.set(
														"Password",
														onepassword);
												// RegType is set to the fixed text "RegType".
												nRow.set("RegType", "RegType");
												nRow.set("EMail", register_mailbox_edt.getText().toString());
												// A random UUID becomes the user's ID. LoginActivity
												// saves it later, and AllOrdersFragment uses it as
												// the order filter.
												nRow.set("UserID", UUID
														.randomUUID()
														.toString());
												// UserType and Sex both start at 0 for every new
												// account.
												nRow.set("UserType", 0);
												nRow.set("Sex", 0);
												// Adding the row to the table puts it into
												// fUserListDS, which the update call sends.
												fUserListDT.getRows().Add(nRow);
												DBDataHandler.DataUpdateDS(
														"hxeye_EyesDoc_BO0009",
														fUserListDS,
														new OnBackCall() {

															@Override
															public void DoSuccess(
																	Object pResult) {
																// The register screen is not finished here, so it
																// stays beneath the login screen on the back stack.
																Intent intent = new Intent(
																		RegisterActivity.this,
																		LoginActivity.class);
																startActivity(intent);
																Toast.makeText(
																		getBaseContext(),
																		"注册成功",
																		Toast.LENGTH_LONG)
																		.show();
															}

															@Override
															public void DoError(
																	Exception pEx) {
																Toast.makeText(
																		getBaseContext(),
																		"注册失败",
																		Toast.LENGTH_SHORT)
																		.show();

															}
														});
											} else {
												Toast.makeText(getBaseContext(),
														"您的用户名已存在。",
														Toast.LENGTH_SHORT)
														.show();
											}
										}

										@Override
										public void DoError(Exception pEx) {
											Log.e("fUserListDT",
													" DoError  fUserListDT");
											// A failed lookup shows the same message as a failed
											// save.
											Toast.makeText(getBaseContext(), "注册失败",
													Toast.LENGTH_SHORT).show();
										}
									});
						} else {
							Toast.makeText(getBaseContext(), "两次密码输入不同",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getBaseContext(), "密码不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getBaseContext(), "账号不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 初始化控件
	private void initUI() {

		register_tv = (TextView) findViewById(R.id.register_tv);
		register_account_edt = (EditText) findViewById(R.id.register_account_edt);
		register_mailbox_edt = (EditText) findViewById(R.id.register_mailbox_edt);
		register_onepassword_edt = (EditText) findViewById(R.id.register_onepassword_edt);
		register_twopassword_edt = (EditText) findViewById(R.id.register_twopassword_edt);
	}

}
