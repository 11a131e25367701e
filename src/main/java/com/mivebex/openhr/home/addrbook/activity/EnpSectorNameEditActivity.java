/*
 * Collects a department name and returns it to the calling screen as the sectorName extra with
 * result code 5002. The back action finishes without setting a result, and the OK action refuses
 * an empty name with a toast. sectorCreate posts the given params to the sector create URL and
 * reads the reply status.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 部门名称编辑
 */
public class EnpSectorNameEditActivity extends BaseDefaultAcitivty {
    /**
     * Result code set when a name is returned; the caller has to compare against 5002, not
     * RESULT_OK.
     */
    private static final int CODE_CREATE_SECTOR_NAME_RESULT = 5002;

    private EditText editText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sector_create_name);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackEndTitle(
                getString(R.string.str_sector_name),
                getString(R.string.str_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = editText.getText().toString();
                        // Only an empty string is refused here; a name made only of spaces is
                        // accepted and returned.
                        if(TextUtils.isEmpty(name)){
                            ToastUtil.showToast(getString(R.string.str_input_sector_name));
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("sectorName", name);
                            // The result is set before finish so that the calling screen receives
                            // the name.
                            setResult(CODE_CREATE_SECTOR_NAME_RESULT, intent);
                            finish();
                        }

                    }
                });
    }

    private void initView() {
        editText = findViewById(R.id.edit_name);
    }

    private void sectorCreate(HttpParams params) {
        PostRequest postRequest = OkGo.<ItemCommon>post(Url.URL_SECTOR_CREATE)
                .params(params)
                ;
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);

                ItemCommon itemCommon = response.body();
                if(itemCommon.getStatus() == 0){

                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }
}
