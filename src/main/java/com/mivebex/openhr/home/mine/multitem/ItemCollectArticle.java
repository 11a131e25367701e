/*
 * Binds one collected post or article record into a row of a multi-type list and handles every tap
 * on that row. convert reads the shared ItemInfoShare record to fill the header, body, cover and
 * action bars, and it registers the listeners. onClick and the inline listeners open web detail
 * pages, profile pages or a popup. Collect and like taps change the record and the views first,
 * then fire one of four POST helpers whose callbacks only call the base class. The constructor
 * supplies the record, context and adapter, while convert sets iv_delete and onClick sets
 * complaintPopup, so the delete-icon branch relies on convert having run before it.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.mivebex.openhr.view.ComplaintPopup;
import com.mivebex.openhr.webview.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 我的收藏：资讯显示
 */


public class ItemCollectArticle implements IMultiItem , View.OnClickListener {

    /**
     * When true, convert shows the view with id view, otherwise it sets it GONE; the constructor
     * always overwrites the false default.
     */
    private boolean isShowView = false;
    private Context context;
    /**
     * Every display decision reads this record, and the collect and like listeners change it in
     * place. When it is null, convert only toggles the view and skips the rest.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Reassigned on each convert; the delete popup uses it as its anchor, so it points at the icon
     * from the latest bind.
     */
    private ImageView iv_delete;
    /**
     * Created in the delete-icon branch of onClick. The popup's own confirm listener reads this
     * field to dismiss it, which works because the field is assigned before showPopupWindow is
     * called.
     */
    private ComplaintPopup complaintPopup;
    /**
     * May be null; then the popup's confirm listener does nothing, so no screen request is sent
     * and the row stays in the list.
     */
    private MyMultiRecAdapter myMultiRecAdapter;


    /**
     * Only stores the four arguments; no views are touched until convert is called.
     */
    public ItemCollectArticle(Context context, ItemInfoShare itemInfoShare, MyMultiRecAdapter myMultiRecAdapter , boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.myMultiRecAdapter = myMultiRecAdapter;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        // convert looks up all of its views by id in this layout, so every id used below must
        // exist in it.
        return R.layout.item_collect_articel;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Runs on each bind, top to bottom: header (avatar, name, time, distance), then the body
     * chosen by isOwn, then title and cover, then the collect, comment and like bars, and finally
     * the whole-row listener. Listeners are registered again on every bind, so each one captures
     * this record and the views found in this call.
     */
    @Override
    public void convert(BaseViewHolder holder) {
        // This runs before the null check, so even a row without a record gets its view toggled.
        holder.setVisibility(R.id.view , isShowView ? View.VISIBLE : View.GONE );
        if(itemInfoShare != null) {
            final CircleImageView iv_usericon = (CircleImageView) holder.find(R.id.iv_usericon);
            iv_delete = (ImageView) holder.find(R.id.iv_delete);
            // The same listener (this) serves the avatar, the delete icon, the article body and
            // the whole row; onClick tells them apart by view id.
            iv_usericon.setOnClickListener(this);
            iv_delete.setOnClickListener(this);

            // Hides the delete icon on the current user's own items. Because && short-circuits,
            // getUserInfo is only called when logged in.
            if((ConstantData.getIsLogin()) && ConstantData.getUserInfo().getUserId() == itemInfoShare.getUserId()){
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }

            // userType 1 gets the personal placeholder and 2 the enterprise one. No load starts
            // for any other value, so the icon keeps whatever image it already held.
            if (itemInfoShare.getUserType() == 1) {
                // Appends resize query parameters with both height and width set to
                // IMAGE_INDEX_AVATAR_WIDTH. For example, head pic "a.png" with a width of 100
                // becomes "a.png?x-oss-process=image/resize,m_lfit,h_100,w_100".
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",
                                itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon)).into(iv_usericon);
            } else if (itemInfoShare.getUserType() == 2) {
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",
                                itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon)
                                .error(R.drawable.default_enterprise_icon)).into(iv_usericon);
            }

            //显示用户昵称
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                // An empty or null nickname falls back to the str_null_string resource; the time
                // and content fields below use the same fallback.
                holder.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            } else {
                holder.setText(R.id.tv_nickname, context.getString(R.string.str_null_string));
            }

            //显示发布时间
            if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                // The raw createTime string is reformatted by CalendarUtil before display.
                holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            } else {
                holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
            }

            //标签
            holder.setVisibility(R.id.tv_label, View.GONE);

            //距离
            ShrLocationDao locationDao = new ShrLocationDao(context);
            // Reads the stored location record, which may be null; a null result hides the
            // distance row below.
            ShrLocationId location = locationDao.queryForCertainId();
            String destStr;
            // 91 and 181 lie just outside the valid latitude and longitude ranges, so either value
            // means the item has no usable position. The distance row is shown only when both item
            // coordinates are in range and a stored location exists.
            if (itemInfoShare.getDynamicLat() != 91 && itemInfoShare.getDynamicLng() != 181 && location != null) {
                destStr = StringUtil.getDistance(itemInfoShare.getDynamicLat(),
                        itemInfoShare.getDynamicLng(), location.getLat(), location.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                // getDistance can return an empty string, and then the row is hidden and its text
                // cleared.
                if (!TextUtils.isEmpty(destStr)) {
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, destStr);
                } else {
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    holder.setText(R.id.tv_addr, "");
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }


            // A tap on the body goes to the rel_article case of onClick, which picks the line id
            // from isOwn.
            RelativeLayout relarticel = (RelativeLayout)holder.find(R.id.rel_article);
            relarticel.setOnClickListener(this);
            // isOwn 0: no author line, white background, cover shown, and tv_content shows the
            // item's own content.
            if (itemInfoShare.getIsOwn() == 0) {
                holder.setVisibility(R.id.tv_author, View.GONE);
                holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                relarticel.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                //动态标题
                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                    holder.setText(R.id.tv_content, itemInfoShare.getContent());
                } else {
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
            } else if (itemInfoShare.getIsOwn() == 1) {
                // isOwn 1: an author line on the clr_back background, with the forward content in
                // tv_content and the original content moved into the author line. For any other
                // isOwn value neither branch runs, so tv_author, rel_cover, the background and
                // tv_content keep what they had before.
                holder.setVisibility(R.id.tv_author, View.VISIBLE);
                relarticel.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                //动态标题
                if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                    holder.setText(R.id.tv_content, itemInfoShare.getForwardContent());
                } else {
                    holder.setText(R.id.tv_content, context.getString(R.string.str_null_string));
                }
                TextView tv_author = (TextView)holder.find(R.id.tv_author);
                // msgDisable 0 shows the cover and builds the author line as "@name: content",
                // with the "@name: " prefix colored by setTvHighLight.
                if (itemInfoShare.getMsgDisable() == 0) {
                    holder.setVisibility(R.id.rel_cover, View.VISIBLE);
                    // The author nickname is preferred over forwardName. For example, nickname
                    // "xy" with content "ok" gives "@xy: ok", and the five characters "@xy: " are
                    // colored.
                    if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                        if(!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ": "
                                    , "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                        }else{
                            // With no content the text has no trailing space, so highlightText
                            // equals allStr and the whole line is colored.
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ":"
                                    , "@" + itemInfoShare.getAuthorNickname() + ":");
                        }
                    } else {
                        if(!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                            if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                                setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": "
                                        , "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                            } else {
                                setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":"
                                        , "@" + itemInfoShare.getForwardName() + ":");
                            }
                        }else{
                            // When neither name is present the fallback text is set plainly, with
                            // no span.
                            tv_author.setText(context.getString(R.string.str_null_string));
                        }
                    }
                } else if (itemInfoShare.getMsgDisable() == 1) {
                    // msgDisable 1, 2 and 3 each show their own prompt string and hide the cover;
                    // any other value shows the null-string fallback and also hides the cover.
                    tv_author.setText(context.getString(R.string.str_prompt_article_deleted));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 2) {
                    tv_author.setText(context.getString(R.string.str_prompt_article_violate));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 3) {
                    tv_author.setText(context.getString(R.string.str_prompt_article_hided));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                } else {
                    tv_author.setText(context.getString(R.string.str_null_string));
                    holder.setVisibility(R.id.rel_cover, View.GONE);
                }
            }


            //显示文章标题
            if (!TextUtils.isEmpty(itemInfoShare.getArticleTitle())) {
                // The cover title is filled whatever the isOwn and msgDisable branches did, even
                // when the cover block is hidden.
                holder.setText(R.id.tv_cover_title, itemInfoShare.getArticleTitle());
            } else {
                holder.setText(R.id.tv_cover_title, context.getString(R.string.str_null_string));
            }

            // picList is parsed as a JSON array text, and only its first element is used as the
            // cover.
            String coverJSONStr = itemInfoShare.getPicList();
            ImageView iv_cover = (ImageView)holder.find(R.id.iv_cover);
            try {
                // Malformed text makes the JSONArray constructor throw JSONException, which the
                // catch below handles with the default cover.
                JSONArray jsonArray = new JSONArray(coverJSONStr);
                if (jsonArray.length() > 0) {
                    // Height is 220dp converted to pixels and width is the screen width, both
                    // truncated to int. For example, at density 2 the height is 440 (h_440). The
                    // first element is formatted with %s, so it is used through its string form.
                    Glide.with(context)
                            .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",
                                    jsonArray.get(0), (int) UIutils.dip2px(context.getResources() , 220),
                                    (int) UIutils.getScreenWidth(context.getResources())))
                            .apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default))
                            .into(iv_cover);
                } else {
                    // An empty array loads the default cover directly instead of leaving the
                    // previous image.
                    Glide.with(context)
                            .load(R.mipmap.cover_default)
                            .apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default))
                            .into(iv_cover);
                }
            } catch (JSONException e) {
                // The stack trace is printed, then the same default cover as for an empty array is
                // loaded.
                e.printStackTrace();
                Glide.with(context)
                        .load(R.mipmap.cover_default)
                        .apply(new RequestOptions().placeholder(R.mipmap.cover_default).error(R.mipmap.cover_default))
                        .into(iv_cover);
            }


            //收藏处理
            RelativeLayout relcollect = (RelativeLayout)holder.find(R.id.rel_collect);
            final ImageView ivCollect = (ImageView)holder.find(R.id.iv_news_collect);
            // Status 0 shows icon_collect. In the click handler below, moving from 1 to 0 adds one
            // to the count and sends collect, and any other status moves to 1 and sends
            // cancelCollect.
            if (itemInfoShare.getCollectStatus() == 0) {
                ivCollect.setImageResource(R.mipmap.icon_collect);
            } else {
                ivCollect.setImageResource(R.drawable.icon_collect_none);
            }
            final TextView tvCollectCount = (TextView) holder.find(R.id.tv_news_collect);
            // A zero count shows the str_collect label instead of "0"; the like and comment counts
            // below follow the same rule.
            if (itemInfoShare.getCollectCount() == 0) {
                tvCollectCount.setText(context.getString(R.string.str_collect));
            } else {
                tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            relcollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without login the tap only opens the login screen, and the record and views
                    // stay unchanged.
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }
                    // The record and both views change before the request is sent; collect and its
                    // callback make no further change to them.
                    if (itemInfoShare.getCollectStatus() == 1) {
                        itemInfoShare.setCollectStatus(0);
                        ivCollect.setImageResource(R.mipmap.icon_collect);
                        itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                        tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                        collect(itemInfoShare.getLineId());
                    } else {
                        itemInfoShare.setCollectStatus(1);
                        ivCollect.setImageResource(R.drawable.icon_collect_none);
                        // For example, a count of 1 drops to 0, and the label text replaces the
                        // number.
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

            //评论数设置
            RelativeLayout relcomment = (RelativeLayout)holder.find(R.id.rel_comment);
            // The comment count is only displayed; no listener in this class changes it.
            if (itemInfoShare.getCommentCount() == 0) {
                holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            } else {
                holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            // Opens the same detail page as a whole-row tap: the post template for msgType 0 and
            // the article template for 1. Any other msgType does nothing.
            relcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInfoShare.getMsgType() == 0) {
                        //动态
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if(ConstantData.getIsLogin()) {
                            // The logged-in URL is filled in order: token, line id as a string,
                            // user id, user status, the stored "csbm" value, longitude, then
                            // latitude. Arguments must stay in the order of the template's
                            // placeholders. Without a stored location both coordinates are 0.
                            String csbm = FileUtils.getString4file(context, "csbm");
                            ShrLocationDao myLocationDao = new ShrLocationDao(context);
                            ShrLocationId myLocation = myLocationDao.queryForCertainId();
                            double myLng = 0;
                            double myLat = 0;
                            if(myLocation != null){
                                myLng = myLocation.getLng();
                                myLat = myLocation.getLat();
                            }
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(),"" +itemInfoShare.getLineId(),
                                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                    myLng , myLat));
                        }else{
                            // The logged-out template takes only the line id.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, "" +itemInfoShare.getLineId()));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (itemInfoShare.getMsgType() == 1) {
                        //资讯
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if(ConstantData.getIsLogin()) {
                            String csbm = FileUtils.getString4file(context, "csbm");
                            ShrLocationDao myLocationDao = new ShrLocationDao(context);
                            ShrLocationId myLocation = myLocationDao.queryForCertainId();
                            double myLng = 0;
                            double myLat = 0;
                            if(myLocation != null){
                                myLng = myLocation.getLng();
                                myLat = myLocation.getLat();
                            }
                            // Same argument order as the post case, but filled into the article
                            // templates.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), itemInfoShare.getLineId()+"",
                                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                    myLng , myLat));
                        }else{
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId()+""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            //点赞处理
            RelativeLayout relike = (RelativeLayout)holder.find(R.id.rel_like);
            final ImageView ivLike = (ImageView)holder.find(R.id.iv_news_like);
            // Uses the same status convention as collect: status 0 shows the blue like icon.
            if (itemInfoShare.getLikeStatus() == 0) {
                ivLike.setImageResource(R.drawable.icon_like_blue);
            } else {
                ivLike.setImageResource(R.drawable.icon_like_not);
            }
            final TextView tvLikeCount = (TextView) holder.find(R.id.tv_news_like);
            if (itemInfoShare.getLikeCount() == 0) {
                tvLikeCount.setText(context.getString(R.string.str_appreciate));
            } else {
                tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            relike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {
                        // From 1 to 0 adds one like and sends linelike; any other status moves to
                        // 1, subtracts one and sends cancelLinelike. The record and views change
                        // before the request is sent.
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
                }
            });

            // A tap anywhere else on the row goes to the rel_all case of onClick.
            RelativeLayout rel_all = (RelativeLayout)holder.find(R.id.rel_all);
            rel_all.setOnClickListener(this);
        }
    }

    /**
     * Shared by the avatar, the whole row, the article body and the delete icon. Each case reads
     * the record as it is at tap time, not as it was at bind time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_usericon:{
                // userType 1 opens the personal home page with the id under "userId". Any other
                // type, including 2, opens the enterprise home page with the same id under
                // "companyId". Both pass kind 0.
                if(itemInfoShare.getUserType() == 1) {
                    Bundle b = new Bundle();
                    b.putInt("kind", 0);
                    b.putInt("userId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, b);
                }else{
                    Bundle b = new Bundle();
                    b.putInt("kind", 0);
                    b.putInt("companyId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, b);
                }
                break;
            }
            // Opens the detail page for the item's own line id, using the msgType 0 or 1 template;
            // other types open nothing.
            case R.id.rel_all: {
                if(itemInfoShare.getMsgType() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao myLocationDao = new ShrLocationDao(context);
                        ShrLocationId myLocation = myLocationDao.queryForCertainId();
                        double myLng = 0;
                        double myLat = 0;
                        if (myLocation != null) {
                            myLng = myLocation.getLng();
                            myLat = myLocation.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(),""+itemInfoShare.getLineId(),
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                myLng , myLat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, ""+itemInfoShare.getLineId()));
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(itemInfoShare.getMsgType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao myLocationDao = new ShrLocationDao(context);
                        ShrLocationId myLocation = myLocationDao.queryForCertainId();
                        double myLng = 0;
                        double myLat = 0;
                        if (myLocation != null) {
                            myLng = myLocation.getLng();
                            myLat = myLocation.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(),""+itemInfoShare.getLineId(),
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                myLng , myLat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, ""+itemInfoShare.getLineId()));
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.rel_article: {
                // isOwn 0 uses the item's line id and isOwn 1 uses the author line id, so tapping
                // a forwarded body opens the original item. Any other isOwn value returns without
                // opening anything.
                int lineId = 0;
                if(itemInfoShare.getIsOwn() == 0){
                    lineId = itemInfoShare.getLineId();
                }else if(itemInfoShare.getIsOwn() == 1){
                    lineId = itemInfoShare.getAuthorLineId();
                }else{
                    return;
                }
                if(itemInfoShare.getMsgType() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao myLocationDao = new ShrLocationDao(context);
                        ShrLocationId myLocation = myLocationDao.queryForCertainId();
                        double myLng = 0;
                        double myLat = 0;
                        if (myLocation != null) {
                            myLng = myLocation.getLng();
                            myLat = myLocation.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId+"",
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                myLng , myLat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId+""));
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(itemInfoShare.getMsgType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao myLocationDao = new ShrLocationDao(context);
                        ShrLocationId myLocation = myLocationDao.queryForCertainId();
                        double myLng = 0;
                        double myLat = 0;
                        if (myLocation != null) {
                            myLng = myLocation.getLng();
                            myLat = myLocation.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), lineId+""
                                , ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus() , csbm,
                                myLng , myLat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, lineId+""));
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            }
            case R.id.iv_delete:{
                // The popup receives the item's line id and user id. Its confirm listener sends a
                // screen request for the item's user with 0 as the second argument, removes this
                // row from the adapter and dismisses the popup.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId() , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myMultiRecAdapter != null) {
                            // The request is sent asynchronously and the row is removed at once,
                            // without waiting for the response.
                            screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId() , 0));
                            myMultiRecAdapter.removeData(ItemCollectArticle.this) ;
                            complaintPopup.dismiss();
                        }
                    }
                });
                // Anchored at iv_delete from the latest convert, which is why convert must run
                // before this branch.
                complaintPopup.showPopupWindow(iv_delete);
                break;
            }
        }
    }

    /**
     * 设置高亮颜色
     */
    private void setTvHighLight(TextView tv, String highlightText, String allStr) {
        // Context.getColor(int) exists only from API 23 (M), so older versions read the color
        // through Resources.getColor.
        int color;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            color = context.getColor(R.color.clr_main);
        }else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(allStr);
        // At every call site allStr begins with highlightText, so start is 0. For example, "@abc:
        // hi" with prefix "@abc: " is colored over indices 0 to 6. Only the first occurrence gets
        // the span.
        int start = allStr.indexOf(highlightText);
        if (start != -1) {
            builder.setSpan(foregroundColorSpan, start, start + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    /**
     * 页面所有接口调用
     */
    private void screenAdd(HttpParams params) {
        ((PostRequest) OkGo.post(Url.URL_SCREEN_ADD)
                .params(params)).execute(new JsonCallBack<ItemCommon>() {
            // The callbacks only call JsonCallBack; the response is not read, so the result never
            // changes this row or the list.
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
     * Sends a POST to URL_MSG_COLLECT with parameters built from the line id; it is called only
     * after the record and views have been updated.
     */
    private void collect(int lineId){
        ((PostRequest) OkGo.post(Url.URL_MSG_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId))).execute(new JsonCallBack<ItemCommon>() {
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
     * Sends a POST to URL_MSG_CANCEL_COLLECT with the same parameters as collect; it is called
     * after the count has been lowered.
     */
    private void cancelCollect(int lineId){
        ((PostRequest) OkGo.post(Url.URL_MSG_CANCEL_COLLECT)
                .params(HttpParamsUtils.genIndexActionParams(lineId))).execute(new JsonCallBack<ItemCommon>() {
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
     * Sends a POST to URL_MSG_LINELIKE with the line-id parameters; it is called after the like
     * count has been raised.
     */
    private void linelike(int lineId){
        ((PostRequest) OkGo.post(Url.URL_MSG_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId))).execute(new JsonCallBack<ItemCommon>() {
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
     * Sends a POST to URL_MSG_CANCEL_LINELIKE with the line-id parameters; like the other helpers,
     * its callbacks do no more than the base class.
     */
    private void cancelLinelike(int lineId){
        ((PostRequest) OkGo.post(Url.URL_MSG_CANCEL_LINELIKE)
                .params(HttpParamsUtils.genIndexActionParams(lineId))).execute(new JsonCallBack<ItemCommon>() {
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
