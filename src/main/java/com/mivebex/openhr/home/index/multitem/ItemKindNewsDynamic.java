/*
 * Binds one news-feed entry, either an original post or a forward, into a multi-type list row and
 * handles every tap inside that row. convert fills the title, avatar, nickname, time, distance,
 * text and image grid from the shared ItemInfoShare model, then wires the collect, comment, like
 * and detail listeners. Tap handlers either open WebViewActivity with a detail URL built from
 * login state and the cached location, or change the model and the row at once and then fire a
 * POST through OkGo. The view fields set during convert are read later by the click handlers, so
 * convert must run before any of them.
 */
package com.mivebex.openhr.home.index.multitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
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
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.entity.NineGridImageEntity;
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
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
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
 * One row object per feed entry. It acts as the list item, as the listener for its own clicks, for
 * taps on blank grid space and for the expand span of the text, and as the photo-preview callback.
 */
public class ItemKindNewsDynamic implements IMultiItem, View.OnClickListener, TNinePlaceGridView.OnTouchBlankPositionListener, ShowAllSpan.OnAllSpanClickListener, BasePhotoFragment.CallBack {

    /**
     * Used for resources, Glide, database lookups and starting activities; imgItem casts it to
     * Activity, so it must be an Activity when a grid image is tapped.
     */
    private Context context;

    /**
     * Model for this row. convert and the click handlers change it in place (entity replacement,
     * collect and like status and counts), so those changes stay with the row across rebinds.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * View references taken from the holder on each convert; they point at whichever row view this
     * item was last bound to.
     */
    private CircleImageView ivIcon;
    private TNinePlaceGridView tNinePlaceGridView;
    /**
     * Rebuilt on every tap of the delete icon; the confirm dialog's positive button dismisses
     * whichever popup this field holds at that moment.
     */
    private ComplaintPopup complaintPopup;
    private ImageView iv_delete;

    /**
     * When true, the type title above the entry is shown and filled from PageType using the item's
     * info type.
     */
    private boolean isShowTitle;

    /**
     * May be null; when it is, choosing block in the complaint popup does nothing.
     */
    private MyMultiRecAdapter myMultiRecAdapter;
    /**
     * Created on the first block request and reused afterwards, so its listener is attached only
     * once per item.
     */
    private CommonDialog commonDialog;
    /**
     * Chooses whether the R.id.view child is VISIBLE or GONE.
     */
    private boolean isShowView;

    /**
     * Stores the arguments and registers this item through a static setter on BasePhotoFragment;
     * doSomeThing below is the method that callback interface receives.
     */
    public ItemKindNewsDynamic(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, MyMultiRecAdapter myMultiRecAdapter, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.myMultiRecAdapter = myMultiRecAdapter;

        // 回调设置
        BasePhotoFragment.setCallBack(this);

        this.isShowView = isShowView;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_news_dynamic;
    }

    /**
     * Fills the row from itemInfoShare; when the model is null only the R.id.view visibility is
     * set and no listeners are attached. Each status flag shown here is read again at click time,
     * so the listeners see any change made after binding.
     */
    @Override
    public void convert(BaseViewHolder holder) {

        // Set before the null check, so this child follows isShowView even for an empty model.
        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);

        if (itemInfoShare != null) {

            // 设置顶部标题
            holder.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
            if (isShowTitle) {
                // 获取新闻标题类型标题
                holder.setText(R.id.tv_common_title, PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
            }

            // The fields are refreshed here because the holder's view may be recycled; onClick
            // later anchors the complaint popup on iv_delete.
            ivIcon = holder.find(R.id.iv_usericon);
            iv_delete = holder.find(R.id.iv_delete);
            ivIcon.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
            // The delete/complaint icon is hidden only when the user is logged in and the entry's
            // userId equals the logged-in user's id; logged-out users always see it.
            if (ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserId() == itemInfoShare.getUserId()) {//个人
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }

            // 缩放头像
            if (itemInfoShare.getUserType() == 1) {

                // Appends a resize query using the avatar width for both h and w: a head picture
                // "p.jpg" becomes "p.jpg?x-oss-process=image/resize,m_lfit,h_W,w_W" with W the
                // constant. userType 1 uses the personal placeholder, 2 the enterprise one; for
                // any other type no image is requested.
                Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s"
                        , itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon))
                        .into(ivIcon);

            } else if (itemInfoShare.getUserType() == 2) {

                Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s"
                        , itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                        .into(ivIcon);
            }
            // An empty or null nickname falls back to the app's null-string resource so the view
            // never keeps text from a previous binding.
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                holder.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            } else {
                holder.setText(R.id.tv_nickname, context.getString(R.string.str_null_string));
            }

            // 格式化获取时
            if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                // The create time goes through CalendarUtil before display; a missing time shows
                // the null-string resource.
                holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            } else {
                holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
            }
            // 获取标签, 暂时隐藏
            holder.setVisibility(R.id.tv_label, View.GONE);
            // 获取当前缓存的经纬度信息
            ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
            // The address row shows only when the entry's latitude is not 91.0, its longitude is
            // not 181.0 and a cached location row exists; StringUtil.getDistance then gets both
            // coordinate pairs plus province and city.
            if (itemInfoShare.getDynamicLat() != 91.0 && itemInfoShare.getDynamicLng() != 181.0 && shrLocationId != null) {
                // 根据经纬度计算两个坐标之间的距离
                String distanceS = StringUtil.getDistance(itemInfoShare.getDynamicLat(),
                        itemInfoShare.getDynamicLng(), shrLocationId.getLat(), shrLocationId.getLng(),
                        itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                // An empty distance string hides the row and clears its text.
                if (!TextUtils.isEmpty(distanceS)) {
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, distanceS);
                } else {
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    holder.setText(R.id.tv_addr, context.getString(R.string.str_null_string));
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }

            // The article block opens the detail page; onClick picks the line id according to
            // isOwn.
            RelativeLayout rel_article = holder.find(R.id.rel_article);
            rel_article.setOnClickListener(this);

            tNinePlaceGridView = holder.find(R.id.ninePlaceGridView);
            tNinePlaceGridView.setOnTouchBlankPositionListener(this);

            // isOwn 0 renders the entry's own content with all its images; 1 renders a forward.
            // For any other value the content, author and grid views keep whatever they held
            // before.
            if (itemInfoShare.getIsOwn() == 0) { // 发表

                holder.setVisibility(R.id.tv_author, View.GONE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                ShowAllTextView tv_content = holder.find(R.id.tv_content);
                // Text beyond three lines is folded; tapping the expand span goes to this item's
                // span listener.
                tv_content.setMaxShowLines(3);
                // 设置文章内容
                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {

                    // The replacements are written back into the model, so later bindings skip
                    // them. "&nbsp;" is replaced before "&quot;": "a&nbsp;&quot;b&quot;" becomes
                    // "a \"b\"".
                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                        itemInfoShare.setContent(content);
                    }
                    if (itemInfoShare.getContent().contains("&quot;")) {
                        String content = itemInfoShare.getContent().replace("&quot;", "\"");
                        itemInfoShare.setContent(content);
                    }

                    tv_content.setMyText(itemInfoShare.getContent());
                    tv_content.setVisibility(View.VISIBLE);

                } else {

                    tv_content.setMyText(context.getString(R.string.str_null_string));
                    tv_content.setVisibility(View.GONE);
                }
                // Set after the text so the same listener serves both the visible and hidden
                // cases.
                tv_content.setOnAllSpanClickListener(this);

                // 设置图片九宫格布局
                String picList = itemInfoShare.getPicList();

                // The grid is hidden when picList is null, empty or exactly "[]"; any other value
                // is parsed as a JSON array.
                if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {

                    if (!"[]".equals(picList)) {

                        tNinePlaceGridView.setVisibility(View.VISIBLE);

                        try {
                            // A malformed string is only printed; the grid stays visible with
                            // whatever images it had.
                            JSONArray jsonArray = new JSONArray(picList); // 转成JSONArray后必须try ... catch
                            List<Object> dataList = new ArrayList<>();
                            List<NineGridImageEntity> dataInfoList = new ArrayList<>();

                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Each element is read as a String; empty entries are skipped
                                    // so they take no grid cell.
                                    String imgStr = (String) jsonArray.get(i);
                                    if (!TextUtils.isEmpty(imgStr)) {

                                        dataList.add(jsonArray.get(i));

                                        NineGridImageEntity entity = new NineGridImageEntity(imgStr);

                                        dataInfoList.add(entity);
                                    }
                                }

                                // dataList and dataInfoList are filled in the same loop and in the
                                // same order, so a grid position matches the preview index passed
                                // in imgItem.
                                tNinePlaceGridView.setImageNames(dataList);

                                // Attaches the click listener that opens the preview for this
                                // entry's image list.
                                imgItem(dataInfoList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        tNinePlaceGridView.setVisibility(View.GONE);
                    }
                } else {

                    tNinePlaceGridView.setVisibility(View.GONE);
                }

            } else if (itemInfoShare.getIsOwn() == 1) { /// 转发

                // For a forward, the forwarder's comment goes in tv_content on the grey
                // background, and the original author and text go in tv_author.
                holder.setVisibility(R.id.tv_author, View.VISIBLE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                ShowAllTextView tv_content = holder.find(R.id.tv_content);
                tv_content.setMaxShowLines(3);

                // 设置文章内容
                if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {

                    // Same in-place entity replacement as for own posts, applied to the forward
                    // text.
                    if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                        String content = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                        itemInfoShare.setForwardContent(content);
                    }
                    if (itemInfoShare.getForwardContent().contains("&quot;")) {
                        String content = itemInfoShare.getForwardContent().replace("&quot;", "\"");
                        itemInfoShare.setForwardContent(content);
                    }
                    tv_content.setMyText(itemInfoShare.getForwardContent());
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setMyText(context.getString(R.string.str_null_string));
                    tv_content.setVisibility(View.GONE);
                }
                tv_content.setOnAllSpanClickListener(this);

                TextView tv_author = holder.find(R.id.tv_author);

                // msgDisable 0 shows the original author line and up to three images; 1, 2 and 3
                // each show their own prompt string and hide the grid; any other value shows the
                // null string.
                if (itemInfoShare.getMsgDisable() == 0) {

                    // The author nickname is preferred; the forward name is used only when the
                    // nickname is empty.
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
                            // The highlighted prefix ends in ": " and the full text starts with
                            // it. For nickname "Ann" and content "hi", "@Ann: " (six characters)
                            // is colored inside "@Ann: hi".
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ": ",
                                    "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                        } else {
                            // Without content the prefix and full text are both "@Ann:", so the
                            // whole label is colored.
                            setTvHighLight(tv_author, "@" + itemInfoShare.getAuthorNickname() + ":",
                                    "@" + itemInfoShare.getAuthorNickname() + ":");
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
                            setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": ",
                                    "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());

                        } else {
                            setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":",
                                    "@" + itemInfoShare.getForwardName() + ":");
                        }

                    } else {
                        // With no author name at all only the placeholder text is set, and the
                        // grid below still binds.
                        holder.setText(R.id.tv_author, context.getString(R.string.str_null_string));
                    }

                    // 设置图片九宫格布局
                    String picList = itemInfoShare.getPicList();

                    if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {

                        if (!"[]".equals(picList)) {

                            tNinePlaceGridView.setVisibility(View.VISIBLE);

                            try {
                                JSONArray jsonArray = new JSONArray(picList); // 转成JSONArray后必须try ... catch
                                List<Object> dataList = new ArrayList<>();
                                List<NineGridImageEntity> dataInfoList = new ArrayList<>();

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        String imgStr = (String) jsonArray.get(i);
                                        if (!TextUtils.isEmpty(imgStr)) {

                                            dataList.add(jsonArray.get(i));

                                            NineGridImageEntity entity = new NineGridImageEntity(imgStr);

                                            dataInfoList.add(entity);
                                        }

                                        // The loop stops after index 2, so at most the first three
                                        // array elements are looked at. Five URLs give three
                                        // images; if index 1 is empty only two cells show.
                                        if (i >= 2) {
                                            break;
                                        }
                                    }

                                    tNinePlaceGridView.setImageNames(dataList);

                                    imgItem(dataInfoList);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {

                            tNinePlaceGridView.setVisibility(View.GONE);
                        }
                    } else {

                        tNinePlaceGridView.setVisibility(View.GONE);
                    }
                } else if (itemInfoShare.getMsgDisable() == 1) { // 已删除
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_deleted));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 2) { // 违规动态
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_violate));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 3) { // 已被屏蔽
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_hided));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else {
                    tv_author.setText(context.getString(R.string.str_null_string));
                    tNinePlaceGridView.setVisibility(View.GONE);
                }
            }

            // 收藏
            RelativeLayout rel_collect = holder.find(R.id.rel_collect);
            ImageView iv_collect = holder.find(R.id.iv_news_collect);
            // Status 0 means collected and shows the filled icon; any other value shows the empty
            // icon. The click handler switches between 0 and 1.
            if (itemInfoShare.getCollectStatus() == 0) {

                iv_collect.setImageResource(R.mipmap.icon_collect);

            } else {

                iv_collect.setImageResource(R.drawable.icon_collect_none);
            }
            TextView tv_collect = holder.find(R.id.tv_news_collect);
            // A zero count shows the "collect" label instead of the number.
            if (itemInfoShare.getCollectCount() == 0) {
                tv_collect.setText(context.getString(R.string.str_collect));
            } else {
                tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            // Logged-out users go to the login screen and the model is left as it is.
            rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ConstantData.getIsLogin()) {
                        // 当前用户未登录状态, 就跳转登录页面
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {

                        // 已登录状态, 切换当前新闻的收藏状态
                        if (itemInfoShare.getCollectStatus() == 1) {

                            // The model and icon change before the request is sent, and the
                            // request callbacks only call super, so the row shows the new state
                            // whatever the server replies.
                            itemInfoShare.setCollectStatus(0);

                            iv_collect.setImageResource(R.mipmap.icon_collect);

                            // Uncollecting from 1 to 0 switches the text back to the label; from 3
                            // it shows "2".
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                            tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));

                            // Sends the collect POST with params built from the line id.
                            collect(itemInfoShare.getLineId());
                        } else {

                            itemInfoShare.setCollectStatus(1);

                            iv_collect.setImageResource(R.drawable.icon_collect_none);

                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                            // Checked after the decrement so that reaching zero shows the label
                            // instead of "0".
                            if (itemInfoShare.getCollectCount() == 0) {
                                tv_collect.setText(context.getString(R.string.str_collect));
                            } else {
                                tv_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            }

                            cancelCollect(itemInfoShare.getLineId());
                        }
                    }
                }
            });

            // 评论
            RelativeLayout rel_comment = holder.find(R.id.rel_comment);
            // Zero comments shows the comments label; other counts show the number.
            if (itemInfoShare.getCommentCount() == 0) {
                holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            } else {
                holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            rel_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the detail page for this entry's own line id; msgType 0 and 1 choose
                    // different URL templates, and any other type does nothing.
                    if (itemInfoShare.getMsgType() == 0) { // 动态

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if (ConstantData.getIsLogin()) {

                            // Read from a local file; with no cached location, latitude and
                            // longitude stay 0.
                            String province_num = FileUtils.getString4file(context, "csbm");
                            ShrLocationId id = new ShrLocationDao(context).queryForCertainId();
                            double lat = 0;
                            double lng = 0;
                            if (id != null) {
                                lng = id.getLng();
                                lat = id.getLat();
                            }

                            // Arguments fill the template in this order: token, line id as text,
                            // user id, user status, the file value, longitude, then latitude.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                    ConstantData.getToken(), itemInfoShare.getLineId() + "",
                                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                                    province_num, lng, lat));
                        } else {

                            // The logged-out template takes only the line id.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT,
                                    itemInfoShare.getLineId() + ""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } else if (itemInfoShare.getMsgType() == 1) { // 文章

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if (ConstantData.getIsLogin()) {

                            String province_num = FileUtils.getString4file(context, "csbm");
                            ShrLocationId id = new ShrLocationDao(context).queryForCertainId();
                            double lat = 0;
                            double lng = 0;
                            if (id != null) {
                                lng = id.getLng();
                                lat = id.getLat();
                            }

                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                    ConstantData.getToken(), itemInfoShare.getLineId() + "",
                                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                                    province_num, lng, lat));
                        } else {

                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT,
                                    itemInfoShare.getLineId() + ""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            // 点赞
            RelativeLayout rel_like = holder.find(R.id.rel_like);
            ImageView iv_like = holder.find(R.id.iv_news_like);
            // Like status 0 shows the blue icon; any other value shows the plain icon.
            if (itemInfoShare.getLikeStatus() == 0) {

                iv_like.setImageResource(R.drawable.icon_like_blue);

            } else {

                iv_like.setImageResource(R.drawable.icon_like_not);
            }
            TextView tv_like = holder.find(R.id.tv_news_like);
            if (itemInfoShare.getLikeCount() == 0) {
                tv_like.setText(context.getString(R.string.str_appreciate));
            } else {
                tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            // Same flow as collect: login check, instant change of the model and views, then a
            // fire-and-forget POST.
            rel_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ConstantData.getIsLogin()) {
                        // 当前用户未登录状态, 就跳转登录页面
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {

                        // 已登录状态, 切换当前新闻的点赞状态
                        if (itemInfoShare.getLikeStatus() == 1) {

                            // From status 1 the like is added and the count rises by one.
                            itemInfoShare.setLikeStatus(0);

                            iv_like.setImageResource(R.drawable.icon_like_blue);

                            itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() + 1);
                            tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));

                            linelike(itemInfoShare.getLineId());
                        } else {

                            itemInfoShare.setLikeStatus(1);

                            iv_like.setImageResource(R.drawable.icon_like_not);

                            // From status 0 the like is removed; reaching zero shows the
                            // "appreciate" label.
                            itemInfoShare.setLikeCount(itemInfoShare.getLikeCount() - 1);
                            if (itemInfoShare.getLikeCount() == 0) {
                                tv_like.setText(context.getString(R.string.str_appreciate));
                            } else {
                                tv_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
                            }

                            cancelLinelike(itemInfoShare.getLineId());
                        }
                    }
                }
            });

            // 头布局, 用于接触点击事件落点
            RelativeLayout rel_all = holder.find(R.id.rel_all);
            // Taps on the whole row go to rel_all through onClick.
            rel_all.setOnClickListener(this);
        }

    }

    /**
     * Sets the grid's item listener so that a tap opens a full preview of list at the tapped
     * position, draggable, not full-screen, with dot indicators. The list is captured here, so
     * each bind replaces the images the preview uses.
     */
    private void imgItem(List<NineGridImageEntity> list) {

        tNinePlaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // context is cast to Activity here.
                GPreviewBuilder.from((Activity) context)
                        .setData(list)
                        .setDrag(true) // 是否允许拖动
                        .setCurrentIndex(position) //当前位置
                        .setFullscreen(false) //是否全屏
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动
            }
        });
    }

    /**
     * Routes the clicks wired in convert by view id; the row and the content text both lead to
     * rel_all.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_all:
                rel_all(v);
                break;
            case R.id.iv_delete:
                // The popup gets the line id and author id; its listener runs the block
                // confirmation.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myMultiRecAdapter != null) {
                            // The dialog is built once; later taps only show it again.
                            if (commonDialog == null) {
                                commonDialog = new CommonDialog(context);
                                commonDialog.setTitle("提示");
                                commonDialog.setMessage("是否确认屏蔽动态？");
                                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        commonDialog.dismiss();

                                        // The block request goes out with the author's user id and
                                        // 0, and this item is removed from the adapter straight
                                        // away without waiting for the response.
                                        screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                                        myMultiRecAdapter.removeData(ItemKindNewsDynamic.this);

                                        // Dismisses the popup held in the field when confirm is
                                        // pressed, which is the most recently opened one.
                                        complaintPopup.dismiss();

                                    }
                                });
                            }
                            commonDialog.show();
                        }
                    }
                });
                // Anchored to the delete icon taken during the last convert.
                complaintPopup.showPopupWindow(iv_delete);

                break;
            case R.id.iv_usericon:

                // userType 1 opens the personal home page with key "userId"; every other type
                // opens the enterprise home page and sends the same id as "companyId". Both send
                // kind 0.
                if (itemInfoShare.getUserType() == 1) { // 个人定向至个人主页

                    // 传值对象
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    // 跳转页面
                    IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
                } else { // 企业定向至企业主页

                    // 传值对象
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    // 跳转页面
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                }

                break;
            // Own posts use the entry's line id and forwards use the original author's line id, so
            // the article block opens the original content.
            case R.id.rel_article:
                int id = 0;
                if (itemInfoShare.getIsOwn() == 0) { // 发表
                    id = itemInfoShare.getLineId();
                } else if (itemInfoShare.getIsOwn() == 1) { // 转发
                    id = itemInfoShare.getAuthorLineId();
                } else {
                    // Any other isOwn value stops here and nothing opens.
                    return;
                }

                if (itemInfoShare.getMsgType() == 0) { // 动态

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {

                        String province_num = FileUtils.getString4file(context, "csbm");
                        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                        double lat = 0;
                        double lng = 0;
                        if (shrLocationId != null) {
                            lng = shrLocationId.getLng();
                            lat = shrLocationId.getLat();
                        }

                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                ConstantData.getToken(), id + "",
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                                province_num, lng, lat));
                    } else {

                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, id + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else if (itemInfoShare.getMsgType() == 1) { // 文章

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {

                        String province_num = FileUtils.getString4file(context, "csbm");
                        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                        double lat = 0;
                        double lng = 0;
                        if (shrLocationId != null) {
                            lng = shrLocationId.getLng();
                            lat = shrLocationId.getLat();
                        }

                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(), id + "",
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                                province_num, lng, lat));
                    } else {

                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, id + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            // Same target as a tap on the whole row.
            case R.id.tv_content:
                rel_all(v);
                break;
        }
    }

    /**
     * Opens the detail page for this entry's own line id, never the author's, using the same URL
     * building as the comment button; msgType other than 0 or 1 does nothing.
     */
    private void rel_all(View v) {
        if (itemInfoShare.getMsgType() == 0) { // 动态

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (ConstantData.getIsLogin()) {

                String province_num = FileUtils.getString4file(context, "csbm");
                ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                double lat = 0;
                double lng = 0;
                if (shrLocationId != null) {
                    lng = shrLocationId.getLng();
                    lat = shrLocationId.getLat();
                }

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                        ConstantData.getToken(), itemInfoShare.getLineId() + "",
                        ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                        province_num, lng, lat));
            } else {

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + ""));
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);

        } else if (itemInfoShare.getMsgType() == 1) { // 文章

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (ConstantData.getIsLogin()) {

                String province_num = FileUtils.getString4file(context, "csbm");
                ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                double lat = 0;
                double lng = 0;
                if (shrLocationId != null) {
                    lng = shrLocationId.getLng();
                    lat = shrLocationId.getLat();
                }

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                        ConstantData.getToken(), itemInfoShare.getLineId() + "",
                        ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                        province_num, lng, lat));
            } else {

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + ""));
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 设置Tv显示部分字体颜色的方法, 传值被设置的TextView, 被改变颜色的字符串, 整体字符串
     *
     * @param tv
     * @param changeStr
     * @param allStr
     */
    private void setTvHighLight(TextView tv, String changeStr, String allStr) {
        // Colors the first match of changeStr inside allStr with the main color and sets the
        // result on tv. If changeStr is not found the text is shown without color.
        int colorId;
        // getColor on Context is used from API 23 onward; older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorId = context.getColor(R.color.clr_main);
        } else {
            colorId = context.getResources().getColor(R.color.clr_main);
        }
        // 用一个范围类来包装颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
        SpannableStringBuilder sb = new SpannableStringBuilder(allStr);
        // indexOf finds only the first occurrence, and the forward labels always start with the
        // prefix, so start is 0 there.
        int start = allStr.indexOf(changeStr);
        if (start != -1) {
            // 在可变对象上设置颜色区域
            sb.setSpan(colorSpan, start, start + changeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sb);
    }

    /**
     * Description: 收藏
     */
    private void collect(int lineId) {
        // Posts the collect action for lineId; both callbacks only call the JsonCallBack defaults,
        // so nothing in this row reacts to the result.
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
     * Description: 取消收藏
     */
    private void cancelCollect(int lineId) {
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

    private void linelike(int lineId) {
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

    private void cancelLinelike(int lineId) {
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
     * Posts the block parameters made by the caller; like the other requests, the result does not
     * change this row.
     */
    private void screenAdd(HttpParams params) {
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

    /**
     * A tap on empty grid space opens the same detail page as the article block: the own line id
     * for posts, the author's line id for forwards.
     */
    @Override
    public void onTouchBlank(MotionEvent event) {
        int id = 0;
        if (itemInfoShare.getIsOwn() == 0) { // 发表
            id = itemInfoShare.getLineId();
        } else if (itemInfoShare.getIsOwn() == 1) { // 转发
            id = itemInfoShare.getAuthorLineId();
        } else {
            return;
        }

        // Only msgType 0 is handled here; for other types a tap on blank grid space does nothing.
        if (itemInfoShare.getMsgType() == 0) { // 动态

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (ConstantData.getIsLogin()) {

                String province_num = FileUtils.getString4file(context, "csbm");
                ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                double lat = 0;
                double lng = 0;
                if (shrLocationId != null) {
                    lng = shrLocationId.getLng();
                    lat = shrLocationId.getLat();
                }

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                        ConstantData.getToken(), id + "",
                        ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(),
                        province_num, lng, lat));
            } else {

                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, id + ""));
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }

    /**
     * Called through the BasePhotoFragment callback with an image string; SaveImgFile turns it
     * into a Bitmap and then saves that bitmap as a picture.
     */
    @Override
    public void doSomeThing(String str) {

        SaveImgFile saveImgFile = new SaveImgFile(context);

        Bitmap bitmap = saveImgFile.returnBitMap(str);

        saveImgFile.savePicture(context, bitmap);
    }
}
