/*
 * Binds a company's job postings into a chat card: a header naming the company, one row per
 * posting, and a footer that loads more postings from a full source list in pages of four. Each
 * row shows the title, the salary, and a detail line that joins region, work experience and
 * education with " | ". Paging relies on pageCount together with the source list given through
 * setSourceEnpPostData, which must be set before the footer is tapped. Tapping a row opens
 * StationDetailActivity with the station id and, when logged in, the user type.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgViewRecruitAdapter extends BaseAdapter<ItemEnpPostListInfo> {
    private Context context;
    private String companyName;
    /**
     * Full list of postings. The adapter's own data holds only the pages shown so far, and the
     * footer copies further slices from this list.
     */
    private List<ItemEnpPostListInfo> sourceEnpPostData;
    /**
     * Index of the last page shown, counting from 0; page n ends before source index (n + 1) * 4.
     */
    private int pageCount = 0;


    public MsgViewRecruitAdapter(Context context, String companyName){
        this.context = context;
        this.companyName = companyName;
    }

    /**
     * Keeps the list reference as given, so later changes to that list show up when the next page
     * is sliced.
     */
    public void setSourceEnpPostData(List<ItemEnpPostListInfo> source) {
        sourceEnpPostData = source;
    }

    @Override
    public void convertHead(BaseViewHolder holder, int layoutRes, int position) {
        super.convertHead(holder, layoutRes, position);
        if(layoutRes == R.layout.jmui_chat_item_custom_view_recruit_header){
            if(!TextUtils.isEmpty(companyName)){
                holder.setText(R.id.tv_recruit_header, companyName + "的招聘需求");
            }

        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemEnpPostListInfo data, int position) {

        if(position == 0){
            holder.setVisibility(R.id.view, View.GONE);
        }else{
            holder.setVisibility(R.id.view, View.VISIBLE);
        }

        holder.setText(R.id.tv_station, data.getJobTitle());
        holder.setText(R.id.tv_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(data.getSalary())));

        StringBuilder sbText = new StringBuilder();
        // Region text is looked up only for a non-zero province, and is added only when all three
        // names are found.
        if(data.getProvince() != 0)

        {
            ShrRegionDao shrRegionDao = new ShrRegionDao(context);
            ShrRegion province = shrRegionDao.queryById(data.getProvince());
            ShrRegion city = shrRegionDao.queryById(data.getCity());
            ShrRegion district = shrRegionDao.queryById(data.getDistrict());
            if (province != null && !TextUtils.isEmpty(province.getName()) && city != null && !TextUtils.isEmpty(city.getName()) && district != null && !TextUtils.isEmpty(district.getName())) {
                sbText.append(StringUtil.genDistrictNameWithDivide(province.getName(), city.getName(), district.getName()));
            }
        }

        // A separator is added only when text already precedes it, so a row with no region starts
        // directly with the experience text, giving e.g. "experience | education".
        String experience = EnumWorkExp.getWorkExp(data.getExperience());
        if(!TextUtils.isEmpty(experience)){
            if(!TextUtils.isEmpty(sbText)){
                sbText.append(" | ");
            }
            sbText.append(experience);
        }

        String education = EnumEducation.getEdu(data.getEducation());
        if(!TextUtils.isEmpty(education)){
            if(!TextUtils.isEmpty(sbText)){
                sbText.append(" | ");
            }
            sbText.append(education);
        }

        // Set every time, even when empty, so a recycled row never keeps the previous posting's
        // text.
        holder.setText(R.id.tv_station_content, String.valueOf(sbText));

        RelativeLayout rel_recruit_item = holder.find(R.id.rel_recruit_item);
        rel_recruit_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("stationId", data.getStationId());
                if(ConstantData.getIsLogin()) {
                    bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                }
                IntentUtil.getInstance().intentAction(context, StationDetailActivity.class, bundle);
            }
        });


    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutRes, int position) {
        super.convertFoot(holder, layoutRes, position);
        if(layoutRes == R.layout.jmui_chat_item_custom_view_recruit_footer){
            TextView tv_recruit_footer = holder.find(R.id.tv_recruit_footer);
            tv_recruit_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Example with 10 source items and 4 shown: the first tap makes pageCount 1, and
                  // since 10 > 8, items 4 to 7 are added. The second tap makes pageCount 2, and
                  // since 10 <= 12, the footer is removed and items 8 and 9 are added.
                  pageCount++;
                  List<ItemEnpPostListInfo> currentPageData;
                  if(sourceEnpPostData.size() <= (pageCount + 1)*4){
                      // On the last page the footer is removed, so no further tap can page past
                      // the end of the source list.
                      removeAllFoot();
                      // The slice starts at the count already shown, not at pageCount * 4, so the
                      // shown data must end on the previous page boundary for the pages to line
                      // up.
                      currentPageData = sourceEnpPostData.subList(getData().size(), sourceEnpPostData.size());
                  }else{
                      currentPageData = sourceEnpPostData.subList(getData().size(), (pageCount+1)*4);
                  }

                  addData(currentPageData);
                }
            });
        }
    }


    @Override
    public int getLayoutRes(int position) {
        return R.layout.jmui_chat_item_custom_view_recruit_item;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
    }
}
