/*
 * Settings screen with one switch stored under the preference key xuanfuchuang. Switching it on
 * asks for the overlay permission through AndPermission and stores ok only once that is granted;
 * switching it off stores no. The switch starts in the position reported by SPUtils.isUseOver().
 */
package cn.sytevan.uapp.pages.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import cn.sytevan.uapp.R;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.SPUtils;
import com.yanzhenjie.permission.AndPermission;

public class SettingOverActivity extends BaseActionBarActivity {

    SwitchCompat switchCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        switchCompat = findViewById(R.id.switchCompat);
    }

    @Override
    protected void initEvent() {
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AndPermission.with(context)
                            .overlay()
                            .onGranted(data -> {
                                SPUtils.setDatas("xuanfuchuang", "ok");
                            })
                            .onDenied(data -> {
                                // Unchecking fires the listener again with isChecked false, so a
                                // denied request ends by storing no.
                                switchCompat.setChecked(false);
                            })
                            .start();
                } else {
                    SPUtils.setDatas("xuanfuchuang", "no");
                }
            }
        });
    }

    @Override
    protected void initData() {
        SPUtils.getDatasString("xuanfuchuang");
        // If the initEvent listener is already attached when this runs, setChecked(true) triggers
        // it and requests the permission again.
        if(SPUtils.isUseOver()){
            switchCompat.setChecked(true);
        }else{
            switchCompat.setChecked(false);
        }
    }

    @Override
    public void initActionBarData() {

    }
}
