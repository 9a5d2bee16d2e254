/*
 * Shows one appointment slot and books it for the patient typed in. onCreate binds the views. Then
 * loadData reads the slot's ResourceID and date from the launching Intent and the user ID from the
 * "config" preferences, and queries the slot asynchronously. The success callback fills the labels
 * and the booking fields. The confirm listener checks those fields and the two inputs, and
 * addOrder copies them into a new row that DataUpdateDS uploads, so the fields are the state
 * shared between the load callback and the click.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataSet;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.FU_DatingDS;
import com.calnedor.eyedoctor.basedata.FU_DatingResourcesDT;
import com.calnedor.eyedoctor.dialog.ConfirmReservationDialog;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * 用户预约页面
 *
 */
public class ReservationInfo extends FragmentActivity {

    private EditText etName;
    private EditText etIdentity;
    private TextView tvConfirm;
    private ConfirmReservationDialog confirmDialog;
    private String patientName;
    private String identityNo;
    private TextView tvTime;
    private TextView tvAppointmentDate;
    private TextView tvDoctorName;
    private TextView tvHosName;
    private TextView tvDepName;
    /**
     * Filled in place by the loadData query; only its first row is ever read.
     */
    private FU_DatingResourcesDT datingResourcesDT = new FU_DatingResourcesDT();
    private String time;
    private String doctorName;
    private String depName;
    private String hosName;
    private String depId;
    private String doctorCode;
    private String timeType;
    private String status;
    private String date;
    private SharedPreferences sp;
    /**
     * Read from the "config" preferences key "userID", falling back to an empty string when that
     * key is absent, and sent as PatientID in the order.
     */
    private String patientId;
    private String datingRecId;
    private String hosId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_info);
        // Registers this activity with the shared EyeDoctorActivityManager instance before any
        // views are bound.
        EyeDoctorActivityManager aMgr = EyeDoctorActivityManager.getInstance();
        aMgr.pushOneActivity(this);
        // initView must run first: loadData's callback writes into the text views, and setListener
        // attaches to tvConfirm.
        initView();
        loadData();
        setListener();
    }

    private void setListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 读取当前输入的姓名与身份证号
                patientName = etName.getText().toString();
                identityNo = etIdentity.getText().toString();
                // The slot must have loaded (datingRecId is set then), and both inputs must be
                // non-empty. Input made only of spaces still passes this check.
                if (datingRecId == null) {
                    Toast.makeText(ReservationInfo.this, "号源信息未加载，无法预约", Toast.LENGTH_SHORT).show();
                } else if (!patientName.isEmpty() && !identityNo.isEmpty()) {
                    // 显示提交过程dialog
                    if (confirmDialog != null) {
                        confirmDialog.show(getSupportFragmentManager(), "process");
                    }
                    // 预约添加订单
                    Log.e("yede", "提交预约");
                    DataSet nData = new FU_DatingDS();
                    // The order row goes into the table of this name inside a fresh FU_DatingDS.
                    // The same name is passed to DataUpdateDS, so that data set is what gets
                    // uploaded.
                    DataTable nTable = nData.getTable("hxeye_EyesDoc_BO0032");
                    // The row takes the booking details set in the loadData callback.
                    addOrder(nTable);
                    DBDataHandler.DataUpdateDS("hxeye_EyesDoc_BO0032", nData, new OnBackCall() {

                        @Override
                        public void DoSuccess(Object arg0) {
                            // 添加成功
                            Toast.makeText(ReservationInfo.this, "预约成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void DoError(Exception arg0) {
                            Log.e("yedeman", "上传数据失败");
                            // Closes the progress dialog shown before the upload so the user can
                            // try again; the success path only shows a toast.
                            confirmDialog.dismiss();
                            Toast.makeText(ReservationInfo.this, "预约失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(ReservationInfo.this, "请输入姓名与身份证号码", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void initView() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        confirmDialog = new ConfirmReservationDialog();


        tvTime = (TextView) findViewById(R.id.tv_reservation_info_time);
        tvAppointmentDate = (TextView) findViewById(R.id.tv_reservation_info_appointment_date);
        tvDoctorName = (TextView) findViewById(R.id.tv_reservation_info_doctor_name);
        tvHosName = (TextView) findViewById(R.id.tv_reservation_info_hos_name);
        tvDepName = (TextView) findViewById(R.id.tv_reservation_info_dep_name);
        etName = (EditText) findViewById(R.id.et_reservation_info_patient);
        etIdentity = (EditText) findViewById(R.id.et_reservation_info_patient_identity);


    }

    private void loadData() {
        //获取输入的姓名
        patientName = etName.getText().toString();
        //获取输入的身份证号
        identityNo = etIdentity.getText().toString();
        Log.e("mars", patientName);
        Log.e("mars", identityNo);


        Intent intent = getIntent();
        sp = getSharedPreferences("config", MODE_PRIVATE);
        patientId = sp.getString("userID", "");
        // ResId selects the slot in the query below; AppointmentDate is not part of the query and
        // is only displayed and copied into the order.
        String id = intent.getStringExtra("ResId");
        date = intent.getStringExtra("AppointmentDate");
        WhereExprs nWhere = new WhereExprs();
        nWhere.AddFieldValue("ResourceID", "string", enCompareSigns.Equality, id);
        // Asynchronous query filtered on ResourceID. With no row, or on error, every booking field
        // stays unset and confirm refuses.
        DBDataHandler.DataFillDT(true, datingResourcesDT, nWhere, null, null, new OnBackCall() {
            @Override
            public void DoSuccess(Object arg0) {
                // The return skips every read below, including the label updates, so the labels
                // are left as they were.
                if (datingResourcesDT.getCount() == 0) {
                    Toast.makeText(ReservationInfo.this, "该号源已不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only row 0 is used; if the query returns several rows for the same ResourceID,
                // the rest are ignored.
                time = datingResourcesDT.getRow(0).getString("time", "");
                doctorName = datingResourcesDT.getRow(0).getString("DoctorName", "");
                depName = datingResourcesDT.getRow(0).getString("DepName", "");
                tvTime.setText(time);
                tvDepName.setText(depName);
                tvHosName.setText(datingResourcesDT.getRow(0).getString("HosName", ""));
                tvAppointmentDate.setText(date);
                tvDoctorName.setText(doctorName);
                // 给订单提交准备数据
                hosName = datingResourcesDT.getRow(0).getString("HosName", "");
                depId = datingResourcesDT.getRow(0).getString("DepID", "");
                doctorCode = datingResourcesDT.getRow(0).getString("DoctorCode", "");
                timeType = datingResourcesDT.getRow(0).getString("TimeType", "");
                status = datingResourcesDT.getRow(0).getString("Status", "");
                // Assigned in the same callback as the other booking fields, so the confirm
                // listener's null check on it also tells whether they were filled.
                datingRecId = datingResourcesDT.getRow(0).getString("ResourceID", "");
                hosId = datingResourcesDT.getRow(0).getString("HosID", "");
            }

            @Override
            public void DoError(Exception arg0) {
                Toast.makeText(ReservationInfo.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getDate returns the AppointmentDate extra once loadData has run; getTime and getDoctorName
     * return null until the slot query succeeds.
     */
    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Called only after the confirm check has passed, so the slot fields are filled by then.
     * Builds exactly one row from them plus the current text of both inputs, and appends it to
     * dataTable's rows.
     */
    private void addOrder(DataTable dataTable) {
        DataRow nRow = new DataRow(dataTable);
        nRow.set("HosName", hosName);
        nRow.set("DepName", depName);
        nRow.set("DepID", depId);
        nRow.set("DoctorCode", doctorCode);
        nRow.set("DoctorName", doctorName);
        nRow.set("TimeType", timeType);
        // The inputs are read again here rather than from patientName and identityNo; within one
        // click both hold the same text.
        nRow.set("PatientName", etName.getText().toString());
        nRow.set("IDNo", etIdentity.getText().toString());
        nRow.set("Date", date);
        nRow.set("time", time);
        nRow.set("Status", status);
        nRow.set("HosID", hosId);
        nRow.set("PatientID", patientId);
        // DatingRecID links the order to the slot through that slot's ResourceID.
        nRow.set("DatingRecID", datingRecId);
        dataTable.getRows().Add(nRow);
    }
}
