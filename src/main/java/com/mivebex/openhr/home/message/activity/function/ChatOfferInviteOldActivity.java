/*
 * Sends an offer for an existing application, identified by the applyId and jobTitle extras. The
 * job title is shown read-only, since its row gets no click listener. The user picks an arrival
 * time and enters remarks. The send tap validates the form, shows loadDialog and asks the
 * presenter to send. The presenter answers through getEnterpriseSendOfferResult, which dismisses
 * the dialog, then either sets EnpReceiveApplyEditActivity.isfack and finishes, or toasts the
 * error. The other view callbacks are empty because this screen issues only the send-offer
 * request.
 */
package com.mivebex.openhr.home.message.activity.function;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModel;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpReceiveApplyPresenter;
import com.mivebex.openhr.mvp.view.EnpReceiveApplyView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.datetimepicker.widget.DateTimePicker;

public class ChatOfferInviteOldActivity extends BaseAcitivty<EnpReceiveApplyModel, EnpReceiveApplyView, EnpReceiveApplyPresenter> implements View.OnClickListener, EnpReceiveApplyView {

    private CustomToolBar mToolBar;
    private EditText editRemarks;
    private TextView editPosition, tvTime;
    private TextView tvSend;
    private RelativeLayout relRowTime;
    private RelativeLayout relRowPosition;
    /**
     * Shown just before the send request and dismissed only in getEnterpriseSendOfferResult.
     */
    LoadDialog loadDialog;
    int applyId;
    /**
     * Static, so it is set once per process when the class loads, shared by every instance and
     * carried over when the screen is opened again.
     */
    private static Date selDate = Calendar.getInstance().getTime();
    private DateTimePicker dateTimePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_enterprise_send_offer);
        initView();
        initData();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        mToolBar = findViewById(R.id.toolBar);

        relRowTime = findViewById(R.id.rl_time);

        tvTime = findViewById(R.id.tv_time);

        relRowPosition = findViewById(R.id.rl_position);
        editPosition = findViewById(R.id.edit_position);

        editRemarks = findViewById(R.id.edt_remarks_information);

        tvSend = findViewById(R.id.tv_send);

        relRowTime.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        editRemarks.addTextChangedListener(new FilterEmojiTextWatcher(this));

    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires extras; getInt yields 0 when "applyId" is missing.
        String jobTitle = bundle.getString("jobTitle");
        applyId = bundle.getInt("applyId");
        editPosition.setText(jobTitle);
        mToolBar.setStatusBackLeftTitle("邀入职", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                // Built once per activity with the same range as the other offer screen: the first
                // tap's moment up to 1 February 2080 (month index 1).
                if (dateTimePicker == null) {
                    Date startDate = new Date();
                    Calendar endDateC = Calendar.getInstance();
                    endDateC.set(2080, 1, 1);//2080-2-1结束时间
                    Date endDate = endDateC.getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MINUTE);

                    dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Updates the shared static date along with the label, so the next
                            // picker opening and the past-time check both use this pick.
                            selDate = date;
                            showDate(date, tvTime);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, startDate, endDate, builder);

                }
                dateTimePicker.show(selDate);
                break;
            case R.id.tv_send:
                if (checkCertContent()) {
                    loadDialog.show();
                    // The request goes out only when the presenter exists; the arrival time is
                    // taken from the label text.
                    if (presenter != null) {

                        // The time is sent exactly as displayed, so the jmui_time_format_accu
                        // pattern used in showDate also sets the request format.
                        presenter.getEnterpriseSendOffer(HttpParamsUtils.getEnterpriseSendOffer(applyId, editRemarks.getText().toString().trim(), tvTime.getText().toString()));
                    }
                }
                break;
        }
    }

    private boolean checkCertContent() {
        // The label counts as unset when it is empty or still holds the literal "请选择" placeholder.
        if (TextUtils.isEmpty(tvTime.getText().toString()) || "请选择".equals(tvTime.getText().toString())) {
            ToastUtil.showToast("请选择到岗时间");
            return false;
        }

        if (TextUtils.isEmpty(editPosition.getText().toString())) {
            ToastUtil.showToast("请填写任职职位");
            return false;
        }

        // Remarks are tested untrimmed here but sent trimmed, so whitespace-only remarks pass this
        // check and go out as an empty string.
        if (TextUtils.isEmpty(editRemarks.getText())) {
            ToastUtil.showToast("请填写备注信息");
            return false;
        }

        Date nowDate = new Date();
        // Reached only after a fresh pick in this instance, because the label check runs first; a
        // minute picked now and sent later fails.
        if (nowDate.after(selDate)) {
            ToastUtil.showToast("不能选择今天以前的时间");
            return false;
        }

        return true;
    }

    private void showDate(Date date, TextView tv) {
        // Uses the jmui_time_format_accu pattern from resources with the default locale.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.jmui_time_format_accu));
        String data = format.format(date);
        tv.setText(data);
    }

    @Override
    public EnpReceiveApplyModel createModel() {
        // The model and presenter are created per activity by the base class through these factory
        // methods.
        return new EnpReceiveApplyModelImpl();
    }

    @Override
    public EnpReceiveApplyPresenter createPresenter() {
        return new EnpReceiveApplyPresenter();
    }

    @Override
    public void getInterviewInfoResult(boolean success, String msg, ItemOfferInfo value) {

    }

    @Override
    public void getInterviewInfoResult(boolean success, String msg, ItemPostDetailsContent value) {

    }

    @Override
    public void getRefuseTemplateInfoResult(boolean success, String error, List<ItemRefuseInfo> data, int pageNum) {

    }

    @Override
    public void getReceiveApplyResult(boolean success, String error, List<ItemPostContent> data, int pageNum) {

    }

    @Override
    public void getEnterpriseSendOfferResult(boolean success, String error, ItemCommonRequest data) {
        // Dismissed before branching, so the dialog closes on both success and failure.
        loadDialog.dismiss();
        if (success) {
            // Sets the static flag on EnpReceiveApplyEditActivity before closing; on failure the
            // screen stays open with the server's error toasted.
            EnpReceiveApplyEditActivity.isfack = true;
            finish();
        } else {
            ToastUtil.showToast(error);
        }
    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public EnpReceiveApplyView createView() {
        // Returning this makes the presenter deliver its results to this activity's callbacks.
        return this;
    }
}
