/*
 * Lets a user file a request to make up a missed clock-in: pick the missed time, give a reason,
 * attach images and choose approvers and copy recipients, then submit it. On start it asks the
 * server for the company's settings, which set the default missed time, show the monthly quota and
 * can replace the approver and copier lists. Picked images upload to OSS in the background, and
 * each finished upload is written back through mOssHandler into a URL list that runs alongside the
 * picked paths. Each of the three lists ends with a placeholder entry that the adapters show as an
 * "add" cell. Submitting checks the quota, the reason, the approvers and any pending uploads
 * before posting.
 */
package com.mivebex.openhr.home.work.audit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.audit.adapter.PerAppendAddAdapter;
import com.mivebex.openhr.home.work.audit.adapter.PerAuditerAddAdapter;
import com.mivebex.openhr.home.work.audit.bean.ItemCompanyAuditSetInfo;
import com.mivebex.openhr.home.work.audit.view.popup.SuppleCardTimePopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ImUtils.pickerimage.model.PickerContract;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.GlideLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人创建补卡申请
 */
public class PerAuditSupplyActivity extends BaseDefaultAcitivty implements View.OnClickListener, OnItemClickListener {

    /**审批人*/
    public static final int RESULT_CODE_AUDITER = 5002;
    /**抄送人*/
    public static final int RESULT_CODE_COPIER = 5004;

    /**
     * Created on the first tap of the time row, then reused. It is built around supplyCalendar,
     * the same Calendar that its confirm listener reads back.
     */
    private SuppleCardTimePopup suppleCardTimePopup;
    /**
     * Assigned on a pool thread by initOssService, so it stays null until that task has run.
     * onActivityResult calls asyncPutImage on it.
     */
    private OssService mOssService;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvCount;

    private EditText editReason;

    private PerAppendAddAdapter mAppendAdapter;
    private PerAuditerAddAdapter mAuditerAdapter;
    private PerAuditerAddAdapter mCopierAdapter;

    /**
     * Local image paths shown by mAppendAdapter. When fewer than maxAppendNum images are picked,
     * the list ends with the str_null_string placeholder. Real entries share their index with
     * mSelectAppendUrl and mAppendKeys, which is why deletions remove the same position from all
     * three.
     */
    private List<String> mSelectAppend = new ArrayList<>();
    /**
     * OSS URLs of uploaded images, kept in the same order as mSelectAppend. An entry stays null
     * until mOssHandler reports its upload. This list, not mSelectAppend, is sent as the picture
     * list.
     */
    private List<String> mSelectAppendUrl = new ArrayList<>();
    /** Object keys of the images, in the same order as mSelectAppendUrl. */
    private List<String> mAppendKeys = new ArrayList<>();
    /**
     * Approver cells. A userId of 0 marks the trailing placeholder, and submit drops it when
     * building the id list.
     */
    private List<ItemContactAuditer> mSelectAuditer = new ArrayList<>();
    /**
     * Copy-recipient cells, using the same zero-id placeholder rule as mSelectAuditer.
     */
    private List<ItemContactAuditer> mSelectCopier = new ArrayList<>();

    /**
     * The missed punch time being requested. setSupplyTime snaps it to a shift boundary, the popup
     * is built on it, and submit formats it as reSignTime.
     */
    private Calendar supplyCalendar = Calendar.getInstance();
    /**
     * Settings returned by the server. While this is null (the request has not succeeded yet),
     * submit skips the quota check.
     */
    private ItemCompanyAuditSetInfo itemCompanySetInfo;

    /**
     * Request codes that route onActivityResult. Each selector screen must answer with the
     * matching RESULT_CODE_* value, or the result is ignored.
     */
    private static final int REQUEST_APPEND_IMAGE = 1002;
    private static final int REQUEST_CODE_AUDITER = 5001;
    private static final int REQUEST_CODE_COPIER = 5003;
    
    /**最多选择9张图片*/
    private static final int maxAppendNum = 9;
    /**最多10个审批人*/
    private static final int maxAuditerNum = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_audit_supply);
        initToolbar();
        init();
    }

    private void initToolbar() {
        CustomToolBar mToolbar = (CustomToolBar) findViewById(R.id.mToolbar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_supple_card), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wires the views and the three lists, and starts the OSS setup. The settings request goes
     * last, so its callback can safely touch adapters that already exist.
     */
    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ((RelativeLayout) findViewById(R.id.rel_supple_time)).setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCount = (TextView) findViewById(R.id.tv_count);
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
        editReason = (EditText) findViewById(R.id.edit_reason);

        initAppendView();
        initAuditerView();
        initCopierView();
        initOssService();

        initCompanyAuditSetData(9);

    }

    /**
     * Seeds the image list with one placeholder so the adapter shows only the add cell at first.
     */
    private void initAppendView() {
        mSelectAppend.add(getString(R.string.str_null_string));
        RecyclerView recyAppend = (RecyclerView) findViewById(R.id.recy_append);
        mAppendAdapter = new PerAppendAddAdapter(this, true);
        LinearLayoutManager recyAppendManager = new LinearLayoutManager(this);
        recyAppendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyAppend.setLayoutManager(recyAppendManager);
        recyAppend.setAdapter(mAppendAdapter);
        mAppendAdapter.setOnItemClickListener(this);
        mAppendAdapter.setData(mSelectAppend);
        mAppendAdapter.setOnAddAppendListener(new PerAppendAddAdapter.OnAddAppendListener() {
            @Override
            public void onAddListener() {
                pickAppendImage();
            }

            @Override
            public void onDeleteListener(int pos) {
                if (pos < mSelectAppendUrl.size()) {
                    mSelectAppendUrl.remove(pos);
                    mAppendKeys.remove(pos);
                }
                if (pos < mSelectAppend.size()) {
                    mSelectAppend.remove(pos);
                }
                // Reads the last element, so it assumes the list still has at least one entry
                // after the removal.
                if (!mSelectAppend.get(mSelectAppend.size() - 1).equals(getString(R.string.str_null_string))) {
                    mSelectAppend.add(getString(R.string.str_null_string));
                }
                mAppendAdapter.setData(mSelectAppend);
            }
        });
    }

    private void initAuditerView() {
        mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
        RecyclerView recyEntryWaiter = (RecyclerView) findViewById(R.id.recy_auditer);
        mAuditerAdapter = new PerAuditerAddAdapter(this, true);
        LinearLayoutManager recyEntryWaiterManager = new LinearLayoutManager(this);
        recyEntryWaiterManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyEntryWaiter.setLayoutManager(recyEntryWaiterManager);
        recyEntryWaiter.setAdapter(mAuditerAdapter);

        mAuditerAdapter.setOnItemClickListener(this);
        mAuditerAdapter.setData(mSelectAuditer);
        mAuditerAdapter.setOnAddAppendListener(new PerAuditerAddAdapter.OnAddAppendListener() {
            @Override
            public void onAddListener() {
                Intent intent = new Intent(PerAuditSupplyActivity.this, PerAuditerSelectActivity.class);
                intent.putExtra("kind", 1);
                intent.putExtra("list", (Serializable) mSelectAuditer);
                startActivityForResult(intent, REQUEST_CODE_AUDITER);
            }

            @Override
            public void onDeleteListener(int pos) {
                if (pos < mSelectAuditer.size()) {
                    mSelectAuditer.remove(pos);
                }
                if (mSelectAuditer.get(mSelectAuditer.size() - 1).getUserId() != 0) {
                    mSelectAuditer.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
                }
                mAuditerAdapter.setData(mSelectAuditer);
            }
        });
    }

    private void initCopierView() {
        mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
        RecyclerView recyEntryWaiter = (RecyclerView) findViewById(R.id.recy_copier);
        mCopierAdapter = new PerAuditerAddAdapter(this, true);
        LinearLayoutManager recyEntryWaiterManager = new LinearLayoutManager(this);
        recyEntryWaiterManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyEntryWaiter.setLayoutManager(recyEntryWaiterManager);
        recyEntryWaiter.setAdapter(mCopierAdapter);

        mCopierAdapter.setOnItemClickListener(this);
        mCopierAdapter.setData(mSelectCopier);
        mCopierAdapter.setOnAddAppendListener(new PerAuditerAddAdapter.OnAddAppendListener() {
            @Override
            public void onAddListener() {
                Intent intent = new Intent(PerAuditSupplyActivity.this, PerAuditerSelectActivity.class);
                intent.putExtra("kind", 2);
                intent.putExtra("list", (Serializable) mSelectCopier);
                startActivityForResult(intent, REQUEST_CODE_COPIER);
            }

            @Override
            public void onDeleteListener(int pos) {
                if (pos < mSelectCopier.size()) {
                    mSelectCopier.remove(pos);
                }
                if (mSelectCopier.get(mSelectCopier.size() - 1).getUserId() != 0) {
                    mSelectCopier.add(new ItemContactAuditer(getString(R.string.str_null_string), 0));
                }
                mCopierAdapter.setData(mSelectCopier);
            }
        });
    }

    /**
     * The OSS client is created off the main thread. Its UIDisplayer holds mOssHandler, which is
     * how upload results reach the main thread.
     */
    private void initOssService() {
        final UIDisplayer mUIDisplayer = new UIDisplayer(mOssHandler);
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                String endPoint = "http://oss-cn-qingdao.aliyuncs.com";
                String bucketName = Config.BUCKET_NAME;
                mOssService = MiveBexApplication.initOSS(endPoint, bucketName, mUIDisplayer);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_supple_time: {//补卡时间选择
                if (suppleCardTimePopup == null) {
                    suppleCardTimePopup = new SuppleCardTimePopup(this, supplyCalendar);
                    suppleCardTimePopup.setSureListener(new SuppleCardTimePopup.SureListener() {
                        @Override
                        public void onSureListener() {
                            // Rebuilds the title and time text from supplyCalendar in the same
                            // format setSupplyTime uses.
                            String strWeek = CalendarUtil.getDayOfWeekNewFormat(supplyCalendar.get(Calendar.DAY_OF_WEEK));
                            String strDate = CalendarUtil.genDateToTimeFormat5(supplyCalendar.getTime());
                            tvTitle.setText(String.format("%s上班 (%s) 缺卡", strWeek, strDate));
                            tvTime.setText(CalendarUtil.genDateToTimeFormat6(supplyCalendar.getTime()));
                        }
                    });
                }
                suppleCardTimePopup.showPopupWindow();
                break;
            }
            case R.id.btn_submit: {
                // Blocks submission when the monthly allowance is used up. For example, a total of
                // 3 with 3 used gives 0 left and stops here. If the settings have not loaded, this
                // check is skipped.
                if (itemCompanySetInfo != null) {
                    int total = itemCompanySetInfo.getApplicantCount();
                    int used = itemCompanySetInfo.getCurrentCount();
                    int left = total - used;
                    if (left <= 0) {
                        ToastUtil.showToast("本月剩余补卡次数不足");
                        return;
                    }
                }
                if (TextUtils.isEmpty(editReason.getText().toString())) {
                    ToastUtil.showToast("请填写补卡理由");
                    return;
                }

                // Collects only real approver ids (non-zero), so the placeholder never reaches the
                // server. An empty result, such as a list holding only the placeholder, stops
                // submission.
                List<Integer> approval = null;
                if (mSelectAuditer != null && !mSelectAuditer.isEmpty()) {
                    approval = new ArrayList<>();
                    for (int i = 0; i < mSelectAuditer.size(); i++) {
                        if (mSelectAuditer.get(i).getUserId() != 0) {
                            approval.add(mSelectAuditer.get(i).getUserId());
                        }
                    }
                }
                if (approval == null || approval.isEmpty()) {
                    ToastUtil.showToast("请选择审批人");
                    return;
                }

                // Copy recipients are optional. The list may end up empty, and it is sent either
                // way.
                List<Integer> approvalCC = null;
                if (mSelectCopier != null && !mSelectCopier.isEmpty()) {
                    approvalCC = new ArrayList<>();
                    for (int i = 0; i < mSelectCopier.size(); i++) {
                        if (mSelectCopier.get(i).getUserId() != 0) {
                            approvalCC.add(mSelectCopier.get(i).getUserId());
                        }
                    }
                }

                String reason = editReason.getText().toString();
                String reSignTime = CalendarUtil.genDateToTimeFormat1(supplyCalendar.getTime());

                // A null entry means that image's upload has not come back through mOssHandler
                // yet, so submitting now would send a gap in the picture list.
                if (mSelectAppendUrl.contains(null)) {
                    ToastUtil.showToast("图片上传中，请稍候");
                    return;
                }

                supplyPunch(reason, reSignTime, approval, approvalCC, mSelectAppendUrl);

                break;
            }
        }
    }

    /**
     * Checks only write-storage permission and shows a toast instead of requesting it.
     */
    private void pickAppendImage() {
        //检查读写存储权限
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
        } else {
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance()
                    .setTitle("图片选择")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(maxAppendNum - (mSelectAppend.size() - 1))//设置最大选择图片数目
                    .setSingleType(true)//设置图片视频不能同时选择
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .setToolbarTheme(ToolbarTheme.getTHEME())//设置主题
                    .start(this, REQUEST_APPEND_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null Intent (for example, a selector closed without a result) leaves every list
        // unchanged.
        if (data == null)return;
        switch (requestCode) {
            case REQUEST_APPEND_IMAGE: {//补卡附件图片回调
                // For each picked image, this reserves a null URL slot and a unique object key
                // before the upload starts. The URL and key lists therefore grow in step with the
                // paths appended below, and the handler can find the slot by key when the upload
                // finishes.
                List<String> mSelectAppendPath = PickerContract.getPhotos(data);
                if (mSelectAppendPath != null && !mSelectAppendPath.isEmpty()) {
                    for (int i = 0; i < mSelectAppendPath.size(); i++) {
                        // The object key is "checkin/" plus CalendarUtil.getDataStr() plus a
                        // random UUID plus ".png". The UUID keeps keys distinct, so indexOf in
                        // mOssHandler matches exactly one slot.
                        String imageUrl = "checkin/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                        mAppendKeys.add(imageUrl);
                        mSelectAppendUrl.add(null);
                        mOssService.asyncPutImage(imageUrl, mSelectAppendPath.get(i), i + 1);
                    }
                }
                if (mSelectAppendPath != null && !mSelectAppendPath.isEmpty()) {
                    // Takes the placeholder off the end, appends the new paths, and adds the
                    // placeholder back only while fewer than 9 entries exist. For example, 6 held
                    // plus 3 picked gives exactly 9, so no add cell remains.
                    if (!mSelectAppend.isEmpty()) {
                        if (mSelectAppend.get(mSelectAppend.size() - 1).equals(getString(R.string.str_null_string))) {
                            mSelectAppend.remove(mSelectAppend.size() - 1);
                        }
                    }
                    mSelectAppend.addAll(mSelectAppendPath);
                    if (mSelectAppend.size() < maxAppendNum) {
                        mSelectAppend.add(getString(R.string.str_null_string));
                    }
                }
                mAppendAdapter.setData(mSelectAppend);
                break;
            }
            case REQUEST_CODE_AUDITER: {
                if (resultCode == RESULT_CODE_AUDITER) {
                    ItemContactAuditer mContactAuditer = (ItemContactAuditer) data.getSerializableExtra("object");
                    if (mContactAuditer != null) {
                        // Inserts before the last element, which is assumed to be the placeholder.
                        // If that pushes the list past 10 entries, the last entry is dropped: 9
                        // approvers plus the placeholder plus 1 new makes 11, so the placeholder
                        // is removed and 10 approvers remain.
                        mSelectAuditer.add(mSelectAuditer.size() - 1, mContactAuditer);
                        //最多选择的审批人不能超过10个
                        if (mSelectAuditer.size() > maxAuditerNum) {
                            mSelectAuditer.remove(mSelectAuditer.size() - 1);
                        }
                    }
                    mAuditerAdapter.setData(mSelectAuditer);
                }
                break;
            }
            case REQUEST_CODE_COPIER: {
                if (resultCode == RESULT_CODE_COPIER) {
                    ItemContactAuditer mContactAuditer = (ItemContactAuditer) data.getSerializableExtra("object");
                    if (mContactAuditer != null) {
                        // Same insert-then-trim rule as approvers, with the same limit of 10
                        // entries.
                        mSelectCopier.add(mSelectCopier.size() - 1, mContactAuditer);
                        //抄送人不能超过10个
                        if (mSelectCopier.size() > maxAuditerNum) {
                            mSelectCopier.remove(mSelectCopier.size() - 1);
                        }
                    }
                    mCopierAdapter.setData(mSelectCopier);
                }
                break;
            }
        }
    }

    /**
     * Runs on the main looper, so the URL list is only changed on the UI thread, the same thread
     * that reads it on submit. Message code 3 is handled as a finished upload whose map carries
     * the object key under "obj".
     */
    Handler mOssHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                Map<String, Object> mObj = (Map<String, Object>) msg.obj;
                int nowIndex = (int) mObj.get("size");
                // The match is by key, not by position, because deletions can shift positions
                // while uploads are in flight. If the image was deleted before its upload
                // finished, the key is gone, indexOf returns -1, and the result is ignored.
                int keyIndex = mAppendKeys.indexOf(mObj.get("obj"));
                if (keyIndex >= 0) {
                    mSelectAppendUrl.set(keyIndex, Config.served("http://oss.files.example/" + mObj.get("obj")));
                }
            }
        }
    };

    @Override
    public void onItemClick(@NonNull View parent, int position) {

    }

    /**
     * Fetches the company settings for the given id. On status 0 with a result, it snaps the
     * default time, shows the used and remaining counts, and may replace the approver and copier
     * lists.
     */
    private void initCompanyAuditSetData(int userId) {
        OkGo.<ItemCommon<ItemCompanyAuditSetInfo>>post(Url.URL_QUERY_COMPANY_AUDIT_SET)
                .params(HttpParamsUtils.genCompanyAuditSetParams(userId))
                .execute(new JsonCallBack<ItemCommon<ItemCompanyAuditSetInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCompanyAuditSetInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCompanyAuditSetInfo> common = response.body();
                        if (common.getStatus() == 0) {
                            itemCompanySetInfo = common.getResult();
                            if (itemCompanySetInfo != null) {
                                setSupplyTime();
                                int totalNum = itemCompanySetInfo.getApplicantCount();
                                int usedNum = itemCompanySetInfo.getCurrentCount();
                                int supplyNum = totalNum - usedNum;
                                // Shows used and remaining as total minus used. For example, a
                                // total of 5 with 2 used shows 2 applied and 3 left.
                                tvCount.setText(String.format("本月已申请%s次补卡，剩余%s次", usedNum, supplyNum));
                                if (itemCompanySetInfo.getApproval() != null && !itemCompanySetInfo.getApproval().isEmpty()) {
                                    // A non-empty server list replaces the local list completely
                                    // and hides the delete buttons. No zero-id placeholder is
                                    // appended, so the list holds only the server's entries.
                                    mSelectAuditer.clear();
                                    mSelectAuditer.addAll(itemCompanySetInfo.getApproval());
                                    mAuditerAdapter.setIsShowDelete(false);
                                    mAuditerAdapter.setData(mSelectAuditer);
                                }
                                if (itemCompanySetInfo.getApprovalCC() != null && !itemCompanySetInfo.getApprovalCC().isEmpty()) {
                                    mSelectCopier.clear();
                                    mSelectCopier.addAll(itemCompanySetInfo.getApprovalCC());
                                    mCopierAdapter.setIsShowDelete(false);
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
     * Posts the request. On status 0 it shows a success toast and closes the screen; any other
     * status shows the server's message. A network error shows str_req_error and leaves the form
     * as it was.
     */
    private void supplyPunch(String reason, String reSignTime, List<Integer> approval, List<Integer> approvalCC, List<String> reSignPic) {
        OkGo.<ItemCommon>post(Url.URL_SUPPLY)
                .params(HttpParamsUtils.genSupplyPunchParams(reason, reSignTime, approval, approvalCC, reSignPic))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon common = response.body();
                        if (common.getStatus() == 0) {
                            ToastUtil.showToast("补卡申请成功");
                            finish();
                        } else {
                            ToastUtil.showToast(common.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Moves supplyCalendar onto a shift boundary, using today's date with the server's start and
     * end clock times. It returns early, leaving the time untouched, when there are no settings or
     * the start time is empty.
     */
    private void setSupplyTime() {
        if (itemCompanySetInfo == null)return;
        if (TextUtils.isEmpty(itemCompanySetInfo.getWorkShiftTime())) {
            return;
        }
        Date workShiftDate = CalendarUtil.genTimeFormatToDate(itemCompanySetInfo.getWorkShiftTime());
        Date offWorkDate = CalendarUtil.genTimeFormatToDate(itemCompanySetInfo.getDutyOffTime());
        Calendar cWorkShift = Calendar.getInstance();
        cWorkShift.setTime(workShiftDate);
        cWorkShift.set(Calendar.YEAR, supplyCalendar.get(Calendar.YEAR));
        cWorkShift.set(Calendar.MONTH, supplyCalendar.get(Calendar.MONTH));
        cWorkShift.set(Calendar.DAY_OF_MONTH, supplyCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar cOffWork = Calendar.getInstance();
        cOffWork.setTime(offWorkDate);
        cOffWork.set(Calendar.YEAR, supplyCalendar.get(Calendar.YEAR));
        cOffWork.set(Calendar.MONTH, supplyCalendar.get(Calendar.MONTH));
        cOffWork.set(Calendar.DAY_OF_MONTH, supplyCalendar.get(Calendar.DAY_OF_MONTH));

        // At or before shift start, the missed punch is taken as the previous day's off-duty time.
        // With a 09:00 start and 18:00 end, 08:30 becomes yesterday 18:00:00.
        if (supplyCalendar.getTime().getTime() <= cWorkShift.getTime().getTime()) {
            supplyCalendar.add(Calendar.DAY_OF_MONTH, -1);
            supplyCalendar.set(Calendar.HOUR_OF_DAY, cOffWork.get(Calendar.HOUR_OF_DAY));
            supplyCalendar.set(Calendar.MINUTE, cOffWork.get(Calendar.MINUTE));
            supplyCalendar.set(Calendar.SECOND, 0);
        } else if (supplyCalendar.getTime().getTime() > cWorkShift.getTime().getTime()
                && supplyCalendar.getTime().getTime() <= cOffWork.getTime().getTime()) {
            supplyCalendar.set(Calendar.HOUR_OF_DAY, cWorkShift.get(Calendar.HOUR_OF_DAY));
            supplyCalendar.set(Calendar.MINUTE, cWorkShift.get(Calendar.MINUTE));
            supplyCalendar.set(Calendar.SECOND, 0);
        } else {
            supplyCalendar.set(Calendar.HOUR_OF_DAY, cOffWork.get(Calendar.HOUR_OF_DAY));
            supplyCalendar.set(Calendar.MINUTE, cOffWork.get(Calendar.MINUTE));
            supplyCalendar.set(Calendar.SECOND, 0);
        }

        // Refreshes the title and time text so they match the snapped value before any popup use.
        String strWeek = CalendarUtil.getDayOfWeekNewFormat(supplyCalendar.get(Calendar.DAY_OF_WEEK));
        String strDate = CalendarUtil.genDateToTimeFormat5(supplyCalendar.getTime());
        tvTitle.setText(String.format("%s上班 (%s) 缺卡", strWeek, strDate));
        tvTime.setText(CalendarUtil.genDateToTimeFormat6(supplyCalendar.getTime()));

    }


}
