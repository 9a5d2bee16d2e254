/*
 * Runs one eye's chart test by stepping through seven chart images in a single ImageView. The
 * launching Intent's "flag" extra picks the eye, and every tap in EyeTestOnclick reads it to
 * decide how a round ends. With "left", EyeTestResultActivity opens; with "right", an
 * EyeTestFragmentDialog is shown. curPosition is the only state kept between taps.
 */
package com.calnedor.eyedoctor.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.calnedor.eyedoctor.R;
import com.calnedor.eyedoctor.dialog.EyeTestFragmentDialog;
import com.calnedor.eyedoctor.util.EyeDoctorActivityManager;

/**
 * 开始检测视力界面，实现在不同按钮点击时候的逻辑
 *
 */
//通过右左上下箭头的点击
//	切换到下一张视力表图片，全部显示完后：左眼跳转视力检测结果界面，右眼跳出dialog
//中间图片的点击
//	左眼的时候点击后跳转到视力检测结果界面
//	右眼的时候点击后跳出dialog
public class StartEyeTestActivity extends FragmentActivity {

    private ImageView iv;
    /**
     * Shown in this order; its length of seven is the bound that curPosition is checked against.
     */
    private int[] img = {R.drawable.test1, R.drawable.test2, R.drawable.test3, R.drawable.test4, R.drawable.test5, R.drawable.test6, R.drawable.test7};
    /**
     * Reset to 0, with the first image shown again, whenever a round ends, by a center tap or by
     * stepping past the last image.
     */
    private int curPosition = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_eye_test);
        EyeDoctorActivityManager aMgr = EyeDoctorActivityManager.getInstance();
        aMgr.pushOneActivity(this);
        initviews();
    }

    private void initviews() {
        iv = (ImageView) findViewById(R.id.iv_eyetest11);
    }

    public void EyeTestOnclick(View view) {
        //点击上下左右后显示是否进入下一个眼睛的视力测试
        EyeTestFragmentDialog dialog = new EyeTestFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("flag", "left");
        dialog.setArguments(bundle);
        switch (view.getId()) {
            // The center tap ends the round at once, whatever image is showing.
            case R.id.center://拐屏中间
                curPosition = 0;
                iv.setImageResource(img[curPosition]);
                // A flag other than "left" or "right" only resets the image.
                if (getIntent().getStringExtra("flag").equals("left")) {
                    startActivity(new Intent(StartEyeTestActivity.this, EyeTestResultActivity.class));
                } else if (getIntent().getStringExtra("flag").equals("right")) {
                    dialog.show(getSupportFragmentManager(), "fm");
                }
                break;
            case R.id.left://拐屏左面
                // Example: at curPosition 5 a tap shows test7. The next tap makes it 7, which
                // fails the check, so the first image returns and the round ends.
                curPosition++;
                if (curPosition < img.length) {
                    iv.setImageResource(img[curPosition]);
                } else {
                    curPosition = 0;
                    iv.setImageResource(img[curPosition]);
                    if (getIntent().getStringExtra("flag").equals("left")) {
                        startActivity(new Intent(StartEyeTestActivity.this, EyeTestResultActivity.class));
                    } else if (getIntent().getStringExtra("flag").equals("right")) {
                        dialog.show(getSupportFragmentManager(), "fm");
                    }
                }
                break;
            // Up, right and down repeat the left case step for step, so all four arrows advance
            // the chart the same way.
            case R.id.up:
                curPosition++;
                if (curPosition < img.length) {
                    iv.setImageResource(img[curPosition]);
                } else {
                    curPosition = 0;
                    iv.setImageResource(img[curPosition]);
                    if (getIntent().getStringExtra("flag").equals("left")) {
                        startActivity(new Intent(StartEyeTestActivity.this, EyeTestResultActivity.class));
                    } else if (getIntent().getStringExtra("flag").equals("right")) {
                        dialog.show(getSupportFragmentManager(), "fm");
                    }
                }
                break;
            case R.id.rigth:
                curPosition++;
                if (curPosition < img.length) {
                    iv.setImageResource(img[curPosition]);
                } else {
                    curPosition = 0;
                    iv.setImageResource(img[curPosition]);
                    if (getIntent().getStringExtra("flag").equals("left")) {
                        startActivity(new Intent(StartEyeTestActivity.this, EyeTestResultActivity.class));
                    } else if (getIntent().getStringExtra("flag").equals("right")) {
                        dialog.show(getSupportFragmentManager(), "fm");
                    }
                }
                break;
            case R.id.down:
                curPosition++;
                if (curPosition < img.length) {
                    iv.setImageResource(img[curPosition]);
                } else {
                    curPosition = 0;
                    iv.setImageResource(img[curPosition]);
                    if (getIntent().getStringExtra("flag").equals("left")) {
                        startActivity(new Intent(StartEyeTestActivity.this, EyeTestResultActivity.class));
                    } else if (getIntent().getStringExtra("flag").equals("right")) {
                        dialog.show(getSupportFragmentManager(), "fm");
                    }
                }
                break;
            // Taps on any other view id do nothing.
            default:
        }
    }
}
