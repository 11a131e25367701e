/*
 * Turns search results of one kind into list rows. The kind, fixed in the constructor, picks the
 * row layout in getLayoutRes. For each row, convert then fills that layout with an avatar, a
 * title, detail text and an optional distance, and sets a row click that opens the matching detail
 * page with ids passed in a Bundle. setSearchParams stores a keyword that convert reads, and
 * setTvHighLight colors its first match in the title, so the keyword must be set before rows are
 * bound for the coloring to show.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Items are ItemInfoShare, and one instance serves a single kind for its whole life because kind
 * is assigned only in the constructor.
 */
public class SearchMoreAdapter extends BaseAdapter<ItemInfoShare> {

    private Context context;
    /**
     * Keyword to highlight. It is null until setSearchParams is called, and when null or empty
     * every title is set as plain text.
     */
    private String strSearch;
    private int kind;//显示类型，1人才，2简历，3职位，4企业

    public SearchMoreAdapter(Context context,int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The position argument is ignored, so every row in one adapter uses the same layout. Kinds 2
     * and 3 share the resume layout, which is why both branches of convert use the same view ids,
     * and a kind outside 1 to 4 leaves the layout at 0.
     */
    @Override public int getLayoutRes(int i) {
        int layout = 0;
        switch (kind){
            case 1:
                layout = R.layout.item_search_talent;
                break;
            case 2:
                layout = R.layout.item_search_resume;
                break;
            case 3:
                layout = R.layout.item_search_resume;
                break;
            case 4:
                layout = R.layout.item_search_company;
                break;
        }
        return layout;
    }

    /**
     * Nothing is prepared here; all per-row work, including the click listeners, happens in
     * convert.
     */
    @Override public void bind(BaseViewHolder holder, int i) {

    }

    /**
     * Runs for each bound row. Holders are reused, so each branch sets its click listener and its
     * distance visibility again every time instead of relying on what an earlier item left behind.
     */
    @Override public void convert(BaseViewHolder holder, ItemInfoShare item, int position) {

        // Read before the switch because every kind's distance check needs it; a null result hides
        // the distance row for that item.
        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
        switch (kind){
            case 1: //人才
                RelativeLayout relAll1 = holder.find(R.id.rel_all);
                // The listener captures this row's item, so a click opens the item the row was
                // last bound to, sending its userId and nickname to the personal home page.
                relAll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId",item.getUserId());
                        bundle.putString("nickname",item.getNickname());

                        IntentUtil.getInstance().intentAction(context,PagePerHomeActivity.class,bundle);
                    }
                });
                CircleImageView talent_icon = holder.find(R.id.iv_talent_icon);
                Glide.with(context)
                        .load(item.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                        .into(talent_icon);

                TextView talent_name = holder.find(R.id.tv_talent_name);
                // Highlighting needs both a keyword and a nickname, because setTvHighLight calls
                // indexOf on the title with the keyword.
                if (!TextUtils.isEmpty(strSearch) && !TextUtils.isEmpty(item.getNickname())){
                    setTvHighLight(talent_name,item.getNickname());//设置tv关键字高亮显示
                }else {
                    talent_name.setText(item.getNickname());//人才名字
                }
                String jobTitleTalent = item.getJobTitle(); //岗位
                String education = ""; //学历
                // Education 0 is treated as unset and skips the enum lookup, leaving an empty
                // string.
                if (item.getEducation() != 0){
                    education = EnumEducation.getEdu(item.getEducation());
                }
                // Joins the job title and education with a dash: title "Engineer" and education
                // "Bachelor" give "Engineer-Bachelor". When only one is present it is shown alone,
                // and when neither is present the str_null_data string is shown.
                if (!TextUtils.isEmpty(jobTitleTalent)){
                    if (!TextUtils.isEmpty(education)){
                        holder.setText(R.id.tv_post_education,String.format("%s-%s",jobTitleTalent,education));
                    }else {
                        holder.setText(R.id.tv_post_education,String.format("%s",jobTitleTalent));
                    }
                }else {
                    if (!TextUtils.isEmpty(education)){
                        holder.setText(R.id.tv_post_education,String.format("%s",education));
                    }else {
                        holder.setText(R.id.tv_post_education,context.getString(R.string.str_null_data));
                    }
                }
                //距离
                if (item.getLat() != 91 && item.getLng() != 181 && shrLocationId != null){
                    String distance_talent = StringUtil.getDistance(item.getLat(), item.getLng(),
                            shrLocationId.getLat(),shrLocationId.getLng(),
                            item.getProvince(),item.getCity(),
                            context);
                    // An empty distance string hides the address row and clears its text, so a
                    // reused row shows no old distance.
                    if (!TextUtils.isEmpty(distance_talent)){
                        holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                        holder.setText(R.id.tv_talent_addr,distance_talent);
                    }else {
                        holder.setVisibility(R.id.rel_addr,View.GONE);
                        holder.setText(R.id.tv_talent_addr,"");
                    }
                }else {
                    holder.setVisibility(R.id.rel_addr,View.GONE);
                }
                break;
            case 2://简历
                RelativeLayout relAll2 = holder.find(R.id.rel_all);
                relAll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sheetId", item.getSheetId());
                        // userType is added only when user info is loaded; otherwise the detail
                        // page receives just sheetId.
                        if (ConstantData.getUserInfo() != null)
                            bundle.putInt("userType", ConstantData.getUserInfo().getUserType());

                        IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, bundle);
                    }
                });
                CircleImageView career_company_icon = holder.find(R.id.iv_career_company_icon);
                Glide.with(context)
                        .load(item.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                        .into(career_company_icon);

                TextView career_job = holder.find(R.id.tv_suit_career);
                // The keyword decides between the highlighted and the plain title.
                if (!TextUtils.isEmpty(strSearch)) {
                    if (!TextUtils.isEmpty(item.getJobTitle())){
                        setTvHighLight(career_job,item.getJobTitle());//设置tv关键字高亮显示
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getJobTitle())){
                        career_job.setText(item.getJobTitle());//岗位
                    }
                }
                if (!TextUtils.isEmpty(item.getNickname())){
                    holder.setText(R.id.tv_company_for_career, item.getNickname());//昵称
                }
                // jobType 1 shows full_career and 2 shows half_career; any other value hides both.
                holder.setVisibility(R.id.full_career,(item.getJobType() == 1 ? View.VISIBLE : View.GONE));
                holder.setVisibility(R.id.half_career,(item.getJobType() == 2 ? View.VISIBLE : View.GONE));
                // The salary code is first mapped to a scope by EnumSalaryScope and then formatted
                // by StringUtil.genTalentSalary.
                holder.setText(R.id.tv_career_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(item.getSalary())));//薪资范围
                if (item.getLat() != 91 && item.getLng() != 181 && shrLocationId != null){
                    String distance_career = StringUtil.getDistance(item.getLat(), item.getLng(),
                            shrLocationId.getLat(),shrLocationId.getLng(),
                            item.getProvince(),item.getCity(),
                            context);
                    if (!TextUtils.isEmpty(distance_career) ){
                        holder.setVisibility(R.id.rel_career_addr,View.VISIBLE);
                        holder.setText(R.id.tv_career_addr,distance_career);
                    }else {
                        holder.setVisibility(R.id.rel_career_addr,View.GONE);
                        holder.setText(R.id.tv_career_addr,"");
                    }
                }else {
                    holder.setVisibility(R.id.rel_career_addr,View.GONE);
                }
                break;
            case 3: //职位
                RelativeLayout relAll3 = holder.find(R.id.rel_all);
                // Same pattern as the resume click, but it is keyed by stationId and opens
                // StationDetailActivity.
                relAll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("stationId", item.getStationId());
                        if (ConstantData.getUserInfo() != null)
                            bundle.putInt("userType", ConstantData.getUserInfo().getUserType());

                        IntentUtil.getInstance().intentAction(context, StationDetailActivity.class, bundle);
                    }
                });

                CircleImageView iv_career_company_icon = holder.find(R.id.iv_career_company_icon);
                // Positions use the enterprise placeholder in the same icon view where resumes use
                // the personal one.
                Glide.with(context)
                        .load(item.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon))
                        .into(iv_career_company_icon);

                TextView tv_suit_career = holder.find(R.id.tv_suit_career);
                if (!TextUtils.isEmpty(strSearch)) {
                    if (!TextUtils.isEmpty(item.getJobTitle())){
                        setTvHighLight(tv_suit_career,item.getJobTitle());//设置tv关键字高亮显示
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getJobTitle())){
                        tv_suit_career.setText(item.getJobTitle());//岗位
                    }
                }
                // The company name fills the slot where resumes show the nickname.
                holder.setText(R.id.tv_company_for_career, item.getCompanyName());//公司名称
                holder.setText(R.id.tv_career_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(item.getSalary())));//薪资范围
                if (item.getLat() != 91 && item.getLng() != 181 && shrLocationId != null){
                    String distance_job = StringUtil.getDistance(item.getLat(), item.getLng(),
                            shrLocationId.getLat(),shrLocationId.getLng(),
                            item.getProvince(),item.getCity(),
                            context);
                    if (!TextUtils.isEmpty(distance_job) ){
                        holder.setVisibility(R.id.rel_career_addr,View.VISIBLE);
                        holder.setText(R.id.tv_career_addr, distance_job);
                    }else {
                        holder.setVisibility(R.id.rel_career_addr,View.GONE);
                        holder.setText(R.id.tv_career_addr,"");
                    }
                }else {
                    holder.setVisibility(R.id.rel_career_addr,View.GONE);
                }
                break;
            case 4://企业
                RelativeLayout relAll4 = holder.find(R.id.rel_all);
                relAll4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The company id sent to PageEnpHomeActivity is read from the item's
                        // userId field.
                        bundle.putInt("companyId",item.getUserId());
                        bundle.putString("companyName",item.getCompanyName());

                        IntentUtil.getInstance().intentAction(context,PageEnpHomeActivity.class,bundle);
                    }
                });
                CircleImageView company_icon = holder.find(R.id.iv_company_icon);
                Glide.with(context)
                        .load(item.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon)
                        .error(R.drawable.default_enterprise_icon))
                        .into(company_icon);//图标

                TextView company_name = holder.find(R.id.tv_company_name);
                if (!TextUtils.isEmpty(strSearch)) {
                    if (!TextUtils.isEmpty(item.getCompanyName())){
                        setTvHighLight(company_name,item.getCompanyName());//设置tv关键字高亮显示
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getCompanyName())){
                        company_name.setText(item.getCompanyName());//名称
                    }
                }
                // The company type code is mapped to a label, and the kind text is set only when
                // that label is non-empty.
                String companyKind = EnumCompanyType.getCompanyType(item.getCompanyType());
                if (!TextUtils.isEmpty(companyKind)){
                    holder.setText(R.id.tv_company_kind, companyKind);//企业类型
                }
                // Same distance rule as the other kinds, applied to the company address views.
                if (item.getLat() != 91 && item.getLng() != 181 && shrLocationId != null){
                    String distance = StringUtil.getDistance(item.getLat(), item.getLng(),
                            shrLocationId.getLat(),shrLocationId.getLng(),
                            item.getProvince(),item.getCity(),
                            context);
                    if (!TextUtils.isEmpty(distance) ){
                        holder.setVisibility(R.id.rel_company_addr,View.VISIBLE);
                        holder.setText(R.id.tv_companmy_addr,distance);
                    }else {
                        holder.setVisibility(R.id.rel_company_addr,View.GONE);
                        holder.setText(R.id.tv_companmy_addr,"");
                    }
                }else {
                    holder.setVisibility(R.id.rel_company_addr,View.GONE);
                }
                break;
        }

    }

    /**
     * Stores the keyword without refreshing the list, so rows already on screen keep their earlier
     * text until they are bound again.
     */
    public void setSearchParams(String search){
        this.strSearch = search;
    }

    /**
     * Colors only the first case-sensitive occurrence of strSearch with clr_main. For title "Java
     * Developer" and keyword "Dev", indexOf returns 5 and the span covers 5 to 8. With no match
     * the title is set uncolored. Callers check that strSearch is non-empty first.
     */
    private void setTvHighLight(TextView tv, String title) {
        // Context.getColor exists from API 23 (M), so older versions fall back to
        // Resources.getColor.
        int primaryColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? context.getColor(R.color.clr_main)
                : context.getResources().getColor(R.color.clr_main);
        ForegroundColorSpan primarySpan = new ForegroundColorSpan(primaryColor);
        SpannableStringBuilder builderPrimary = new SpannableStringBuilder(title);
        int primaryStart = title.indexOf(strSearch);
        if (primaryStart != -1){
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of the
            // color.
            builderPrimary.setSpan(primarySpan, primaryStart, primaryStart + strSearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builderPrimary);
    }
}
