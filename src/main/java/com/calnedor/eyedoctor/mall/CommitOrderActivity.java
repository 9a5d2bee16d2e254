/*
 * Shows one product passed in through the launching intent's extras, lets the user set a quantity,
 * toggle payment options and see a saved address, then writes an order. onCreate binds the views,
 * fills them from the extras, loads address rows for the stored user name and wires the click
 * handlers. The buy button checks the stored login flag and the address result from loadAddress,
 * then opens a confirmation dialog. Its positive button builds one header row and one item row
 * that share a random order id and hands both tables to DBDataHandler.DataUpdateDS. Fields filled
 * by initData and loadAddress are the shared state that addOrder and addOrders later copy into
 * those rows.
 */
package com.calnedor.eyedoctor.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dy.OnBackCall;
import com.dy.core.DBDataHandler;
import com.dy.data.DataRow;
import com.dy.data.DataSet;
import com.dy.data.DataTable;
import com.dy.data.WhereExprs;
import com.dy.data.enCompareSigns;
import com.lidroid.xutils.BitmapUtils;
import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.basedata.BA_AddressDT;
import com.calnedor.eyedoctor.basedata.FU_OrderDS;
import com.calnedor.eyedoctor.homepage.AddDetailAdressActivity;
import com.calnedor.eyedoctor.homepage.OrderDetailActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

//提交订单界面
public class CommitOrderActivity extends Activity {
    private ImageView ivGoodsPhoto, ivBalanceIcon, ivAlipayIcon, ivWeChatIcon, ivBankCardIcon, ivAdd, ivReduce;
    private TextView tvGoodsName, tvFuntion, tvPrice, tvAllPrice, tvNeedPay, tvBottomAllPrice, tvBuy, tvName, tvTel, tvAddress, tvCount;
    private LinearLayout llReciver, llAddAddress, llMyBalance, llAlipay, llWeChat, llBankCard;
    private BitmapUtils bitmapUtils;
    private Bundle bundle;
    /**
     * Raw strings from the intent extras; price must parse as a float for the quantity buttons to
     * compute totals.
     */
    private String price, count;
    private String disPrice;//优惠价格
    /**
     * Payment selection flags: balance and Alipay start on, and each click handler flips its own
     * flag.
     */
    private boolean isMyBalance = true;
    private boolean isAlipay = true;
    private boolean isWeChat = false;
    private boolean isBankCard = false;
    /**
     * Set only inside the address callback, so it stays false until that callback reports at least
     * one row, and until then tvBuy sends the user to add an address.
     */
    private boolean hasAddress = false;
    /**
     * Reused by every loadAddress call as the table the address rows are filled into.
     */
    private DataTable addressDT = new BA_AddressDT();
    private SharedPreferences sp;
    private String username;
    /**
     * Copied from the first address row by loadAddress and later written into the order row by
     * addOrder.
     */
    private String reciver;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    private String name;
    /**
     * Kept as a float starting at 1 because addOrders stores it directly; the count view shows it
     * cast to int.
     */
    private float quantity = 1.0f;
    private String invStd;
    private String invID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);

        EyeDoctorActivityManager manager = EyeDoctorActivityManager.getInstance();
        manager.pushOneActivity(this);

        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.diyanye);// 设置默认显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.diyanye);// 设置加载失败的默认图片
        // Same preferences file that holds the isLogin, username and userID values read below.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        // initView must run first: initData writes into the views it looks up and setListener
        // attaches handlers to them, so a view still null would throw.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        // Balance is an independent toggle: it flips only its own flag and icon, so it can stay on
        // alongside any other method.
        llMyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyBalance) {
                    ivBalanceIcon.setImageResource(R.drawable.tuanyuan);
                } else {
                    ivBalanceIcon.setImageResource(R.drawable.dagou);
                }
                isMyBalance = !isMyBalance;
            }
        });
        // Alipay, WeChat and bank card act as a group: selecting one sets its own dagou icon and
        // clears the other two flags and icons, while deselecting clears only itself, so at most
        // one of the three is on at any time.
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAlipay) {
                    ivAlipayIcon.setImageResource(R.drawable.tuanyuan);
                } else {
                    ivAlipayIcon.setImageResource(R.drawable.dagou);
                    ivBankCardIcon.setImageResource(R.drawable.tuanyuan);
                    ivWeChatIcon.setImageResource(R.drawable.tuanyuan);
                    isWeChat = false;
                    isBankCard = false;
                }
                isAlipay = !isAlipay;
            }
        });
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeChat) {
                    ivWeChatIcon.setImageResource(R.drawable.tuanyuan);
                } else {
                    ivWeChatIcon.setImageResource(R.drawable.dagou);
                    ivAlipayIcon.setImageResource(R.drawable.tuanyuan);
                    ivBankCardIcon.setImageResource(R.drawable.tuanyuan);
                    isBankCard = false;
                    isAlipay = false;
                }
                isWeChat = !isWeChat;
            }
        });
        llBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBankCard) {
                    ivBankCardIcon.setImageResource(R.drawable.tuanyuan);
                } else {
                    ivWeChatIcon.setImageResource(R.drawable.tuanyuan);
                    ivAlipayIcon.setImageResource(R.drawable.tuanyuan);
                    ivBankCardIcon.setImageResource(R.drawable.dagou);
                    isWeChat = false;
                    isAlipay = false;
                }
                isBankCard = !isBankCard;
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read fresh on each tap, so logging in on the login screen and
                // returning here takes effect without recreating this activity.
                boolean isLogin = sp.getBoolean("isLogin", false);
                if (isLogin) {
                    // hasAddress holds the latest loadAddress result; onRestart refreshes it after
                    // returning from the address screen.
                    if (hasAddress) {
                        dialog();
                    } else {
                        Toast.makeText(CommitOrderActivity.this, "请先添加地址", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CommitOrderActivity.this, AddDetailAdressActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(CommitOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitOrderActivity.this, AddDetailAdressActivity.class);
                startActivity(intent);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自增
                quantity++;
                tvCount.setText("" + (int) quantity);
                // Totals are recomputed from the unit price on each tap, e.g. price "12.5" and
                // quantity 3 give 37.5, shown as "37.50元" in all three total views; a price that
                // is null or not numeric makes parseFloat throw.
                float countPrice = Float.parseFloat(price);
                DecimalFormat fnum = new DecimalFormat("##0.00");
                String total = fnum.format(quantity * countPrice);
                tvAllPrice.setText(total + "元");
                tvNeedPay.setText(total + "元");
                tvBottomAllPrice.setText(total + "元");
            }
        });

        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1; at 1 the tap changes nothing and the totals stay
                // as they are.
                if (quantity != 1) {
                    // 自减
                    quantity = quantity - 1;
                    tvCount.setText("" + (int) quantity);
                    float countPrice = Float.parseFloat(price);
                    DecimalFormat fnum = new DecimalFormat("##0.00");
                    String total = fnum.format(quantity * countPrice);
                    tvAllPrice.setText(total + "元");
                    tvNeedPay.setText(total + "元");
                    tvBottomAllPrice.setText(total + "元");
                }
            }
        });

    }

    private void initView() {
        llMyBalance = (LinearLayout) findViewById(R.id.ll_my_balance);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llWeChat = (LinearLayout) findViewById(R.id.ll_wechat);
        llBankCard = (LinearLayout) findViewById(R.id.ll_bank_card);
        ivBalanceIcon = (ImageView) findViewById(R.id.iv_my_balance_icon);
        ivAlipayIcon = (ImageView) findViewById(R.id.iv_alipay_icon);
        ivWeChatIcon = (ImageView) findViewById(R.id.iv_wechat_icon);
        ivBankCardIcon = (ImageView) findViewById(R.id.iv_bank_card_icon);
        ivGoodsPhoto = (ImageView) findViewById(R.id.iv_activity_commit_order_photo);
        tvGoodsName = (TextView) findViewById(R.id.tv_activity_commit_order_name);
        tvFuntion = (TextView) findViewById(R.id.tv_activity_commit_order_funtion);
        tvPrice = (TextView) findViewById(R.id.tv_activity_commit_order_price);
        tvAllPrice = (TextView) findViewById(R.id.tv_activity_commit_order_all_price);
        tvNeedPay = (TextView) findViewById(R.id.tv_activity_commit_order_other_price);
        tvBottomAllPrice = (TextView) findViewById(R.id.tv_activity_commit_order_bottom_all_price);
        tvBuy = (TextView) findViewById(R.id.tv_activity_commit_order_bottom_buy);
        tvName = (TextView) findViewById(R.id.tv_activity_commit_order_reciver);
        tvTel = (TextView) findViewById(R.id.tv_activity_commit_order_tel);
        tvAddress = (TextView) findViewById(R.id.tv_activity_commit_order_address);
        llReciver = (LinearLayout) findViewById(R.id.ll_activity_commit_order_reciver);
        llAddAddress = (LinearLayout) findViewById(R.id.ll_activity_commit_order_add_address);
        ivAdd = (ImageView) findViewById(R.id.iv_activity_commit_order_add_count);
        ivReduce = (ImageView) findViewById(R.id.iv_activity_commit_order_reduce_count);
        tvCount = (TextView) findViewById(R.id.tv_activity_commit_order_count);
    }

    private void initData() {
        // getExtras returns null when the intent carries no extras, so the next line would throw;
        // the caller must supply these string keys.
        bundle = this.getIntent().getExtras();
        String url = bundle.getString("GoodsPhoto");
        name = bundle.getString("InvName");
        price = bundle.getString("Price");
        disPrice = bundle.getString("DisPrice");
        count = bundle.getString("SQty");
        String funtion = bundle.getString("UseRange");
        invStd = bundle.getString("InvStd");//规格
        invID = bundle.getString("InvID");//商品ID

        bitmapUtils.display(ivGoodsPhoto, url);

        tvGoodsName.setText(name);
        tvFuntion.setText(funtion);
        // The raw price string is shown as is until the first quantity tap, so "12.5" appears as
        // "12.5元" here but as "12.50元" once a button reformats it.
        tvPrice.setText(price + "元");
        tvAllPrice.setText(price + "元");
        tvNeedPay.setText(price + "元");
        tvBottomAllPrice.setText(price + "元");

        // Address loading starts only after the views exist, since its callback writes into them.
        loadAddress();
    }

    /**
     * Loads the user's first address; onRestart loads it again, e.g. back from adding one.
     */
    private void loadAddress() {
        // The user name is read again on every load, so a login done in between is picked up via
        // onRestart; when no name is stored the empty default is still used as the filter.
        username = sp.getString("username", "");
        WhereExprs nWhere = new WhereExprs();
        // Filters address rows on UserName equal to the stored name.
        nWhere.AddFieldValue("UserName", "string", enCompareSigns.Equality, username);
        DBDataHandler.DataFillDT(true, addressDT, nWhere, null, null, new OnBackCall() {
            @Override
            public void DoSuccess(Object pResult) {
                // Only row 0 is shown when several addresses come back; with none, the receiver
                // panel is hidden with INVISIBLE, which keeps its space in the layout.
                if (addressDT.getCount() != 0) {
                    llReciver.setVisibility(View.VISIBLE);

                    DataRow row = addressDT.getRow(0);
                    reciver = row.getString("Reciver", "");
                    tel = row.getString("Tel", "");
                    province = row.getString("Province", "");
                    city = row.getString("City", "");
                    area = row.getString("Area", "");
                    address = row.getString("Address", "");

                    tvName.setText(reciver);
                    // Parts are joined with no separator, so province, city, area and street run
                    // together as one string.
                    tvAddress.setText(province + city + area + address);
                    tvTel.setText(tel);

                    hasAddress = true;
                } else {
                    llReciver.setVisibility(View.INVISIBLE);
                    hasAddress = false;
                }
            }

            @Override
            public void DoError(Exception pEx) {
                // On error hasAddress keeps its previous value, so an earlier successful load
                // still lets the user buy.
                Toast.makeText(CommitOrderActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns from the stopped state, e.g. after the login or
        // add-address screens started above, so the shown address and hasAddress stay current.
        loadAddress();
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message says electronic payment is still being applied for and offers cash on
        // delivery or pickup at a nearby eye hospital.
        builder.setMessage("尊敬的顾客,眼科通电子支付正在申请中，目前您可选择货到付款或到就近的眼科医院自提商品。祝您用眼健康！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataSet nData = new FU_OrderDS();
                // One random UUID serves as the order id for both rows, linking the item row to
                // its header row.
                String soId = UUID.randomUUID().toString();
                addOrder(nData.getTable("hxeye_EyesDoc_BO0065"), soId);
                addOrders(nData.getTable("hxeye_EyesDoc_BO0066"), soId);

                // Both tables travel in the one data set; the header table name is passed
                // alongside it.
                DBDataHandler.DataUpdateDS("hxeye_EyesDoc_BO0065", nData, new OnBackCall() {
                    @Override
                    public void DoSuccess(Object pResult) {
                        Toast.makeText(CommitOrderActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                        // Only a stored order leads on to the order list
                        Intent intent = new Intent(CommitOrderActivity.this, OrderDetailActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen so Back from the order screen does not
                        // return to the completed purchase form.
                        finish();
                    }

                    @Override
                    public void DoError(Exception pEx) {
                        Log.e("orderdev", "上传数据失败");
                        Toast.makeText(CommitOrderActivity.this, "购买失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
                // The dialog is dismissed right after the update call rather than from its
                // callbacks, so a failure shows only as a toast and confirming again builds a
                // fresh data set with a new order id.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //订单创建(订单表)
    private void addOrder(DataTable dataTable, String soId) {
        // Builds the header row against the passed table's columns and appends it; nothing is sent
        // until DataUpdateDS runs.
        DataRow nRow = new DataRow(dataTable);
        String userId = sp.getString("userID", "");
        Log.e("userId is", userId);
        nRow.set("UserName", username);
        nRow.set("UserID", userId);
        // New orders start with status 0.
        nRow.set("OrdStatus", 0);
        nRow.set("Reciver", reciver);
        // SaleMoney gets the unit price string and PayMoney the DisPrice extra, both as passed in;
        // the quantity is recorded only on the item row.
        nRow.set("SaleMoney", price);
        nRow.set("Province", province);
        nRow.set("PayMoney", disPrice);
        nRow.set("Tel", tel);
        nRow.set("City", city);
        nRow.set("Area", area);
        nRow.set("Adress", address);
        nRow.set("SOID", soId);

        // Formatted in the device's default time zone with a 24-hour clock.
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date    =    sDateFormat.format(new Date());
        nRow.set("SODate", date);

        // 行集合
        dataTable.getRows().Add(nRow);
    }

    //订单商品创建(订单商品表)
    private void addOrders(DataTable dataTable, String soId) {
        // Item row: SOID links it to the header, and SOIDs gets its own fresh UUID so each line
        // has a distinct key.
        DataRow nRow = new DataRow(dataTable);
        nRow.set("SOID", soId);
        String lineId = UUID.randomUUID().toString();
        nRow.set("SOIDs", lineId);
        nRow.set("InvName", name);
        // Stored as the float field, e.g. 3.0 after two taps on add.
        nRow.set("Quantity", quantity);
        nRow.set("InvStd", invStd);
        nRow.set("InvID", invID);
        nRow.set("Price", price);
        nRow.set("SaleMoney", disPrice);
        //行集合
        dataTable.getRows().Add(nRow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
