/*
 * Lets the user set or clear the remark name of the contact whose id arrives in the "userId"
 * extra. onCreate reads the extra, wires the toolbar, then pre-fills the text box from the local
 * contact store. Saving sends non-empty text as an update request and empty text as a delete
 * request. When the server status is 0, the local contact's remark name is changed to match. The
 * screen closes once a response is parsed but stays open when the request fails.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.edittext.EditLengthFilter;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 添加好友备注
 */

public class TransferNotesSetActivity extends BaseDefaultAcitivty {


    //userId不为0表示是给好友设置备注
    private int userId;
    //备注名称
    private EditText editNotes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_notes);
        // Runs before initView because the pre-fill there reads userId. The save listener reads
        // editNotes, which initView assigns.
        initIntent();
        initToolbar();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves userId at 0, so initView skips the pre-fill.
            userId = bundle.getInt("userId", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackSwitch(getString(R.string.str_setting_notes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarkName = editNotes.getText().toString();
                // Clearing the box does not send an empty update; it maps to the delete endpoint
                // instead.
                if (!TextUtils.isEmpty(remarkName)) updateNotes(HttpParamsUtils.genNotesUpdate(userId, remarkName));
                else deleteNotes(HttpParamsUtils.genNotesDelete(userId));
            }
        });
        toolBar.setTextSwitch(getString(R.string.str_save));
    }

    private void initView() {
        editNotes = findViewById(R.id.edit_notes);
        // EditLengthFilter caps the input at a limit of 24, as that class measures length.
        editNotes.setFilters(new InputFilter[]{new EditLengthFilter(24)});
        //初始化备注名称
        if (userId != 0) {
            ShrContact contact = new ShrContactDao(this).queryFriendById(userId);
            if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())) {
                editNotes.setText(contact.getRemarkName());
                // Puts the cursor after the pre-filled text so the user can keep typing.
                editNotes.setSelection(contact.getRemarkName().length());
            }
        }
    }

    //更新备注
    private void updateNotes(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.URL_NOTES_UPDATE).params(httpParams).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    ToastUtil.showToast(R.string.str_seve_on_success);
                    // The box is read again when the response arrives, so the stored value is
                    // whatever the box holds at that moment.
                    new ShrContactDao(TransferNotesSetActivity.this).updateFriendRemarkName(userId, editNotes.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.str_seve_on_error);
                }
                // Closes on any parsed response, including a non-zero status after the error
                // toast.
                finish();
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A failed request leaves the screen open with the typed text, so the user can
                // save again.
                ToastUtil.showToast(R.string.str_req_error);
            }
        });
    }

    //重置备注
    private void deleteNotes(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.URL_NOTES_DELETE).params(httpParams).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    ToastUtil.showToast(R.string.str_seve_on_success);
                    // Null clears the local remark, matching the deletion on the server.
                    new ShrContactDao(TransferNotesSetActivity.this).updateFriendRemarkName(userId, null);
                }
                // A non-zero status also closes the screen, with no toast, unlike the update path.
                finish();
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                ToastUtil.showToast(R.string.str_req_error);
            }
        });
    }
}
