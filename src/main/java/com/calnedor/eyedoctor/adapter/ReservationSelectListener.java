/*
 * Popup selection callback that starts ReservationInfo. It passes the appointment date given at
 * construction and the row's time, hospital, department and doctor as Bundle extras. The context
 * for both the Intent and startActivity comes from the adapter's getContext.
 */
package com.calnedor.eyedoctor.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.dy.data.DataRow;
import com.calnedor.eyedoctor.homepage.ReservationInfo;
import com.calnedor.eyedoctor.popupwindow.CompositePopupWindow;

class ReservationSelectListener implements
		CompositePopupWindow.SelectComposite {
	/**
	 * Passed on unchanged as the appointmentDate extra.
	 */
	final String appointmentDate;
	final DataRow row;
	final GastRegisterAdpter adapter;

	ReservationSelectListener(GastRegisterAdpter adapter,
			String appointmentDate, DataRow row) {
		this.adapter = adapter;
		this.appointmentDate = appointmentDate;
		this.row = row;
	}

	public void onSelectComposite(String enterprise, int index) {
		Intent intent = new Intent(adapter.getContext(),
				ReservationInfo.class);
		Bundle bundle = new Bundle();
		// 挂号日期
		bundle.putString("appointmentDate", appointmentDate);
		// 挂号时间
		bundle.putString("time", row.getString("time", ""));
		// 医院名称
		bundle.putString("HosName", row.getString("HosName", ""));
		// 科室
		bundle.putString("DepName", row.getString("DepName", ""));
		// 医生姓名
		bundle.putString("DoctorName", row.getString("DoctorName", ""));
		
		// Each column missing from the row is sent as an empty string, not left out.
		intent.putExtras(bundle);
		adapter.getContext().startActivity(intent);
	}
}
