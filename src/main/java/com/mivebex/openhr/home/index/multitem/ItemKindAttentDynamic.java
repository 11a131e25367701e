/*
 * Binds one feed entry of an ItemInfoShare into a multi-type list row and handles the taps inside
 * it. convert fills a header with avatar, name and distance. It then fills a post block, either a
 * dynamic with a nine-image grid or an article with a cover, original or forwarded, together with
 * its collect, comment and like bar, and then an optional job or resume card. Each part is shown
 * or hidden from the entity's ids and type codes. Taps reach onClick, onTouchBlank or anonymous
 * listeners, which open home pages, web detail pages or detail activities, or toggle collect and
 * like state locally before posting the change. The entity's text and counters are rewritten in
 * place, and the last bound grid and delete views are kept in fields.
 */
package com.mivebex.openhr.home.index.multitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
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
 * One instance acts as the click listener for several views of its own row, as the grid's
 * blank-touch listener, as the show-all span listener and as the photo fragment callback, so every
 * handler reads the same itemInfoShare.
 */
public class ItemKindAttentDynamic implements IMultiItem, View.OnClickListener, TNinePlaceGridView.OnTouchBlankPositionListener, ShowAllSpan.OnAllSpanClickListener, BasePhotoFragment.CallBack {

    /**
     * Used for Glide loads, string and color lookups, the location and region DAOs and for
     * starting activities. imgItem casts it to Activity, so the item must be built with an
     * Activity context.
     */
    private Context context;
    /**
     * Shared with the adapter's data. convert and the collect and like listeners write decoded
     * text, statuses and counts back into it, so those changes survive later rebinds of the same
     * item.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Reassigned each time a dynamic is bound, so it refers to the grid of the holder bound most
     * recently. imgItem reads this field, which is why imgItem is only called after the assignment
     * in convert.
     */
    private TNinePlaceGridView tNinePlaceGridView;
    /**
     * May be null. In that case the complaint popup's confirm action does nothing: no screen
     * request, no removal and no dismiss.
     */
    private MyMultiRecAdapter myMultiAdapter;
    /**
     * Kept in a field so the confirm callback created with the popup can dismiss that same popup.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Decides whether the R.id.view spacer is shown above the row.
     */
    private boolean isShowView;//是否显示占位view
    /**
     * Refreshed on every bind and used by onClick as the anchor view for the complaint popup.
     */
    private ImageView iv_delete;

    public ItemKindAttentDynamic(Context context, ItemInfoShare itemInfoShare, MyMultiRecAdapter myMultiAdapter, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.myMultiAdapter = myMultiAdapter;
        // Registers this item as the callback whose doSomeThing receives an image URL from the
        // photo preview fragment.
        BasePhotoFragment.setCallBack(this);
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_attent_dynamic;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Set on every bind because a recycled holder keeps the visibility left by the item it
        // showed before.
        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        if (itemInfoShare != null) {
            //个人或者企业头像
            CircleImageView iv_icon = holder.find(R.id.iv_icon);
            // Both user types load the same resize URL and differ only in the placeholder. For
            // headPic "a.jpg" and width W the request becomes
            // "a.jpg?x-oss-process=image/resize,m_lfit,h_W,w_W", which asks for a copy that fits a
            // W by W box. Any other user type starts no load, so iv_icon keeps whatever the
            // recycled view last showed.
            if (itemInfoShare.getUserType() == 1) {
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                                ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions()
                                .circleCrop()
                                .placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon))
                        .into(iv_icon);
            } else if (itemInfoShare.getUserType() == 2) {
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                                ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions()
                                .circleCrop()
                                .placeholder(R.drawable.default_enterprise_icon)
                                .error(R.drawable.default_enterprise_icon))
                        .into(iv_icon);
            }
            // Routes taps on the header to onClick, which opens the personal or enterprise home
            // page.
            RelativeLayout rel1 = holder.find(R.id.rel1);
            rel1.setOnClickListener(this);
            //删除按钮
            iv_delete = holder.find(R.id.iv_delete);
            iv_delete.setOnClickListener(this);
            //名称
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                holder.setText(R.id.tv_name, itemInfoShare.getNickname());
            } else {
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_string));
            }

            //登录用户的经纬度
            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
            // Read from the local database on every bind. A null result means no stored position,
            // and the distance row is then hidden.
            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
            //距离
            if (itemInfoShare.getDynamicLat() != 91 && itemInfoShare.getDynamicLng() != 181 && shrLocationId != null) {
                String distance = StringUtil.getDistance(itemInfoShare.getDynamicLat(), itemInfoShare.getDynamicLng(),
                        shrLocationId.getLat(), shrLocationId.getLng(),
                        itemInfoShare.getProvince(), itemInfoShare.getCity(),
                        context);
                // An empty distance string hides the address row and also clears its text. The
                // branch below only hides it.
                if (!TextUtils.isEmpty(distance)) {
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, distance);
                } else {
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    holder.setText(R.id.tv_addr, "");
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }
            //判断动态
            if (itemInfoShare.getMsgId() != 0) {
                holder.setVisibility(R.id.rel2, View.VISIBLE);
                // Taps here open the detail page for this entry's own lineId. For a forward, that
                // is the forward itself, not the original.
                holder.find(R.id.rel2).setOnClickListener(this);//转发动态/文章
                //时间
                if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                    // The raw createTime is passed through CalendarUtil for display. A missing
                    // time shows the placeholder string.
                    holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
                } else {
                    holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
                }

                holder.setVisibility(R.id.tv_label, View.GONE);//标签在首页不显示
                // Only 0 selects the dynamic layout. Any other value takes the article layout
                // here, while onClick and onTouchBlank act only on 1 for articles.
                if (itemInfoShare.getMsgType() == 0) {//动态
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                    holder.setVisibility(R.id.ninePlaceGridView, View.VISIBLE);
                    //文章
                    RelativeLayout rel_article = holder.find(R.id.rel_article);
                    // Taps on the inner card go to onClick, which for a forward opens the original
                    // post through getAuthorLineId.
                    rel_article.setOnClickListener(this);//跳转到详情
                    //内容区域
                    tNinePlaceGridView = holder.find(R.id.ninePlaceGridView);
                    // Touches on empty grid space reach onTouchBlank, which opens the same detail
                    // page as the card.
                    tNinePlaceGridView.setOnTouchBlankPositionListener(this);
                    // 0 is treated as an original post. Every other value gets the forward layout
                    // with the author line and the clr_back card background.
                    if (itemInfoShare.getIsOwn() == 0) {
                        holder.setVisibility(R.id.tv_author, View.GONE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                        //正文
                        ShowAllTextView tv_content = holder.find(R.id.tv_content);
                        // Collapses long text to three lines, and the show-all span lets the
                        // reader expand it.
                        tv_content.setMaxShowLines(3);
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            // The decoded text is written back into itemInfoShare, so a later bind
                            // of the same item finds no entity and skips the replace. Only
                            // "&nbsp;" and "&quot;" are decoded, in that order. Any other HTML
                            // entity is shown as it stands.
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                itemInfoShare.setContent(content);
                            }
                            if (itemInfoShare.getContent().contains("&quot;")) {
                                String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                itemInfoShare.setContent(content);
                            }
                            tv_content.setMyText(itemInfoShare.getContent());
                        } else {
                            tv_content.setMyText(context.getString(R.string.str_null_string));
                        }
                        tv_content.setOnAllSpanClickListener(this);
                        //图片
                        if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                            String picList = itemInfoShare.getPicList();
                            if (!"[]".equals(picList)) {
                                tNinePlaceGridView.setVisibility(View.VISIBLE);//显示图片
                                try {
                                    // For '["a.jpg","b.jpg"]' the loop fills imgList with two raw
                                    // values for the grid and imgList2 with two preview entities.
                                    // The grid then shows two cells, and tapping cell 1 opens the
                                    // preview at "b.jpg". The cast to String expects every element
                                    // to be a URL string.
                                    JSONArray jsonArray = new JSONArray(picList);
                                    List<Object> imgList = new ArrayList<>();
                                    final List<NineGridImageEntity> imgList2 = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            imgList.add(jsonArray.get(i));
                                            //查看大图imgList2
                                            imgList2.add(new NineGridImageEntity((String) jsonArray.get(i)));
                                        }
                                        // Both lists are filled in the same loop and order, so a
                                        // grid position is also a valid index into the preview
                                        // list passed to imgItem.
                                        tNinePlaceGridView.setImageNames(imgList);
                                        //图片的点击事件
                                        imgItem(imgList2);
                                    }
                                } catch (JSONException e) {
                                    // On a parse failure the grid stays visible with whatever
                                    // images it held before.
                                    e.printStackTrace();
                                }
                            } else {
                                tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                            }
                        } else {
                            tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                        }
                    } else {
                        holder.setVisibility(R.id.tv_author, View.VISIBLE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                        //正文
                        ShowAllTextView tv_content = holder.find(R.id.tv_content);
                        // The forward's own text gets the same three-line collapse as an original
                        // dynamic.
                        tv_content.setMaxShowLines(3);
                        // For a forward, tv_content shows the forwarder's own text
                        // (forwardContent). tv_author shows the original author followed by the
                        // original content. "&nbsp;" and "&quot;" are decoded in forwardContent.
                        if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                            if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                                String value = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                                itemInfoShare.setForwardContent(value);
                            }
                            if (itemInfoShare.getForwardContent().contains("&quot;")) {
                                String value = itemInfoShare.getForwardContent().replace("&quot;", "\"");
                                itemInfoShare.setForwardContent(value);
                            }
                            tv_content.setMyText(itemInfoShare.getForwardContent());
                        } else {
                            tv_content.setMyText(context.getString(R.string.str_null_string));
                        }
                        tv_content.setOnAllSpanClickListener(this);
                        //原作者
                        TextView tv_author = holder.find(R.id.tv_author);
                        // 0 shows the original's author and content with images. 1, 2 and 3 show a
                        // deleted, violation or hidden prompt with no images. Any other value
                        // shows the placeholder string.
                        if (itemInfoShare.getMsgDisable() == 0) {//以下转发动态且原动态没被删除
                            if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(content);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(content);
                                    }
                                    // The prefix is coloured by setTvHighLight. For author "Ann"
                                    // and content "hi" the view reads "@Ann: hi" with "@Ann: " in
                                    // clr_main. With no content the text is only "@Ann:" without
                                    // the trailing space.
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ": ", "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                                } else {
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ":", "@" + itemInfoShare.getAuthorNickname() + ":");
                                }
                            } else if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(content);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(content);
                                    }
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": ", "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                                } else {
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":", "@" + itemInfoShare.getForwardName() + ":");
                                }
                            } else {
                                holder.setText(R.id.tv_author, context.getString(R.string.str_null_string));
                            }
                            //图片
                            if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                                String picList = itemInfoShare.getPicList();
                                if (!"[]".equals(picList)) {
                                    tNinePlaceGridView.setVisibility(View.VISIBLE);//显示图片
                                    try {
                                        JSONArray jsonArray = new JSONArray(picList);
                                        List<Object> imgList = new ArrayList<>();
                                        final List<NineGridImageEntity> imgList2 = new ArrayList<>();
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                imgList.add(jsonArray.get(i));
                                                //查看大图imgList2
                                                imgList2.add(new NineGridImageEntity((String) jsonArray.get(i)));
                                            }
                                            tNinePlaceGridView.setImageNames(imgList);
                                            //图片的点击事件
                                            imgItem(imgList2);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                                }
                            } else {
                                tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                            }
                        } else if (itemInfoShare.getMsgDisable() == 1) {//动态已被删除
                            // A disabled original hides the grid entirely, so no stale images from
                            // a recycled view remain visible.
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_deleted));
                            //图片
                            tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                        } else if (itemInfoShare.getMsgDisable() == 2) {//违规暂时隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_violate));
                            //图片
                            tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                        } else if (itemInfoShare.getMsgDisable() == 3) {//隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_dynamic_hided));
                            //图片
                            tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                        } else {//空字符串
                            tv_author.setText(context.getString(R.string.str_null_string));
                            //图片
                            tNinePlaceGridView.setVisibility(View.GONE);// 暂无图片隐藏
                        }
                    }
                } else {//文章
                    // Articles show a cover and title card instead of the image grid.
                    holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                    holder.setVisibility(R.id.ninePlaceGridView, View.GONE);
                    //文章
                    RelativeLayout rel_article = (RelativeLayout) holder.find(R.id.rel_article);
                    rel_article.setOnClickListener(this);//跳转到详情
                    // Article text is set as plain text through the holder, with no three-line
                    // collapse and no span listener. An isOwn value other than 0 or 1 leaves
                    // tv_author and the card background as the recycled view had them.
                    if (itemInfoShare.getIsOwn() == 0) {
                        holder.setVisibility(R.id.tv_author, View.GONE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                        //正文
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                itemInfoShare.setContent(content);
                            }
                            if (itemInfoShare.getContent().contains("&quot;")) {
                                String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                itemInfoShare.setContent(content);
                            }
                            // The decoded content is written into itemInfoShare first, so later
                            // binds show the same text without decoding again.
                            holder.setText(R.id.tv_content, itemInfoShare.getContent());
                        } else {
                            holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                        }
                    } else if (itemInfoShare.getIsOwn() == 1) {
                        holder.setVisibility(R.id.tv_author, View.VISIBLE);
                        rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                        //正文
                        if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                            if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                                String value = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                                itemInfoShare.setForwardContent(value);
                            }
                            if (itemInfoShare.getForwardContent().contains("&quot;")) {
                                String value = itemInfoShare.getForwardContent().replace("&quot;", "\"");
                                itemInfoShare.setForwardContent(value);
                            }
                            holder.setText(R.id.tv_content, itemInfoShare.getForwardContent());
                        } else {
                            holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                        }
                        //原作者
                        TextView tv_author = holder.find(R.id.tv_author);
                        if (itemInfoShare.getMsgDisable() == 0) {//以下转发文章且原文章没被删除
                            // The cover is shown again explicitly because the disabled branches
                            // below hide it, and a recycled view may carry that state.
                            holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                            if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(content);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(content);
                                    }
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ": ", "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                                } else {
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ":", "@" + itemInfoShare.getAuthorNickname() + ":");
                                }
                            } else if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                        itemInfoShare.setContent(content);
                                    }
                                    if (itemInfoShare.getContent().contains("&quot;")) {
                                        String content = itemInfoShare.getContent().replace("&quot;", "\"");
                                        itemInfoShare.setContent(content);
                                    }
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": ", "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                                } else {
                                    setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":", "@" + itemInfoShare.getForwardName() + ":");
                                }
                            } else {
                                tv_author.setText(context.getString(R.string.str_null_string));
                            }
                        } else if (itemInfoShare.getMsgDisable() == 1) {//文章已被删除
                            // For a disabled original article, only the prompt text stays and the
                            // cover and title card is hidden.
                            tv_author.setText(context.getString(R.string.str_prompt_article_deleted));
                            //被转发的封面和标题
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 2) {//违规暂时隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_article_violate));
                            //被转发的封面和标题
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else if (itemInfoShare.getMsgDisable() == 3) {//隐藏
                            tv_author.setText(context.getString(R.string.str_prompt_article_hided));
                            //被转发的封面和标题
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        } else {//空字符串
                            tv_author.setText(context.getString(R.string.str_null_string));
                            //被转发的封面和标题
                            holder.setVisibility(R.id.rel_cover, View.GONE);
                        }
                    }
                    //标题
                    if (!TextUtils.isEmpty(itemInfoShare.getArticleTitle())) {
                        // The title is set in every article case, including disabled ones, even
                        // though the cover card may be hidden.
                        holder.setText(R.id.tv_cover_title, itemInfoShare.getArticleTitle());
                    } else {
                        holder.setText(R.id.tv_cover_title, context.getString(R.string.str_null_string));
                    }
                    // The cover is the first picture of the list, requested at a height of 166 dp
                    // converted to pixels and at the full screen width.
                    String picList = itemInfoShare.getPicList();
                    ImageView iv_cover = holder.find(R.id.iv_cover);
                    //取第一张作为封面
                    try {
                        JSONArray picArray = new JSONArray(picList);
                        // An empty array starts no load, so iv_cover keeps its previous image. A
                        // parse failure is only printed.
                        if (picArray.length() > 0) {
                            Glide.with(context)
                                    .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", picArray.get(0), (int) UIutils.dip2px(context.getResources(), 166), (int) UIutils.getScreenWidth(context.getResources())))
                                    .apply(new RequestOptions().placeholder(R.mipmap.cover_default)
                                            .error(R.mipmap.cover_default))
                                    .into(iv_cover);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //收藏
                RelativeLayout rel_collect = holder.find(R.id.rel_collect);
                ImageView ivCollect = holder.find(R.id.iv_news_collect);
                // Status 0 means collected and gets the filled icon. Any other value shows the
                // empty icon.
                if (itemInfoShare.getCollectStatus() == 0) {
                    ivCollect.setImageResource(R.mipmap.icon_collect);
                } else {
                    ivCollect.setImageResource(R.drawable.icon_collect_none);
                }
                final TextView tvCollectCount = holder.find(R.id.tv_news_collect);
                // A zero count shows the "collect" label instead of the digit 0. The same rule is
                // applied after each toggle.
                if (itemInfoShare.getCollectCount() == 0) {
                    tvCollectCount.setText(context.getString(R.string.str_collect));
                } else {
                    tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                }
                rel_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-out tap only opens the login screen and changes neither the
                        // state nor the count.
                        if (!ConstantData.getIsLogin()) {
                            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                            return;
                        }
                        //收藏状态   0表示已收藏 1表示未收藏
                        if (itemInfoShare.getCollectStatus() == 1) {
                            itemInfoShare.setCollectStatus(0);
                            ivCollect.setImageResource(R.mipmap.icon_collect);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                            tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            // The request's callbacks only delegate to JsonCallBack, so a failed
                            // request leaves the locally toggled status and count in place.
                            collect(itemInfoShare.getLineId());
                        } else {
                            itemInfoShare.setCollectStatus(1);
                            ivCollect.setImageResource(R.drawable.icon_collect_none);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                            if (itemInfoShare.getCollectCount() == 0) {
                                tvCollectCount.setText(context.getString(R.string.str_collect));
                            } else {
                                tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            }
                            cancelCollect(itemInfoShare.getLineId());
                        }
                    }
                });
                //评论
                RelativeLayout rel_comment = holder.find(R.id.rel_comment);
                // Comment taps open the same web detail page as the post block, handled in
                // onClick.
                rel_comment.setOnClickListener(this);
                // A zero comment count shows the "comments" label rather than 0.
                if (itemInfoShare.getCommentCount() == 0) {
                    holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
                } else {
                    holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
                }
                //喜欢
                RelativeLayout rel_like = holder.find(R.id.rel_like);
                ImageView ivLike = holder.find(R.id.iv_news_like);
                // Status 0 means liked and gets the blue icon, following the same 0 and 1
                // convention as collect.
                if (itemInfoShare.getLikeStatus() == 0) {
                    ivLike.setImageResource(R.drawable.icon_like_blue);
                } else {
                    ivLike.setImageResource(R.drawable.icon_like_not);
                }
                final TextView tvLikeCount = holder.find(R.id.tv_news_like);
                if (itemInfoShare.getLikeCount() == 0) {
                    tvLikeCount.setText(context.getString(R.string.str_appreciate));
                } else {
                    tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
                }
                rel_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ConstantData.getIsLogin()) {
                            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                            return;
                        }
                        // Mirrors the collect toggle. 1 becomes 0 with count plus one and a like
                        // request, otherwise 0 becomes 1 with count minus one, the label at zero
                        // and a cancel request.
                        if (itemInfoShare.getLikeStatus() == 1) {
                            itemInfoShare.setLikeStatus(0);
                            ivLike.setImageResource(R.drawable.icon_like_blue);
                            itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() + 1);
                            tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
                            linelike(itemInfoShare.getLineId());
                        } else {
                            itemInfoShare.setLikeStatus(1);
                            ivLike.setImageResource(R.drawable.icon_like_not);
                            itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() - 1);
                            if (itemInfoShare.getLikeCount() == 0) {
                                tvLikeCount.setText(context.getString(R.string.str_appreciate));
                            } else {
                                tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
                            }
                            cancelLinelike(itemInfoShare.getLineId());
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.rel2, View.GONE);
            }
            //判断岗位或简历
            if (itemInfoShare.getSheetId() == 0 && itemInfoShare.getStationId() == 0) {
                //隐藏岗位或简历
                holder.setVisibility(R.id.rel3, View.GONE);
            } else {
                holder.setVisibility(R.id.rel3, View.VISIBLE);
                //打开
                RelativeLayout rel3 = holder.find(R.id.rel3);
                rel3.setOnClickListener(this);
                //岗位头衔
                if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
                    holder.setText(R.id.tv_position, itemInfoShare.getJobTitle());
                } else {
                    holder.setText(R.id.tv_position, context.getString(R.string.str_null_data));
                }
                //全职/兼职
                holder.setVisibility(R.id.full_career, itemInfoShare.getJobType() == 1 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.half_career, itemInfoShare.getJobType() == 2 ? View.VISIBLE : View.GONE);
                //薪资待遇
                holder.setText(R.id.tv_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfoShare.getSalary())));
                //人才概要
                if (itemInfoShare.getUserType() == 1) {//个人用户
                    holder.setText(R.id.tv_demand_left, context.getString(R.string.str_talent_overview));
                    // An empty birthday passes 0 as the age instead of parsing a date.
                    holder.setText(R.id.tv_demand, StringUtil.genTalentReqWithAge(EnumEducation.getEdu(itemInfoShare.getEducation()), !TextUtils.isEmpty(itemInfoShare.getBirthday()) ? CalendarUtil.genAgeByBirth(itemInfoShare.getBirthday()) : 0, EnumWorkExp.getWorkExp(itemInfoShare.getExperience())));
                } else {
                    holder.setText(R.id.tv_demand_left, context.getString(R.string.str_talent_demand));
                    holder.setText(R.id.tv_demand, StringUtil.genStationTalentRequired(EnumEducation.getEdu(itemInfoShare.getEducation()), EnumWorkExp.getWorkExp(itemInfoShare.getExperience())));
                }
                //工作地点
                ShrRegionDao shrRegionDao = new ShrRegionDao(context);
                // The province, city and district ids are each looked up in the region table and
                // joined. An empty result hides the work-place row.
                String workPlace = StringUtil.genLocation(shrRegionDao.queryById(itemInfoShare.getProvince()), shrRegionDao.queryById(itemInfoShare.getCity()), shrRegionDao.queryById(itemInfoShare.getDistrict()), context);
                if (!TextUtils.isEmpty(workPlace)) {
                    holder.setText(R.id.tv_work_place, workPlace);
                    holder.setVisibility(R.id.rel_work_place, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.rel_work_place, View.GONE);
                }
            }

        }
    }

    /**
     * 图片的点击事件
     */
    private void imgItem(final List<NineGridImageEntity> list) {
        // Replaces the grid's item listener on every bind, so taps always preview the list of the
        // current item.
        tNinePlaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a draggable, non-fullscreen preview with dot indicators, starting at the
                // tapped position. The cast requires that context is an Activity.
                GPreviewBuilder.from((Activity) context)
                        .setData(list)
                        .setDrag(true)
                        .setCurrentIndex(position)
                        .setFullscreen(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the id of the tapped view. Several ids share the detail-page branch, and
        // unknown ids do nothing.
        switch (view.getId()) {
            case R.id.rel1://跳转主页
                // Only type 1 opens the personal home. Every other type opens the enterprise home
                // with the same userId passed as companyId. Both use kind 0.
                if (itemInfoShare.getUserType() == 1) {//个人用户
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
                } else {//企业
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                }
                break;
            case R.id.iv_delete://删除
                //投诉
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (myMultiAdapter != null) {
                            // The screen request is sent first and the row is removed from the
                            // adapter right away, without waiting for the server's reply.
                            screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                            myMultiAdapter.removeData(ItemKindAttentDynamic.this);
                            complaintPopup.dismiss();
                        }
                    }
                });
                complaintPopup.showPopupWindow(iv_delete);
                break;
            // These three sources all open the detail page of this entry's own lineId.
            // rel_article, by contrast, opens the original post for forwards.
            case R.id.tv_content://正文
            case R.id.rel2://转发动态/文章
            case R.id.rel_comment://评论
                // Declared once for the whole switch because case labels share one scope, so each
                // branch assigns both values before use.
                double lat;
                double lng;
                if (itemInfoShare.getMsgType() == 0) {//动态
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    String csbm;
                    String url;
                    if (ConstantData.getIsLogin()) {//登录
                        // Read from local file storage under the key "csbm" and passed unchanged
                        // into the page URL.
                        csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        } else {
                            // Without a stored location the page receives 0 for both coordinates.
                            lat = 0;
                            lng = 0;
                        }
                        // Arguments fill the format in this order: token, lineId as text, user id,
                        // user status, csbm, longitude, latitude. Longitude comes before latitude,
                        // so the format string's placeholders must keep that order.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {//未登录
                        // The logged-out URL carries only the lineId, with no token, user data or
                        // position.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + "");
                    }
                    bundle.putString("url", url);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {//文章
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {//登录
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        } else {
                            lat = 0;
                            lng = 0;
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(),
                                itemInfoShare.getLineId() + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm, lng, lat
                        ));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.rel_article://跳转到详情
                int lineId = 0;
                // 0 opens the post itself and 1 opens the original through getAuthorLineId. Any
                // other value returns without opening a page.
                if (itemInfoShare.getIsOwn() == 0) {//原创
                    lineId = itemInfoShare.getLineId();
                } else if (itemInfoShare.getIsOwn() == 1) {//转发
                    lineId = itemInfoShare.getAuthorLineId();
                } else {
                    return;
                }
                if (itemInfoShare.getMsgType() == 0) {//动态
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    String csbm;
                    String url;
                    if (ConstantData.getIsLogin()) {//登录
                        csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        } else {
                            lat = 0;
                            lng = 0;
                        }
                        // Same URL building as the branch above, but with the lineId chosen for
                        // the card.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId + "",  ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {//未登录
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + "");
                    }
                    bundle.putString("url", url);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {//文章
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {//登录
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        } else {
                            lat = 0;
                            lng = 0;
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(),
                                lineId + "",
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                csbm, lng, lat
                        ));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.rel3://跳转到岗位或者简历
                // A sheet is opened in preference to a station. The sheet branch reads the stored
                // user info without a login check, while the station branch adds userType only
                // when logged in.
                if (itemInfoShare.getSheetId() != 0) {
                    Bundle sheetBundle = new Bundle();
                    sheetBundle.putInt("sheetId", itemInfoShare.getSheetId());
                    sheetBundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, sheetBundle);
                } else if (itemInfoShare.getStationId() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("stationId", itemInfoShare.getStationId());
                    if (ConstantData.getIsLogin()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    IntentUtil.getInstance().intentAction(context, StationDetailActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更改文字颜色
     *
     * @param textShow 被解析的字符串
     * @param fullText 整个字符串
     */
    private void setTvHighLight(TextView tv, String textShow, String fullText) {
        int color;
        // Context.getColor exists only from API 23. Older devices use the Resources lookup
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        int index = fullText.indexOf(textShow);
        if (index != -1) {
            // Exclusive on both ends, so text later inserted at either edge is not coloured.
            builder.setSpan(colorSpan, index, index + textShow.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    /**
     * 点击空白区域事件
     */
    @Override
    public void onTouchBlank(MotionEvent event) {
        // Uses the same lineId rule as the rel_article case: the own id for originals, the
        // author's id for forwards, and no action for any other isOwn value.
        int lineId = 0;
        if (itemInfoShare.getIsOwn() == 0) {//原创
            lineId = itemInfoShare.getLineId();
        } else if (itemInfoShare.getIsOwn() == 1) {//转发
            lineId = itemInfoShare.getAuthorLineId();
        } else {
            return;
        }
        // Only dynamics are handled, because articles hide the grid in convert. The URL building
        // matches onClick's DTXQ branch.
        if (itemInfoShare.getMsgType() == 0) {//动态
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            String csbm;
            String url;
            double lat;
            double lng;
            if (ConstantData.getIsLogin()) {//登录
                csbm = FileUtils.getString4file(context, "csbm");
                ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                if (shrLocationId != null) {
                    lat = shrLocationId.getLat();
                    lng = shrLocationId.getLng();
                } else {
                    lat = 0;
                    lng = 0;
                }
                url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId + "",  ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
            } else {//未登录
                url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + "");
            }
            bundle.putString("url", url);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void doSomeThing(String url) {
        SaveImgFile saveImgFile = new SaveImgFile(context);
        Bitmap bitmap = saveImgFile.returnBitMap(url);
        saveImgFile.savePicture(context, bitmap);
    }

    /**
     * 收藏
     */
    private void collect(int lineId) {
        // Posts the collect action for the line. convert has already updated the icon and count
        // before this runs.
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_MSG_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId));
        request.execute(new JsonCallBack<ItemCommon>() {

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
     * 取消收藏
     */
    private void cancelCollect(int lineId) {
        // Posts the cancel of a collect. The callbacks add nothing to JsonCallBack's handling.
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId));
        request.execute(new JsonCallBack<ItemCommon>() {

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
     * 喜欢动态
     */
    private void linelike(int lineId) {
        // Posts a like for the line, after convert has already shown the new state and count.
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_MSG_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId));
        request.execute(new JsonCallBack<ItemCommon>() {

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
     * 取消喜欢动态
     */
    private void cancelLinelike(int lineId) {
        // Posts the cancel of a like, with the same parameter builder as the other three actions.
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId));
        request.execute(new JsonCallBack<ItemCommon>() {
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
     * 添加数据到屏蔽表
     */
    private void screenAdd(HttpParams params) {
        // Posts the screening parameters built in onClick's complaint callback. The row has
        // already been removed from the adapter whatever the response is.
        PostRequest<ItemCommon> request = OkGo.<ItemCommon>post(Url.URL_SCREEN_ADD).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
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

}
