/*
 * Confirms a booked appointment by showing the doctor's name and the visit time. onCreateView runs
 * initViews, then initData, then setListeners, because initData writes into the views that
 * initViews looks up. The values come from the host activity's intent extras, or otherwise from
 * the host activity itself through ReservationInfo.
 */
package com.calnedor.eyedoctor.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.calnedor.eyedoctor.MainActivity;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.homepage.ReservationInfo;

public class ConfirmReservationDialog extends DialogFragment{
    private View v;
    private TextView tvTime;
    private TextView tvDoctorName;
    private TextView tvOk;
    private Bundle bundle;
    private ReservationInfo info;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a custom-themed plain Dialog, and a touch outside it cancels the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.WFYDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dialog_confirm_reservation, container,false);
        bundle = getArguments();
        initViews();
        initData();
        setListeners();
        return v;
    }

    private void initViews() {
        tvOk = (TextView) v.findViewById(R.id.tv_confirm);
        tvDoctorName = (TextView) v.findViewById(R.id.tv_dialog_confirm_reservation_doctor_name);
        tvTime = (TextView) v.findViewById(R.id.tv_dialog_confirm_reservation_time);
    }

    private void initData() {
        // The host activity must implement ReservationInfo, because this cast runs before the
        // extras are checked and throws ClassCastException for any other host.
        info = (ReservationInfo) getActivity();
        // Reads the activity's launch intent, not getArguments(); an intent with no extras leaves
        // both values null. This local hides the bundle field.
        Bundle bundle = getActivity().getIntent().getExtras();
        String time = bundle != null ? bundle.getString("time") : null;
        String name = bundle != null ? bundle.getString("DoctorName") : null;
        // The extras are used only when both are present; if only "time" is set, both lines are
        // filled from the ReservationInfo getters instead.
        if(time!=null && name != null){
        	tvTime.setText("(" + time + ")请准时就诊");
            tvDoctorName.setText("你已成功预约" + name + "医生");
        }else{
        	String sTime = info.getTime();
            String sDoctorName = info.getDoctorName();
            tvTime.setText("(" + sTime + ")请准时就诊");
            tvDoctorName.setText("你已成功预约" + sDoctorName + "医生");
        }

    }

    private void setListeners() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回主页面
                Intent i = new Intent(getActivity(), MainActivity.class);
                // Starts MainActivity with a plain intent and then dismisses the dialog, without
                // finishing the host activity.
                startActivity(i);

                dismiss();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the dialog window exists, so the transparent background and
        // full width are reapplied each time the dialog returns.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//去掉Dialog的默认背景
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//设置dialog的宽度为当前手机屏幕的宽度
    }
}
