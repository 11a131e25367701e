/*
 * Binds one feed entry for an article into a row of a multi-type recycler list and handles taps on
 * that row. convert fills the row from the shared ItemInfoShare model on every bind: header,
 * avatar, name, time, distance from the stored location, body or forwarded text with an author
 * line, cover image, and the collect, comment and like counters. Taps on the avatar, the article
 * block and the whole row go through onClick to a profile screen or to a WebViewActivity whose URL
 * depends on login state, token and stored location. The delete icon opens a complaint popup whose
 * block action asks for confirmation, posts a block request and removes this item from the
 * adapter. Collect and like taps change the model's status and count and the views first, then
 * fire a POST, so the model is mutable state shared between binds and clicks.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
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
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.ComplaintPopup;
import com.mivebex.openhr.webview.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * One instance stands for one feed entry and is its own click listener for the avatar, delete
 * icon, article block and whole row; onClick tells them apart by view id.
 */
public class ItemKindNewsArticle implements IMultiItem, View.OnClickListener{

    /**
     * Read by every bind and click handler and changed in place: convert writes decoded text back
     * into it, and collect and like taps change its status and count fields.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Used for resources, Glide loads, DAO creation and starting activities; the Intents built
     * here add no FLAG_ACTIVITY_NEW_TASK, so starting them needs an Activity context.
     */
    private Context context;
    /**
     * When true, the section header is shown and filled from PageType.getTypeTitle for the entry's
     * info type.
     */
    private boolean isShowTitle;
    /**
     * Reassigned to the holder's delete icon on every bind; onClick anchors the popup on whichever
     * view was assigned last.
     */
    private ImageView iv_delete;
    /**
     * Replaced by a new popup on every delete-icon tap; the confirm listener reads this field when
     * clicked, so it dismisses the most recent popup.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Created lazily on the first block request and then reused, so its title, message and
     * listener are set once per item instance.
     */
    private CommonDialog commonDialog;
    private boolean isShowView;
    /**
     * Target of removeData after a confirmed block; when it is null, the popup's block action does
     * nothing.
     */
    private MyMultiRecAdapter myMultiRecAdapter;

    /**
     * All five values are stored as given; nothing is checked for null here, and convert guards
     * only itemInfoShare.
     */
    public ItemKindNewsArticle(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, MyMultiRecAdapter myMultiRecAdapter, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.myMultiRecAdapter = myMultiRecAdapter;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_news_articel;
    }

    @Override
    public int getSpanSize() {
        // Returns 0 for every entry, whatever its content.
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The divider view is toggled before the null check, so it is set even without a model;
        // with a null model every other view keeps whatever an earlier bind left in it.
        if(isShowView){
            holder.setVisibility(R.id.view, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.view, View.GONE);
        }
        if(itemInfoShare != null){
            if(isShowTitle){
                holder.setVisibility(R.id.tv_common_title, View.VISIBLE);
            }else{
                holder.setVisibility(R.id.tv_common_title, View.GONE);
            }
            // Text is set in a separate step; when the title is hidden, its old text from a
            // recycled row stays in place.
            if(isShowTitle){
                holder.setText(R.id.tv_common_title, PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
            }
            // Both icon listeners are set again on every bind, pointing at this instance.
            final CircleImageView iv_user = (CircleImageView)holder.find(R.id.iv_usericon);
            iv_delete = (ImageView)holder.find(R.id.iv_delete);
            iv_user.setOnClickListener(this);
            iv_delete.setOnClickListener(this);

            // The delete icon is hidden only when a user is logged in and their user id equals the
            // entry's user id; logged-out users see it on every entry.
            if (ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserId() == itemInfoShare.getUserId()) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }

            // Only user types 1 and 2 start an avatar load, and they differ just in placeholder
            // and error drawables. Any other type loads nothing, so a recycled view keeps its
            // previous image. The same width constant fills both h_ and w_ of the resize query,
            // e.g. a constant of 100 gives h_100,w_100.
            if(itemInfoShare.getUserType() == 1){
                Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH,ConstantData.IMAGE_INDEX_AVATAR_WIDTH)).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon)).into(iv_user);
            }else if(itemInfoShare.getUserType() == 2){
                Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH,ConstantData.IMAGE_INDEX_AVATAR_WIDTH)).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon)).into(iv_user);
            }
            // An empty or null nickname or create time falls back to the str_null_string text,
            // which also overwrites stale text from a recycled row.
            if(!TextUtils.isEmpty(itemInfoShare.getNickname())){
                holder.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            }else{
                holder.setText(R.id.tv_nickname, context.getString(R.string.str_null_string));
            }
            if(!TextUtils.isEmpty(itemInfoShare.getCreateTime())){
                holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            }else{
                holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
            }
            // A new DAO is created and queried on every bind to read the stored location; a null
            // result hides the distance row.
            ShrLocationDao shrLocationDao = new ShrLocationDao(context);

            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();

            // The distance row needs an entry latitude other than 91, a longitude other than 181
            // and a stored location. When getDistance returns empty text, the row is hidden and
            // its text cleared.
            if(itemInfoShare.getDynamicLat() != 91 && itemInfoShare.getDynamicLng() != 181 && shrLocationId != null){
                String addr = StringUtil.getDistance(itemInfoShare.getDynamicLat(), itemInfoShare.getDynamicLng(), shrLocationId.getLat(), shrLocationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                if(!TextUtils.isEmpty(addr)){
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, addr);
                }else{
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    holder.setText(R.id.tv_addr, "");
                }
            }else{
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }

            // The article block opens either the entry itself or the original article, chosen by
            // isOwn in onClick.
            RelativeLayout rel_article = (RelativeLayout)holder.find(R.id.rel_article);
            rel_article.setOnClickListener(this);

            // For isOwn 0 the author line is hidden, the cover shown and a white background set;
            // the body comes from the content field.
            if(itemInfoShare.getIsOwn() == 0){//非转发
                holder.setVisibility(R.id.tv_author, View.GONE);
                holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                if(!TextUtils.isEmpty(itemInfoShare.getContent())){
                    // The decoded text is written back into itemInfoShare, so later binds of the
                    // same item find nothing left to replace. Only &nbsp; and &quot; are decoded.
                    // Forwarded text below decodes &nbsp; only.
                    if(itemInfoShare.getContent().contains("&nbsp;")){
                        String modifyContent = itemInfoShare.getContent().replace("&nbsp;"," ");
                        itemInfoShare.setContent(modifyContent);
                    }
                    // Runs on text already freed of &nbsp;, e.g. a&nbsp;&quot;b&quot; becomes a
                    // "b" after the two passes.
                    if(itemInfoShare.getContent().contains("&quot;")){
                        String modifyContent = itemInfoShare.getContent().replace("&quot;","\"");
                        itemInfoShare.setContent(modifyContent);
                    }
                    holder.setText(R.id.tv_content, itemInfoShare.getContent());
                }else{
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
            }else if(itemInfoShare.getIsOwn() == 1){//转发
                holder.setVisibility(R.id.tv_author, View.VISIBLE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                if(!TextUtils.isEmpty(itemInfoShare.getForwardContent())){
                    if(itemInfoShare.getForwardContent().contains("&nbsp;")){
                        String modifyContent = itemInfoShare.getForwardContent().replace("&nbsp;"," ");
                        itemInfoShare.setForwardContent(modifyContent);
                    }
                    // forwardContent gets the same &quot; pass as content, after its &nbsp; pass.
                    if(itemInfoShare.getForwardContent().contains("&quot;")){
                        String modifyContent = itemInfoShare.getForwardContent().replace("&quot;","\"");
                        itemInfoShare.setForwardContent(modifyContent);
                    }
                    holder.setText(R.id.tv_content, itemInfoShare.getForwardContent());
                }else{
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
                // For isOwn 1, msgDisable decides the author line: 0 builds a colored "@name:"
                // line and shows the cover. 1, 2 and 3 show the deleted, violation and hidden
                // prompts and hide the cover. Any other value shows str_null_string and hides the
                // cover.
                TextView tv_author = (TextView) holder.find(R.id.tv_author);
                if(itemInfoShare.getMsgDisable() == 0){//作者内容状态正常
                    holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                    // The name comes from authorNickname, falling back to forwardName; if both are
                    // empty, the line shows str_null_string.
                    if(!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())){
                        if(!TextUtils.isEmpty(itemInfoShare.getContent())){
                            // content is decoded with the same two passes before it is appended
                            // after the name.
                            if(itemInfoShare.getContent().contains("&nbsp;")){
                                String modifyContent = itemInfoShare.getContent().replace("&nbsp;"," ");
                                itemInfoShare.setContent(modifyContent);
                            }
                            if(itemInfoShare.getContent().contains("&quot;")){
                                String modifyContent = itemInfoShare.getContent().replace("&quot;","\"");
                                itemInfoShare.setContent(modifyContent);
                            }
                            // Example: authorNickname Ann and content Hi give target "@Ann: " and
                            // text "@Ann: Hi", so the first six characters get clr_main. With
                            // empty content, target and text are both "@Ann:" without the trailing
                            // space, so the whole line is colored.
                            setTvHighLight(tv_author,"@"+itemInfoShare.getAuthorNickname()+": ","@"+itemInfoShare.getAuthorNickname()+": "+itemInfoShare.getContent());
                        }else{
                            setTvHighLight(tv_author,"@"+itemInfoShare.getAuthorNickname()+":","@"+itemInfoShare.getAuthorNickname()+":");
                        }
                    }else{
                        if(!TextUtils.isEmpty(itemInfoShare.getForwardName())){
                            if(!TextUtils.isEmpty(itemInfoShare.getContent())){
                                if(itemInfoShare.getContent().contains("&nbsp;")){
                                    String modifyContent = itemInfoShare.getContent().replace("&nbsp;"," ");
                                    itemInfoShare.setContent(modifyContent);
                                }
                                if(itemInfoShare.getContent().contains("&quot;")){
                                    String modifyContent = itemInfoShare.getContent().replace("&quot;","\"");
                                    itemInfoShare.setContent(modifyContent);
                                }
                                setTvHighLight(tv_author,"@"+itemInfoShare.getForwardName()+": ","@"+itemInfoShare.getForwardName()+": "+itemInfoShare.getContent());
                            }else{
                                setTvHighLight(tv_author,"@"+itemInfoShare.getForwardName()+":","@"+itemInfoShare.getForwardName()+":");
                            }
                        }else{
                            // No name at all leaves the author line uncolored with the placeholder
                            // text.
                            tv_author.setText(context.getString(R.string.str_null_string));
                        }
                    }
                }else if(itemInfoShare.getMsgDisable() == 1){//被作者删除
                    tv_author.setText(context.getString(R.string.str_prompt_article_deleted));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }else if(itemInfoShare.getMsgDisable() == 2){//内容违规
                    tv_author.setText(context.getString(R.string.str_prompt_article_violate));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }else if(itemInfoShare.getMsgDisable() == 3){//内容被屏蔽
                    tv_author.setText(context.getString(R.string.str_prompt_article_hided));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }else{
                    tv_author.setText(context.getString(R.string.str_null_string));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }
            }
            // The cover title is set for every isOwn value, using str_null_string when empty.
            if(!TextUtils.isEmpty(itemInfoShare.getArticleTitle())){
                holder.setText(R.id.tv_cover_title, itemInfoShare.getArticleTitle());
            }else{
                holder.setText(R.id.tv_cover_title, context.getString(R.string.str_null_string));
            }
            // picList is parsed as a JSON array and only its first element is used as the cover
            // URL. The resize query asks for height 220dp in pixels and width equal to the screen
            // width, both cast to int. An empty array loads cover_default, as does a
            // JSONException.
            String picList = itemInfoShare.getPicList();
            try {
                final ImageView iv_cover = (ImageView)holder.find(R.id.iv_cover);
                JSONArray jsonArray = new JSONArray(picList);
                if(jsonArray.length() > 0){
                    Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",jsonArray.get(0), (int)UIutils.dip2px(context.getResources(), 220.0f), (int) UIutils.getScreenWidth(context.getResources()))).apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default)).into(iv_cover);
                }else{
                    Glide.with(context).load(R.mipmap.cover_default).apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default)).into(iv_cover);
                }
            } catch (JSONException e) {
                // A parse failure is logged and then handled like an empty list, so the cover is
                // reset to cover_default.
                e.printStackTrace();
                ImageView iv_cover = (ImageView)holder.find(R.id.iv_cover);
                Glide.with(context).load(R.mipmap.cover_default).apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default)).into(iv_cover);
            }
            RelativeLayout rel_collect = (RelativeLayout)holder.find(R.id.rel_collect);
            final ImageView iv_collect = (ImageView)holder.find(R.id.iv_news_collect);
            // Status 0 shows icon_collect and any other value shows icon_collect_none. A count of
            // 0 shows the str_collect label instead of a number.
            if(itemInfoShare.getCollectStatus() == 0){
                iv_collect.setImageResource(R.mipmap.icon_collect);
            }else{
                iv_collect.setImageResource(R.drawable.icon_collect_none);
            }
            final TextView tv_collect = (TextView)holder.find(R.id.tv_news_collect);
            if(itemInfoShare.getCollectCount() == 0){
                tv_collect.setText(context.getString(R.string.str_collect));
            }else{
                tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            // The listener is replaced on every bind. It captures this bind's iv_collect and
            // tv_collect and changes the shared model before posting.
            rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out tap opens the login screen and changes nothing else.
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }


                    // Example: status 1, count 4 becomes status 0, count 5, label 5, and collect
                    // is posted. Tapping again gives status 1, count 4 and posts cancelCollect.
                    // Views and model change before the request, and its callbacks do not change
                    // them back.
                    if (itemInfoShare.getCollectStatus() == 1) {
                        itemInfoShare.setCollectStatus(0);
                        iv_collect.setImageResource(R.mipmap.icon_collect);
                        itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                        tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                        collect(itemInfoShare.getLineId());
                    } else {
                        itemInfoShare.setCollectStatus(1);
                        iv_collect.setImageResource(R.drawable.icon_collect_none);
                        itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                        // When the count reaches 0, the label text replaces the number, the same
                        // rule used at bind time.
                        if (itemInfoShare.getCollectCount() == 0) {
                            tv_collect.setText(context.getString(R.string.str_collect));
                        } else {
                            tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                        }
                        cancelCollect(itemInfoShare.getLineId());
                    }
                }
            });
            RelativeLayout rel_comment = (RelativeLayout)holder.find(R.id.rel_comment);
            // The comment label shows the count, or the str_comments text when it is 0.
            if(itemInfoShare.getCommentCount() == 0){
                holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            }else{
                holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            // Opens the same detail page as a tap on the whole row, always keyed by lineId and
            // never by authorLineId.
            rel_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // msgType 0 uses the DTXQ templates and 1 uses the WZXQ templates; any other
                    // msgType ignores the tap.
                    if(itemInfoShare.getMsgType() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if(ConstantData.getIsLogin()){
                            // The logged-in URL is the HTML base plus the template, formatted with
                            // token, lineId as a string, user id, user status, the csbm value read
                            // from file storage, then longitude before latitude. Both coordinates
                            // stay 0 when no location is stored. The logged-out template takes
                            // only lineId.
                            String csbm = FileUtils.getString4file(context, "csbm");
                            double lat = 0;
                            double lng = 0;
                            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                            if(shrLocationId != null){
                                lat = shrLocationId.getLat();
                                lng = shrLocationId.getLng();
                            }
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), itemInfoShare.getLineId()+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                        }else{
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId()+""));
                        }
                        // The page receives type 1 and the built url through the bundle.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(itemInfoShare.getMsgType() == 1){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if(ConstantData.getIsLogin()){
                            String csbm = FileUtils.getString4file(context, "csbm");
                            double lat = 0;
                            double lng = 0;
                            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                            if(shrLocationId != null){
                                lat = shrLocationId.getLat();
                                lng = shrLocationId.getLng();
                            }
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), itemInfoShare.getLineId()+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                        }else{
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId()+""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            RelativeLayout rel_like = (RelativeLayout)holder.find(R.id.rel_like);
            final ImageView iv_like = (ImageView)holder.find(R.id.iv_news_like);
            // Like follows the collect rules: status 0 shows icon_like_blue, other values
            // icon_like_not, and a count of 0 shows str_appreciate.
            if(itemInfoShare.getLikeStatus() == 0){
                iv_like.setImageResource(R.drawable.icon_like_blue);
            }else{
                iv_like.setImageResource(R.drawable.icon_like_not);
            }
            final TextView tv_like = (TextView)holder.find(R.id.tv_news_like);
            if(itemInfoShare.getLikeCount() == 0){
                tv_like.setText(context.getString(R.string.str_appreciate));
            }else{
                tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            rel_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }


                    // The same flip as collect. Example: status 0, count 1 becomes status 1, count
                    // 0, label str_appreciate, and cancelLinelike is posted; tapping again gives
                    // status 0, count 1 and posts linelike.
                    if (itemInfoShare.getLikeStatus() == 1) {
                        itemInfoShare.setLikeStatus(0);
                        iv_like.setImageResource(R.drawable.icon_like_blue);
                        itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() + 1);
                        tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                        linelike(itemInfoShare.getLineId());
                    } else {
                        itemInfoShare.setLikeStatus(1);
                        iv_like.setImageResource(R.drawable.icon_like_not);
                        itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() - 1);
                        if (itemInfoShare.getLikeCount() == 0) {
                            tv_like.setText(context.getString(R.string.str_appreciate));
                        } else {
                            tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                        }
                        cancelLinelike(itemInfoShare.getLineId());
                    }
                }
            });
            // A tap on the whole row is handled by onClick's rel_all case.
            RelativeLayout rel_all = (RelativeLayout)holder.find(R.id.rel_all);
            rel_all.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four view ids below do anything; other ids fall through to default.
        switch (v.getId()){
            case R.id.iv_delete:
                // Each tap builds a fresh popup for the entry's lineId and userId. Its callback,
                // run by the popup's block action, asks for confirmation before anything is sent.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(myMultiRecAdapter != null){
                            // The dialog is built only once per instance. Its listener reads
                            // itemInfoShare and complaintPopup when clicked, not when built.
                            if (commonDialog == null) {
                                commonDialog = new CommonDialog(context);
                                commonDialog.setTitle("提示");
                                commonDialog.setMessage("是否确认屏蔽动态？");
                                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // On confirm: close the dialog, post the block request for
                                        // the entry's user id with 0 as second argument, remove
                                        // this item from the adapter, then close the popup.
                                        // Removal does not wait for the request's result.
                                        commonDialog.dismiss();
                                        screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                                        myMultiRecAdapter.removeData(ItemKindNewsArticle.this);
                                        complaintPopup.dismiss();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    }
                });
                complaintPopup.showPopupWindow(iv_delete);
                break;
            case R.id.iv_usericon:
                // userType 1 opens the personal home page with the id under key userId. Every
                // other type, including ones convert draws no avatar for, opens the enterprise
                // page with the same id under key companyId. Both pass kind 0.
                if(itemInfoShare.getUserType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                }
                break;
            case R.id.rel_article:
                // isOwn 0 opens the entry's own lineId and isOwn 1 opens authorLineId. Any other
                // isOwn value returns without opening anything.
                int articleId = 0;
                if(itemInfoShare.getIsOwn() == 0){//非转发
                    articleId = itemInfoShare.getLineId();
                }else if(itemInfoShare.getIsOwn() == 1){//转发
                    articleId = itemInfoShare.getAuthorLineId();
                }else{
                    return;
                }
                // The URL is built as for the comment tap, with articleId in place of lineId.
                if(itemInfoShare.getMsgType() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if(ConstantData.getIsLogin()){
                        String csbm = FileUtils.getString4file(context, "csbm");
                        double lat = 0;
                        double lng = 0;
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if(shrLocationId != null){
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), articleId+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    }else{
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, articleId+""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(itemInfoShare.getMsgType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if(ConstantData.getIsLogin()){
                        String csbm = FileUtils.getString4file(context, "csbm");
                        double lat = 0;
                        double lng = 0;
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if(shrLocationId != null){
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), articleId+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    }else{
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, articleId+""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.rel_all:
                // The same page as the comment tap, keyed by the entry's lineId.
                if(itemInfoShare.getMsgType() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if(ConstantData.getIsLogin()){
                        String csbm = FileUtils.getString4file(context, "csbm");
                        double lat = 0;
                        double lng = 0;
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if(shrLocationId != null){
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), itemInfoShare.getLineId()+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    }else{
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId()+""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(itemInfoShare.getMsgType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if(ConstantData.getIsLogin()){
                        String csbm = FileUtils.getString4file(context, "csbm");
                        double lat = 0;
                        double lng = 0;
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        if(shrLocationId != null){
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), itemInfoShare.getLineId()+"", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    }else{
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId()+""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置局部字体颜色
     * @param tv 控件
     * @param targetS 指定文本
     * @param wholeS  整体文本
     */
    private void setTvHighLight(TextView tv, String targetS, String wholeS) {
        // Context.getColor exists from API 23; older versions read the color through Resources.
        int color = 0;
        if(Build.VERSION.SDK_INT >= 23){
            color = context.getColor(R.color.clr_main);
        }else{
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan setColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(wholeS);
        // indexOf returns the first match. Every caller passes a target the whole text starts
        // with, so i is 0 and the span covers exactly the "@name:" prefix; if the target were
        // absent, the text would be set uncolored.
        int i = wholeS.indexOf(targetS);
        if (i != -1){
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge.
            spannableString.setSpan(setColorSpan, i, i + targetS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * Posts the block request with the prebuilt params. Both callbacks only call JsonCallBack's
     * own handling, so nothing in this class reacts to the result.
     */
    private void screenAdd(HttpParams httpParams){
        OkGo.<ItemCommon>post(Url.URL_SCREEN_ADD)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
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
     * Posts a collect for the given line id using genIndexActionParams; the caller has already
     * updated the model and views.
     */
    private void collect(int linId){
        OkGo.<ItemCommon>post(Url.URL_MSG_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(linId))
                .execute(new JsonCallBack<ItemCommon>() {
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
     * Posts a cancel-collect with the same params as collect.
     */
    private void cancelCollect(int linId){
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(linId))
                .execute(new JsonCallBack<ItemCommon>() {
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
     * Posts a like for the line id, again after the caller's local update.
     */
    private void linelike(int linId){
        OkGo.<ItemCommon>post(Url.URL_MSG_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(linId))
                .execute(new JsonCallBack<ItemCommon>() {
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
     * Posts an unlike with the same params as linelike; its callbacks also add nothing beyond
     * JsonCallBack's handling.
     */
    private void cancelLinelike(int linId){
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(linId))
                .execute(new JsonCallBack<ItemCommon>() {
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
