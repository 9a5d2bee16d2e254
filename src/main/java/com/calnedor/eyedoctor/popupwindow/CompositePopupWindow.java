/*
 * Shows a bottom popup for picking a time slot on one date, then hands the chosen time and its
 * position in infos to a SelectComposite callback. The class extends PopupWindow but does its work
 * through a second PopupWindow, popComposite, built in the constructor around the inflated layout;
 * show, dismiss and isShow all act on that inner window. initView splits the slots into morning
 * and afternoon lists for the SelectDateView and keeps a map from picker rows back to infos. The
 * picker's callback stores the centred slot, and the confirm button reports it and closes.
 */
package com.calnedor.eyedoctor.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.bean.ResourceInfo;
import com.calnedor.eyedoctor.view.SelectDateView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CompositePopupWindow
extends PopupWindow {

	private Context mContext ;

	private View popView ;
	private PopupWindow popComposite ;
	private SelectDateView datePicker ;
	private String selectDate ;//选择时间
	private int index ;
	private TextView tvDate ;
	private String date ;
	
	private ArrayList<ResourceInfo> infos ;
	private SelectComposite selectComposite ;

	@SuppressLint("InflateParams")
	public CompositePopupWindow(Context context,String date,ArrayList<ResourceInfo> infos) {
		super() ;
		this.mContext = context ;
		this.infos = infos ;
		this.date = date ;
		popView = LayoutInflater.from(mContext).inflate(R.layout.view_select_combo_pop, null) ;

		initView() ;
		setListener() ;
	}

	private void initView() {
		popComposite = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
		popComposite.setAnimationStyle(R.style.anim_popup_dir);
		// An empty BitmapDrawable gives the window a background, so that outside touches can close
		// it.
		popComposite.setBackgroundDrawable(new BitmapDrawable()) ;
		popComposite.setOutsideTouchable(true) ;
		popComposite.setFocusable(true) ;	
		
		datePicker = (SelectDateView) popView.findViewById(R.id.select_date) ;
		
		
		List<String> morningTimes = new ArrayList<String>() ;
		List<String> afternoonTimes = new ArrayList<String>() ;
		
		
		// Splits slots by the hour before the first ':'. Hours up to 12 go to the first list and
		// later hours to the second. For example, "12:30" goes first and "13:00" goes second. A
		// time whose hour part is not a number throws NumberFormatException.
		// order holds each picker row's index in infos, the morning rows first as the picker counts.
		final List<Integer> order = new ArrayList<Integer>() ;
		for (int i = 0; i < infos.size(); i++) {
			String time = infos.get(i).getTime() ;
			String hour = time.split(":")[0] ;
			
			if (Integer.valueOf(hour) <= 12) {
				morningTimes.add(time) ;
				// Inserting at the morning count keeps morning indexes ahead of afternoon ones.
				// For times "09:00", "14:00", "10:00" this builds order as [0], then [0,1], then
				// [0,2,1]. Picker row 1 then maps to infos 2, and the first afternoon row (morning
				// count 2 plus row 0) maps to infos 1.
				order.add(morningTimes.size() - 1, i) ;
			} else {
				afternoonTimes.add(time) ;
				order.add(i) ;
			}
		}

		// Keeps the slot most recently centred by the picker, index being its place in infos.
		datePicker.init(morningTimes,afternoonTimes,new SelectDateView.OnItemDateListener() {

			@Override
			public void onItemClick(String date, int position) {
				selectDate = date ;
				index = order.get(position) ;
			}
		}) ;
		
		tvDate = (TextView)popView.findViewById(R.id.tv_date) ;
		tvDate.setText(date) ;
	}

	private void setListener() {

		popView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// If the picker has not reported yet, selectDate is null and index is 0.
				// setSelectComposite must be called first, or this line throws
				// NullPointerException.
				if (popComposite.isShowing()) {
					Log.e("select index",index+" index") ;
					selectComposite.onSelectComposite(selectDate, index) ;
					popComposite.dismiss() ;
				}
			}
		}) ;

		popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				popComposite.dismiss() ;
			}
		});
	}

	@Override
	public void dismiss() {

		// Only the inner window is shown by this class, so dismissing is forwarded to it.
		if (null != popComposite) {
			popComposite.dismiss() ;
		}
	}

	public void show(View parent) {

		// The isShowing check stops a second show while the window is already open.
		if (!popComposite.isShowing()) {
			popComposite.showAtLocation(parent, Gravity.BOTTOM, 0, 0) ;
 		}
	}

	public boolean isShow() {
		// Reports the inner window's state, not this outer PopupWindow's own isShowing.
		return popComposite !=null?popComposite.isShowing():false ;
	}

	public interface SelectComposite {

		public void onSelectComposite(String composite,int index) ;
	}

	public void setSelectComposite(SelectComposite selectComposite) {
		this.selectComposite = selectComposite;
	}
}
