/*
 * Binds one feed post, either the user's own or a forward, into a list row and handles the taps on
 * it. convert fills the row from the ItemInfoShare entity and wires the listeners. onClick,
 * onTouchBlank and the preview callback then act on that same entity, which the like, collect and
 * visibility actions change in place so that a later bind shows the new state. Detail taps build a
 * logged-in or logged-out web page URL and open WebViewActivity for a result, with a request code
 * chosen by the poster's user type. Like, collect and block actions update the row locally, then
 * post to the server through OkGo, whose callbacks only defer to JsonCallBack.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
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
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.view.BasePhotoFragment;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.entity.NineGridImageEntity;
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
 * One instance is at once the list item, the click listener for its own child views, the
 * blank-area listener of the image grid, the text span listener and the photo preview callback.
 * Several event sources therefore meet in the same object and read the same fields.
 */
public class ItemPerPageDynamic implements IMultiItem, View.OnClickListener, TNinePlaceGridView.OnTouchBlankPositionListener, ShowAllSpan.OnAllSpanClickListener, BasePhotoFragment.CallBack {
    /**
     * Receives the delete reported by the visibility popup. It must be set through
     * setOnDeleteItemListener before the popup can report a delete, because onPopDeleteListener
     * calls it without a null check.
     */
    private OnDeleteItemListener onDeleteItemListener;
    /**
     * Kept as an Activity rather than a plain Context because detail pages are opened with
     * startActivityForResult.
     */
    private Activity context;
    /**
     * The post being shown. Its like, collect and visibility fields, and its text after the &nbsp;
     * rewrite, are changed in place here, so the adapter's item keeps the updated values across
     * binds.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Holds the grid found in the latest convert call; imgItem sets its click listener, so convert
     * must assign this field before calling imgItem.
     */
    private TNinePlaceGridView tNinePlaceGridView;
    /**
     * When false, the visibility row is hidden and gets no click listener.
     */
    private boolean isShowTitle;
    /**
     * Read only at the end of convert to show or hide view1.
     */
    private boolean isShowViewBottom;
    /**
     * Holds the newest complaint popup; the block dialog's confirm action dismisses whatever popup
     * is stored here at that moment.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Anchor for the complaint popup, reassigned in each convert call.
     */
    private ImageView ivDelete;
    private PageHomeMultiAdapter mAdapter;
    /**
     * Created on first use and then reused, so its title, message and confirm action are set only
     * once.
     */
    private CommonDialog commonDialog;
    /**
     * A value of 1 hides the delete icon; any other value shows it and routes its taps to onClick.
     */
    private int kind;
    /**
     * Written from the entity just before a detail page is opened and read right after to choose
     * the kind extra and request code; values other than 1 or 2 open nothing.
     */
    private int userType;

    /**
     * Visibility icon and label from the latest bind; the popup's dismiss callback writes to
     * these, so they must hold the current row's views.
     */
    private ImageView iv_public;
    private TextView tv_public;

    /**
     * Built on the first tap of the visibility row and reused for later taps of this item.
     */
    PublicOrPrivatePopup publicOrPrivatePopup;

    /**
     * Besides storing the arguments, registers this item with BasePhotoFragment through a static
     * call at construction time, not once per preview, so doSomeThing is tied to the item rather
     * than to a particular picture.
     */
    public ItemPerPageDynamic(Activity context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowViewBottom, PageHomeMultiAdapter mAdapter, int kind) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        BasePhotoFragment.setCallBack(this);
        this.isShowViewBottom = isShowViewBottom;
        this.mAdapter = mAdapter;
        this.kind = kind;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_page_dynamic;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (itemInfoShare != null) {
            RelativeLayout rl_public = holder.find(R.id.rl_public);
            iv_public = holder.find(R.id.iv_public);
            tv_public = holder.find(R.id.tv_public);
            if (isShowTitle) {
                rl_public.setOnClickListener(this);
            } else {
                rl_public.setVisibility(View.GONE);
            }

            // showType 0 uses the public icon, and 1 to 3 the private icon with different labels;
            // any other value leaves the icon and label from the view's previous bind.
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

            CircleImageView ic_head_icon = holder.find(R.id.iv_usericon);
            // The placeholder and error image follow userType: 1 gets the personal default and 2
            // the enterprise default. Any other value loads nothing, so the view keeps whatever
            // image it had.
            if (itemInfoShare.getUserType() == 1) {
                Glide.with(context).load(itemInfoShare.getHeadPic()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon)).into(ic_head_icon);
            } else if (itemInfoShare.getUserType() == 2) {
                Glide.with(context).load(itemInfoShare.getHeadPic()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon)).into(ic_head_icon);
            }

            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                holder.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            } else {
                holder.setText(R.id.tv_nickname, context.getString(R.string.str_null_data));
            }
            // The raw createTime is converted by CalendarUtil before display; an empty time shows
            // str_null_string instead.
            if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                holder.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            } else {
                holder.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
            }

            holder.setVisibility(R.id.tv_label, View.GONE);
            // Reads the stored location record on each bind to measure the distance from the post.
            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
            // A latitude of 91 or a longitude of 181, both outside valid coordinate ranges, hides
            // the address row, as does having no stored location. An empty string back from
            // StringUtil.getDistance hides the row too and clears the text.
            if (itemInfoShare.getDynamicLat() != 91 && itemInfoShare.getDynamicLng() != 181 && shrLocationId != null) {
                String addrStr = StringUtil.getDistance(itemInfoShare.getDynamicLat(), itemInfoShare.getDynamicLng(), shrLocationId.getLat(), shrLocationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                if (!TextUtils.isEmpty(addrStr)) {
                    holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                    holder.setText(R.id.tv_addr, addrStr);
                } else {
                    holder.setVisibility(R.id.rel_addr, View.GONE);
                    holder.setText(R.id.tv_addr, "");
                }
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
            }

            RelativeLayout rl_article = holder.find(R.id.rel_article);
            // Taps on the article area go to the rel_article case of onClick.
            rl_article.setOnClickListener(this);

            tNinePlaceGridView = holder.find(R.id.ninePlaceGridView);
            // Taps on empty parts of the grid arrive in onTouchBlank instead of the item listener.
            tNinePlaceGridView.setOnTouchBlankPositionListener(this);

            // Built in parallel: imageNames feeds the grid thumbnails and imageEntities the
            // full-screen preview. Both skip the same empty URLs, so a grid position points to the
            // same picture in each.
            List<Object> imageNames = new ArrayList<>();
            List<NineGridImageEntity> imageEntities = new ArrayList<>();
            // isOwn 0 is an own post: its content goes in tv_content, the author line is hidden
            // and the card is white. isOwn 1 is a forward: the forward comment goes in tv_content
            // and the original post in tv_author on the clr_back background. Other values touch
            // neither block.
            if (itemInfoShare.getIsOwn() == 0) {
                holder.setVisibility(R.id.tv_author, View.GONE);
                rl_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                ShowAllTextView tv_content = holder.find(R.id.tv_content);
                // Limits the ShowAllTextView to three lines before its text is set.
                tv_content.setMaxShowLines(3);
                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                    // The entity is rewritten in place, so later binds of the same item find no
                    // "&nbsp;" and skip the replace.
                    if (itemInfoShare.getContent().contains("&nbsp;")) {
                        String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                        itemInfoShare.setContent(content);
                    }
                    tv_content.setMyText(itemInfoShare.getContent());
                } else {
                    tv_content.setMyText(context.getString(R.string.str_null_string));
                }
                tv_content.setOnAllSpanClickListener(this);

                if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                    String picList = itemInfoShare.getPicList();
                    // A literal "[]" hides the grid without parsing.
                    if (!"[]".equals(picList)) {
                        tNinePlaceGridView.setVisibility(View.VISIBLE);
                        try {
                            JSONArray jsonArray = new JSONArray(picList);
                            if (jsonArray.length() > 0) {
                                // Takes at most the first three array entries, since the break
                                // fires once index 2 has been handled. Empty URLs are skipped but
                                // still count, so ["a","","b","c"] yields only a and b. Each entry
                                // is cast to String before the empty check.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String url = (String) jsonArray.get(i);
                                    if (!TextUtils.isEmpty(url)) {
                                        imageNames.add(jsonArray.get(i));
                                        imageEntities.add(new NineGridImageEntity(url));
                                    }
                                    if (i >= 2) break;
                                }

                                tNinePlaceGridView.setImageNames(imageNames);
                                // Gives the preview the same list that filled the grid, so the
                                // tapped index matches.
                                imgItem(imageEntities);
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
            } else if (itemInfoShare.getIsOwn() == 1) {
                holder.setVisibility(R.id.tv_author, View.VISIBLE);
                rl_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                ShowAllTextView tv_content = holder.find(R.id.tv_content);
                tv_content.setMaxShowLines(3);
                // The forward comment gets the same in-place &nbsp; rewrite as own content, stored
                // back with setForwardContent.
                if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {
                    if (itemInfoShare.getForwardContent().contains("&nbsp;")) {
                        String forwardContent = itemInfoShare.getForwardContent().replace("&nbsp;", " ");
                        itemInfoShare.setForwardContent(forwardContent);
                    }
                    tv_content.setMyText(itemInfoShare.getForwardContent());
                } else {
                    tv_content.setMyText(context.getString(R.string.str_null_string));
                }
                tv_content.setOnAllSpanClickListener(this);

                TextView tv_author = holder.find(R.id.tv_author);
                // msgDisable 0 shows the original: its text under the author name and its pictures
                // in the grid. Values 1, 2 and 3 replace the author line with a fixed prompt
                // string and hide the grid; any other value shows str_null_string and hides the
                // grid.
                if (itemInfoShare.getMsgDisable() == 0) {
                    // The name comes from authorNickname, falling back to forwardName, then to
                    // str_null_data when both are empty.
                    if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            if (itemInfoShare.getContent().contains("&nbsp;")) {
                                String content = itemInfoShare.getContent().replace("&nbsp;", " ");
                                itemInfoShare.setContent(content);
                            }
                            // The key is the "@name: " prefix, so only the name and colon are
                            // coloured. When the original has no text, the key and the label are
                            // both "@name:", so the whole label is coloured.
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
                            setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ": ", "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                        } else {
                            setTvHighLight(tv_author, "@" + itemInfoShare.getForwardName() + ":", "@" + itemInfoShare.getForwardName() + ":");
                        }
                    } else {
                        holder.setText(R.id.tv_author, context.getString(R.string.str_null_data));
                    }
                    // Same three-entry parse as the own-post branch, here applied to the
                    // original's picture list.
                    if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                        String picList = itemInfoShare.getPicList();
                        if (!"[]".equals(picList)) {
                            tNinePlaceGridView.setVisibility(View.VISIBLE);
                            try {
                                JSONArray jsonArray = new JSONArray(picList);
                                if (jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        String url = (String) jsonArray.get(j);
                                        if (!TextUtils.isEmpty(url)) {
                                            imageNames.add(jsonArray.get(j));
                                            imageEntities.add(new NineGridImageEntity(url));
                                        }
                                        if (j >= 2) break;
                                    }

                                    tNinePlaceGridView.setImageNames(imageNames);
                                    imgItem(imageEntities);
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
                } else if (itemInfoShare.getMsgDisable() == 1) {
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_deleted));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 2) {
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_violate));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else if (itemInfoShare.getMsgDisable() == 3) {
                    tv_author.setText(context.getString(R.string.str_prompt_dynamic_hided));
                    tNinePlaceGridView.setVisibility(View.GONE);
                } else {
                    tv_author.setText(context.getString(R.string.str_null_string));
                    tNinePlaceGridView.setVisibility(View.GONE);
                }
            }

            RelativeLayout rel_collect = holder.find(R.id.rel_collect);
            ImageView iv_news_collect = holder.find(R.id.iv_news_collect);
            // Collect status 0 is the collected state: it shows icon_collect, and the tap handler
            // moves to 0 when collecting and to 1 when cancelling.
            if (itemInfoShare.getCollectStatus() == 0) {
                iv_news_collect.setImageResource(R.mipmap.icon_collect);
            } else {
                iv_news_collect.setImageResource(R.drawable.icon_collect_none);
            }
            TextView tv_news_collect = holder.find(R.id.tv_news_collect);
            // A count of zero shows the str_collect label in place of the number.
            if (itemInfoShare.getCollectCount() == 0) {
                tv_news_collect.setText(context.getString(R.string.str_collect));
            } else {
                tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            // The entity and views are updated first, then the request is sent. A failed request
            // does not undo the local change, because the callbacks only defer to JsonCallBack.
            // Logged-out taps open the login screen and change nothing.
            rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }
                    if (itemInfoShare.getCollectStatus() == 1) {
                        itemInfoShare.setCollectStatus(0);
                        iv_news_collect.setImageResource(R.mipmap.icon_collect);
                        // Collecting raises the count by one, so 4 becomes 5 and the number is
                        // shown.
                        itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                        tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                        collect(itemInfoShare.getLineId());
                    } else {
                        itemInfoShare.setCollectStatus(1);
                        iv_news_collect.setImageResource(R.drawable.icon_collect_none);
                        // Cancelling lowers the count by one; going from 1 to 0 switches the text
                        // back to the str_collect label.
                        itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                        if (itemInfoShare.getCollectCount() == 0) {
                            tv_news_collect.setText(context.getString(R.string.str_collect));
                        } else {
                            tv_news_collect.setText(String.valueOf(itemInfoShare.getCollectCount()));
                        }
                        cancelCollect(itemInfoShare.getLineId());
                    }
                }
            });

            RelativeLayout rel_comment = holder.find(R.id.rel_comment);
            if (itemInfoShare.getCommentCount() == 0) {
                holder.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            } else {
                holder.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            // The comment bar and the ad area both go to the shared comment case of onClick.
            rel_comment.setOnClickListener(this);

            View rl_ad_all = holder.find(R.id.rl_ad_all);
            rl_ad_all.setOnClickListener(this);

            RelativeLayout rel_like = holder.find(R.id.rel_like);
            ImageView iv_news_like = holder.find(R.id.iv_news_like);
            // Like status follows the same scheme as collect: 0 is liked and shown in blue, and a
            // zero count shows the str_appreciate label.
            if (itemInfoShare.getLikeStatus() == 0) {
                iv_news_like.setImageResource(R.drawable.icon_like_blue);
            } else {
                iv_news_like.setImageResource(R.drawable.icon_like_not);
            }
            TextView tv_news_like = holder.find(R.id.tv_news_like);
            if (itemInfoShare.getLikeCount() == 0) {
                tv_news_like.setText(context.getString(R.string.str_appreciate));
            } else {
                tv_news_like.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            // Same order as collect: local status and count first, then linelike or cancelLinelike
            // with the post's lineId.
            rel_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }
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
            });
        }

        // Runs even when the entity is null.
        holder.setVisibility(R.id.view1, isShowViewBottom ? View.VISIBLE : View.GONE);

        // Overwritten in each convert call so the complaint popup anchors to the current row's
        // icon.
        ivDelete = holder.find(R.id.iv_delete);
        if (kind == 1) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(this);
        }
    }

    /**
     * Replaces the grid's item listener on each bind. A tap opens the preview at the tapped
     * position within list, with a dot indicator and dragging enabled, and fullscreen turned off.
     */
    private void imgItem(final List<NineGridImageEntity> list) {
        tNinePlaceGridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            GPreviewBuilder.from(context).setData(list).setDrag(true).setCurrentIndex(position).setFullscreen(false).setType(GPreviewBuilder.IndicatorType.Dot).start();
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: visibility, delete, article area, and the shared comment path. An
        // id with no case does nothing.
        switch (view.getId()) {
            case R.id.rl_public:
                // The popup is built once with the lineId and showType current at the first tap,
                // then reused; its dismiss listener is set again after each show.
                if (publicOrPrivatePopup == null) {
                    publicOrPrivatePopup = new PublicOrPrivatePopup(context, itemInfoShare.getLineId(), itemInfoShare.getShowType());
                }
                publicOrPrivatePopup.showPopupWindow();
                publicOrPrivatePopup.setOnPopDismissListener(new PublicOrPrivatePopup.OnPopDismissListener() {
                    @Override
                    public void onPopDismissListener(int showTypes) {

                        // Stores the chosen type in the entity so the next convert shows it, then
                        // relabels the views with the same mapping convert uses.
                        itemInfoShare.setShowType(showTypes);

                        switch(showTypes){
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
                        // Passes the delete on to the listener set through
                        // setOnDeleteItemListener.
                        onDeleteItemListener.onPopDeleteListener();
                    }
                });
                break;

            case R.id.iv_delete:
                // A new ComplaintPopup is built on each tap with the post and user ids, and stored
                // in the field; its callback asks for confirmation before blocking.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(), itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an adapter the row cannot be removed, so the callback does
                        // nothing.
                        if (mAdapter == null) {
                            return;
                        }

                        if (commonDialog == null) {
                            commonDialog = new CommonDialog(context);
                            commonDialog.setTitle("提示");
                            commonDialog.setMessage("是否确认屏蔽动态？");
                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // On confirm: close the dialog, post the block request for the
                                    // poster's user id with 0, remove this item from the adapter
                                    // and close the complaint popup. The popup is read from the
                                    // field, so the newest one is closed. Removal does not wait
                                    // for the request.
                                    commonDialog.dismiss();
                                    screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(), 0));
                                    mAdapter.removeData(ItemPerPageDynamic.this);
                                    complaintPopup.dismiss();
                                }
                            });
                        }
                        commonDialog.show();
                    }
                });
                complaintPopup.showPopupWindow(ivDelete);
                break;
            case R.id.rel_article:
                // A forward opens the original post through authorLineId, an own post uses lineId;
                // other isOwn values open nothing.
                int lineId;
                if (itemInfoShare.getIsOwn() == 0) {
                    lineId = itemInfoShare.getLineId();
                } else if (itemInfoShare.getIsOwn() == 1) {
                    lineId = itemInfoShare.getAuthorLineId();
                } else {
                    return;
                }
                // msgType 0 uses the DTXQ URL templates and 1 the WZXQ ones; other types open
                // nothing.
                if (itemInfoShare.getMsgType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);

                    // Logged in, the template gets the token, line id, user id, user status and
                    // the csbm value read through FileUtils, then longitude before latitude; with
                    // no stored location both are 0. Logged out, only the line id is filled in.
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }

                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                        bundle.putString("url", url);
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // userType 1 sends kind 10004 with ITEM_REQUEST_PER, and 2 sends 20002 with
                    // ITEM_REQUEST_ENP. Other types build the bundle but start nothing.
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
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);

                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }

                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                        bundle.putString("url", url);
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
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
            // The comment bar, the ad area and the content text share this path. Unlike
            // rel_article it needs login first, always uses the post's own lineId even for
            // forwards, and sends kind 10008 or 20006.
            case R.id.rel_comment:
            case R.id.rl_ad_all:
            case R.id.tv_content:
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    return;
                }
                if (itemInfoShare.getMsgType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                        bundle.putString("url", url);
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    if (userType == 1) {
                        bundle.putInt("kind", 10008);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20006);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                } else if (itemInfoShare.getMsgType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    userType = itemInfoShare.getUserType();
                    bundle.putInt("userType", userType);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        double lat = 0, lng = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }

                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ, ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                        bundle.putString("url", url);
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                    }

                    Intent intent = new Intent(context, WebViewActivity.class);
                    if (userType == 1) {
                        bundle.putInt("kind", 10008);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        bundle.putInt("kind", 20006);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                }
                break;
        }
    }

    /**
     * The listener is stored in onDeleteItemListener. It is called only when the visibility popup
     * reports a delete.
     */
    public void setOnDeleteItemListener(OnDeleteItemListener listener) {
        this.onDeleteItemListener = listener;
    }

    /**
     * Lets the owner of the list react when the visibility popup reports that this post was
     * deleted.
     */
    public interface OnDeleteItemListener {
        void onPopDeleteListener();
    }

    @Override
    public void onTouchBlank(MotionEvent event) {
        int lineId;
        if (itemInfoShare.getIsOwn() == 0) {
            lineId = itemInfoShare.getLineId();
        } else if (itemInfoShare.getIsOwn() == 1) {
            lineId = itemInfoShare.getAuthorLineId();
        } else {
            return;
        }
        if (itemInfoShare.getMsgType() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            userType = itemInfoShare.getUserType();
            bundle.putInt("userType", userType);

            if (ConstantData.getIsLogin()) {
                String csbm = FileUtils.getString4file(context, "csbm");
                ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                double lat = 0, lng = 0;
                if (shrLocationId != null) {
                    lat = shrLocationId.getLat();
                    lng = shrLocationId.getLng();
                }

                String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ, ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat);
                bundle.putString("url", url);
            } else {
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + ""));
            }
            Intent intent = new Intent(context, WebViewActivity.class);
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
    }

    private void setTvHighLight(TextView textView, String key, String keyContent) {
        int coloAuthor;
        // Context.getColor exists from API 23; older versions go through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            coloAuthor = context.getColor(R.color.clr_main);
        } else {
            coloAuthor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan foregroundColorSpanAuthor = new ForegroundColorSpan(coloAuthor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyContent);
        int startIndexAuthor = keyContent.indexOf(key);
        if (startIndexAuthor != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the colour.
            spannableStringBuilder.setSpan(foregroundColorSpanAuthor, startIndexAuthor, startIndexAuthor + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableStringBuilder);
    }

    /**
     * 收藏动态
     */
    private void collect(int lineId) {
        // Posts the line id wrapped by genIndexActionParams. Both callbacks only call the
        // JsonCallBack defaults, so the result never reaches the row, which was already updated.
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
     * 取消收藏
     */
    private void cancelCollect(int lineId) {
        // Same request shape as collect, sent to the cancel-collect URL after the local count was
        // lowered.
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
     * 点赞
     */
    private void linelike(int lineId) {
        // Same request shape as collect, sent to the like URL after the local like count was
        // raised.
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
     * 取消点赞
     */
    private void cancelLinelike(int lineId) {
        // Same request shape as collect, sent to the cancel-like URL after the local like count
        // was lowered.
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

    @Override
    public void doSomeThing(String url) {
        // Fetches the bitmap for the given url with SaveImgFile, then passes it with the activity
        // to savePicture.
        SaveImgFile saveImgFile = new SaveImgFile(context);
        Bitmap bitmap = saveImgFile.returnBitMap(url);
        saveImgFile.savePicture(context, bitmap);
    }

    /**
     * 屏蔽该用户的动态
     */
    private void screenAdd(HttpParams params) {
        // Params are built by the caller; the block confirmation in onClick is the only caller,
        // and it removes the item without waiting for this request.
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
}
