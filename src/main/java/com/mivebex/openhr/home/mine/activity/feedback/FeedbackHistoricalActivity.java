/*
 * Shows the user's feedback history as one chat-style list. Each time the screen resumes, onResume
 * calls initData, which posts the feedback query through data. On success, getData flattens every
 * returned feedback record into message rows: its text, then up to five images, then its replies.
 * It then rebuilds the list adapter from those rows. The toolbar back arrow closes the screen, and
 * the feedback button opens SetFeedbackActivity.
 */
package com.mivebex.openhr.home.mine.activity.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.feekListAdapter;
import com.mivebex.openhr.home.mine.multitem.ItemFeedBackInfo;
import com.mivebex.openhr.home.mine.multitem.ItemMsgInfo;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ImUtils.listview.DropDownListView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：客服反馈
 */
public class FeedbackHistoricalActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    //聊天内容
    private DropDownListView lvChat;

    //聊天适配器
    private feekListAdapter feeklistAdapter;
    //ToolBar
    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback_historical);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("历史反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        lvChat = findViewById(R.id.lv_chat);
        // This empty adapter is never attached to lvChat; getData replaces it with a filled one
        // once a request succeeds.
        feeklistAdapter = new feekListAdapter(this, null);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
    }

    private void initData() {
        // The query parameters are built in HttpParamsUtils; the fixed argument 1 is passed
        // through to data unchanged.
        HttpParams httpParams = HttpParamsUtils.getFindFeedback(1);
        data(httpParams);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_feedback:
                IntentUtil.getInstance().intentAction(this, SetFeedbackActivity.class, null);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the history whenever the screen comes
        // back into view, for example after returning from SetFeedbackActivity.
        initData();
    }

    public void data(HttpParams httpParams) {
        OkGo.<ItemCommon<List<ItemFeedBackInfo>>>post(Url.URL_FIND_FEED_BACK)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemFeedBackInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemFeedBackInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemFeedBackInfo>> itemCommon = response.body();
                        // Only status 0 counts as success. Any other status passes false, so
                        // getData leaves the list as it was; the message is passed along but
                        // getData never reads it.
                        if (itemCommon.getStatus() == 0) {
                            getData(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            getData(false, itemCommon.getMsg(), itemCommon.getResult());
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemFeedBackInfo>>> response) {
                        super.onError(response);
                        // A failed request shows a generic error toast and leaves the current list
                        // in place.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    private void getData(boolean status, String msg, List<ItemFeedBackInfo> result) {
        // Rows follow the server's record order. Within each record the order is its text row,
        // then its image rows, then its reply rows. Example: a record with text, image1 and image3
        // set and two replies yields 1 + 2 + 2 = 5 rows.
        List<ItemMsgInfo> infoList = new ArrayList<>();
        if (status) {
            for (int i = 0; i < result.size(); i++) {
                ItemFeedBackInfo itemFeedBackInfo = result.get(i);
                // The text row carries a null image. The image rows below carry an empty text and
                // one image each, so an empty image field adds no row.
                if (!TextUtils.isEmpty(itemFeedBackInfo.getInfo())) {
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 1, 0, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), itemFeedBackInfo.getInfo(), null));
                }
                if (!TextUtils.isEmpty(itemFeedBackInfo.getImage1()))
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 2, 2, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), "", itemFeedBackInfo.getImage1()));
                if (!TextUtils.isEmpty(itemFeedBackInfo.getImage2()))
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 2, 2, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), "", itemFeedBackInfo.getImage2()));
                if (!TextUtils.isEmpty(itemFeedBackInfo.getImage3()))
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 2, 2, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), "", itemFeedBackInfo.getImage3()));
                if (!TextUtils.isEmpty(itemFeedBackInfo.getImage4()))
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 2, 2, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), "", itemFeedBackInfo.getImage4()));
                if (!TextUtils.isEmpty(itemFeedBackInfo.getImage5()))
                    infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 2, 2, CalendarUtil.genDateToTimeStamp(itemFeedBackInfo.getModifyTime()), "", itemFeedBackInfo.getImage5()));
                // Replies keep the parent record's id but each uses its own modify time, not the
                // record's.
                if (itemFeedBackInfo.getList() != null && itemFeedBackInfo.getList().size() > 0) {
                    List<ItemFeedBackInfo.out> list = itemFeedBackInfo.getList();
                    for (int j = 0; j < list.size(); j++) {
                        infoList.add(new ItemMsgInfo(itemFeedBackInfo.getId(), 1, 1, CalendarUtil.genDateToTimeStamp(list.get(j).getModifyTime()), list.get(j).getContent(), null));
                    }
                }
            }
            // Each refresh builds a new adapter instead of updating the old one, so the list
            // always matches the last successful response.
            feeklistAdapter = new feekListAdapter(this, infoList);
            lvChat.setAdapter(feeklistAdapter);
            // Jumps to the last row so the newest entries are visible after loading.
            lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
        }
    }


}
