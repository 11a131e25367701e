/*
 * Provides the add-or-edit screen for one language entry, with a name field and a listening,
 * speaking, reading and writing level picked from a fixed list. onCreate reads the mode and, in
 * edit mode, the serialized item from the intent extras, then builds the views and fills them from
 * the item's aiValue JSON. Save validates the name and sends add or update parameters for category
 * 7 through the presenter, and delete sends delete parameters only after a confirmation dialog.
 * The presenter's result callbacks below finish the screen on success and toast the error message
 * otherwise.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.language;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.popwindow.CommonWithListPopup;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveListActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.mvp.model.PerAchieveEditModel;
import com.mivebex.openhr.mvp.model.PerAchieveEditModelImpl;
import com.mivebex.openhr.mvp.presenter.PerAchieveEditPresenter;
import com.mivebex.openhr.mvp.view.PerAchieveEditView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 语言能力
 */
public class PerEditLanguageActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter>
        implements View.OnClickListener, PerAchieveEditView {

    /**
     * Read from the "kind" extra, which defaults to 0 when missing; only 1 selects edit mode,
     * where itemInfo is loaded, the delete button is shown and save calls update instead of add.
     */
    private int kind;//kind: 0 添加；1修改
    /**
     * Set only in edit mode. Its aiValue JSON seeds the form, and its aiId identifies the record
     * for update and delete.
     */
    private ItemPerAchieveInfoList itemInfo;//对象

    private EditText editName;//语言名称
    private TextView tvAbility;//听说读写能力

    private CommonDialog commonDialog;
    private CommonWithListPopup abilitySelectPopup;
    /**
     * The five level labels shown in the popup. The same list object is passed to the popup and
     * indexed by its position on dismiss, so the displayed order and the stored text always line
     * up.
     */
    private List<String> mData = Arrays.asList("初级(入门)", "中级(日常会话)", "中高级(商务会话)", "高级(无障碍对话)", "母语");

    @Override
    public PerAchieveEditView createView() {
        // The activity is its own view, so the add, update and delete result methods at the bottom
        // of this class receive the presenter's outcomes.
        return this;
    }

    @Override
    public PerAchieveEditModel createModel() {
        return new PerAchieveEditModelImpl();
    }

    @Override
    public PerAchieveEditPresenter createPresenter() {
        return new PerAchieveEditPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_language);
        // The order matters: initView reads kind to decide delete visibility, and initData writes
        // into views that initView has just looked up.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A bundle without "kind" leaves add mode, and itemInfo stays null.
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                /** 修改 **/
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle("语言能力", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerEditLanguageActivity.this.finish();
            }
        });

        editName = findViewById(R.id.edit_name);

        RelativeLayout relAbility = findViewById(R.id.rel_ability);
        relAbility.setOnClickListener(this);
        tvAbility = findViewById(R.id.tv_ability);

        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        TextView tvDelete = findViewById(R.id.tv_delete);
        // Delete is shown and wired only in edit mode, the only mode in which itemInfo is set for
        // the delete request.
        if (kind != 1) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }

        //实现屏蔽表情
        FilterEmojiTextWatcher filter = new FilterEmojiTextWatcher(this);
        // Attaches the emoji-filtering watcher to the name field only; the level text is set from
        // the popup, not typed.
        editName.addTextChangedListener(filter);
    }

    private void initData() {
        if (itemInfo != null) {
            // aiValue is a JSON string holding "name" and "ability". Each key is read in its own
            // try block, so a missing key, which makes getString throw JSONException, skips only
            // that field and leaves it blank.
            String aiValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(aiValue)) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(aiValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String name = jsonObj.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String ability = jsonObj.getString("ability");
                    if (!TextUtils.isEmpty(ability)) {
                        tvAbility.setText(ability);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_ability: {
                // Hides the soft keyboard so it does not cover the popup.
                KeyboardUtil.finishKeyboard(this);
                // The popup is built once and reused, so its dismiss listener is registered only a
                // single time.
                if (abilitySelectPopup == null) {
                    abilitySelectPopup = new CommonWithListPopup(this, mData);
                    abilitySelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Copies the label at the popup's current position into the level
                            // field; for example, position 1 writes the second entry of mData.
                            tvAbility.setText(mData.get(abilitySelectPopup.getPosition()));
                        }
                    });
                }
                abilitySelectPopup.showPopupWindow();
            }
            break;
            case R.id.tv_save: {
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    //校验数据
                    if (!checkUp()) {
                        return;
                    }
                    // Both branches pass category 7 first and fill only the name slot and the last
                    // slot (the level text); the nulls and the -1 mark fields this form does not
                    // use. Update also passes the loaded item's aiId.
                    if (kind == 1) {
                        presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(
                                7, itemInfo.getAiId(),
                                editName.getText().toString(), //语言名称
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                -1,
                                null,
                                null,
                                tvAbility.getText().toString() //听说读写能力
                        ));
                    } else {
                        //校验数据
                        if (!checkUp()) {
                            return;
                        }
                        presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(
                                7,
                                editName.getText().toString(), //语言名称
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                -1,
                                null,
                                null,
                                tvAbility.getText().toString() //听说读写能力
                        ));
                    }
                }
            }
            break;
            // The confirmation dialog is created once; only its positive button sends the delete
            // request for itemInfo's aiId.
            case R.id.tv_delete: {
                KeyboardUtil.finishKeyboard(this);
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_Language_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                presenter.deleteAchieve(HttpParamsUtils.genDeleteAchieveParams(itemInfo.getAiId()));
                            }
                        }
                    });
                }
                commonDialog.show();
            }
            break;
        }
    }

    /**
     * 校验数据
     */
    private Boolean checkUp() {

        // The name is trimmed before measuring, so " E " becomes "E" with length 1 and is
        // rejected, while "En" passes.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("语言名称不能低于2个字");
            return false;
        }

        return true;
    }

    /*****************************************************
     * 消息回调
     ********************************************************/
    @Override
    public void addAchieveResult(boolean success, String errorMsg) {
        if (success) {
            // On a successful add, PerAchieveListActivity opens with category 7 and kind 1.
            // aiUserId is added only when logged in. This screen then finishes.
            Bundle bundle = new Bundle();
            //成就分类
            bundle.putInt("aiCateId", 7);
            //私人简历 用户ID
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(PerEditLanguageActivity.this, PerAchieveListActivity.class, bundle);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void updateAchieveResult(boolean success, String errorMsg) {
        if (success) {
            // An update or delete success only closes this screen and shows a toast; no list
            // screen is started here, unlike after an add.
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean success, String errorMsg) {
        if (success) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void loadDataFailed(String settingFail) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
