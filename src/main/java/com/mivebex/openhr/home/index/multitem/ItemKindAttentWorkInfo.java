/*
 * Binds one feed entry from an ItemInfoShare model into a multi-type list row and handles the taps
 * on that row. convert fills the layout in sections: the author header, an optional job or profile
 * card, and, when a message id exists, the post or article body with collect, comment and like
 * controls. onClick routes row taps to profile, job or web detail pages, or to a complaint popup
 * that removes this item from the adapter. Collect and like taps change the model and the views at
 * once, then post the change to the server through OkGo. convert stores the grid and delete views
 * in fields that onClick and imgItem use later, so a bind must happen before those handlers can
 * run.
 */
package com.mivebex.openhr.home.index.multitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.view.BasePhotoFragment;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.entity.NineGridImageEntity;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.SaveImgFile;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.ComplaintPopup;
import com.mivebex.openhr.view.TNinePlaceGridView.TNinePlaceGridView;
import com.mivebex.openhr.view.showalltextview.ShowAllSpan;
import com.mivebex.openhr.view.showalltextview.ShowAllTextView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 动态信息
 */
public class ItemKindAttentWorkInfo implements IMultiItem, View.OnClickListener, ShowAllSpan.OnAllSpanClickListener, BasePhotoFragment.CallBack {

    /**
     * Used for Glide loads, string and color lookups, the location and region DAOs, and starting
     * activities. imgItem casts it to Activity, so image preview needs an Activity context here.
     */
    private Context context;
    /**
     * The model for this row. convert reads it and also writes decoded text and collect or like
     * state back into it, so those changes stay with the item when the holder is rebound.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * May be null. The complaint callback only files the filter request and removes the item when
     * an adapter was passed in.
     */
    private MyMultiRecAdapter myMultiAdapter;
    /**
     * Controls only the visibility of the R.id.view element, set at the start of each bind.
     */
    private boolean isShowView;
    /**
     * Reassigned on every bind that reaches the message section. imgItem sets its click listener
     * and the disabled-status branches hide it, so it always refers to the grid of the latest
     * bound holder.
     */
    private TNinePlaceGridView tNinePlaceGridView;

    /**
     * Kept as a field so the anonymous callback built in onClick can dismiss the same popup it was
     * created with.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Set in convert and used by onClick as the anchor view for the complaint popup.
     */
    private ImageView iv_delete;
    /**
     * csbm, lng and lat are written and then read only in the rel_article dynamic branch of
     * onClick. Every other branch uses locals of the same names, which shadow these fields.
     */
    private String csbm;
    private double lng;
    private double lat;

    /**
     * Only stores its arguments. Nothing is drawn until the adapter calls convert with a holder.
     */
    public ItemKindAttentWorkInfo(Context context, ItemInfoShare itemInfoShare, MyMultiRecAdapter myMultiAdapter, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.myMultiAdapter = myMultiAdapter;
        // setCallBack is called on the class, not on an instance, so the registration is not tied
        // to one holder. Each item constructed passes itself, and doSomeThing is the method it
        // provides for that callback.
        BasePhotoFragment.setCallBack(this);
        this.isShowView = isShowView;
    }

    /**
     * The layout the adapter inflates for this item kind. Every view id looked up in convert and
     * onClick must exist in it.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_attent_workinfo;
    }

    /**
     * Rebinds the row from itemInfoShare each time the holder is reused, so most sections set both
     * their visible and gone states and re-attach listeners on every call. When itemInfoShare is
     * null, only the top view's visibility is changed and the rest of the holder keeps its
     * previous contents.
     */
    @Override
    public void convert(BaseViewHolder holder) {

        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        if (itemInfoShare != null) {
            // The avatar URL is the head picture with an image-resize query appended, square at
            // IMAGE_INDEX_AVATAR_WIDTH. For a width of 120 the suffix reads
            // "?x-oss-process=image/resize,m_lfit,h_120,w_120". User type 1 gets the personal
            // placeholder and error image, 2 gets the enterprise one, and any other type starts no
            // load at all.
            CircleImageView view = holder.find(R.id.iv_icon);
            //头像
            if (itemInfoShare.getUserType() == 1) {
                //人才
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon))
                        .into(view);
            } else if (itemInfoShare.getUserType() == 2) {
                //企业
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                        .into(view);
            }
            //用户信息区域-头像和昵称区域
            RelativeLayout rel1 = holder.find(R.id.rel1);
            // Header taps go to onClick case rel1, which opens the person or company home page
            // based on the user type.
            rel1.setOnClickListener(this);
            //右侧投诉
            iv_delete = holder.find(R.id.iv_delete);
            // The delete icon is also kept in the iv_delete field, so that the popup opened later
            // from onClick can anchor to it.
            iv_delete.setOnClickListener(this);
            //姓名
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                holder.setText(R.id.tv_name, itemInfoShare.getNickname());
            } else {
                // A null or empty nickname shows the str_null_data text, so a recycled holder
                // never keeps an earlier name.
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
            }
            //定位坐标
            ShrLocationDao locationDao = new ShrLocationDao(context);
            // The distance row shows only when the post has coordinates and a device location is
            // stored. 91 and 181 lie just outside the valid latitude and longitude ranges and are
            // compared as "no coordinates" markers. Because the check uses &&, either marker on
            // its own hides the row.
            ShrLocationId locationId = locationDao.queryForCertainId();
            //工作地距离:判断会动坐标是否为空，若不为空再判断定位坐标是否为空
            if (itemInfoShare.getDynamicLat() != 91.000000d && itemInfoShare.getDynamicLng() != 181.000000d) {
                if (locationId != null) {
                    // getDistance also receives the post's province and city ids. An empty result
                    // hides the row and clears its text, so a recycled holder shows no stale
                    // distance.
                    String distance = StringUtil.getDistance(itemInfoShare.getDynamicLat(), itemInfoShare.getDynamicLng(), locationId.getLat(), locationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                    if (!TextUtils.isEmpty(distance)) {
                        holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                        holder.setText(R.id.tv_addr, distance);
                    } else {
                        holder.setVisibility(R.id.rel_addr, View.GONE);
                        holder.setText(R.id.tv_addr, "");
                    }
                } else {
                    // No stored device location exists, so no distance can be computed and the row
                    // stays hidden.
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }
            //职位信息区域
            if (itemInfoShare.getSheetId() != 0 || itemInfoShare.getStationId() != 0) {
                //有职位或者名片信息
                holder.setVisibility(R.id.rel2, View.VISIBLE);
                //职位-点击事件
                RelativeLayout rel2 = holder.find(R.id.rel2);
                // The card shows when either the sheet id or the station id is non-zero. onClick
                // case rel2 checks sheetId first, so an item that has both opens the sheet page.
                rel2.setOnClickListener(this);
                //职位
                if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
                    holder.setText(R.id.tv_position, itemInfoShare.getJobTitle());
                } else {
                    holder.setText(R.id.tv_position, context.getString(R.string.str_null_data));
                }
                //全职兼职
                holder.setVisibility(R.id.full_career, itemInfoShare.getJobType() == 1 ? View.VISIBLE : View.GONE);
                // Job type 1 shows only the full-time tag, 2 shows only the part-time tag, and any
                // other value hides both.
                holder.setVisibility(R.id.half_career, itemInfoShare.getJobType() == 2 ? View.VISIBLE : View.GONE);
                //薪水
                holder.setText(R.id.tv_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfoShare.getSalary())));
                //岗位要求
                if (itemInfoShare.getUserType() == 1) {
                    //人才用户-人才概述
                    holder.setText(R.id.tv_demand_left, context.getString(R.string.str_talent_overview));
                    // For talent users the summary combines education, age and experience. An
                    // empty birthday passes age 0 instead of calling genAgeByBirth.
                    holder.setText(R.id.tv_demand, StringUtil.genTalentReqWithAge(EnumEducation.getEdu(itemInfoShare.getEducation()), !TextUtils.isEmpty(itemInfoShare.getBirthday()) ? CalendarUtil.genAgeByBirth(itemInfoShare.getBirthday()) : 0, EnumWorkExp.getWorkExp(itemInfoShare.getExperience())));
                } else {
                    //企业用户-人才需求
                    holder.setText(R.id.tv_demand_left, context.getString(R.string.str_talent_demand));
                    // Any user type other than 1, not only type 2, gets the requirement line,
                    // built from education and experience only.
                    holder.setText(R.id.tv_demand, StringUtil.genStationTalentRequired(EnumEducation.getEdu(itemInfoShare.getEducation()), EnumWorkExp.getWorkExp(itemInfoShare.getExperience())));
                }
                //工作地点
                ShrRegionDao dao = new ShrRegionDao(context);
                // The province, city and district ids are each looked up in the region table, and
                // genLocation joins the results. An empty string hides the whole work-place row.
                String workAddrRegion = StringUtil.genLocation(dao.queryById(itemInfoShare.getProvince()), dao.queryById(itemInfoShare.getCity()), dao.queryById(itemInfoShare.getDistrict()), context);
                if (!TextUtils.isEmpty(workAddrRegion)) {
                    holder.setText(R.id.tv_work_place, String.valueOf(workAddrRegion));
                    holder.setVisibility(R.id.rel_work_place, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.rel_work_place, View.GONE);
                }
            } else {
                //无职位，也无名片信息
                holder.setVisibility(R.id.rel2, View.GONE);
            }
            //文章或者动态
            if (itemInfoShare.getMsgId() != 0) {
                // The body section exists only for items with a non-zero message id. The collect,
                // comment and like controls are bound inside this branch too, so items without a
                // message get none of them.
                holder.setVisibility(R.id.rel3, View.VISIBLE);
                holder.find(R.id.rel3).setOnClickListener(this);
                //相对时间
                if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                    // CalendarUtil turns the stored create-time string into the display time. An
                    // empty time shows str_null_string.
                    holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
                } else {
                    holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
                }
                //标签不显示
                holder.setVisibility(R.id.tv_label, View.GONE);
                //动态图片\或文章封面图片
                tNinePlaceGridView = holder.find(R.id.ninePlaceGridView);
                //消息类型：0动态 1文章
                if (itemInfoShare.getMsgType() == 0) {
                    //文章-封面和标题 不显示
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                    //消息列表(图片\文档分享) 显示
                    holder.setVisibility(R.id.ninePlaceGridView, View.VISIBLE);
                    //头标签-内容整个区域
                    RelativeLayout rel_article = holder.find(R.id.rel_article);
                    // Body taps go to onClick case rel_article, which picks the line id to open
                    // from getIsOwn.
                    rel_article.setOnClickListener(this);
                    // isOwn 0 shows the post's own content on a white background. Any non-zero
                    // value takes the forwarded layout, with the author line and the clr_back
                    // background.
                    if (itemInfoShare.getIsOwn() == 0) {
                        //是否我的动态(0不是:不显示 1是:显示)
                        holder.setVisibility(R.id.tv_author, View.GONE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                        //动态内容
                        ShowAllTextView tv_content = holder.find(R.id.tv_content);
                        //最大显示行数
                        tv_content.setMaxShowLines(3);
                        //动态内容
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            // &nbsp; is replaced before &quot;, and each check reads the value
                            // just stored, so text holding both entities is fully decoded in one
                            // bind.
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                // The decoded text is written back into the shared model, so later
                                // binds of this item see it already replaced. The step is
                                // idempotent because no "&nbsp;" is left after the first pass.
                                itemInfoShare.setContent(replace);
                            }
                            // Example: "x&nbsp;&quot;y&quot;" becomes x "y" after both steps of
                            // this bind.
                            if (itemInfoShare.getContent().contains("&quot;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                itemInfoShare.setContent(replace);
                            }
                            tv_content.setMyText(itemInfoShare.getContent());
                        } else {
                            // The empty-content text is still passed through setMyText, so the
                            // view is filled the same way as for real content.
                            tv_content.setMyText(context.getString(R.string.str_null_string));
                        }
                        // This item receives the show-all span taps through the
                        // OnAllSpanClickListener interface it implements.
                        tv_content.setOnAllSpanClickListener(this);
                        //动态图片
                        String picList = itemInfoShare.getPicList();
                        // picList is parsed as a JSON array of image URL strings. A malformed
                        // value throws JSONException, which is only logged, so the grid keeps the
                        // images it showed before.
                        try {
                            JSONArray jsonArray = new JSONArray(picList);
                            List<Object> images = new ArrayList<>();
                            List<NineGridImageEntity> imageEntities = new ArrayList<>();
                            // An empty array also skips setImageNames and imgItem, so the grid
                            // keeps whatever the holder showed before and no new click listener is
                            // set.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // images and imageEntities are filled in the same order, so
                                    // the grid position passed to the click listener indexes the
                                    // same picture in the preview list.
                                    images.add(jsonArray.get(i));
                                    // Each element is cast to String, so the array is expected to
                                    // hold only strings.
                                    imageEntities.add(new NineGridImageEntity((String) jsonArray.get(i)));
                                }
                                tNinePlaceGridView.setImageNames(images);
                                // imgItem captures this list, so a later tap previews exactly the
                                // pictures from this bind.
                                imgItem(imageEntities);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //是否我的动态(0不是:不显示 1是:显示)
                        holder.setVisibility(R.id.tv_author, View.VISIBLE);
                        // The forwarded layout uses the clr_back background, which sets it apart
                        // from the white own-post style above.
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                        //动态内容
                        ShowAllTextView tv_content = holder.find(R.id.tv_content);
                        //最大显示行数
                        tv_content.setMaxShowLines(3);
                        //动态内容
                        if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                            // For forwarded items the forward text is decoded in the same order
                            // and written back with setForwardContent. Later binds therefore reuse
                            // the decoded value.
                            if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                                itemInfoShare.setForwardContent(replace);
                            }
                            if (itemInfoShare.getForwardContent().contains("&quot;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getForwardContent().replace("&quot;", "\"");
                                itemInfoShare.setForwardContent(replace);
                            }
                            tv_content.setMyText(itemInfoShare.getForwardContent());
                        } else {
                            tv_content.setMyText(context.getString(R.string.str_null_string));
                        }
                        // The show-all span listener is registered in this branch too, so
                        // forwarded text behaves like own text when expanded.
                        tv_content.setOnAllSpanClickListener(this);
                        //我的动态状态 0正常1已删除 2违规3被隐藏
                        TextView tv_author = holder.find(R.id.tv_author);
                        // Only status 0 shows the attribution line and the images. Every other
                        // status, including values beyond 3, puts a notice or blank text in
                        // tv_author and hides the grid.
                        if (itemInfoShare.getMsgDisable() == 0) {
                            //我的动态正常-转发人信息
                            if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                                //转发动态的转发人信息
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        // The original content is decoded here as well, because it
                                        // is shown after the author prefix in the attribution
                                        // line.
                                        itemInfoShare.setContent(replace);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(replace);
                                    }
                                    // The attribution reads "@name: " followed by the original
                                    // content. The prefix, with its trailing space, is passed
                                    // separately so setTvHighLight colours only the name part.
                                    // Example: "Ann" and "hi" give "@Ann: hi", highlighted from
                                    // index 0 to 6.
                                    String authorNickname = "@" + itemInfoShare.getAuthorNickname() + ": ";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent();
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                } else {
                                    // With empty original content the prefix has no trailing space
                                    // and equals the full text, so the whole line, such as
                                    // "@Ann:", is highlighted.
                                    String authorNickname = "@" + itemInfoShare.getAuthorNickname() + ":";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getAuthorNickname() + ":";
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                }
                            } else if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                                //转发动态的转发人信息
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    // The nickname is missing but a forward name exists, so the
                                    // same prefix-plus-content layout is built from
                                    // getForwardName.
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(replace);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(replace);
                                    }
                                    String authorNickname = "@" + itemInfoShare.getForwardName() + ": ";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent();
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                } else {
                                    String authorNickname = "@" + itemInfoShare.getForwardName() + ":";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getForwardName() + ":";
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                }
                            } else {
                                // Neither name is present, so the line shows str_null_string
                                // without any highlight.
                                holder.setText(R.id.tv_author, context.getString(R.string.str_null_string));
                            }
                            //动态图片
                            String picList = itemInfoShare.getPicList();
                            try {
                                // This parse follows the own-post path: errors are only logged,
                                // and an empty array leaves the grid unchanged.
                                JSONArray jsonArray = new JSONArray(picList);
                                List<Object> images = new ArrayList<>();
                                List<NineGridImageEntity> imageEntities = new ArrayList<>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        images.add(jsonArray.get(i));
                                        imageEntities.add(new NineGridImageEntity((String) jsonArray.get(i)));
                                        // The break runs after the third picture is added (i = 2),
                                        // so forwarded items show at most three images. A
                                        // five-picture list yields grid positions 0 to 2 only.
                                        if (i >= 2) {
                                            break;
                                        }
                                    }
                                    tNinePlaceGridView.setImageNames(images);
                                    imgItem(imageEntities);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (itemInfoShare.getMsgDisable() == 1) {
                            //动态状态已删除
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_deleted));
                            tNinePlaceGridView.setVisibility(View.GONE);
                            tNinePlaceGridView.setVisibility(View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 2) {
                            //动态状态违规
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_violate));
                            // The grid was made visible earlier in this bind, so each disabled
                            // status must hide it again explicitly.
                            tNinePlaceGridView.setVisibility(View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 3) {
                            //动态状态隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_hided));
                            tNinePlaceGridView.setVisibility(View.GONE);
                        } else {
                            tv_author.setText(context.getString(R.string.str_null_string));
                            tNinePlaceGridView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //文章-封面和标题
                    holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                    //消息列表(图片\文档分享) 不显示
                    holder.setVisibility(R.id.ninePlaceGridView, View.GONE);
                    //头标签-内容整个区域
                    RelativeLayout rel_article = holder.find(R.id.rel_article);
                    // Article items hide the grid and show the cover block instead. Body taps
                    // again go to onClick case rel_article.
                    rel_article.setOnClickListener(this);
                    // The article layout handles only isOwn 0 and 1. Any other value leaves
                    // tv_author's visibility, the background and the content text as the previous
                    // bind set them.
                    if (itemInfoShare.getIsOwn() == 0) {
                        //是否我的动态(0不是:不显示 1是:显示)
                        holder.setVisibility(R.id.tv_author, View.GONE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                        //动态内容
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                itemInfoShare.setContent(replace);
                            }
                            if (itemInfoShare.getContent().contains("&quot;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                itemInfoShare.setContent(replace);
                            }
                            // Article text goes through holder.setText. No line limit and no span
                            // listener are set here, unlike the dynamic branch.
                            holder.setText(R.id.tv_content, itemInfoShare.getContent());
                        } else {
                            holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                        }
                    } else if (itemInfoShare.getIsOwn() == 1) {
                        //是否我的动态(0不是:不显示 1是:显示)
                        holder.setVisibility(R.id.tv_author, View.VISIBLE);
                        // Forwarded articles use the same clr_back background and visible author
                        // line as forwarded dynamics.
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                        //动态内容 转发动态的内容
                        if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                            if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                                itemInfoShare.setForwardContent(replace);
                            }
                            if (itemInfoShare.getForwardContent().contains("&quot;")) {
                                //替换由于编辑器产生的非法字符
                                String replace = itemInfoShare.getForwardContent().replace("&quot;", "\"");
                                itemInfoShare.setForwardContent(replace);
                            }
                            holder.setText(R.id.tv_content, itemInfoShare.getForwardContent());
                        } else {
                            holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                        }
                        //我的动态状态 0正常1已删除 2违规3被隐藏
                        TextView tv_author = holder.find(R.id.tv_author);
                        // The attribution rules match the forwarded dynamic branch. The disabled
                        // statuses hide the cover block instead of the grid.
                        if (itemInfoShare.getMsgDisable() == 0) {
                            //我的动态正常-转发人信息
                            if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                                //转发动态的转发人信息
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(replace);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(replace);
                                    }
                                    String authorNickname = "@" + itemInfoShare.getAuthorNickname() + ": ";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent();
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                } else {
                                    String authorNickname = "@" + itemInfoShare.getAuthorNickname() + ":";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getAuthorNickname() + ":";
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                }
                            } else if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                                //转发动态的转发人信息
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(replace);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        //替换由于编辑器产生的非法字符
                                        String replace = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(replace);
                                    }
                                    String authorNickname = "@" + itemInfoShare.getForwardName() + ": ";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent();
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                } else {
                                    String authorNickname = "@" + itemInfoShare.getForwardName() + ":";
                                    String authorNicknameAndContent = "@" + itemInfoShare.getForwardName() + ":";
                                    setTvHighLight(tv_author, authorNickname, authorNicknameAndContent);
                                }
                            } else {
                                tv_author.setText(context.getString(R.string.str_null_string));
                            }
                        } else if (itemInfoShare.getMsgDisable() == 1) {
                            //文章状态已删除
                            tv_author.setText(context.getString(R.string.str_prompt_article_deleted));
                            // Hiding rel_cover removes both the cover image and the title for
                            // removed, violating or hidden articles, even though the title is
                            // still set below.
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 2) {
                            //文章状态违规
                            tv_author.setText(context.getString(R.string.str_prompt_article_violate));
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 3) {
                            //文章状态隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_article_hided));
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else {
                            tv_author.setText(context.getString(R.string.str_null_string));
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        }
                    }
                    //文章标题
                    if (!TextUtils.isEmpty(itemInfoShare.getArticleTitle())) {
                        // The title is set for every article bind, including disabled ones whose
                        // cover block is hidden.
                        holder.setText(R.id.tv_cover_title, itemInfoShare.getArticleTitle());
                    } else {
                        holder.setText(R.id.tv_cover_title, context.getString(R.string.str_null_string));
                    }
                    //文章封面
                    String coverImg = itemInfoShare.getPicList();
                    // The cover is the first picList entry, loaded with a height of 166 dp
                    // converted by UIutils.dip2px and the screen width as the width. A parse
                    // failure is only logged, and an empty array leaves the view's previous image.
                    final ImageView iv_cover = holder.find(R.id.iv_cover);
                    try {
                        JSONArray jsonArray = new JSONArray(coverImg);
                        if (jsonArray.length() > 0) {
                            Glide.with(context)
                                    .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", jsonArray.get(0), (int) UIutils.dip2px(context.getResources(), 166), (int) UIutils.getScreenWidth(context.getResources())))
                                    .apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default))
                                    .into(iv_cover);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //收藏
                RelativeLayout rel_collect = holder.find(R.id.rel_collect);
                // Collect status 0 is drawn with icon_collect and status 1 with icon_collect_none.
                // The click handler below keeps that pairing.
                final ImageView iv_news_collect = holder.find(R.id.iv_news_collect);
                if (itemInfoShare.getCollectStatus() == 0) {
                    iv_news_collect.setImageResource(R.mipmap.icon_collect);
                } else {
                    iv_news_collect.setImageResource(R.drawable.icon_collect_none);
                }
                final TextView tv_news_collect = holder.find(R.id.tv_news_collect);
                // A zero count shows the str_collect label in place of the number "0".
                if (itemInfoShare.getCollectCount() == 0) {
                    tv_news_collect.setText(context.getString(R.string.str_collect));
                } else {
                    tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                }
                // A new listener is attached on every bind. It captures this holder's icon and
                // count views as finals, so the handler updates the row it was bound to.
                rel_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to the login screen, and the model and views
                        // are left unchanged.
                        if (!ConstantData.getIsLogin()) {
                            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        } else {
                            // Status 1 switches to 0 and adds one, while status 0 switches to 1
                            // and subtracts one. The model and views change before the request is
                            // sent. Example: count 4 at status 1 becomes 5 at status 0, shows "5",
                            // and calls collect.
                            if (itemInfoShare.getCollectStatus() == 1) {
                                itemInfoShare.setCollectStatus(0);
                                iv_news_collect.setImageResource(R.mipmap.icon_collect);
                                itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                                tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                                collect(itemInfoShare.getLineId());
                            } else {
                                itemInfoShare.setCollectStatus(1);
                                iv_news_collect.setImageResource(R.drawable.icon_collect_none);
                                itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                                // Example: count 1 at status 0 drops to 0, so the label
                                // str_collect shows instead of "0", and cancelCollect is sent.
                                if (itemInfoShare.getCollectCount() == 0) {
                                    tv_news_collect.setText(context.getString(R.string.str_collect));
                                } else {
                                    tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                                }
                                cancelCollect(itemInfoShare.getLineId());
                            }
                        }
                    }
                });
                //评论
                RelativeLayout rel_comment = holder.find(R.id.rel_comment);
                // Comment taps go to onClick case rel_comment, which shares the detail-page branch
                // with rel3 and tv_content.
                rel_comment.setOnClickListener(this);
                if (itemInfoShare.getCommentCount() == 0) {
                    holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
                } else {
                    // Like the collect count, a zero comment count shows a label instead of a
                    // number.
                    holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
                }
                //点赞
                RelativeLayout rel_like = holder.find(R.id.rel_like);
                final ImageView iv_news_like = holder.find(R.id.iv_news_like);
                // Like state follows the same scheme as collect: 0 is drawn with icon_like_blue
                // and 1 with icon_like_not.
                if (itemInfoShare.getLikeStatus() == 0) {
                    iv_news_like.setImageResource(R.drawable.icon_like_blue);
                } else {
                    iv_news_like.setImageResource(R.drawable.icon_like_not);
                }
                final TextView tv_news_like = holder.find(R.id.tv_news_like);
                // A zero like count shows the str_appreciate label instead of the number.
                if (itemInfoShare.getLikeCount() == 0) {
                    tv_news_like.setText(context.getString(R.string.str_appreciate));
                } else {
                    tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                }
                rel_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ConstantData.getIsLogin()) {
                            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        } else {
                            // Mirrors the collect handler. Status 1 becomes 0, the count goes up
                            // by one and linelike is sent. Status 0 becomes 1, the count goes down
                            // by one and cancelLinelike is sent. A resulting zero shows
                            // str_appreciate.
                            if (itemInfoShare.getLikeStatus() == 1) {
                                itemInfoShare.setLikeStatus(0);
                                iv_news_like.setImageResource(R.drawable.icon_like_blue);
                                itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() + 1);
                                tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                                linelike(itemInfoShare.getLineId());
                            } else {
                                itemInfoShare.setLikeStatus(1);
                                iv_news_like.setImageResource(R.drawable.icon_like_not);
                                itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() - 1);
                                if (itemInfoShare.getLikeCount() == 0) {
                                    tv_news_like.setText(context.getString(R.string.str_appreciate));
                                } else {
                                    tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                                }
                                cancelLinelike(itemInfoShare.getLineId());
                            }
                        }
                    }
                });
            } else {
                //文章或者动态
                holder.setVisibility(R.id.rel3, View.GONE);
            }
        }
    }



    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * 消息列表(动态分享)图片点击事件
     */
    private void imgItem(final List<NineGridImageEntity> list) {
        // Replaces any previous item listener on the current grid. The captured list makes each
        // tap open the preview over exactly the images of the bind that set it.
        tNinePlaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The context is cast to Activity, so previews open only when the item was built
                // with an Activity context. setCurrentIndex(position) starts the preview on the
                // tapped picture, with dragging on and a dot indicator.
                GPreviewBuilder.from((Activity) context)
                        .setData(list) // 设置List<Tag>或者List<String> 或者List<其他类型> 数据，只要config类中设置了对应类型的transformer,就ok
                        .setDrag(true)
                        .setCurrentIndex(position) // 设置开始第几个item
                        .setFullscreen(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot) // 设置indicator
                        .start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches on the clicked view's id. convert registers this listener on rel1, iv_delete,
        // rel2, rel3, rel_article and rel_comment.
        switch (v.getId()) {
            // User type 1 opens the personal home page with userId. Any other type opens the
            // company home page and passes the same user id under companyId. Both pass kind 0.
            case R.id.rel1:
                //动态和分享用户信息
                if (itemInfoShare.getUserType() == 1) {
                    bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                }
                break;
            case R.id.rel2:
                //职位或则名片
                if (itemInfoShare.getSheetId() != 0) {
                    // sheetId is checked first and opens the sheet detail. Only when it is 0 does
                    // a non-zero stationId open the station detail, which adds userType only for
                    // logged-in users.
                    bundle = new Bundle();
                    bundle.putInt("sheetId", itemInfoShare.getSheetId());
                    bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, bundle);
                } else if (itemInfoShare.getStationId() != 0) {
                    bundle = new Bundle();
                    bundle.putInt("stationId", itemInfoShare.getStationId());
                    if(ConstantData.getIsLogin()){
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    IntentUtil.getInstance().intentAction(context, StationDetailActivity.class, bundle);
                }
                break;
            // rel3, tv_content and rel_comment fall through to one branch, so all three open the
            // same web detail page for the item's own lineId.
            case R.id.rel3:
                //消息列表（-动态分享-文档分享）
            case R.id.tv_content:
                //消息列表（-动态分享-文档分享）标题内容-点击事件
            case R.id.rel_comment:
                //评论
                //判断消息类型
                if (itemInfoShare.getMsgType() == 0) {
                    // msgType 0 uses the dynamic detail templates and 1 uses the article
                    // templates. Any other message type opens nothing.
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // Logged-in users get a URL filled with the token, the line id, the user id,
                    // the user status, the csbm string read from a file, and the stored longitude
                    // and latitude. Logged-out users get a template that takes only the line id.
                    if (ConstantData.getIsLogin()) {
                        //定位坐标
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationId = locationDao.queryForCertainId();
                        // Without a stored location both coordinates stay 0 in the URL.
                        double lat = 0, lng = 0;
                        if (locationId != null) {
                            lat = locationId.getLat();
                            lng = locationId.getLng();
                        }
                        // getHtmlUrl is joined to the template before formatting, so the
                        // placeholders come from the template. Their order must match the
                        // arguments: token, line id, user id, status, csbm, longitude, then
                        // latitude.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                ConstantData.getToken(),
                                itemInfoShare.getLineId() + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm,
                                lng,
                                lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT,
                                itemInfoShare.getLineId() + ""));
                    }
                    // The URL travels in the extras bundle together with type 1 to the web view
                    // page.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        //定位坐标
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationId = locationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (locationId != null) {
                            lat = locationId.getLat();
                            lng = locationId.getLng();
                        }
                        // Same argument order as the dynamic URL, filled into the article
                        // templates.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(),
                                itemInfoShare.getLineId() + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm,
                                lng,
                                lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT,
                                itemInfoShare.getLineId() + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.rel_article:
                //判断是谁的文章或者动态
                int isOwn = itemInfoShare.getIsOwn();//是否我的动态(0不是:不显示 1是:显示)
                int lineId;
                // isOwn 0 opens the item's own lineId, 1 opens the author line id of the forwarded
                // original, and any other value leaves the switch without navigating.
                if (isOwn == 0) {
                    //别人的文章或者动态
                    lineId = itemInfoShare.getLineId();
                } else if (isOwn == 1) {
                    //我的文章或者动态
                    lineId = itemInfoShare.getAuthorLineId();
                } else {
                    break;
                }
                //判断消息类型
                if (itemInfoShare.getMsgType() == 0) {
                    //动态
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        //定位坐标
                        csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationId = locationDao.queryForCertainId();
                        // This branch writes csbm, lng and lat to the fields instead of locals.
                        // The coordinates reset to 0 first, so a missing location does not reuse
                        // values from an earlier tap.
                        lng = 0;
                        lat = 0;
                        if (locationId != null) {
                            lat = locationId.getLat();
                            lng = locationId.getLng();
                        }
                        // Same URL format as the rel3 branch, but with the lineId chosen above.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                ConstantData.getToken(),
                                lineId + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm,
                                lng,
                                lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT,
                                lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {
                    //文章
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        //定位坐标
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationId = locationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (locationId != null) {
                            lat = locationId.getLat();
                            lng = locationId.getLng();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(),
                                lineId + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm,
                                lng,
                                lat));
                    } else {
                        // Logged-out article detail, keyed by the chosen lineId only.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT,
                                lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_delete:
                //右侧删除
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    // This is the listener handed to the complaint popup. It carries the line id
                    // and user id of this item.
                    @Override
                    public void onClick(View v) {
                        // With no adapter the callback does nothing, and the popup stays open.
                        if (myMultiAdapter != null) {
                            //添加加入过滤行为
                            screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                            //删除数据
                            myMultiAdapter.removeData(ItemKindAttentWorkInfo.this);
                            // The filter request is asynchronous, so the item is removed and the
                            // popup dismissed without waiting for the server.
                            complaintPopup.dismiss();
                        }
                    }
                });
                // Anchored to the delete icon from the most recent bind of this item.
                complaintPopup.showPopupWindow(iv_delete);
                break;
            default:
                break;
        }
    }

    /**
     * 查询xxx文本高亮
     *
     * @param tv
     * @param searchStr
     * @param fulltext
     */
    private void setTvHighLight(TextView tv, String searchStr, String fulltext) {
        //高亮
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.clr_main) : context.getResources().getColor(R.color.clr_main);
        // Below Android M the color is read through Resources.getColor. From M on,
        // Context.getColor is used.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(fulltext);
        // Only the first occurrence is coloured, and a missing searchStr leaves the text without a
        // span. In convert the full text always starts with searchStr, so the span covers index 0
        // up to its length.
        int indexOf = fulltext.indexOf(searchStr);
        if (indexOf != -1) {
            //设置高亮区间
            builder.setSpan(colorSpan, indexOf, indexOf + searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The builder, with its span, replaces the whole text of tv.
        tv.setText(builder);
    }

    /**
     * 调用添加过滤行为接口(删除)
     *
     * @param params
     */
    private void screenAdd(HttpParams params) {
        // Posts the filter params to URL_SCREEN_ADD. Both callbacks only delegate to JsonCallBack,
        // so the result does not change this item, which is already removed.
        OkGo.<ItemCommon>post(Url.URL_SCREEN_ADD).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 文章点击接口-收藏
     */
    private void collect(int lineId) {
        // Posts the line id, wrapped by genIndexActionParams, to the collect endpoint. It is
        // called after the model and views have already changed.
        OkGo.<ItemCommon>post(Url.URL_MSG_COLLECT).params(HttpParamsUtils.genIndexActionParams(lineId)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 文章取消点击接口-收藏
     */
    private void cancelCollect(int lineId) {
        // Same request shape as collect, sent to the cancel-collect endpoint.
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_COLLECT).params(HttpParamsUtils.genIndexActionParams(lineId)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 消息点赞
     *
     * @param lineId
     */
    private void linelike(int lineId) {
        // Same request shape, sent to the like endpoint once the like count has already gone up.
        OkGo.<ItemCommon>post(Url.URL_MSG_LINELIKE).params(HttpParamsUtils.genIndexActionParams(lineId)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 消息取消点赞
     *
     * @param lineId
     */
    private void cancelLinelike(int lineId) {
        // Same request shape, sent to the cancel-like endpoint once the like count has already
        // gone down.
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_LINELIKE).params(HttpParamsUtils.genIndexActionParams(lineId)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 图片长按保存
     *
     * @param imgUrl
     */
    @Override
    public void doSomeThing(String imgUrl) {
        //保存图片
        SaveImgFile saveImgFile = new SaveImgFile(context);
        // Serves the photo preview callback: SaveImgFile.returnBitMap turns the image URL into a
        // Bitmap, and savePicture then stores it using this item's context.
        Bitmap bitmap = saveImgFile.returnBitMap(imgUrl);
        //保存图片
        saveImgFile.savePicture(context, bitmap);
    }
}
