/*
 * Lets the user set, for one audit type at a time, which people approve requests and which people
 * get copies, then saves that setting to the server. Picking a type in a popup sets applicantType,
 * shows the monthly-count row only for SUPPLY_CARD, and loads the saved setting for that type into
 * both lists. The add action opens PerAuditerSelectActivity, and onActivityResult puts the chosen
 * person in front of the trailing placeholder. Delete keeps a placeholder at the end. Submit
 * collects the non-zero user ids from both lists and posts them with the type and count.
 */
package com.mivebex.openhr.home.work.audit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumAuditType;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.audit.adapter.PerAuditerAddAdapter;
import com.mivebex.openhr.home.work.audit.bean.ItemCompanyAuditSetInfo;
import com.mivebex.openhr.home.work.audit.constant.AuditType;
import com.mivebex.openhr.home.work.audit.view.popup.SingleSelectPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.view.CustomToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 审核设置-企业
 */
public class EnpAuditSetActivity extends BaseDefaultAcitivty implements View.OnClickListener, OnItemClickListener {
    /**
     * Stays GONE until the type popup picks SUPPLY_CARD, so the count row is offered only for that
     * type.
     */
    private RelativeLayout relSupplyCount;
    /**
     * Both popups are built on the first tap and then reused, so their option lists and listeners
     * are created once.
     */
    private SingleSelectPopup singleAuditTypePopup, singleSupplyCountPopup;
    private TextView tvAuditKind, tvSupplyCount;
    private PerAuditerAddAdapter mAuditerAdapter, mCopierAdapter;
    /**
     * Each request code is paired with its own result code, and onActivityResult accepts a result
     * only when both match.
     */
    private static final int REQUEST_CODE_AUDITER = 5001;
    public static final int RESULT_CODE_AUDITER = 5002;

    private static final int REQUEST_CODE_COPIER = 5003;
    public static final int RESULT_CODE_COPIER = 5004;

    /**
     * Shared with the adapters through setData. While a list has fewer than maxNum real people,
     * its last entry is a placeholder with userId 0, which submit skips.
     */
    private List<ItemContactAuditer> mSelectAuditer = new ArrayList<>();
    private List<ItemContactAuditer> mSelectCopier = new ArrayList<>();

    /**
     * Cap on list length, placeholder included. With 9 people plus the placeholder, one more
     * addition makes 11 entries, and the placeholder is dropped to leave 10 real people.
     */
    private static final int maxNum = 10;

    /**
     * Holds the 1-based position in the EnumAuditType list and stays 0 until a type is picked.
     * applicantCount is a monthly count from 1 to 15.
     */
    private int applicantType;
    private int applicantCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_audit_set);
        init();
    }

    private void init() {
        initToolbar();
        RelativeLayout relAuditKind = findViewById(R.id.rel_audit);
        relAuditKind.setOnClickListener(this);
        relSupplyCount = findViewById(R.id.rel_supply_count);
        relSupplyCount.setVisibility(View.GONE);
        relSupplyCount.setOnClickListener(this);
        tvAuditKind = findViewById(R.id.tv_audit_kind);
        tvSupplyCount = findViewById(R.id.tv_supply_count);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        initAuditerView();
        initCopierView();
    }

    private void initToolbar() {
        CustomToolBar mToolbar = findViewById(R.id.mToolbar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_audit_setup), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_supply_count:
                if (singleSupplyCountPopup == null) {
                    ArrayList<String> sourceSupplyCountDatas = new ArrayList<>();
                    // Builds 15 labels, "1次/月" through "15次/月", so list position p stands for a
                    // count of p + 1.
                    for (int i = 0; i < 15; i++) {
                        sourceSupplyCountDatas.add((i + 1) + "次/月");
                    }

                    // The initial selection is applicantCount - 1; the default count of 1 selects
                    // index 0.
                    singleSupplyCountPopup = new SingleSelectPopup(this, sourceSupplyCountDatas, applicantCount - 1);
                    singleSupplyCountPopup.setSureListener(new SingleSelectPopup.SureListener() {
                        @Override
                        public void onMakeSureListener(int position) {
                            applicantCount = position + 1;
                            tvSupplyCount.setText(sourceSupplyCountDatas.get(position));
                        }
                    });
                }

                singleSupplyCountPopup.showPopupWindow();

                break;
            case R.id.rel_audit:
                if (singleAuditTypePopup == null) {
                    EnumAuditType[] auditTypes = EnumAuditType.values();
                    ArrayList<String> sourceDatas = new ArrayList<>();
                    for (int i = 0; i < auditTypes.length; i++) {
                        sourceDatas.add(auditTypes[i].getAuditType());
                    }
                    singleAuditTypePopup = new SingleSelectPopup(this, sourceDatas, 5);
                    singleAuditTypePopup.setSureListener(new SingleSelectPopup.SureListener() {
                        @Override
                        public void onMakeSureListener(int position) {
                            // The popup position is 0-based and the stored type is 1-based.
                            // Picking the third entry stores 3, which is then used to look up the
                            // label and compared with SUPPLY_CARD.
                            applicantType = position + 1;
                            tvAuditKind.setText(EnumAuditType.getPaymentType(applicantType));

                            if (applicantType == AuditType.SUPPLY_CARD) {
                                relSupplyCount.setVisibility(View.VISIBLE);
                            } else {
                                relSupplyCount.setVisibility(View.GONE);
                            }

                            // Replaces both lists with the server's saved setting for the newly
                            // chosen type.
                            getAuditSetInfo(applicantType);
                        }
                    });
                }

                singleAuditTypePopup.showPopupWindow();
                break;
            case R.id.btn_submit:
                // A list stays null only if the selection list itself is null or empty.
                // Placeholders are skipped, so a list holding only its placeholder gives an empty
                // id list instead.
                List<Integer> auditerIds = null;
                if (mSelectAuditer != null && !mSelectAuditer.isEmpty()) {
                    auditerIds = new ArrayList<>();
                    for (int i = 0; i < mSelectAuditer.size(); i++) {
                        if (mSelectAuditer.get(i).getUserId() != 0) {
                            auditerIds.add(mSelectAuditer.get(i).getUserId());
                        }
                    }
                }

                List<Integer> copierIds = null;
                if (mSelectCopier != null && !mSelectCopier.isEmpty()) {
                    copierIds = new ArrayList<>();
                    for (int i = 0; i < mSelectCopier.size(); i++) {
                        if (mSelectCopier.get(i).getUserId() != 0) {
                            copierIds.add(mSelectCopier.get(i).getUserId());
                        }
                    }
                }

                saveAuditSet(HttpParamsUtils.genSaveAuditSetParams(applicantType, applicantCount, auditerIds, copierIds));
                break;
        }
    }


    @Override
    public void onItemClick(@NonNull View v, int position) {

    }

    /**
     * 审核人
     */
    private void initAuditerView() {
        // Seeds the list with its placeholder so it is never empty. The delete and result handlers
        // read the last element and depend on it being there.
        mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
        RecyclerView recyAuditer = findViewById(R.id.recy_auditer);
        mAuditerAdapter = new PerAuditerAddAdapter(this, true);
        LinearLayoutManager auditerLLM = new LinearLayoutManager(this);
        auditerLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyAuditer.setLayoutManager(auditerLLM);
        recyAuditer.setAdapter(mAuditerAdapter);
        mAuditerAdapter.setOnItemClickListener(this);
        mAuditerAdapter.setData(mSelectAuditer);

        mAuditerAdapter.setOnAddAppendListener(new PerAuditerAddAdapter.OnAddAppendListener() {
            @Override
            public void onAddListener() {
                Intent auditerIntent = new Intent(EnpAuditSetActivity.this, PerAuditerSelectActivity.class);
                // kind 1 marks an approver pick (the copier list sends 2), and the current list
                // goes along as "list".
                auditerIntent.putExtra("kind", 1);
                auditerIntent.putExtra("list", (Serializable) mSelectAuditer);

                startActivityForResult(auditerIntent, REQUEST_CODE_AUDITER);
            }

            @Override
            public void onDeleteListener(int position) {
                // Positions outside the list are ignored. If the list was full with 10 people and
                // no placeholder, deleting one leaves 9, and the check below adds a placeholder
                // back.
                if (position < mSelectAuditer.size()) {
                    mSelectAuditer.remove(position);
                }

                // 末尾不是占位符时补一个占位符
                if (mSelectAuditer.get(mSelectAuditer.size() - 1).getUserId() != 0) {
                    mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
                }

                mAuditerAdapter.setData(mSelectAuditer);
            }
        });
    }

    /**
     * 抄送人
     */
    private void initCopierView() {
        mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
        RecyclerView recyCopier = findViewById(R.id.recy_copier);
        mCopierAdapter = new PerAuditerAddAdapter(this, true);
        LinearLayoutManager copierLLM = new LinearLayoutManager(this);
        copierLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyCopier.setLayoutManager(copierLLM);
        recyCopier.setAdapter(mCopierAdapter);
        mCopierAdapter.setOnItemClickListener(this);
        mCopierAdapter.setData(mSelectCopier);

        mCopierAdapter.setOnAddAppendListener(new PerAuditerAddAdapter.OnAddAppendListener() {
            @Override
            public void onAddListener() {
                Intent copierIntent = new Intent(EnpAuditSetActivity.this, PerAuditerSelectActivity.class);
                copierIntent.putExtra("kind", 2);
                copierIntent.putExtra("list", (Serializable) mSelectCopier);

                startActivityForResult(copierIntent, REQUEST_CODE_COPIER);
            }

            @Override
            public void onDeleteListener(int position) {
                if (position < mSelectCopier.size()) {
                    mSelectCopier.remove(position);
                }
                // 末尾不是占位符时补一个占位符
                if (mSelectCopier.get(mSelectCopier.size() - 1).getUserId() != 0) {
                    mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
                }

                mCopierAdapter.setData(mSelectCopier);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null Intent returns before the request code is checked, so neither list changes.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_AUDITER:
                if (resultCode == RESULT_CODE_AUDITER) {
                    ItemContactAuditer auditer = (ItemContactAuditer) data.getSerializableExtra("object");
                    if (auditer != null) {
                        // Inserts at size - 1, in front of the trailing placeholder. With 9 people
                        // plus the placeholder, the new person makes 11 entries, and the
                        // placeholder is removed.
                        mSelectAuditer.add(mSelectAuditer.size() - 1, auditer);

                        if (mSelectAuditer.size() > maxNum) {
                            mSelectAuditer.remove(mSelectAuditer.size() - 1);
                        }
                    }

                    // Runs even when no person came back, so the adapter is refreshed either way.
                    mAuditerAdapter.setData(mSelectAuditer);
                }
                break;
            case REQUEST_CODE_COPIER:
                if (resultCode == RESULT_CODE_COPIER) {
                    ItemContactAuditer copier = (ItemContactAuditer) data.getSerializableExtra("object");
                    if (copier != null) {
                        mSelectCopier.add(mSelectCopier.size() - 1, copier);

                        if (mSelectCopier.size() > maxNum) {
                            mSelectCopier.remove(mSelectCopier.size() - 1);
                        }
                    }

                    mCopierAdapter.setData(mSelectCopier);
                }
                break;
        }

    }

    /**
     * 查询公司审核人设置
     */
    private void getAuditSetInfo(int applicantType) {
        // Posts the chosen type. Only a response with status 0 and a non-null result changes any
        // state. Other statuses and errors leave the lists as they were.
        OkGo.<ItemCommon<ItemCompanyAuditSetInfo>>post(Url.URL_QUERY_COMPANY_AUDIT_SET).params(HttpParamsUtils.genCompanyAuditSetParams(applicantType))
                .execute(new JsonCallBack<ItemCommon<ItemCompanyAuditSetInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCompanyAuditSetInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCompanyAuditSetInfo> result = response.body();
                        if (result.getStatus() == 0) {
                            ItemCompanyAuditSetInfo setInfo = result.getResult();
                            if(setInfo != null){
                                // The count is read only for SUPPLY_CARD, so for other types
                                // applicantCount keeps its previous value.
                                if(setInfo.getApplicantType() == AuditType.SUPPLY_CARD){
                                    applicantCount = setInfo.getApplicantCount();
                                    tvSupplyCount.setText(applicantCount + "次/月");
                                }

                                //审核人
                                if(setInfo.getApproval() != null && !setInfo.getApproval().isEmpty()){
                                    mSelectAuditer.clear();
                                    mSelectAuditer.addAll(setInfo.getApproval());
                                    // A placeholder is added only below the cap and only when the
                                    // last entry is a real person. For example, 3 people from the
                                    // server become 4 entries, while 10 people stay at 10 with no
                                    // placeholder.
                                    if(mSelectAuditer.size() < maxNum && mSelectAuditer.get(mSelectAuditer.size() - 1).getUserId() != 0){
                                        mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
                                    }
                                    mAuditerAdapter.setData(mSelectAuditer);
                                } else {
                                    mSelectAuditer.clear();
                                    mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
                                    mAuditerAdapter.setData(mSelectAuditer);
                                }

                                // 抄送人
                                if(setInfo.getApprovalCC() != null && !setInfo.getApprovalCC().isEmpty()){
                                    mSelectCopier.clear();
                                    mSelectCopier.addAll(setInfo.getApprovalCC());
                                    if(mSelectCopier.size() < maxNum && mSelectCopier.get(mSelectCopier.size() - 1).getUserId() != 0){
                                        mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
                                    }
                                    mCopierAdapter.setData(mSelectCopier);
                                } else {
                                    mSelectCopier.clear();
                                    mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0)); // 初始化一个占位符
                                    mCopierAdapter.setData(mSelectCopier);
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCompanyAuditSetInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 公司审核人保存
     */
    private void saveAuditSet(HttpParams params) {
        // Status 0 shows a success toast and closes the screen. Any other status shows the
        // server's message, and a request error shows the generic error string, leaving the screen
        // open.
        OkGo.<ItemCommon>post(Url.URL_AUDIT_SAVE_AUDITER).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon result = response.body();
                if (result.getStatus() == 0) {
                    ToastUtil.showToast("保存设置成功");
                    finish(); // 设置成功后返回上一页
                } else {
                    ToastUtil.showToast(result.getMsg());
                }

            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
