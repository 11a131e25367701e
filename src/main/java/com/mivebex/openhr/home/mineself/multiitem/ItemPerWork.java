/*
 * Binds one work-experience entry into a row of a multi-type list and handles taps on that row.
 * convert loads the avatar with Glide and fills in the company, title and region. It computes a
 * duration from the start and end dates, then sets badges and the click listener based on kind and
 * creType. A tap either opens the edit screen (kind 1) or, for kind 0, posts a request for the
 * person's workplace details. The reply then shows a dialog, opens the comment list, or offers a
 * paid view that leads to the payment screen. The fields commonDialog and payAmount are written
 * inside that network callback and read later by the dialog button listeners.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpEnterCommentActivity;
import com.mivebex.openhr.home.mine.activity.wallet.InPayActivity;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddWorkActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * The list adapter calls getLayoutRes and convert, and the item registers itself as the row's
 * click listener, so onClick reads the same fields convert used.
 */
public class ItemPerWork implements IMultiItem, View.OnClickListener {

    /**
     * Each matching server reply overwrites this field, and the dialog listeners dismiss whatever
     * dialog the field holds when the button is pressed.
     */
    private CommonDialog commonDialog;
    private boolean isShowView;
    /**
     * An Activity rather than a plain Context is kept because onClick needs
     * startActivityForResult.
     */
    private Activity context;
    private ItemPerWorkExpInfo itemPerWorkExpInfo;
    /**
     * When kind is neither 0 nor 1, convert skips the badge, join-button and click-listener setup
     * entirely.
     */
    private int kind;//0=视图 1=个人
    /**
     * Read only when building the paid-view dialog message.
     */
    private String nickName;
    /**
     * Set from the detail response before any dialog is built, so the message text and the "money"
     * extra both use the server's amount.
     */
    private float payAmount;

    /**
     * Only stores references; all binding happens later in convert.
     */
    public ItemPerWork(Activity context, ItemPerWorkExpInfo itemPerWorkExpInfo, int kind, String nickName,
                       boolean isShowView) {
        this.context = context;
        this.itemPerWorkExpInfo = itemPerWorkExpInfo;
        this.kind = kind;
        this.nickName = nickName;
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        CircleImageView circleImageView = (CircleImageView) helper.find(R.id.circleImageView);
        // The default enterprise icon shows while the image loads and also replaces it if loading
        // fails.
        Glide.with(context)
                .load(itemPerWorkExpInfo.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon)
                        .error(R.drawable.default_enterprise_icon))
                .into(circleImageView);
        // An empty company name falls back to a placeholder string, while an empty job title below
        // just leaves the text blank.
        if (!TextUtils.isEmpty(itemPerWorkExpInfo.getCompanyName())) {
            helper.setText(R.id.tv_name, itemPerWorkExpInfo.getCompanyName());
        } else {
            helper.setText(R.id.tv_name, context.getString(R.string.str_null_data));
        }

        if (!TextUtils.isEmpty(itemPerWorkExpInfo.getJobTitle())) {
            helper.setText(R.id.tv_post, itemPerWorkExpInfo.getJobTitle());
        } else {
            helper.setText(R.id.tv_post, "");
        }
        //时间转化
        String startTime;
        if (!TextUtils.isEmpty(itemPerWorkExpInfo.getStartTime())) {
            startTime = CalendarUtil.genTimeFormat1ToFormat2(itemPerWorkExpInfo.getStartTime());
        } else {
            startTime = context.getString(R.string.str_null_data);
        }
        // Region text is built only when the province is non-zero, and only the city's name is
        // appended, with a trailing space; an unknown city id leaves the builder empty.
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        StringBuilder stringBuilder = new StringBuilder();
        if (itemPerWorkExpInfo.getProvince() != 0) {
            shrRegionDao.queryById(itemPerWorkExpInfo.getProvince());
            ShrRegion shrRegion = shrRegionDao.queryById(itemPerWorkExpInfo.getCity());
            if (shrRegion != null) {
                stringBuilder.append(shrRegion.getName());
                stringBuilder.append(" ");
            }
        }
        String endTime;
        boolean isWork = false;
        // isWork becomes true only when the end time equals this fixed value; an empty or null end
        // time leaves it false, so the row is not marked as current.
        if (!TextUtils.isEmpty(itemPerWorkExpInfo.getEndTime())) {
            endTime = itemPerWorkExpInfo.getEndTime();
            if (endTime.equals("1970-01-01 00:00:01")) {
                isWork = true;
            }
        }
        // The pattern covers only the date and the following space, and parse stops there, so the
        // time of day in the stored strings is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        int m = 0;
        Date sDate;
        // If the start or end time is null (NullPointerException) or unparsable, the exception is
        // caught and m stays 0, so no duration is shown; when the end time is the marker value,
        // now is used as the end.
        try {
            sDate = simpleDateFormat.parse(itemPerWorkExpInfo.getStartTime());
            Date eDate = new Date();
            if (!itemPerWorkExpInfo.getEndTime().equals("1970-01-01 00:00:01")) {
                eDate = simpleDateFormat.parse(itemPerWorkExpInfo.getEndTime());
            }
            // Example: start 2016-02-23 and end 2017-05-01 give (2017*12+4)-(2016*12+1) = 15 with
            // zero-based months, which the next block splits into years and months.
            m += getMonthByMinusDate(sDate, eDate);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // From here on, years holds whole years and m holds the leftover months. For example, 15
        // months becomes years = 1 and m = 3, shown as "1年3个月".
        int years = 0;
        // A negative m (end before start) is left as is, and the workTime chain below then yields
        // an empty string because m > 0 fails.
        if (m >= 12) {
            years = m / 12;
            m = m % 12;
        }
        String workTime = "";
        if (years != 0 && m != 0) {
            workTime = years + "年" + m + "个月";
        } else if (years != 0 & m == 0) {
            workTime = years + "年";
        } else if (m > 0) {
            workTime = m + "个月";
        }
        // With a region, the text is the city plus a " · " separator before the duration; without
        // one, only the duration, which may be empty.
        if (!TextUtils.isEmpty(stringBuilder)) {
            helper.setText(R.id.tv_time, stringBuilder + " · " + workTime);
        } else {
            helper.setText(R.id.tv_time, workTime);
        }
        // The incumbent label appears only for an ongoing job, and rel_hide only when the job is
        // ongoing with creditStatus 1 and creType 1.
        if (isWork) {
            helper.setVisibility(R.id.tv_incumbent, View.VISIBLE);
            if (itemPerWorkExpInfo.getCreditStatus() == 1 && itemPerWorkExpInfo.getCreType() == 1) {
                helper.setVisibility(R.id.rel_hide, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.rel_hide, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.tv_incumbent, View.GONE);
            helper.setVisibility(R.id.rel_hide, View.GONE);
        }
        // creType 1 shows the certified icon in both modes; 3 shows the in-progress icon only in
        // kind 1; every other value hides the icon.
        int creType = itemPerWorkExpInfo.getCreType();
        //0 视图 1 个人
        if (kind == 0) {
            // Setting the listener to null first stops a recycled row from keeping the previous
            // item's listener; in this mode only creType 1 rows become clickable again.
            RelativeLayout relativeLayout = (RelativeLayout) helper.find(R.id.rel_all);
            helper.setVisibility(R.id.iv_end, View.GONE);
            helper.setVisibility(R.id.rel_apply_join, View.GONE);
            relativeLayout.setOnClickListener(null);
            if (creType == 0) {
                helper.setVisibility(R.id.iv_cert_status, View.GONE);
            } else if (creType == 1) {
                relativeLayout.setOnClickListener(this);
                helper.setVisibility(R.id.iv_cert_status, View.VISIBLE);
                helper.setImage(R.id.iv_cert_status, R.mipmap.icon_certed);
            } else {
                helper.setVisibility(R.id.iv_cert_status, View.GONE);
            }
        } else if (kind == 1) {
            // In this mode every row is clickable; the join button is shown unless creType is 1,
            // and creType 3 hides it again further down.
            RelativeLayout relativeLayout = (RelativeLayout) helper.find(R.id.rel_all);
            relativeLayout.setOnClickListener(this);
            if (itemPerWorkExpInfo.getCreType() == 1) {
                helper.setVisibility(R.id.rel_apply_join, View.GONE);
            } else {
                helper.setVisibility(R.id.rel_apply_join, View.VISIBLE);
            }
            if (creType == 0) {
                helper.setVisibility(R.id.iv_cert_status, View.GONE);
            } else if (creType == 1) {
                helper.setVisibility(R.id.iv_cert_status, View.VISIBLE);
                helper.setImage(R.id.iv_cert_status, R.mipmap.icon_certed);
            } else if (creType == 3) {
                helper.setVisibility(R.id.rel_apply_join, View.GONE);
                helper.setVisibility(R.id.iv_cert_status, View.VISIBLE);
                helper.setImage(R.id.iv_cert_status, R.mipmap.icon_certing);
            } else {
                helper.setVisibility(R.id.iv_cert_status, View.GONE);
            }
        }
        // isShowView decides whether the separator view under the row is shown.
        helper.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutRes() {
        // Layout the adapter inflates for this item type.
        return R.layout.item_per_work;
    }

    @Override
    public int getSpanSize() {
        // Each row takes a single span in the adapter's grid.
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Only taps on rel_all do anything, and that listener is attached only by convert.
        switch (view.getId()) {
            case R.id.rel_all:
                if (kind == 0) {
                    intentPay(itemPerWorkExpInfo.getUserId(), itemPerWorkExpInfo.getCompanyUserId());
                } else {
                    // The edit screen gets kind 1 and the serializable entry, and its result comes
                    // back to the hosting activity under ITEM_REQUEST_PER.
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 1);
                    bundle.putSerializable("object", itemPerWorkExpInfo);
                    Intent intent = new Intent(context, PerAddWorkActivity.class);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                }
                break;
        }
    }

    /**
     * companyId receives the entry's company user id, which is then matched against each
     * CompanyBean's getCompanyId in the reply.
     */
    private void intentPay(int userId, int companyId) {
        //开始查询工作经历1
        OkGo.<ItemCommon<ItemPerWpPageInfo>>post(Url.URL_PERSONAL_DETAILS)
                .params(HttpParamsUtils.genPersonalWpDetailsParams(userId))
                .execute(new JsonCallBack<ItemCommon<ItemPerWpPageInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        // The base callback runs first, then the body is read.
                        super.onSuccess(response);
                        ItemCommon<ItemPerWpPageInfo> wpPageInfoItemCommon = response.body();
                        // Any status other than 0 ends here without a dialog or toast.
                        if (wpPageInfoItemCommon.getStatus() == 0) {
                            ItemPerWpPageInfo itemPerWpPageInfo = wpPageInfoItemCommon.getResult();
                            List<ItemPerWpPageInfo.CompanyBean> companyBeans = itemPerWpPageInfo.getCompany();
                            // Stored before the loop so the paid-view dialog and its confirm
                            // listener see the returned amount.
                            payAmount = itemPerWpPageInfo.getPayAmount();
                            commonDialog = new CommonDialog(context);
                            // Every company whose id matches is handled; with no match nothing is
                            // shown.
                            for (int i = 0; i < companyBeans.size(); i++) {
                                if (companyId == companyBeans.get(i).getCompanyId()) {
                                    ItemPerWpPageInfo.CompanyBean companyBean = companyBeans.get(i);
                                    // Status 0 means free viewing: with no evaluations an info
                                    // dialog appears, otherwise the comment list opens directly.
                                    if (companyBean.getStatus() == 0) {//查看评论
                                        if (companyBean.getEvaLuaCount() == 0) {//无记录
                                            commonDialog = new CommonDialog(context);
                                            if (!TextUtils.isEmpty(companyBean.getUserName())) {
                                                commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", companyBean.getUserName()));
                                            } else {
                                                commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                                            }
                                            commonDialog.setTitle(context.getString(R.string.str_apply_view));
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
                                        } else {//进入评论列表
                                            // The comment screen receives kind 2, the outer userId
                                            // and the company's id, and its company name is taken
                                            // from the bean's user name.
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("kind", 2);
                                            bundle.putInt("personalId", userId);
                                            bundle.putInt("companyId", companyBean.getCompanyId());
                                            bundle.putString("companyName", companyBean.getUserName());
                                            IntentUtil.getInstance().intentAction(context,
                                                    PerWpEnterCommentActivity.class,
                                                    bundle);
                                        }
                                    } else if (companyBean.getStatus() == 1) {

                                        if (TextUtils.isEmpty(companyBean.getUserName())) {
                                            ToastUtil.showToast("未知用户");
                                        }
                                        if (companyBean.getEvaLuaCount() == 0) {//无记录
                                            commonDialog = new CommonDialog(context);
                                            if (!TextUtils.isEmpty(companyBean.getUserName())) {
                                                commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", companyBean.getUserName()));
                                            } else {
                                                commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                                            }
                                            commonDialog.setTitle(context.getString(R.string.str_apply_view));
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
                                        } else {//申请查看
                                            // The three %s slots take nickName, the company's user
                                            // name and payAmount; the float prints in its usual
                                            // form, for example 5.0.
                                            commonDialog = new CommonDialog(context);
                                            commonDialog.setMessage(String.format("查阅%s在%s的职场诚信记录，您需要支付%s才宝币。",
                                                    nickName, companyBean.getUserName(), payAmount));

                                            commonDialog.setTitle(context.getString(R.string.str_apply_view));
                                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    // The dialog closes before the checks: a logged-out
                                                    // user gets no message, and a caibao status of 0
                                                    // shows a toast and stops.
                                                    commonDialog.dismiss();
                                                    if (!ConstantData.getIsLogin())
                                                        return;
                                                    else {
                                                        if (ConstantData.getUserInfo().getCaibaoStatus() == 0) {
                                                            ToastUtil.showToast("请先开通才宝");
                                                            return;
                                                        }
                                                    }
                                                    // Unlike the free path, personId here comes from the
                                                    // company bean's user id rather than the outer
                                                    // userId, and type 2 is passed to the payment
                                                    // screen.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("type", 2);
                                                    bundle.putInt("personId", companyBean.getUserId());
                                                    bundle.putInt("companyId", companyBean.getCompanyId());
                                                    bundle.putString("companyName", companyBean.getUserName());
//这里调用支付页面
                                                    bundle.putString("money", payAmount + "");
                                                    IntentUtil.getInstance().intentAction(context, InPayActivity.class, bundle);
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
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        // After the base error handling, a generic request-failure toast is shown
                        // using the application context.
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 得到相差的月份
     * 例如：2016-03-23 - 2016-02-23 = 1
     */
    public static int getMonthByMinusDate(Date begin, Date end) {
        // Counts calendar-month boundaries, ignoring days: Jan 31 to Feb 1 gives 1, Feb 1 to Feb
        // 28 gives 0, and an end earlier than the begin gives a negative value.
        Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(begin);

        // Both calendars use the default time zone, so year and month are read in local time for
        // both dates.
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);
        // 月份之差
        return (calEnd.get(Calendar.YEAR) * 12 + calEnd.get(Calendar.MONTH))
                - (calBegin.get(Calendar.YEAR) * 12 + calBegin.get(Calendar.MONTH));
    }

    /**
     * Lets the adapter's owner read the entry this row was built from.
     */
    public ItemPerWorkExpInfo getItemPerWorkExpInfo() {
        return itemPerWorkExpInfo;
    }
}
