/*
 * Shows one person's workplace integrity page. It loads their profile, overall credit grade and a
 * list of company entries, each with an evaluation count. It then sends taps to comment,
 * total-evaluation or payment screens. onCreate reads the viewed user's id and type from the
 * launching intent and builds the views. Each onResume posts the detail request, and callBackData
 * fills the header, list and invite button and keeps the personal record and both prices in
 * fields. onItemClick and onClick combine those fields with the logged-in user from ConstantData
 * to open a screen at once, show a no-record dialog, or ask for payment first.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.wallet.InPayActivity;
import com.mivebex.openhr.home.mine.adapter.PerWpPageAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人主页 之 职场诚信
 */
public class PerWpPageActivity extends BaseDefaultAcitivty implements OnItemClickListener, View.OnClickListener {

    /**
     * Shared by every dialog this page builds and reassigned each time one is created. The button
     * listeners dismiss through this field, so they act on the dialog created most recently.
     */
    private CommonDialog commonDialog;
    // view
    private CircleImageView civHeadPic;
    private TextView tvName;
    private TextView tvTitle;
    /**
     * Shows either the credit grade divided by 100 or the no-evaluation text, depending on the
     * summed evaluation count.
     */
    private TextView tv_num;
    private TextView tv_look;
    /**
     * Both values come from the intent extras and default to 0. userId is the profile being viewed
     * and is sent in the detail and invite requests. userType == 2 makes the bottom invite bar
     * visible.
     */
    private int userType;
    private int userId;
    // 数据适配器
    private PerWpPageAdapter mAdapter;
    // loading dialog
    private LoadView loadDialog;
    // 各企业评价数之和
    private int evaluaCount;
    /**
     * Price for viewing the overall evaluation, used by the tv_look branch when credit grade
     * status is 1.
     */
    private float sumGradePayAmount;
    /**
     * Price for viewing one company's record, used when a row has status 1. A value of 0 means the
     * record opens without payment.
     */
    private float payAmount;
    /**
     * Stays null until a response carries a non-empty real name, and keeps its old value if a
     * later reload has an empty one.
     */
    private String username;
    /**
     * Null until a successful response with a personal block. The click handlers return early
     * while it is null.
     */
    private ItemPerWpPageInfo.PersonalBean personal;

    /**
     * Hidden in initView and shown by callBackData only when userType is 2.
     */
    private RelativeLayout relBottom;
    private Button btnInvite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_page);
        // The intent is read before any request is made, so userId is set by the time onResume
        // calls initData.
        initIntent();
        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details are fetched here rather than in onCreate. The page therefore reloads every
        // time it comes back to the foreground, for example when a pushed comment or pay screen
        // finishes.
        initData();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        // With no extras, userId and userType stay 0 and the request is sent for id 0.
        if (extras != null) {
            userId = extras.getInt("userId", 0);
            userType = extras.getInt("userType", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // The first listener closes the page. The second opens a web page explaining the integrity
        // system, built from the HTML base URL plus the fixed path.
        toolBar.setStatusBackEleven(getString(R.string.str_integrity_system), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "什么是职场诚信体系？");
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ZCCX));
                IntentUtil.getInstance().intentAction(PerWpPageActivity.this,
                        WebViewActivity.class, bundle);
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loading view stays up until callBackData dismisses it, on success and on failure
        // alike.
        loadDialog.show();
        tvName = findViewById(R.id.tv_name);
        civHeadPic = findViewById(R.id.civ_head_pic);
        tvTitle = findViewById(R.id.tv_list_title);
        tv_num = findViewById(R.id.tv_num);
        tv_look = findViewById(R.id.tv_look);
        tv_look.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // This layout manager refuses vertical scrolling. With nested scrolling also off, the list
        // never scrolls by itself and leaves scrolling to its parent layout.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        mAdapter = new PerWpPageAdapter(this);
        // When setData receives null or an empty list, the adapter shows this empty layout.
        mAdapter.setEmptyLayout(R.layout.layout_null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // 底部 lay
        btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        relBottom = findViewById(R.id.rel_bottom);
        relBottom.setVisibility(View.GONE);
    }

    private void initData() {
        PostRequest<ItemCommon<ItemPerWpPageInfo>> request = OkGo.post(Url.URL_PERSONAL_DETAILS);
        request.params(HttpParamsUtils.genPersonalWpDetailsParams(userId));
        // The tag links this request to cancelTag in onDestroy, so a late response does not reach
        // a finished activity.
        request.tag(this);

        request.execute(new JsonCallBack<ItemCommon<ItemPerWpPageInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemPerWpPageInfo> itemCommon = response.body();
                // A status of 0 counts as success, and the result is passed on. Any other status
                // passes only the server message, which callBackData shows as a toast.
                if (itemCommon.getStatus() == 0)
                    callBackData(true, itemCommon.getMsg(), itemCommon.getResult());
                else
                    callBackData(false, itemCommon.getMsg(), null);
            }

            @Override
            public void onError(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                super.onError(response);
                // A transport or parse failure is reported with the generic request-error string
                // instead of a server message.
                callBackData(false, getString(R.string.str_req_error), null);
            }
        });
    }

    /***
     *  请求结果处理
     * @param success 是否成功
     * @param msg 消息
     * @param result 结果
     */
    private void callBackData(boolean success, String msg, ItemPerWpPageInfo result) {
        if (success) {
            if (result != null) {
                // If the response succeeds but has no result, no field or view changes; the page
                // only gets the bottom-bar check and dismisses the loader.
                sumGradePayAmount = result.getSumGradePayAmount();
                payAmount = result.getPayAmount();
                personal = result.getPersonal();
                List<ItemPerWpPageInfo.CompanyBean> models = result.getCompany();
                // The sum is reset before adding because onResume reloads repeatedly. For example,
                // three companies with counts 2, 0 and 5 give 7.
                evaluaCount = 0;
                if (models != null && models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        evaluaCount = evaluaCount + models.get(i).getEvaLuaCount();
                    }
                }
                if (personal != null) {
                    // Any non-zero sum shows the grade as a decimal. A credit grade of 8550
                    // becomes 8550 / 100.0 = 85.5 and is shown as "85.5".
                    if (evaluaCount != 0) {
                        tv_num.setText("" + (personal.getCreditGrade() / 100.0));
                    } else {
                        // With no evaluations, the link to the overall evaluation is hidden. The
                        // text is pushed down 180 pixels and set to 20sp. The branch for a missing
                        // personal block below does the same.
                        tv_look.setVisibility(View.GONE);
                        tv_num.setText(getString(R.string.str_temp_none_evaluation));
                        tv_num.setPadding(0, 180, 0, 0);
                        tv_num.setTextSize(20);
                    }
                } else {
                    tv_look.setVisibility(View.GONE);
                    tv_num.setText(getString(R.string.str_temp_none_evaluation));
                    tv_num.setPadding(0, 180, 0, 0);
                    tv_num.setTextSize(20);
                }

                if (personal != null) {
                    // The name view keeps its layout text when the real name is empty.
                    if (!TextUtils.isEmpty(personal.getRealname())) {
                        username = personal.getRealname();
                        tvName.setText(personal.getRealname());
                    }
                    // 用户头像
                    Glide.with(this).load(personal.getHeadPic())
                            .apply(new RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.default_personal_icon)
                                    .error(R.drawable.default_personal_icon))
                            .into(civHeadPic);
                    // A user status of 1 shows the joined text and disables the invite button. Any
                    // other value enables it with the invite text.
                    if (personal.getUserStatus() == 1) {
                        btnInvite.setEnabled(false);
                        btnInvite.setText(getString(R.string.str_had_join));
                    } else {
                        btnInvite.setEnabled(true);
                        btnInvite.setText(getString(R.string.str_invite_ta_join));
                    }
                }
                // The title counts list entries, not evaluations. Three companies give
                // "目前已加入3家企业的职场诚信". An empty or missing list hands null to the adapter and hides
                // the title.
                if (models != null && models.size() > 0) {
                    mAdapter.setData(models);
                    tvTitle.setText(String.format("目前已加入%s家企业的职场诚信", models.size()));
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.setData(null);
                    tvTitle.setText("目前已加入0家企业的职场诚信");
                    tvTitle.setVisibility(View.GONE);
                }
            }
        } else {
            // On failure only a toast appears, and any data from an earlier load stays on screen.
            ToastUtil.showToast(msg);
        }
        // This runs on both success and failure. Once shown, the bar is never hidden again by this
        // method.
        if (userType == 2)
            relBottom.setVisibility(View.VISIBLE);
        loadDialog.dismiss();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Every row tap requires a logged-in user. Without one, only a toast appears.
        if (!ConstantData.getIsLogin()) {
            ToastUtil.showToast("请先登录");
            return;
        }
        final ItemPerWpPageInfo.CompanyBean model = mAdapter.getData(position);
        UserInfo userInfo = ConstantData.getUserInfo();
        // Returns silently when no user info is stored or no personal record has been loaded yet.
        if (userInfo == null || personal == null) return;

        // A logged-in type-1 user whose id matches the row's userId is viewing their own record
        // and always returns inside this block. The comment screen opens with kind 0 only when the
        // end date is present and is neither "0" nor "1970-01-01 00:00:01"; otherwise a toast is
        // shown.
        if (userInfo.getUserType() == 1) {
            if (userInfo.getUserId() == model.getUserId()) {
                if (model.getEndDate() != null && !model.getEndDate().equals("0")
                        && !model.getEndDate().equals("1970-01-01 00:00:01")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("personalId", userId);
                    bundle.putInt("companyId", model.getCompanyId());
                    bundle.putInt("grade", model.getGrade());
                    bundle.putString("companyName", model.getUserName());
                    bundle.putString("headPic", personal.getHeadPic());
                    bundle.putString("userName", personal.getRealname());
                    IntentUtil.getInstance().intentAction(this,
                            PerWpEnterCommentActivity.class, bundle);
                } else {
                    ToastUtil.showToast("在职期间不能查看评价");
                }
                return;
            }
        } else if (userInfo.getUserType() == 2) {
            // A logged-in type-2 user whose id matches the row's companyId opens that company's
            // entry with kind 1, with no end-date check. Users that match neither owner test fall
            // through to the status rules below.
            if (userInfo.getUserId() == model.getCompanyId()) {
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 1);
                bundle.putInt("personalId", userId);
                bundle.putInt("companyId", model.getCompanyId());
                bundle.putInt("grade", model.getGrade());
                bundle.putString("companyName", model.getUserName());
                bundle.putString("headPic", personal.getHeadPic());
                bundle.putString("userName", personal.getRealname());
                IntentUtil.getInstance().intentAction(this,
                        PerWpEnterCommentActivity.class, bundle);
                return;
            }
        }

        // Status 0 rows open without payment, and status 1 rows may need payment. Rows with any
        // other status do nothing.
        int status = model.getStatus();
        if (status == 0) {
            if (model.getEvaLuaCount() == 0) { // 该企业暂无评价
                commonDialog = new CommonDialog(this);
                if (!TextUtils.isEmpty(model.getUserName())) {
                    commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", model.getUserName()));
                } else {
                    // When the company name is empty, a single space goes into the message
                    // instead.
                    commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                }
                commonDialog.setTitle(getString(R.string.str_apply_view));
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
                commonDialog.setGone();
            } else {
                Bundle bundle = new Bundle();
                // Kind 2 is the third-party view, also used for free status 1 rows. personalId is
                // always the viewed userId from the intent.
                bundle.putInt("kind", 2);
                bundle.putInt("personalId", userId);
                bundle.putInt("companyId", model.getCompanyId());
                bundle.putInt("grade", model.getGrade());
                bundle.putString("companyName", model.getUserName());
                bundle.putString("headPic", personal.getHeadPic());
                bundle.putString("userName", personal.getRealname());
                IntentUtil.getInstance().intentAction(this,
                        PerWpEnterCommentActivity.class, bundle);
            }
        } else if (status == 1) {
            // The toast for an empty name does not stop the flow; the same row still goes through
            // the evaluation and price checks.
            if (TextUtils.isEmpty(model.getUserName())) {
                ToastUtil.showToast("未知用户");
            }
            if (model.getEvaLuaCount() == 0) { // 该企业暂无评价
                commonDialog = new CommonDialog(this);
                if (!TextUtils.isEmpty(model.getUserName())) {
                    commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", model.getUserName()));
                } else {
                    commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                }
                commonDialog.setTitle(getString(R.string.str_apply_view));
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
                commonDialog.setGone();
            } else {
                // The price is a float from the server, compared exactly with 0.
                if (payAmount == 0) { // 免费查看
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 2);
                    bundle.putInt("personalId", userId);
                    bundle.putInt("companyId", model.getCompanyId());
                    bundle.putInt("grade", model.getGrade());
                    bundle.putString("companyName", model.getUserName());
                    bundle.putString("headPic", personal.getHeadPic());
                    bundle.putString("userName", personal.getRealname());
                    IntentUtil.getInstance().intentAction(this,
                            PerWpEnterCommentActivity.class, bundle);
                } else { // 支付后查看
                    commonDialog = new CommonDialog(this);
                    // The price is concatenated into the format text before formatting. With
                    // payAmount 5.0 the message reads "...您需要支付5.0才宝币。", with the person's and
                    // company's names filled in.
                    commonDialog.setMessage(String.format("查阅%s在%s的职场诚信记录，您需要支付" + payAmount + "才宝币。",
                            personal.getRealname(), model.getUserName()));
                    commonDialog.setTitle(getString(R.string.str_apply_view));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();

                            // Login is checked again when the payment is confirmed, because the
                            // session may change while the dialog is open.
                            if (!ConstantData.getIsLogin()) return;

                            // A caibao status of 0 blocks payment with a toast, and the pay screen
                            // does not open.
                            if (ConstantData.getUserInfo().getCaibaoStatus() == 0) {
                                ToastUtil.showToast("请先开通才宝");
                                return;
                            }

                            Bundle bundle = new Bundle();
                            // Type 2 marks a single-company payment. The row is read again at the
                            // clicked position when the button is pressed. Unlike the comment
                            // screen, the person id passed here is the row's userId, under the key
                            // "personId".
                            bundle.putInt("type", 2);
                            bundle.putInt("personId", mAdapter.getData(position).getUserId());
                            bundle.putInt("companyId", mAdapter.getData(position).getCompanyId());
                            bundle.putInt("grade", mAdapter.getData(position).getGrade());
                            bundle.putString("companyName", mAdapter.getData(position).getUserName());
                            // The price travels as a string, so 5.0 becomes "5.0".
                            bundle.putString("money", payAmount + "");
                            IntentUtil.getInstance().intentAction(PerWpPageActivity.this,
                                    InPayActivity.class, bundle);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_invite) {
            invite();
        } else if (id == R.id.tv_look) {
            // Both the login and a loaded personal record are required; otherwise the tap is
            // ignored.
            if (!ConstantData.getIsLogin() || personal == null) return;
            // 登陆用户是否是所查看的personal人员
            if (ConstantData.getUserInfo().getUserId() == personal.getUserId()) {
                Bundle bundle = new Bundle();
                bundle.putInt("personalId", userId);
                bundle.putString("userName", username);
                bundle.putString("headPic", personal.getHeadPic());
                bundle.putInt("grade", personal.getCreditGrade());
                IntentUtil.getInstance().intentAction(this,
                        EnpWpTotalStaffCommentActivity.class, bundle);
            } else {
                // A credit grade status of 0 opens the evaluation directly. Status 1 asks for
                // payment only when the price is non-zero. Any other status does nothing.
                if (personal.getCreditGradeStatus() == 0) { // 免费查看
                    Bundle bundle = new Bundle();
                    bundle.putInt("personalId", userId);
                    bundle.putString("userName", username);
                    bundle.putString("headPic", personal.getHeadPic());
                    bundle.putInt("grade", personal.getCreditGrade());
                    IntentUtil.getInstance().intentAction(this,
                            EnpWpTotalStaffCommentActivity.class, bundle);
                } else if (personal.getCreditGradeStatus() == 1) { // 支付后查看
                    if (sumGradePayAmount != 0) {
                        commonDialog = new CommonDialog(this);
                        commonDialog.setMessage(String.format("查阅%s的综合评价，您需要支付" + sumGradePayAmount + "才宝币。",
                                personal.getRealname()));
                        commonDialog.setTitle(getString(R.string.str_apply_view));
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();

                                // Payment is refused with a toast while the logged-in user's
                                // caibao status is 0.
                                if (ConstantData.getUserInfo().getCaibaoStatus() == 0) {
                                    ToastUtil.showToast("请先开通才宝");
                                    return;
                                }

                                Bundle bundle = new Bundle();
                                // Type 3 marks an overall-evaluation payment. It carries the
                                // person's own user id and grade instead of company fields.
                                bundle.putInt("type", 3);
                                bundle.putInt("personId", personal.getUserId());
                                bundle.putInt("grade", personal.getCreditGrade());
                                bundle.putString("userName", personal.getRealname());
                                bundle.putString("headPic", personal.getHeadPic());
                                bundle.putString("money", sumGradePayAmount + "");
                                IntentUtil.getInstance().intentAction(PerWpPageActivity.this,
                                        InPayActivity.class, bundle);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    } else {
                        // A zero price with status 1 opens the evaluation the same way as the free
                        // case.
                        Bundle bundle = new Bundle();
                        bundle.putInt("personalId", userId);
                        bundle.putString("userName", username);
                        bundle.putString("headPic", personal.getHeadPic());
                        bundle.putInt("grade", personal.getCreditGrade());
                        IntentUtil.getInstance().intentAction(this,
                                EnpWpTotalStaffCommentActivity.class, bundle);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request tagged in initData before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void invite() {
        // Posts one invite for the viewed userId and shows the server message as a toast, whatever
        // its status. The button state is refreshed only by the next detail load.
        PostRequest<ItemCommon> request = OkGo.post(Url.URL_INVITE_SINGLE_PERSONAL);
        request.params(HttpParamsUtils.genInviteSinglePersonalParams(userId));
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon body = response.body();
                ToastUtil.showToast(body.getMsg());
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
