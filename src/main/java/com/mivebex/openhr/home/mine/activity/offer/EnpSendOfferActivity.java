/*
 * Lets the employer pick an arrival time, enter remarks and send an offer for one job application,
 * then closes the screen once the server accepts it. onCreate reads the application id and job
 * title from the launching intent and fills the form. A tap on the time row opens a date-time
 * picker whose choice goes into both selDate and the time label. A tap on Send runs
 * checkCertContent, shows the loading dialog and hands the request to the presenter. The presenter
 * reports back through getEnterpriseSendOfferResult, which closes the dialog and either finishes
 * the screen or shows the error.
 */
package com.mivebex.openhr.home.mine.activity.offer;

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

public class EnpSendOfferActivity extends BaseAcitivty<EnpReceiveApplyModel, EnpReceiveApplyView, EnpReceiveApplyPresenter> implements View.OnClickListener, EnpReceiveApplyView {
    private RelativeLayout relRowTime;
    private TextView tvTime;
    private RelativeLayout relRowPosition;
    private TextView editPosition;
    private EditText editRemarks;
    private TextView tvSend;
    /**
     * Static, so one value is shared by every instance of this screen and lasts across visits; it
     * starts as the time the class was loaded. It seeds the picker's position and is compared with
     * the current time before sending.
     */
    private static Date selDate = Calendar.getInstance().getTime();
    LoadDialog loadDialog;
    /**
     * Read from the "applyId" extra and sent with the offer request to identify the application
     * being answered.
     */
    int applyId;
    private CustomToolBar mToolBar;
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

    /**
     * getExtras() is used without a null check, so the launching intent must carry the "jobTitle"
     * and "applyId" extras.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        String jobTitle = extras.getString("jobTitle");
        applyId = extras.getInt("applyId");
        editPosition.setText(jobTitle);
        mToolBar.setStatusBackLeftTitle("发Offer", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Validation runs before the loading dialog appears; that dialog is closed again
                // in getEnterpriseSendOfferResult.
                if (checkCertContent()) {
                    loadDialog.show();
                    if (presenter != null) {
                        // Remarks are trimmed, but the time is sent exactly as shown on screen,
                        // i.e. in the format showDate writes.
                        presenter.getEnterpriseSendOffer(HttpParamsUtils.getEnterpriseSendOffer(applyId, editRemarks.getText().toString().trim(), tvTime.getText().toString()));
                    }
                }

                break;
            case R.id.rl_time:
                // The picker is built on the first tap and reused after that, so startDate, its
                // lower bound, stays at the time of that first opening.
                if (dateTimePicker == null) { //only initiate once
                    Date startDate = new Date();

                    Calendar c = Calendar.getInstance();
                    // Calendar months count from zero, so 1 here is the second month of the year;
                    // the result serves as a far-off upper bound.
                    c.set(2080, 1, 1);
                    Date endDate = c.getTime();

                    @SuppressWarnings({"deprecation"})
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(EnpSendOfferActivity.this)
                            .setCancelTextColor(this.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(this.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(this.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MINUTE);
                    // handle updates selDate and tvTime together, and checkCertContent reads both,
                    // so they must stay in step.
                    dateTimePicker = new DateTimePicker(EnpSendOfferActivity.this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            selDate = date;
                            showDate(date, tvTime);
                        }

                        @Override
                        public void handleUntilNow() {
                        }
                    }, startDate, endDate, builder);
                }
                // When the picker reopens it is positioned on the last chosen date, or on the
                // class-load time if nothing has been picked yet.
                dateTimePicker.show(selDate);

                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears. The time
     * label must not be empty or the "请选择" placeholder, the position and the trimmed remarks must
     * not be empty, and selDate must not be earlier than now. The last check is needed because the
     * picker's lower bound was fixed when it first opened, so a minute picked then may already
     * have passed when Send is tapped.
     */
    private boolean checkCertContent() {
        if (TextUtils.isEmpty(tvTime.getText().toString()) || "请选择".equals(tvTime.getText().toString())) {
            ToastUtil.showToast("请选择到岗时间");
            return false;
        } else if (TextUtils.isEmpty(editPosition.getText().toString())) {
            ToastUtil.showToast("请填写任职职位");
            return false;
        } else if (TextUtils.isEmpty(editRemarks.getText().toString().trim())) {
            ToastUtil.showToast("请填写备注信息");
            return false;
        }else if(new Date().after(selDate)){
            ToastUtil.showToast("不能选择今天以前的时间");
            return  false;
        }
        return true;
    }

    /**
     * 将日期显示在控件上
     */
    private void showDate(Date date, TextView dataView) {
        // The pattern comes from a string resource, and the text it produces is also what the send
        // request carries as the time.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.jmui_time_format_accu));

        dataView.setText(format.format(date));

    }

    @Override
    public EnpReceiveApplyModel createModel() {
        return new EnpReceiveApplyModelImpl();
    }

    @Override
    public EnpReceiveApplyPresenter createPresenter() {
        return new EnpReceiveApplyPresenter();
    }

    /**
     * Left empty because this screen shares its view interface with other screens and only reacts
     * to the send-offer result.
     */
    @Override
    public void getReceiveApplyResult(boolean success, String msg, List<ItemPostContent> data, int pages) {

    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    /**
     * On failure the dialog closes and the server message is shown, leaving the form filled in so
     * the user can retry. On success the static flag on EnpReceiveApplyEditActivity is set before
     * finishing.
     */
    @Override
    public void getEnterpriseSendOfferResult(boolean success, String msg, ItemCommonRequest data) {
        loadDialog.dismiss();
        if (success) {
            EnpReceiveApplyEditActivity.isfack = true;
            finish();
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void getInterviewInfoResult(boolean success, String msg, ItemPostDetailsContent data) {

    }

    @Override
    public void getInterviewInfoResult(boolean success, String msg, ItemOfferInfo data) {

    }

    @Override
    public void getRefuseTemplateInfoResult(boolean success, String msg, List<ItemRefuseInfo> data, int pages) {

    }

    @Override
    public EnpReceiveApplyView createView() {
        return this;
    }
}
