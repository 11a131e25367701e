/*
 * Shows a person's achievement records in item_per_achieve_list rows of four text lines. Each
 * record carries its fields as a JSON string in aiValue. convert parses that string, reads each
 * optional field in its own try block, and then the switch on type decides which lines show and
 * how fields are joined. type also chooses which editor activity the footer's add button opens,
 * always with kind 0 in the bundle. The constructor's kind value of 0 hides the iv_end view on
 * rows.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumPatentOffice;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.course.PerEditCourseActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.honor.PerEditHonorActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.language.PerEditLanguageActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.organ.PerEditOrganActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.patent.PerEditPatentActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.project.PerEditProjectActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.publish.PerEditPublishActivity;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Description: 成果界面 list
 */
public class PerAchieveListAdapter extends BaseAdapter<ItemPerAchieveInfoList> implements View.OnClickListener {
    private Context context;
    /**
     * Constructors that don't take a type leave it 0; then convert fills only the first line and
     * the footer button opens nothing.
     */
    private int type; //1：发表 2：认证 3：专利 4：成果 5：荣誉 6：课程 7：语言 8组织
    /**
     * Defaults to -1; only 0 changes anything, by hiding iv_end in convert.
     */
    private int kind = -1;
    private String mSee;

    public PerAchieveListAdapter(Context context) {
        this.context = context;
    }

    public PerAchieveListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    public PerAchieveListAdapter(Context context, int type ,int kind) {
        this.context = context;
        this.type = type;
        this.kind = kind;
    }
    public PerAchieveListAdapter(Context context, String see) {
        this.context = context;
        this.mSee = see;
    }
    @Override
    public void bind(BaseViewHolder holder, @LayoutRes int viewType) {
        // Every holder gets tv_fourth marked clickable, but this adapter's own onClick handles no
        // id.
        holder.setClickable(R.id.tv_fourth,true);
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_per_achieve_list;
    }


    @Override
    public void convert(BaseViewHolder holder, ItemPerAchieveInfoList itemInfo, int position) {

        TextView tv_fourth = holder.find(R.id.tv_fourth);
        TextView tv_third = holder.find(R.id.tv_third);
        TextView tv_second = holder.find(R.id.tv_second);
        TextView tv_first = holder.find(R.id.tv_first);

        // aiValue holds the record's fields as a JSON object string.
        String aiValue = itemInfo.getAiValue();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(aiValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String name = null;
        try {
            // A missing key throws JSONException, which is caught and leaves the field null; one
            // try per key keeps a single missing key from losing the others.
            name = jsonObject.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null or empty name hides the title line instead of leaving a blank gap.
        if(!TextUtils.isEmpty(name)){
            tv_first.setVisibility(View.VISIBLE);
            tv_first.setText(name);
        }else{
            tv_first.setVisibility(View.GONE);
        }

        String publisher = null;
        //第二行 发表时间和发表网站
        //第三行 内容
        //第四行 查看作品
        try {
            publisher = jsonObject.getString("publisher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String date = null;

        try {
            // The literal placeholder "请选择" counts as no date, so it is never shown as a real
            // value.
            if("请选择".equals(jsonObject.getString("date"))){
                date = null;
            }else {
                date = jsonObject.getString("date");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = null;
        try {
            url = jsonObject.getString("url");
            // The url is copied onto the item only when the key exists; otherwise the item's url
            // is left as it was.
            itemInfo.setUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String desc = null;
        try {
            desc = jsonObject.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String no = null;
        try {
            no = jsonObject.getString("no");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cgNumber = null;
        try {
            cgNumber = jsonObject.getString("cgNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String startDate = null;
        String endDate = null;

        try {
            // Placeholder texts for start and end ("开始时间", "结束时间") are turned into null, so they
            // are treated as missing dates.
            if("开始时间".equals(jsonObject.getString("startDate"))){
                startDate = null;
            }else {
                startDate = jsonObject.getString("startDate");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if("结束时间".equals(jsonObject.getString("endDate"))){
                endDate = null;
            }else {
                endDate = jsonObject.getString("endDate");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String cgId = null;
        try {
            cgId = jsonObject.getString("cgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String organ = null;
        String duty = null;
        String ability = null;
        try {
            organ = jsonObject.getString("organ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            duty = jsonObject.getString("duty");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ability = jsonObject.getString("ability");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing in convert sets iv_end visible again.
        if(kind == 0){
            holder.setVisibility(R.id.iv_end,View.GONE);
        }
        // Each case first makes its lines visible and then hides those with no data; rows are
        // recycled, so a line hidden for an earlier item would otherwise stay hidden.
        switch (type){
            case 1:
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);
                // Publication line: date "2020-01" and publisher "P" give "2020-01 · P"; with only
                // one of them, that value is shown alone; with neither, the line is hidden.
                if(!TextUtils.isEmpty(date)){
                    if(!TextUtils.isEmpty(publisher)){
                        tv_second.setText(String.format("%s · %s",date,publisher));
                    }else{
                        tv_second.setText(date);
                    }
                }else if(!TextUtils.isEmpty(publisher)){
                    tv_second.setText(publisher);
                }else{
                    tv_second.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(desc)){
                    tv_third.setText(desc);
                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(url)){
                    tv_fourth.setVisibility(View.VISIBLE);
                    tv_fourth.setTextColor(context.getResources().getColor(R.color.clr_main));
                    tv_fourth.setText(context.getResources().getString(R.string.str_view_work));
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }


                break;
            case 2:
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(startDate)){
                    if(!TextUtils.isEmpty(endDate)){
                        // Certification period: "2018.09" and "2020.06" give "2018.09 - 2020.06";
                        // with no end date the str_until_now text takes its place, and with no
                        // start date the line is hidden even if an end date exists.
                        tv_second.setText(String.format("%s - %s",startDate,endDate));
                    }else {
                        tv_second.setText(String.format("%s - %s",startDate,context.getResources().getString(R.string.str_until_now)));
                    }

                }else{
                    tv_second.setVisibility(View.GONE);
                }

                // Third line joins the certificate number and the organ in the same way as date
                // and publisher, with " · " between them.
                if(!TextUtils.isEmpty(no)){
                    if(!TextUtils.isEmpty(organ)){
                        tv_third.setText(String.format("%s · %s",no,organ));
                    }else {
                        tv_third.setText(no);
                    }
                }else if(!TextUtils.isEmpty(organ)){
                    tv_third.setText(organ);
                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(url)){
                    tv_fourth.setVisibility(View.VISIBLE);
                    tv_fourth.setTextColor(context.getResources().getColor(R.color.clr_main));
                    tv_fourth.setText(context.getResources().getString(R.string.str_view_certification));
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }


                break;
            case 3:
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(date)){
                    tv_second.setText(date);
                }else{
                    tv_second.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(cgNumber)){
                    if(!TextUtils.isEmpty(cgId)){

                        // cgId must be numeric text, because Integer.parseInt throws
                        // NumberFormatException otherwise; the parsed number is turned into a
                        // display name by EnumPatentOffice.getPatentOffice.
                        tv_third.setText(String.format("%s · %s",cgNumber,EnumPatentOffice.getPatentOffice(Integer.parseInt(cgId))));
                    }else{
                        tv_third.setText(cgNumber);
                    }

                }else if(!TextUtils.isEmpty(cgId)){
                    tv_third.setText(EnumPatentOffice.getPatentOffice(Integer.parseInt(cgId)));
                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(url)){
                    tv_fourth.setVisibility(View.VISIBLE);
                    tv_fourth.setTextColor(context.getResources().getColor(R.color.clr_main));
                    tv_fourth.setText(context.getResources().getString(R.string.str_patent_view));
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }


                break;
            case 4:
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);

                // Project rows use the same start–end period rule as certifications, then show
                // desc on the third line.
                if(!TextUtils.isEmpty(startDate)){
                    if(!TextUtils.isEmpty(endDate)){
                        tv_second.setText(String.format("%s - %s",startDate,endDate));
                    }else {
                        tv_second.setText(String.format("%s - %s",startDate,context.getResources().getString(R.string.str_until_now)));
                    }

                }else{
                    tv_second.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(desc)){
                    tv_third.setText(desc);
                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(url)){
                    tv_fourth.setVisibility(View.VISIBLE);
                    tv_fourth.setTextColor(context.getResources().getColor(R.color.clr_main));
                    tv_fourth.setText(context.getResources().getString(R.string.str_view_project));
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }

                break;
            case 5:
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);
                // For honors the fourth line shows desc as plain content rather than a link label.
                tv_fourth.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(date)){
                    tv_second.setText(date);
                }else{
                    tv_second.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(publisher)){
                    tv_third.setText(publisher);
                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(desc)){
                    tv_fourth.setText(desc);
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }

                break;
            case 6:
                // Course rows show only the number on the second line; the third and fourth lines
                // are always hidden.
                tv_second.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(no)){
                    tv_second.setText(no);
                }else{
                    tv_second.setVisibility(View.GONE);
                }
                tv_third.setVisibility(View.GONE);
                tv_fourth.setVisibility(View.GONE);

                break;
            case 7:
                // Language rows show only ability; the other lines are always hidden.
                tv_second.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(ability)){
                    tv_second.setText(ability);
                }else{
                    tv_second.setVisibility(View.GONE);
                }

                tv_third.setVisibility(View.GONE);
                tv_fourth.setVisibility(View.GONE);

                break;
            case 8:
                // Organization rows put duty on the second line, the period on the third (same
                // rule as certifications) and desc on the fourth.
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);
                tv_fourth.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(duty)){
                    tv_second.setText(duty);
                }else{
                    tv_second.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(startDate)){
                    if(!TextUtils.isEmpty(endDate)){
                        tv_third.setText(String.format("%s - %s",startDate,endDate));
                    }else {
                        tv_third.setText(String.format("%s - %s",startDate,context.getResources().getString(R.string.str_until_now)));
                    }

                }else{
                    tv_third.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(desc)){
                    tv_fourth.setText(desc);
                }else{
                    tv_fourth.setVisibility(View.GONE);
                }

                break;
        }

    }

    @Override
    public void convertHead(BaseViewHolder holder, int i, int i1) {
        super.convertHead(holder, i, i1);
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int i, int i1) {
        // The footer's add button opens a blank editor for the list's type.
        TextView tv_add = holder.find(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                //kind 0 添加 ；1 修改
                bundle.putInt("kind",0);
                // Types 1–8 match the editor activities below; any other type does nothing.
                switch (type){
                    case 1:
                        IntentUtil.getInstance().intentAction(context, PerEditPublishActivity.class,bundle);
                        break;
                    case 2:
                        IntentUtil.getInstance().intentAction(context, PerEditCertifyActivity.class,bundle);
                        break;
                    case 3:
                        IntentUtil.getInstance().intentAction(context, PerEditPatentActivity.class,bundle);
                        break;
                    case 4:
                        IntentUtil.getInstance().intentAction(context, PerEditProjectActivity.class,bundle);
                        break;
                    case 5:
                        IntentUtil.getInstance().intentAction(context, PerEditHonorActivity.class,bundle);
                        break;
                    case 6:
                        IntentUtil.getInstance().intentAction(context, PerEditCourseActivity.class,bundle);
                        break;
                    case 7:
                        IntentUtil.getInstance().intentAction(context, PerEditLanguageActivity.class,bundle);
                        break;
                    case 8:
                        IntentUtil.getInstance().intentAction(context, PerEditOrganActivity.class,bundle);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }
}
