package com.calnedor.eyedoctor.adapter;

import android.content.Context;

import com.calnedor.eyedoctor.R;

import java.util.Arrays;

/**
 * Department list of SelectDepartment, one name a row.
 */
public class DepartmentAdapter extends BasicPopupWindowAdapter {

	public DepartmentAdapter(Context context, String[] departments) {
		super(context, Arrays.asList(departments), R.layout.item_department);
	}
}
