/*
 * Lets the user turn a privacy setting on or off and keeps the server and the in-memory user
 * settings in step. The switch is checked when the stored privacy value is 0 and unchecked
 * otherwise. A change posts the value that matches the new position, 0 for checked and 1 for
 * unchecked; on a zero reply status the stored value is flipped and the switch is set to match it.
 * On a non-zero status or a request error, the switch is set back from the stored value.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.SwitchButton;

public class SetPrivacyActivity extends BaseDefaultAcitivty {

    private CustomToolBar mToolBar;

    private SwitchButton BtnLocation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_privacy);
        initView();
        initData();
        // The listener is registered last, so the setChecked call in initView sets the starting
        // position while no listener is attached and sends no request.
        initSwitch();
    }


    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        BtnLocation = (SwitchButton) findViewById(R.id.sb_location);
        // Reads ConstantData.getUserInfo().getSetting() with no null checks, so the user info and
        // its setting must be loaded before this screen opens.
        if (ConstantData.getUserInfo().getSetting().getPrivacy() == 0) {
            BtnLocation.setChecked(true);
        } else {
            BtnLocation.setChecked(false);
        }

    }

    private void initData() {
        mToolBar.setStatusBackLeftTitle("隐私", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPrivacyActivity.this.finish();
            }
        });
    }

    /**
     * Posts the given privacy params to Url.URL_PER_SETTING_PRIVACY. The stored setting changes
     * only in the success branch with status 0.
     */
    private void weizhi(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_PER_SETTING_PRIVACY)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // The new stored value is made by flipping the old one, not taken from the
                        // value sent. Example: stored privacy is 1, so the switch starts
                        // unchecked. The user checks it and 0 is sent; a reply with status 0 then
                        // sets the stored value to 0 and checks the switch.
                        if (itemCommon.getStatus() == 0) {
                                if(ConstantData.getUserInfo().getSetting().getPrivacy()==0){
                                    ConstantData.getUserInfo().getSetting().setPrivacy(1);
                                    BtnLocation.setChecked(false);
                                }else{
                                    ConstantData.getUserInfo().getSetting().setPrivacy(0);
                                    BtnLocation.setChecked(true);
                                }
                        } else {
                            // On a non-zero status the server message is shown, the stored value
                            // is left as it is and the switch is set back to match it.
                            ToastUtil.showToast(itemCommon.getMsg());
                            BtnLocation.setChecked(ConstantData.getUserInfo().getSetting().getPrivacy() == 0);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // On a request error, the generic request-error string is shown and the
                        // switch is put back to match the stored value.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                        BtnLocation.setChecked(ConstantData.getUserInfo().getSetting().getPrivacy() == 0);
                    }
                });
    }



    /**
     * 注册监听
     */
    private void initSwitch() {
        // The value sent follows the switch position read at the time of the change: checked sends
        // 0 and unchecked sends 1, the same mapping initView uses to show the stored value.
        BtnLocation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (BtnLocation.isChecked()) {
                    weizhi(HttpParamsUtils.getPrivacy(0));
                } else {
                    weizhi(HttpParamsUtils.getPrivacy(1));
                }


            }
        });
    }
}
