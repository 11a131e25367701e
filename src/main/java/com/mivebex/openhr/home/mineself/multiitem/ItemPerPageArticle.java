/*
 * Binds one article entry, either original or forwarded, into a recycled list row and handles taps
 * on that row. convert reads the shared ItemInfoShare model and fills the avatar, time, distance,
 * text, cover and counters. It also saves several views into fields that onClick and the popup
 * callbacks reuse later, so convert must run before any tap is handled. Collect and like taps
 * change the model and views at once and then post a request. Taps on the article, comment or ad
 * area open WebViewActivity with a URL built from login state and the stored location. The delete
 * icon opens a complaint popup, then a confirm dialog that sends a screen request and removes this
 * item from the adapter.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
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
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.adapter.PageHomeMultiAdapter;
import com.mivebex.openhr.home.mineself.popwindow.PublicOrPrivatePopup;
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

public class ItemPerPageArticle implements IMultiItem, View.OnClickListener {

    /**
     * Set on every convert and later used as the anchor view for the complaint popup in onClick.
     */
    private ImageView ivDelete;
    /**
     * The single model for this row; convert and the click handlers both read it and write back to
     * it, so changes made on tap show up on the next bind.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Recreated on each delete tap; the confirm dialog's listener reads this field when it runs,
     * so it always dismisses the newest popup.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Kept as an Activity, not a plain Context, because the detail screens are opened with
     * startActivityForResult.
     */
    private Activity context;
    /**
     * Used to remove this item after a screen is confirmed; when it is null, the delete popup's
     * callback does nothing.
     */
    private PageHomeMultiAdapter mAdapter;
    /**
     * 是否显示title
     */
    private boolean isShowTitle;
    /**
     * Built lazily on the first confirmed delete and reused after that, so its title, message and
     * listener are set up only once.
     */
    private CommonDialog commonDialog;
    /**
     * 用户类型  1个人 2企业
     */
    private int userType;

    public interface OnDeleteItemListener {
        void onPopDeleteListener();
    }

    /**
     * Called from the visibility popup's delete callback; it is assigned only through
     * setOnDeleteItemListener.
     */
    private ItemPerPageDynamic.OnDeleteItemListener onDeleteItemListener;
    private boolean isShowViewBottom;
    /**
     * Built on the first tap of the visibility row and reused, so its line id and show type are
     * the ones current at that first tap.
     */
    PublicOrPrivatePopup publicOrPrivatePopup;
    /**
     * These three views are looked up in convert and changed again by the visibility popup's
     * dismiss callback, which updates the label without a rebind.
     */
    private RelativeLayout rl_public;
    private TextView tv_public;
    private ImageView iv_public;

    /**
     * 为1时不显示删除按钮
     */
    private int kind;

    /**
     * Only stores its arguments; no views are touched until convert runs. A kind of 1 hides the
     * delete icon.
     */
    public ItemPerPageArticle(Activity context, ItemInfoShare itemInfoShare, boolean isShowTitle
            , boolean isShowViewBottom, PageHomeMultiAdapter mAdapter, int kind) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowViewBottom = isShowViewBottom;
        this.mAdapter = mAdapter;
        this.kind = kind;
    }

    @Override
    public int getLayoutRes() {
        // Every instance of this item uses the same row layout.
        return R.layout.item_kind_page_articel;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Called each time the row is bound. Views are recycled, so any branch that leaves a view
     * untouched keeps whatever an earlier bind put there.
     */
    @Override
    public void convert(BaseViewHolder holder) {
        // With no model, only the divider and the delete icon below are set up.
        if (itemInfoShare != null) {
            rl_public = holder.find(R.id.rl_public);
            iv_public = holder.find(R.id.iv_public);
            tv_public = holder.find(R.id.tv_public);
            // When the title is shown, a tap on the visibility row goes to the rl_public case in
            // onClick; otherwise the row is hidden and gets no listener.
            if (isShowTitle) {
                rl_public.setOnClickListener(this);
            } else {
                rl_public.setVisibility(View.GONE);
            }
            // Show types 0 to 3 map to an icon and a label; any other value leaves both as the
            // layout or an earlier bind left them.
            switch (itemInfoShare.getShowType()) {
                case 0:
                    iv_public.setImageResource(R.drawable.icon_public);
                    tv_public.setText("公开");
                    break;
                case 1:
                    iv_public.setImageResource(R.drawable.icon_private);
                    tv_public.setText("私密");
                    break;
                case 2:
                    iv_public.setImageResource(R.drawable.icon_private);
                    tv_public.setText("部分可见--我的好友");
                    break;
                case 3:
                    iv_public.setImageResource(R.drawable.icon_private);
                    tv_public.setText("部分可见--关注我的");
                    break;
            }

            //头像
            CircleImageView iv_usericon = holder.find(R.id.iv_usericon);
            // User type 1 uses the personal placeholder and type 2 the enterprise one; for any
            // other type no image is loaded into the avatar.
            if (itemInfoShare.getUserType() == 1) {
                Glide.with(context)
                        .load(itemInfoShare.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon))
                        .into(iv_usericon);
            } else if (itemInfoShare.getUserType() == 2) {
                Glide.with(context)
                        .load(itemInfoShare.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(R.drawable.default_enterprise_icon)
                                .error(R.drawable.default_enterprise_icon))
                        .into(iv_usericon);
            }
            //昵称（名字*）
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                // An empty nickname leaves the view's current text in place.
                holder.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            }
            //发布时间
            if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                // The raw creation time is converted to display text by CalendarUtil before it is
                // shown.
                holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            }
            //行业标签（暂不显示）
            holder.setVisibility(R.id.tv_label, View.GONE);
            //距离
            ShrLocationDao locationDao = new ShrLocationDao(context);
            // Reads the device's stored location; null means none is saved, and then no distance
            // can be shown.
            ShrLocationId locationZDId = locationDao.queryForCertainId();
            // A latitude of 91.0 or a longitude of 181.0 lies outside the valid ranges of ±90 and
            // ±180, so the item is treated as having no location and the address row is hidden.
            if (itemInfoShare.getDynamicLat() != 91.0 && itemInfoShare.getDynamicLng() != 181.0 && locationZDId != null) {
                // The item's coordinates come first and the stored device coordinates second,
                // followed by province, city and context; an empty result also hides the row.
                String distance = StringUtil.getDistance(itemInfoShare.getDynamicLat()
                        , itemInfoShare.getDynamicLng()
                        , locationZDId.getLat(), locationZDId.getLng()
                        , itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                if (!TextUtils.isEmpty(distance)) {
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, distance);
                } else {
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    // The text is cleared as well as hidden, so a recycled row cannot keep an
                    // older distance.
                    holder.setText(R.id.tv_addr, "");
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }
            //文章点击监听
            RelativeLayout rel_article = holder.find(R.id.rel_article);
            // Clicks land in onClick's rel_article case, which picks the line id from the same
            // isOwn value tested here.
            rel_article.setOnClickListener(this);
            // isOwn 0 shows the item's own content with the author line hidden. isOwn 1 shows the
            // forwarded text plus an author line. Any other value runs neither branch, so the
            // author line and cover keep their previous state.
            if (itemInfoShare.getIsOwn() == 0) {//原创
                //设置gone作者
                holder.setVisibility(R.id.tv_author, View.GONE);
                // Forwarded items set the cover's visibility inside their msgDisable branches
                // instead.
                holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                //设置背景颜色白
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                //设置内容
                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                    // The spaced text is written back into the model, so later binds of the same
                    // item find no entity left to replace.
                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                        String s = itemInfoShare.getContent().replace("&nbsp;", " ");
                        itemInfoShare.setContent(s);
                    }
                    holder.setText(R.id.tv_content, itemInfoShare.getContent());
                } else {
                    // Empty content shows the placeholder string instead of leaving older text in
                    // the recycled view.
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
            } else if (itemInfoShare.getIsOwn() == 1) {//转发
                //设置visible作者
                holder.setVisibility(R.id.tv_author, View.VISIBLE);
                //设置背景颜色
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                //设置内容
                if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                    // For forwards, the main text comes from forwardContent, while content is used
                    // for the author line below.
                    if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                        String s = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                        itemInfoShare.setForwardContent(s);
                    }
                    holder.setText(R.id.tv_content, itemInfoShare.getForwardContent());
                } else {
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
                //作者信息
                TextView tv_author = holder.find(R.id.tv_author);
                // msgDisable 0 shows the cover and an author line. Values 1, 2 and 3 show a
                // matching prompt and hide the cover, and any other value shows the placeholder
                // and hides it too.
                if (itemInfoShare.getMsgDisable() == 0) {//正常
                    holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                    // The author nickname is preferred, then the forwarder's name, and the
                    // placeholder is used when both are empty.
                    if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {//获取到作者昵称
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {//评论内容 转发
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                String s = itemInfoShare.getContent().replace("&nbsp;", " ");
                                itemInfoShare.setContent(s);
                            }
                            // Only the "@name: " prefix is coloured. With nickname Ann and content
                            // "hi", the total is "@Ann: hi", the prefix is found at index 0, and
                            // characters 0 to 6 get the main colour.
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ": ", "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                        } else {//纯转
                            // With no content, the prefix and the whole text are the same string,
                            // so the entire line is coloured; note there is no trailing space
                            // here.
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ":", "@" + itemInfoShare.getAuthorNickname() + ":");
                        }
                    } else {//获取不到作者昵称
                        if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {//转发人昵称
                            if (!TextUtils.isEmpty(itemInfoShare.getContent())) {//评论内容 转发
                                if (itemInfoShare.getContent().contains("&nbsp;")) {
                                    String s = itemInfoShare.getContent().replace("&nbsp;", " ");
                                    itemInfoShare.setContent(s);
                                }
                                setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": ", "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                            } else {//纯转
                                setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":", "@" + itemInfoShare.getForwardName() + ":");
                            }
                        } else {
                            // With no name at all, the author line shows plain placeholder text
                            // without any highlight.
                            tv_author.setText(context.getString(R.string.str_null_string));
                        }
                    }
                } else if (itemInfoShare.getMsgDisable() == 1) {//文章删除
                    tv_author.setText(context.getString(R.string.str_prompt_article_deleted));
                    //原文覆盖不显示
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 2) {//文章视为违规
                    tv_author.setText(context.getString(R.string.str_prompt_article_violate));
                    //原文覆盖不显示
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 3) {//文章隐藏
                    tv_author.setText(context.getString(R.string.str_prompt_article_hided));
                    //原文覆盖不显示
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else {
                    tv_author.setText(context.getString(R.string.str_null_string));
                    //原文覆盖不显示
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }
            }
            //文章情况
            //标题
            if (!TextUtils.isEmpty(itemInfoShare.getArticleTitle())) {
                // The title is shown for both original and forwarded items, even when the cover
                // itself is hidden.
                holder.setText(R.id.tv_cover_title, itemInfoShare.getArticleTitle());
            } else {
                holder.setText(R.id.tv_cover_title, context.getString(R.string.str_null_string));
            }
            //封面图，无图或解析失败时用默认图
            String picListStr = itemInfoShare.getPicList();
            ImageView iv_cover = holder.find(R.id.iv_cover);
            JSONArray urlArray;
            try {
                // Text that is not a valid JSON array throws JSONException and falls through to
                // the default cover in the catch block.
                urlArray = new JSONArray(picListStr);
                if (urlArray.length() > 0) {
                    // The pixel sizes are cast to int, which drops any fraction, so a value of
                    // 498.6 becomes 498 in the query.
                    String url = urlArray.get(0).toString();
                    // The resize query puts 166dp converted to pixels into h and the screen width
                    // in pixels into w. On a 1080px screen where 166dp is 498px, it gives
                    // "url?x-oss-process=image/resize,m_lfit,h_498,w_1080".
                    Glide.with(context)
                            .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", url, (int) UIutils.dip2px(context.getResources(), 166), (int) UIutils.getScreenWidth(context.getResources())))
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.cover_default)
                                    .error(R.mipmap.cover_default))
                            .into(iv_cover);
                } else {
                    // An empty array loads the bundled default cover, so the recycled view never
                    // keeps an older image.
                    Glide.with(context)
                            .load(R.mipmap.cover_default)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.cover_default)
                                    .error(R.mipmap.cover_default))
                            .into(iv_cover);
                }
            } catch (JSONException e) {
                // When parsing fails, the same default cover is loaded as for an empty list.
                e.printStackTrace();
                Glide.with(context)
                        .load(R.mipmap.cover_default)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.cover_default)
                                .error(R.mipmap.cover_default))
                        .into(iv_cover);
            }

            //收藏
            RelativeLayout rel_collect = holder.find(R.id.rel_collect);
            // A collect status of 0 means collected and 1 means not collected; the click handler
            // below flips between these two values.
            ImageView iv_news_collect = holder.find(R.id.iv_news_collect);
            if (itemInfoShare.getCollectStatus() == 0) {//已收藏
                iv_news_collect.setImageResource(R.mipmap.icon_collect);
            } else {//未收藏
                iv_news_collect.setImageResource(R.drawable.icon_collect_none);
            }
            TextView tv_news_collect = holder.find(R.id.tv_news_collect);
            // A count of 0 shows the word label instead of the number.
            if (itemInfoShare.getCollectCount() == 0) {
                tv_news_collect.setText(context.getString(R.string.str_collect));
            } else {
                tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            // A new listener is attached on each bind, and it captures this bind's icon and text
            // views.
            rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest is sent to the login screen and nothing changes locally.
                    if (!ConstantData.getIsLogin()) {//未登录
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {//已登录
                        // The model and views are updated before the request is sent, and the
                        // request callbacks here change neither. For example, a status of 1 with a
                        // count of 4 becomes status 0 with a count of 5.
                        if (itemInfoShare.getCollectStatus() == 1) {//收藏
                            itemInfoShare.setCollectStatus(0);
                            iv_news_collect.setImageResource(R.mipmap.icon_collect);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                            tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            collect(itemInfoShare.getLineId());
                        } else {//取消收藏
                            itemInfoShare.setCollectStatus(1);
                            iv_news_collect.setImageResource(R.drawable.icon_collect_none);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                            // Dropping back to 0 restores the word label, matching what convert
                            // shows.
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
            //评论条数
            RelativeLayout rel_comment = holder.find(R.id.rel_comment);
            // The comment counter uses the same rule: 0 shows the label, anything else the number.
            if (itemInfoShare.getCommentCount() == 0) {
                holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            } else {
                holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            // Both this row and the ad area go to one shared case in onClick.
            rel_comment.setOnClickListener(this);

            RelativeLayout rl_ad_all = holder.find(R.id.rl_ad_all);
            rl_ad_all.setOnClickListener(this);


            //点赞条数
            RelativeLayout rel_like = holder.find(R.id.rel_like);
            ImageView iv_news_like = holder.find(R.id.iv_news_like);
            // A like status of 0 means liked and 1 means not liked, mirroring the collect status.
            if (itemInfoShare.getLikeStatus() == 0) {//已点赞
                iv_news_like.setImageResource(R.drawable.icon_like_blue);
            } else {//未点赞
                iv_news_like.setImageResource(R.drawable.icon_like_not);
            }
            TextView tv_news_like = holder.find(R.id.tv_news_like);
            if (itemInfoShare.getLikeCount() == 0) {
                tv_news_like.setText(context.getString(R.string.str_appreciate));
            } else {
                tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            // Works like the collect listener: a guest goes to login, otherwise the model and
            // views flip first and the matching request is posted afterwards.
            rel_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {//未登录
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {//已登录
                        if (itemInfoShare.getLikeStatus() == 1) {//点赞
                            itemInfoShare.setLikeStatus(0);
                            iv_news_like.setImageResource(R.drawable.icon_like_blue);
                            itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() + 1);
                            tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                            linelike(itemInfoShare.getLineId());
                        } else {//取消点赞
                            itemInfoShare.setLikeStatus(1);
                            iv_news_like.setImageResource(R.drawable.icon_like_not);
                            // Falling back to 0 shows the word label again.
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
        }
        // This runs outside the null check, so the divider is set even when there is no model.
        holder.setVisibility(R.id.view1, isShowViewBottom ? View.VISIBLE : View.GONE);
        ivDelete = holder.find(R.id.iv_delete);
        // kind 1 hides the delete icon and attaches no listener, so the iv_delete case can only
        // come from rows with another kind.
        if (kind == 1) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(this);
        }
    }

    /**
     * Dispatches on the tapped view's id. The views used here are the ones saved by the latest
     * convert.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The popup gets the line id, the author's user id and a listener; the confirm
                // flow runs only when the popup calls that listener.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapter != null) {
                            // The dialog is built only on the first run, so its positive listener
                            // is attached only once.
                            if (commonDialog == null) {
                                commonDialog = new CommonDialog(context);
                                commonDialog.setTitle("提示");
                                commonDialog.setMessage("是否确认屏蔽动态？");
                                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Order on confirm: close the dialog, post the screen
                                        // request, remove this item from the adapter and close the
                                        // popup. The removal does not wait for the request to
                                        // finish.
                                        commonDialog.dismiss();
                                        screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                                        mAdapter.removeData(ItemPerPageArticle.this);
                                        complaintPopup.dismiss();
                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    }
                });
                // The popup is anchored to the delete icon saved by convert.
                complaintPopup.showPopupWindow(ivDelete);
                break;
            case R.id.rel_article:

                int lineId;
                // Original items open their own line, while forwards open the author's line id,
                // the source article. Any other isOwn value returns without navigating.
                if (itemInfoShare.getIsOwn() == 0) {//原创
                    lineId = itemInfoShare.getLineId();
                } else if (itemInfoShare.getIsOwn() == 1) {//转发
                    lineId = itemInfoShare.getAuthorLineId();
                } else {
                    return;
                }
                // msgType 0 uses the DTXQ URL templates and 1 uses the WZXQ ones; any other type
                // opens nothing.
                if (itemInfoShare.getMsgType() == 0) {
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // userType is kept in the field only for the branch below that chooses the
                    // request code.
                    this.userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    String url = "";
                    if (ConstantData.getIsLogin()) {
                        // The csbm value is read from local file storage and passed into the URL
                        // unchanged.
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationZDId = locationDao.queryForCertainId();
                        // Without a stored location, 0.0 is sent for both coordinates.
                        double lat = 0.0;
                        double lng = 0.0;
                        if (locationZDId != null) {
                            lat = locationZDId.getLat();
                            lng = locationZDId.getLng();
                        }
                        // Format argument order: token, line id as text, user id, user status,
                        // csbm, longitude, then latitude. Longitude comes before latitude here.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {
                        // A guest URL carries only the line id.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + "");
                    }
                    bundle.putString("url", url);
                    intent = new Intent(context, WebViewActivity.class);
                    // User type 1 uses kind 10004 with the personal request code, and type 2 uses
                    // kind 20002 with the enterprise one; any other type starts no activity.
                    if (userType == 1) {
                        bundle.putInt("kind", 10004);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20002);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                } else if (itemInfoShare.getMsgType() == 1) {
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    this.userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    String url = "";
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationZDId = locationDao.queryForCertainId();
                        double lat = 0.0;
                        double lng = 0.0;
                        if (locationZDId != null) {
                            lat = locationZDId.getLat();
                            lng = locationZDId.getLng();
                        }
                        // Same arguments as the msgType 0 branch, filled into the WZXQ template.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, lineId + "");
                    }
                    bundle.putString("url", url);
                    intent = new Intent(context, WebViewActivity.class);
                    if (userType == 1) {
                        bundle.putInt("kind", 10004);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20002);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                }
                break;
            // Unlike the article tap, these taps always use this item's own line id, even for
            // forwards.
            case R.id.rel_comment:
            case R.id.rl_ad_all:
                if (itemInfoShare.getMsgType() == 0) {
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    this.userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    String url = "";
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationZDId = locationDao.queryForCertainId();
                        double lat = 0.0;
                        double lng = 0.0;
                        if (locationZDId != null) {
                            lat = locationZDId.getLat();
                            lng = locationZDId.getLng();
                        }
                        // Same argument order as above, using this item's own line id.
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + "");
                    }
                    bundle.putString("url", url);
                    intent = new Intent(context, WebViewActivity.class);
                    if (userType == 1) {
                        bundle.putInt("kind", 10004);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20002);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                } else if (itemInfoShare.getMsgType() == 1) {
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    this.userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    String url = "";
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao locationDao = new ShrLocationDao(context);
                        ShrLocationId locationZDId = locationDao.queryForCertainId();
                        double lat = 0.0;
                        double lng = 0.0;
                        if (locationZDId != null) {
                            lat = locationZDId.getLat();
                            lng = locationZDId.getLng();
                        }
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                    } else {
                        url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + "");
                    }
                    bundle.putString("url", url);
                    intent = new Intent(context, WebViewActivity.class);
                    if (userType == 1) {
                        bundle.putInt("kind", 10004);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20002);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                }
                break;
            case R.id.rl_public:
                if (publicOrPrivatePopup == null) {
                    // The show type passed in is the one current at the first tap; later taps
                    // reuse this popup without updating it.
                    publicOrPrivatePopup = new PublicOrPrivatePopup(context, itemInfoShare.getLineId(), itemInfoShare.getShowType());
                }
                publicOrPrivatePopup.showPopupWindow();
                // The listener is set again on every tap and replaces the one set before.
                publicOrPrivatePopup.setOnPopDismissListener(new PublicOrPrivatePopup.OnPopDismissListener() {
                    @Override
                    public void onPopDismissListener(int type) {
                        // The new type is stored in the model and the label is redrawn at once,
                        // using the same mapping as convert.
                        itemInfoShare.setShowType(type);
                        switch (type) {
                            case 0:
                                iv_public.setImageResource(R.drawable.icon_public);
                                tv_public.setText("公开");
                                break;
                            case 1:
                                iv_public.setImageResource(R.drawable.icon_private);
                                tv_public.setText("私密");
                                break;
                            case 2:
                                iv_public.setImageResource(R.drawable.icon_private);
                                tv_public.setText("部分可见--我的好友");
                                break;
                            case 3:
                                iv_public.setImageResource(R.drawable.icon_private);
                                tv_public.setText("部分可见--关注我的");
                                break;
                        }
                    }

                    @Override
                    public void onPopDeleteListener() {
                        // Passes the popup's delete event on to the listener given to
                        // setOnDeleteItemListener.
                        onDeleteItemListener.onPopDeleteListener();
                    }
                });
                break;
        }
    }

    /**
     * The listener set here is the one called by the visibility popup's delete callback.
     */
    public void setOnDeleteItemListener(ItemPerPageDynamic.OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }


    /**
     * Colours the first occurrence of findStr inside totalStr and sets the result on mTextView.
     * API 23 and later read the colour through Context.getColor, and older versions go through
     * Resources.
     */
    private void setTvHighLight(TextView mTextView, String findStr, String totalStr) {
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr);
        // At every call site totalStr starts with findStr, so the start is 0; when the search
        // finds nothing (-1), the text is set with no colour.
        int resultStart = totalStr.indexOf(findStr);
        if (resultStart != -1) {
            builder.setSpan(span, resultStart, resultStart + findStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(builder);
    }

    /**
     * 收藏
     */
    private void collect(int lineId) {
        // Posts the line id, wrapped by genIndexActionParams, to the collect endpoint; both
        // callbacks only defer to JsonCallBack.
        OkGo.<ItemCommon>post(Url.URL_MSG_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId))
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
     * 取消收藏
     */
    private void cancelCollect(int lineId) {
        // Same request shape as collect, sent to the cancel-collect endpoint.
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId))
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
     * 点赞
     */
    private void linelike(int lineId) {
        // Same request shape, sent to the like endpoint.
        OkGo.<ItemCommon>post(Url.URL_MSG_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId))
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
     * 取消点赞
     */
    private void cancelLinelike(int lineId) {
        // Same request shape, sent to the cancel-like endpoint.
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId))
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
     * 屏蔽
     */
    private void screenAdd(HttpParams params) {
        // Unlike the four requests above, this one takes prebuilt params; the delete flow passes
        // the author's user id and 0.
        OkGo.<ItemCommon>post(Url.URL_SCREEN_ADD)
                .params(params)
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
