/*
 * Binds each audit request to a list row: a title built from the applicant's name and the request
 * type, a colored status badge, a formatted creation time, and up to four label/value rows whose
 * content depends on the request type. convert drives the work and calls genTitle, setProgress and
 * setAuditContent in turn. When a search string has been set through setSearchContent, the first
 * occurrence of it in the title is tinted in the main color. The four status colors are read from
 * resources once in the constructor and shared by every bind. The search string is adapter state
 * read at bind time, so it only affects rows bound after it is set.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCostType;
import com.mivebex.openhr.data.enumdata.EnumLeaveType;
import com.mivebex.openhr.data.enumdata.EnumPaymentType;
import com.mivebex.openhr.data.enumdata.EnumStampType;
import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;
import com.mivebex.openhr.home.work.audit.constant.ApplicantStatus;
import com.mivebex.openhr.home.work.audit.constant.AuditType;
import com.mivebex.openhr.utils.CalendarUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 审核列表显示适配器
 */

public class AuditInfoListAdapter extends BaseAdapter<ItemAuditInfoBean> {

    /**
     * Used for every string and color lookup during binding, and held for the adapter's lifetime.
     */
    private Context context;

    /**
     * Text to highlight in row titles; null or empty turns highlighting off, since convert checks
     * TextUtils.isEmpty before using it.
     */
    private String searchContent;

    /**
     * Only stores the value; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Badge colors for the four applicant statuses, resolved once here so setProgress does no
     * resource lookup per row.
     */
    private final int clrProcess;
    private final int clrAgree;
    private final int clrDisagree;
    private final int clrWirhdraw;

    /**
     * Needs a Context with resources, because all four colors are read immediately and the same
     * Context serves every later string lookup.
     */
    public AuditInfoListAdapter(Context context) {
        this.context = context;

        clrProcess = context.getResources().getColor(R.color.clr_main);
        clrAgree = context.getResources().getColor(R.color.clr_agree);
        clrDisagree = context.getResources().getColor(R.color.clr_disagree);
        clrWirhdraw = context.getResources().getColor(R.color.clr_withdraw);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_audit_info;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemAuditInfoBean itemAuditInfoBean, int position) {
        // A null item returns early and leaves the reused row as it was instead of throwing.
        if (itemAuditInfoBean == null) {
            return;
        }
        TextView tv_name = (TextView) holder.find(R.id.tv_name);
        // The title falls back to str_null_string when the name is null or the type is none of the
        // nine handled ones.
        String contentStr = genTitle(itemAuditInfoBean.getRealname(), itemAuditInfoBean.getApprovalType());
        // Highlighting searches the whole generated title, so a term that matches the type label
        // rather than the name is tinted too.
        if (!TextUtils.isEmpty(searchContent)) {
            setSearchHighLight(tv_name, contentStr, searchContent);
        } else {
            tv_name.setText(contentStr);
        }

        TextView tv_progress = (TextView) holder.find(R.id.tv_progress);
        // Status text, color and outlined background all come from setProgress.
        setProgress(itemAuditInfoBean.getApplicantStatus(), tv_progress);
        holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(itemAuditInfoBean.getCreateTime()));

        // Type-specific detail rows are filled last, after title, status and time.
        setAuditContent(holder, itemAuditInfoBean);
    }

    /**
     * Public, so other code can build the same title text. Every case passes the same format
     * string two arguments, the name then a type label; for AuditType.LEAVE the label is
     * str_leave. A null name returns str_null_string before the switch, and an unmatched type also
     * returns that string.
     */
    public String genTitle(String name, int type) {
        String title = context.getString(R.string.str_null_string);
        if (name == null) {
            return title;
        }

        switch (type) {
            case AuditType.LEAVE:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_leave));
                break;
            case AuditType.BUSINESS:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_business_trip));
                break;
            case AuditType.OUT:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_go_out));
                break;
            case AuditType.PAYMENT:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_payment));
                break;
            case AuditType.PURCHASE:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_purchase));
                break;
            case AuditType.COST:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_cost));
                break;
            case AuditType.OVERTIME:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_overtime));
                break;
            case AuditType.STAMP:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_stamp));
                break;
            case AuditType.SUPPLY_CARD:
                title = String.format(context.getString(R.string.str_audit_info_title), name, context.getString(R.string.str_supple_card));
                break;
        }
        return title;
    }

    /**
     * Builds a fresh rectangle drawable per call, so rows never share a background instance. Each
     * known status sets the text color, a 2-pixel outline of the same color, and the label. For an
     * unknown status none of those three is set, and the row still gets a plain rectangle without
     * an outline.
     */
    private void setProgress(int statusType, TextView textView) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        switch (statusType) {
            case ApplicantStatus.TO_BE_PROCESS:
                textView.setTextColor(clrProcess);
                bg.setStroke(2, clrProcess);
                textView.setText(context.getString(R.string.str_audit_to_be_processed));// 待处理
                break;
            case ApplicantStatus.AGREE:
                textView.setTextColor(clrAgree);
                bg.setStroke(2, clrAgree);
                textView.setText(context.getString(R.string.str_audit_agreed));// 已同意
                break;
            case ApplicantStatus.DISAGREE:
                textView.setTextColor(clrDisagree);
                bg.setStroke(2, clrDisagree);
                textView.setText(context.getString(R.string.str_audit_disagreed));// 已拒绝
                break;
            case ApplicantStatus.WITHDRAW:
                textView.setTextColor(clrWirhdraw);
                bg.setStroke(2, clrWirhdraw);
                textView.setText(context.getString(R.string.str_audit_withdraw));// 已撤回
                break;
        }
        // Replaces whatever background the reused TextView had before.
        textView.setBackground(bg);
    }

    /**
     * Fills up to four label/value rows. Each case sets the visibility of all four rows
     * explicitly, because a reused row may have been bound to an item of another type that showed
     * or hid different rows. Empty cause or purpose text falls back to str_null_string.
     */
    private void setAuditContent(BaseViewHolder holder, ItemAuditInfoBean auditBean) {
        switch (auditBean.getApprovalType()) {
            case AuditType.LEAVE:
                // Leave shows all four rows: leave type, start, end and cause, with times
                // formatted by genCustomTimeFormat5.
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.VISIBLE);
                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_audit_leave_type));
                // The numeric applicant type is turned into display text by EnumLeaveType.
                holder.setText(R.id.tv_status1, EnumLeaveType.getLeaveType(auditBean.getApplicantType()));

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_start_time));
                holder.setText(R.id.tv_status2, CalendarUtil.genCustomTimeFormat5(auditBean.getStartTime()));

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_end_time));
                holder.setText(R.id.tv_status3, CalendarUtil.genCustomTimeFormat5(auditBean.getEndTime()));

                holder.setText(R.id.tv_status4_topic, context.getString(R.string.str_leave_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status4, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status4, context.getString(R.string.str_null_string));
                }
                break;
            // Business trips hide row 1 and use rows 2 to 4 for start, end and cause.
            case AuditType.BUSINESS:
                holder.setVisibility(R.id.rel_status1, View.GONE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.VISIBLE);

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_start_time));
                holder.setText(R.id.tv_status2, CalendarUtil.genCustomTimeFormat5(auditBean.getStartTime()));

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_end_time));
                holder.setText(R.id.tv_status3, CalendarUtil.genCustomTimeFormat5(auditBean.getEndTime()));

                holder.setText(R.id.tv_status4_topic, context.getString(R.string.str_audit_business_cause));

                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status4, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status4, context.getString(R.string.str_null_string));
                }
                break;
            // Out requests have the same layout as business trips but format their times with
            // genCustomTimeFormat1.
            case AuditType.OUT:
                holder.setVisibility(R.id.rel_status1, View.GONE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.VISIBLE);

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_start_time));
                holder.setText(R.id.tv_status2, CalendarUtil.genCustomTimeFormat1(auditBean.getStartTime()));

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_end_time));
                holder.setText(R.id.tv_status3, CalendarUtil.genCustomTimeFormat1(auditBean.getEndTime()));

                holder.setText(R.id.tv_status4_topic, context.getString(R.string.str_audit_out_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status4, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status4, context.getString(R.string.str_null_string));
                }
                break;
            // Payment, purchase and cost share one shape: rows 1 to 3 visible, row 4 hidden, with
            // the amount in row 3.
            case AuditType.PAYMENT:
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.GONE);

                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_audit_payment_type));
                holder.setText(R.id.tv_status1, EnumPaymentType.getPaymentType(auditBean.getApplicantType()));

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_audit_payment_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status2, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status2, context.getString(R.string.str_null_string));
                }

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_audit_payment_cost));
                // The amount is joined to the currency suffix by string concatenation, so
                // getArticleMoney's value appears in its default string form.
                holder.setText(R.id.tv_status3, auditBean.getArticleMoney() + " 元");
                break;
            case AuditType.PURCHASE:
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.GONE);

                // Purchase puts a start time in row 1 where payment and cost show a type.
                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_start_time));
                holder.setText(R.id.tv_status1, CalendarUtil.genCustomTimeFormat1(auditBean.getStartTime()));

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_audit_purchase_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status2, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status2, context.getString(R.string.str_null_string));
                }

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_audit_purchase_cost));
                holder.setText(R.id.tv_status3, auditBean.getArticleMoney() + " 元");
                break;
            case AuditType.COST:
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.GONE);

                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_audit_cost_type));
                // Cost types are mapped to display text through EnumCostType.
                holder.setText(R.id.tv_status1, EnumCostType.getCostType(auditBean.getApplicantType()));

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_audit_cost_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status2, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status2, context.getString(R.string.str_null_string));
                }

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_audit_cost_cost));
                holder.setText(R.id.tv_status3, auditBean.getArticleMoney() + " 元");
                break;
            // Overtime uses rows 2 to 4 for start, end and cause, like out requests.
            case AuditType.OVERTIME:
                holder.setVisibility(R.id.rel_status1, View.GONE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.VISIBLE);

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_start_time));
                holder.setText(R.id.tv_status2, CalendarUtil.genCustomTimeFormat1(auditBean.getStartTime()));

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_end_time));
                holder.setText(R.id.tv_status3, CalendarUtil.genCustomTimeFormat1(auditBean.getEndTime()));

                holder.setText(R.id.tv_status4_topic, context.getString(R.string.str_audit_overtime_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status4, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status4, context.getString(R.string.str_null_string));
                }
                break;
            // Stamp shows only rows 1 and 2, and row 2 holds the purpose text rather than the
            // cause.
            case AuditType.STAMP:
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.GONE);
                holder.setVisibility(R.id.rel_status4, View.GONE);

                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_audit_cost_type));
                holder.setText(R.id.tv_status1, EnumStampType.getStampType(auditBean.getApplicantType()));

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_audit_stamp_useful));
                if (!TextUtils.isEmpty(auditBean.getApplicantPurpose())) {
                    holder.setText(R.id.tv_status2, auditBean.getApplicantPurpose());
                } else {
                    holder.setText(R.id.tv_status2, context.getString(R.string.str_null_string));
                }
                break;
            // Supply-card rows show a fixed status value in row 1, the punch time in row 2 and the
            // cause in row 3.
            case AuditType.SUPPLY_CARD:
                holder.setVisibility(R.id.rel_status1, View.VISIBLE);
                holder.setVisibility(R.id.rel_status2, View.VISIBLE);
                holder.setVisibility(R.id.rel_status3, View.VISIBLE);
                holder.setVisibility(R.id.rel_status4, View.GONE);

                holder.setText(R.id.tv_status1_topic, context.getString(R.string.str_audit_error_status));
                holder.setText(R.id.tv_status1, "未打卡");

                holder.setText(R.id.tv_status2_topic, context.getString(R.string.str_audit_supply_time));
                holder.setText(R.id.tv_status2, CalendarUtil.genCustomTimeFormat1(auditBean.getPunchTime()));

                holder.setText(R.id.tv_status3_topic, context.getString(R.string.str_audit_supply_cause));
                if (!TextUtils.isEmpty(auditBean.getApplicantCause())) {
                    holder.setText(R.id.tv_status3, auditBean.getApplicantCause());
                } else {
                    holder.setText(R.id.tv_status3, context.getString(R.string.str_null_string));
                }
                break;
        }
    }

    /**
     * Tints one span of the title with the main color. Example: target "abcab" with search "ab"
     * gives start 0, so characters 0 to 1 are tinted and the later "ab" is not. The match is
     * case-sensitive because it uses String.indexOf, and no match leaves the text plain.
     */
    private void setSearchHighLight(TextView textView, String target, String searchContent) {
        int clr;
        // Context.getColor exists from API 23; older versions go through the Resources lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clr = context.getColor(R.color.clr_main);
        } else {
            clr = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan what = new ForegroundColorSpan(clr);

        SpannableStringBuilder stylle = new SpannableStringBuilder(target);

        // Only the first match is highlighted
        int start = target.indexOf(searchContent);
        if (start != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge of the match outside
            // the tint.
            stylle.setSpan(what, start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The spannable is set even when nothing matched, and then it displays the same as plain
        // text.
        textView.setText(stylle);
    }

    /**
     * Empty; row content is set in convert.
     */
    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {

    }
}
