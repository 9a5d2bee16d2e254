package com.calnedor.eyedoctor.adapter;

import android.content.Context;

import com.dy.data.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup rows taken from a table: one row a table row, showing the given field. The values are
 * read when the adapter is made, in the table's order, so a position is also a table row index.
 */
public class PopupWindowAdapter extends BasicPopupWindowAdapter {

	public PopupWindowAdapter(Context context, DataTable table, String field) {
		super(context, fieldValues(table, field));
	}

	private static List<String> fieldValues(DataTable table, String field) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < table.getCount(); i++) {
			list.add(table.getRow(i).getString(field, ""));
		}
		return list;
	}
}
