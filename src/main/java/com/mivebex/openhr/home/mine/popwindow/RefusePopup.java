/*
 * Shows a bottom sheet of refusal reasons for one application and posts the chosen reason to one
 * of five refusal endpoints. The adapter starts empty. setData fills it and appends a final 其他
 * row, and tapping that row swaps the list panel (rel_refuse) for a text panel (rel_other), whose
 * confirm button sends the typed reason instead. applyId, iswanju and isenp are fixed at
 * construction and choose the endpoint in both onClick and onItemClick. Every request callback
 * dismisses the loading dialog. Status 0 shows the server message, closes the popup and notifies
 * the listener, while a request error shows a generic error toast and closes the popup without
 * notifying.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.RefusePopupAdapter;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class RefusePopup extends BasePopupWindow implements View.OnClickListener, OnItemClickListener {
    /**
     * Kept as the Activity because initView hands it to FilterEmojiTextWatcher.
     */
    Activity context;
    private RecyclerView mRecyclerView;
    private RefusePopupAdapter mAdapter;
    /**
     * onItemClick treats the last element as the 其他 row, so indices here must match adapter rows;
     * setData keeps them matched by giving the adapter this same list.
     */
    private List<ItemRefuseInfo> mListData;
    private RelativeLayout mRelRefuse, mRelOther;
    EditText editReason;
    /**
     * With isenp 0, any non-zero value means after interview. Otherwise 0, 1 and any other value
     * choose three different personal endpoints.
     */
    int iswanju;//是否是完结

    /**
     * Called from every success callback whose status is 0, so it must be set through
     * setOnRefusePoOnClickListener before any request can complete that way.
     */
    private OnRefusePoOnClickListener onRefusePoOnClickListener;

    LoadDialog loadDialog;
    /**
     * 0 routes to the URL_ENP_* requests and any other value to the URL_PER_* ones.
     */
    int isenp;//是不是企业
    int applyId;

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from 1f to 0f over 200 ms, so the sheet rises from the bottom edge; the dismiss
        // animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_refuse);
    }


    /**
     * A null or empty listData is replaced by a new list, so mListData is never null. A non-empty
     * list is kept by reference but is not given to the adapter here, so rows appear only once
     * setData is called.
     */
    public RefusePopup(Activity context, List<ItemRefuseInfo> listData, int applyId, int isWanJu, int isEnp) {
        super(context);
        this.applyId = applyId;
        this.context = context;
        this.iswanju = isWanJu;
        this.isenp = isEnp;
        setPopupGravity(Gravity.BOTTOM);
        if (listData == null || listData.size() == 0) {
            mListData = new ArrayList<>();
        } else {
            mListData = listData;
        }
        loadDialog = new LoadDialog(context);
        // initView has to run first, because initRecy uses mRecyclerView, which initView looks up.
        initView();
        initRecy(context);
    }
    private void initView() {
        mRelRefuse = findViewById(R.id.rel_refuse);
        mRelOther = findViewById(R.id.rel_other);
        mRecyclerView = findViewById(R.id.recyclerview);
        ImageButton imbReturn = findViewById(R.id.btn_return);
        imbReturn.setOnClickListener(this);
        editReason = findViewById(R.id.edit_reason);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        //添加筛选emoji表情等特殊字符
        FilterEmojiTextWatcher watcher = new FilterEmojiTextWatcher(context);
        editReason.addTextChangedListener(watcher);
    }

    /**
     * A previous list other than the given one is cleared, then the given list itself is kept and changed rather than
     * copied. The "其他" row is appended at its end, and onItemClick treats the last row as that
     * entry. listData must be non-null.
     */
    public void setData(List<ItemRefuseInfo> listData) {
        // When the same list comes back, clear() is skipped, because clearing would empty the very
        // list that is about to be reused.
        if (mListData != listData) {
            mListData.clear();
        }
        this.mListData = listData;
        // Appended on every call. When the same list is passed again nothing is cleared, so the
        // list then holds one such row per call, and only the last one opens the text panel.
        ItemRefuseInfo itemRefuseInfo = new ItemRefuseInfo("其他");
        mListData.add(itemRefuseInfo);
        // The adapter gets the same object as mListData, so its positions are indices into
        // mListData.
        mAdapter.setData(listData);
    }

    private void initRecy(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RefusePopupAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_return only switches back to the reason list and sends nothing. btn_confirm sends
        // the trimmed editReason text, which is an empty string when only spaces were typed.
        switch (v.getId()) {
            case R.id.btn_return:
                mRelRefuse.setVisibility(View.VISIBLE);
                mRelOther.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                // Shown before dispatch; whichever callback fires dismisses it.
                loadDialog.show();
                // Example: isenp 1 and iswanju 2 reach getPersionRefuseOffer. isenp 0 and iswanju
                // 2 reach getEnterpriseRefuseAfterInterview, since the enterprise branch does not
                // tell 1 from other non-zero values.
                if (isenp == 0) {
                    if (iswanju == 0) {
                        // Both enterprise endpoints take params from getEnterpriseRefuseInterview,
                        // and all three personal endpoints take them from
                        // getpersionRefuseInterview.
                        getEnterpriseRefuseInterview(HttpParamsUtils.getEnterpriseRefuseInterview(applyId, editReason.getText().toString().trim()));
                    } else {
                        getEnterpriseRefuseAfterInterview(HttpParamsUtils.getEnterpriseRefuseInterview(applyId, editReason.getText().toString().trim()));
                    }
                } else {
                    if (iswanju == 0) {
                        getPersionRefuseInterview(HttpParamsUtils.getpersionRefuseInterview(applyId, editReason.getText().toString().trim()));
                    } else if (iswanju == 1) {
                        getPersionRefuseAfterInterview(HttpParamsUtils.getpersionRefuseInterview(applyId, editReason.getText().toString().trim()));
                    } else {
                        getPersionRefuseOffer(HttpParamsUtils.getpersionRefuseInterview(applyId, editReason.getText().toString().trim()));
                    }
                }

                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // The row is marked before branching, so it shows as selected even when the request goes
        // out at once.
        mAdapter.setPosition(position);
        // The last index is the 其他 row. With three server reasons, size is 4: position 3 opens the
        // text panel and positions 0–2 send at once.
        if (position == mListData.size() - 1) {
            mRelRefuse.setVisibility(View.GONE);
            mRelOther.setVisibility(View.VISIBLE);
        } else {
            loadDialog.show();
            if (isenp == 0) {
                if (iswanju == 0) {
                    // Reads the reason text from the adapter row at position, which is the same
                    // entry as mListData.get(position) after setData.
                    getEnterpriseRefuseInterview(HttpParamsUtils.getEnterpriseRefuseInterview(applyId, mAdapter.getData(position).getRefuseContent()));
                } else {
                    getEnterpriseRefuseAfterInterview(HttpParamsUtils.getEnterpriseRefuseInterview(applyId, mAdapter.getData(position).getRefuseContent()));
                }
            } else {
                if (iswanju == 0) {
                    getPersionRefuseInterview(HttpParamsUtils.getpersionRefuseInterview(applyId, mAdapter.getData(position).getRefuseContent()));
                } else if (iswanju == 1) {
                    getPersionRefuseAfterInterview(HttpParamsUtils.getpersionRefuseInterview(applyId, mAdapter.getData(position).getRefuseContent()));
                } else {
                    getPersionRefuseOffer(HttpParamsUtils.getpersionRefuseInterview(applyId, mAdapter.getData(position).getRefuseContent()));
                }
            }
        }
    }
    /**
     * Posts params to URL_ENP_REFUSE_INTERVIEW without blocking; the outcome is handled only in
     * the callback below.
     */
    public void getEnterpriseRefuseInterview(HttpParams params) {
        //企业拒绝面试接口
        PostRequest<ItemCommon<ItemCommonRequest>> request = OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_ENP_REFUSE_INTERVIEW)
                .params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                super.onSuccess(response);
                loadDialog.dismiss();
                ItemCommon<ItemCommonRequest> body = response.body();
                // Only status 0 closes the popup and notifies the listener. Any other status
                // leaves the popup open with no message, although the loading dialog is already
                // gone.
                if (body.getStatus() == 0) {
                    ToastUtil.showToast(body.getMsg());
                    dismiss();
                    onRefusePoOnClickListener.OnUpdata();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                // A failed request still closes the popup but skips OnUpdata, so the host is not
                // told to refresh.
                loadDialog.dismiss();
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                dismiss();
            }
        });
    }

    /**
     * Same flow as getEnterpriseRefuseInterview, against URL_ENP_REFUSE_AFTER_INTERVIEW; reached
     * when isenp is 0 and iswanju is non-zero.
     */
    public void getEnterpriseRefuseAfterInterview(HttpParams params) {
        //企业面试后拒绝
        PostRequest<ItemCommon<ItemCommonRequest>> request = OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_ENP_REFUSE_AFTER_INTERVIEW)
                .params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                super.onSuccess(response);
                loadDialog.dismiss();
                ItemCommon<ItemCommonRequest> body = response.body();
                if (body.getStatus() == 0) {
                    ToastUtil.showToast(body.getMsg());
                    dismiss();
                    onRefusePoOnClickListener.OnUpdata();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                loadDialog.dismiss();
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                dismiss();
            }
        });
    }


    /**
     * Same flow against URL_PER_REFUSE_INTERVIEW; reached when isenp is non-zero and iswanju is 0.
     */
    public void getPersionRefuseInterview(HttpParams params) {
        //个人面试前
        PostRequest<ItemCommon<ItemCommonRequest>> request = OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_PER_REFUSE_INTERVIEW)
                .params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                super.onSuccess(response);
                loadDialog.dismiss();
                ItemCommon<ItemCommonRequest> body = response.body();
                if (body.getStatus() == 0) {
                    ToastUtil.showToast(body.getMsg());
                    dismiss();
                    onRefusePoOnClickListener.OnUpdata();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                loadDialog.dismiss();
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                dismiss();
            }
        });
    }

    /**
     * Same flow against URL_PER_REFUSE_AFTER_INTERVIE; reached when isenp is non-zero and iswanju
     * is 1.
     */
    public void getPersionRefuseAfterInterview(HttpParams params) {
        //个人面试后拒绝
        PostRequest<ItemCommon<ItemCommonRequest>> request = OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_PER_REFUSE_AFTER_INTERVIE)
                .params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                super.onSuccess(response);
                loadDialog.dismiss();
                ItemCommon<ItemCommonRequest> body = response.body();
                if (body.getStatus() == 0) {
                    ToastUtil.showToast(body.getMsg());
                    dismiss();
                    onRefusePoOnClickListener.OnUpdata();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                loadDialog.dismiss();
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                dismiss();
            }
        });
    }

    /**
     * Same flow against URL_PER_REFUSE_OFFER; reached when isenp is non-zero and iswanju is
     * neither 0 nor 1.
     */
    public void getPersionRefuseOffer(HttpParams params) {
        //个人拒绝offer
        PostRequest<ItemCommon<ItemCommonRequest>> request = OkGo.<ItemCommon<ItemCommonRequest>>post(Url.URL_PER_REFUSE_OFFER)
                .params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemCommonRequest>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCommonRequest>> response) {
                super.onSuccess(response);
                loadDialog.dismiss();
                ItemCommon<ItemCommonRequest> body = response.body();
                if (body.getStatus() == 0) {
                    ToastUtil.showToast(body.getMsg());
                    dismiss();
                    onRefusePoOnClickListener.OnUpdata();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCommonRequest>> response) {
                loadDialog.dismiss();
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                dismiss();
            }
        });
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void setOnRefusePoOnClickListener(OnRefusePoOnClickListener onRefusePoOnClickListener) {
        this.onRefusePoOnClickListener = onRefusePoOnClickListener;
    }

    /**
     * OnUpdata fires once per successful refusal, right after dismiss() is called, so the host can
     * reload its data.
     */
    public interface OnRefusePoOnClickListener {
        void OnUpdata();
    }
}
