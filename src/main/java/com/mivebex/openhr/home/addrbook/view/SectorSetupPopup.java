/*
 * Shows a bottom-anchored menu of three actions for one sector: add members, rename it and delete
 * it. Adding opens EnpSectorMemberAddActivity with the sector id and name in a Bundle. Renaming
 * and deleting each open a dialog, close the menu and, on confirmation, post to the server through
 * OkGo. On a success status the SectorSetupInterface callback is told. A failure status or a
 * request error only shows a toast and leaves the dialog open for another try. The dialogs and
 * their requests outlive the dismissed popup and read its fields when they finish.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberAddActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CommonEditDialog;

import razerdp.basepopup.BasePopupWindow;

public class SectorSetupPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Fixed at construction, so every action targets this sector.
     */
    private int sectorId;
    private String sectorName;
    /**
     * A new edit dialog is made on each rename tap, and the rename callback reads its text when
     * the response arrives.
     */
    private CommonEditDialog commonEditDialog;
    /**
     * Built lazily on the first delete tap and reused after that.
     */
    private CommonDialog commonDeleteDialog;
    private SectorSetupInterface sectorSetupInterface;

    public SectorSetupPopup(Context context, int sectorId, String sectorName) {
        super(context);
        this.sectorId = sectorId;
        this.sectorName = sectorName;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_popup_sector_setup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves vertically from offset 1f to 0f over 200 ms, so the menu rises into place, while
        // the dismiss animation runs the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }

    private void initView() {
        TextView tvAdd = findViewById(R.id.tv_add);
        TextView tvUpdate = findViewById(R.id.tv_update);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvAdd.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                Bundle bundle = new Bundle();
                // The add activity receives the sector through these two keys.
                bundle.putInt("sectorId", sectorId);
                bundle.putString("sectorName", sectorName);
                IntentUtil.getInstance().intentAction(getContext(), EnpSectorMemberAddActivity.class, bundle);
                dismiss();
                break;
            case R.id.tv_update:
                commonEditDialog = new CommonEditDialog(getContext());
                // Prefills the current name so the user edits it rather than retyping it.
                commonEditDialog.setMessage(sectorName);
                commonEditDialog.setTitle(getContext().getString(R.string.str_update_sector_name));
                commonEditDialog.setOnClickBottomListener(new CommonEditDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // An empty name is rejected locally with a toast, so no request is sent
                        // and the dialog stays open.
                        if (TextUtils.isEmpty(commonEditDialog.getMessage())) {
                            ToastUtil.showToast(getContext().getString(R.string.str_input_sector_name));
                            return;
                        }
                        modifySectorName(HttpParamsUtils.genModifySectorNameParams(sectorId, commonEditDialog.getMessage()));
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonEditDialog.dismiss();
                    }
                });
                // The dialog is shown before the popup is dismissed, and its listener keeps
                // working after the popup closes.
                commonEditDialog.show();
                dismiss();
                break;
            case R.id.tv_delete:
                dismiss();
                // The listener built here reads the sectorId field when clicked, and since the
                // field never changes, reusing the dialog keeps targeting the same sector.
                if (commonDeleteDialog == null) {
                    commonDeleteDialog = new CommonDialog(getContext());
                    commonDeleteDialog.setTitle(getContext().getString(R.string.str_ok));
                    commonDeleteDialog.setMessage(getContext().getString(R.string.str_delete_sector_prompt));
                    commonDeleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            deleteSector(HttpParamsUtils.genDeleteSectorParams(sectorId));
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDeleteDialog.dismiss();
                        }
                    });
                }
                commonDeleteDialog.show();
                break;
        }
    }

    /**
     * 修改部门名称
     */
    private void modifySectorName(HttpParams params) {
        // Posts the sector id and the new name built by HttpParamsUtils, and the response body
        // arrives as an ItemCommon.
        OkGo.<ItemCommon>post(Url.URL_SECTOR_MODIFY_NAME).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                // status 0 means success
                if (itemCommon.getStatus() == 0) {
                    if (sectorSetupInterface != null) {
                        // Passes the text still in the edit dialog to the listener before closing
                        // that dialog.
                        sectorSetupInterface.onModifySectorNameListerner(commonEditDialog.getMessage());
                    }
                    commonEditDialog.dismiss();
                } else {
                    // A non-zero status shows the server's message and leaves the edit dialog
                    // open.
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A failed request gets a generic error toast, and the edit dialog stays open.
                ToastUtil.showToast(getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * 删除部门
     */
    private void deleteSector(HttpParams params) {
        // Posts only the sector id.
        OkGo.<ItemCommon>post(Url.URL_SECTOR_DELETE).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                // status 0 means success
                if (itemCommon.getStatus() == 0) {
                    commonDeleteDialog.dismiss();
                    if (sectorSetupInterface != null) {
                        sectorSetupInterface.onDeleteSectorSuccessListener();
                    }
                } else {
                    // A non-zero status shows the server's message, and the confirm dialog stays
                    // open.
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A failed request gets a generic error toast, and the confirm dialog stays open.
                ToastUtil.showToast(getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Owner callbacks that receive the new name after a successful rename and a signal after a
     * successful delete. Both are optional, and with no listener set a success only closes the
     * dialog.
     */
    public interface SectorSetupInterface {
        void onModifySectorNameListerner(String sectorName);

        void onDeleteSectorSuccessListener();
    }

    /**
     * Can be set at any time before a response arrives, since the callbacks read this field when
     * the request completes.
     */
    public void setSectorSetupInterface(SectorSetupInterface sectorSetupInterface) {
        this.sectorSetupInterface = sectorSetupInterface;
    }
}
