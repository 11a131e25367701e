/*
 * Binds one feed entry from an ItemInfoShare model into a recycler row and handles the taps on
 * that row. The entry may be the user's own post or a forwarded one. convert fills in the avatar,
 * name, time, distance, text, image grid, and the collect, comment and like bars, and stores some
 * of the row's views in fields that the click handlers use later. Taps on the article area, the
 * body, blank grid space or the comment bar open a WebViewActivity. Its URL is built from
 * ConstantData session values, a locally stored code, the saved location and a line id. Collect
 * and like taps change the model and the labels first and then post to the server. The delete icon
 * opens a complaint popup whose confirm action posts a screen request and removes this item from
 * the shared adapter.
 */
package com.mivebex.openhr.home.mine.multitem;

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
 * One instance wraps exactly one ItemInfoShare and serves as its own click, blank-touch,
 * span-click and photo-save callback. Every handler therefore reads the same model object that
 * convert rendered, and changes made in the handlers persist across rebinds.
 */
public class ItemCollectDynamic implements IMultiItem, View.OnClickListener, TNinePlaceGridView.OnTouchBlankPositionListener, ShowAllSpan.OnAllSpanClickListener, BasePhotoFragment.CallBack {

    /**
     * Used for Glide, resources, the location DAO and starting activities. imgItem casts it to
     * Activity, so the image preview only works when an Activity is passed in.
     */
    private Context context;
    private ItemInfoShare itemInfoShare;
    /**
     * The adapter holding this item. The delete popup removes the item through it, and a null
     * adapter turns that confirm action into a no-op.
     */
    private MyMultiRecAdapter myMultiRecAdapter;
    /**
     * Reassigned on every convert, so this field refers to the avatar view of the most recent
     * bind.
     */
    private CircleImageView ivIcon;
    /**
     * Created anew on each delete tap and kept in a field so that the popup's own confirm listener
     * can dismiss it.
     */
    private ComplaintPopup complaintPopup;
    /**
     * Reassigned on every convert. The complaint popup uses it as its anchor view.
     */
    private ImageView iv_delete;

    /**
     * Controls whether the R.id.view child is shown. It is applied on every bind, even when the
     * model is null.
     */
    private boolean isShowView;

    /**
     * Set in convert before imgItem is called, because imgItem attaches its item-click listener to
     * whatever grid this field holds.
     */
    private TNinePlaceGridView tNinePlaceGridView;

    public ItemCollectDynamic(Context context, ItemInfoShare itemInfoShare, MyMultiRecAdapter adapter, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.myMultiRecAdapter = adapter;
        // Registers this item through a static setter on BasePhotoFragment, so a save action from
        // the photo preview reaches doSomeThing.
        BasePhotoFragment.setCallBack(this);
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_collect_dynamic;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Called by the adapter on each bind. Everything after the isShowView line requires a non-null
     * model. With a null model, the row keeps whatever the recycled views already showed.
     */
    @Override
    public void convert(BaseViewHolder helper) {
        helper.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        if (itemInfoShare != null) {
            ivIcon = ((CircleImageView) helper.find(R.id.iv_usericon));
            iv_delete = ((ImageView) helper.find(R.id.iv_delete));
            ivIcon.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
            // Hides the delete button when a logged-in user is the item's author and shows it
            // otherwise. The short-circuit keeps getUserInfo from being called while logged out.
            if (ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserId() == itemInfoShare.getUserId()) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
            //用户图片
            if (itemInfoShare.getUserType() == 1) {
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                                ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon))
                        .into(ivIcon);
            } else if (itemInfoShare.getUserType() == 2) {
                Glide.with(context)
                        .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                                ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(R.drawable.default_enterprise_icon)
                                .error(R.drawable.default_enterprise_icon))
                        .into(ivIcon);
            }

            //呢称
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                helper.setText(R.id.tv_nickname, itemInfoShare.getNickname());
            } else {
                helper.setText(R.id.tv_nickname, context.getString(R.string.str_null_string));
            }
            //时间
            if (!TextUtils.isEmpty(itemInfoShare.getCreateTime())) {
                // A non-empty creation time is reformatted by CalendarUtil before display. An
                // empty one shows the null-string resource.
                helper.setText(R.id.tv_reltime, CalendarUtil.genTimeStrToSureTimeStr(itemInfoShare.getCreateTime()));
            } else {
                helper.setText(R.id.tv_reltime, context.getString(R.string.str_null_string));
            }
            //标签 显示
            helper.setVisibility(R.id.tv_label, View.GONE);
            //当前定位坐标
            ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
            //距离
            if (itemInfoShare.getDynamicLat() != 91 && itemInfoShare.getDynamicLng() != 181 && locationId != null) {
                String sDistance = StringUtil.getDistance(itemInfoShare.getDynamicLat(), itemInfoShare.getDynamicLng(),
                        locationId.getLat(), locationId.getLng(),
                        itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
                // StringUtil.getDistance also receives province and city. An empty result hides
                // the address row rather than showing a blank label.
                if (!TextUtils.isEmpty(sDistance)) {
                    helper.setVisibility(R.id.rel_addr, View.VISIBLE);
                    helper.setText(R.id.tv_addr, sDistance);
                } else {
                    helper.setVisibility(R.id.rel_addr, View.GONE);
                    helper.setText(R.id.tv_addr, context.getString(R.string.str_null_string));
                }
            } else {
                helper.setVisibility(R.id.rel_addr, View.GONE);
            }
            //动态消息
            RelativeLayout rel_article = helper.find(R.id.rel_article);
            // Taps on the article block go to the rel_article case of onClick, which opens the
            // original message for forwarded entries.
            rel_article.setOnClickListener(this);
            //图片
            tNinePlaceGridView = helper.find(R.id.ninePlaceGridView);
            // Taps on empty grid space go to onTouchBlank instead of the image preview.
            tNinePlaceGridView.setOnTouchBlankPositionListener(this);
            // isOwn 0 renders the user's own post: the author line is hidden, the background is
            // white, and getContent fills the three-line expandable text.
            if (itemInfoShare.getIsOwn() == 0) {
                //作者
                helper.setVisibility(R.id.tv_author, View.GONE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_FFFFFF));
                final ShowAllTextView tv_content = helper.find(R.id.tv_content);
                //  设置显示行数
                tv_content.setMaxShowLines(3);
                // Empty content hides the text view, and the null-string text is still set so that
                // a recycled view shows no stale content.
                if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                    //  设置实际块块
                    tv_content.setMyText(itemInfoShare.getContent());
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setMyText(context.getString(R.string.str_null_string));
                    tv_content.setVisibility(View.GONE);
                }
                tv_content.setOnAllSpanClickListener(this);
                // The picture list is a JSON array string. The grid is shown only when that string
                // is non-empty and not exactly "[]".
                if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                    final String strPicList = itemInfoShare.getPicList();
                    if (!"[]".equals(strPicList)) {
                        tNinePlaceGridView.setVisibility(View.VISIBLE);
                        try {
                            // A parse failure is only printed. The grid has already been made
                            // visible at that point and no images are set for this bind.
                            JSONArray array = new JSONArray(strPicList);
                            List<Object> imageData = new ArrayList<Object>();
                            final List<NineGridImageEntity> data = new ArrayList<>();
                            if (array.length() > 0) {
                                for (int j = 0; j < array.length(); j++) {
                                    imageData.add(array.get(j));
                                    // Each element is cast to String, so the array must hold plain
                                    // URL strings. Only JSONException is caught here.
                                    data.add(new NineGridImageEntity((String) array.get(j)));
                                }
                                // The raw list feeds the grid's thumbnails, and the entity list is
                                // captured by imgItem for the full-screen preview. Both lists
                                // therefore share the same indices.
                                tNinePlaceGridView.setImageNames(imageData);
                                imgItem(data);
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
                helper.setVisibility(R.id.tv_author, View.VISIBLE);
                rel_article.setBackgroundColor(context.getResources().getColor(R.color.clr_back));
                final ShowAllTextView tv_content = helper.find(R.id.tv_content);
                //  设置显示行数
                tv_content.setMaxShowLines(3);
                if (!TextUtils.isEmpty(itemInfoShare.getForwardContent())) {

                    //  设置实际块块
                    tv_content.setMyText(itemInfoShare.getForwardContent());
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setMyText(context.getString(R.string.str_null_string));
                    tv_content.setVisibility(View.GONE);
                }
                tv_content.setOnAllSpanClickListener(this);
                //作者
                TextView tv_author = helper.find(R.id.tv_author);
                // msgDisable 0 shows the referenced message normally. The values 1, 2 and 3
                // replace it with deleted, violation or hidden prompts and hide the grid.
                if (itemInfoShare.getMsgDisable() == 0) {
                    // The author nickname is preferred. getForwardName is used only when the
                    // nickname is empty, and with neither name the line shows the null string with
                    // no highlight.
                    if (!TextUtils.isEmpty(itemInfoShare.getAuthorNickname())) {
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            // For example, name "Ann" and content "hi" give str "@Ann: hi" and
                            // highlight "@Ann: ". setTvHighLight finds it at index 0 and colors
                            // characters 0 to 6.
                            setTvHighLight(tv_author,
                                    "@" + itemInfoShare.getAuthorNickname() + ": ",
                                    "@" + itemInfoShare.getAuthorNickname() + ": " + itemInfoShare.getContent());
                        } else {
                            // With no content, str is "@name:" without the trailing space, so the
                            // highlight string leaves out the space as well.
                            setTvHighLight(tv_author,
                                    "@" + itemInfoShare.getAuthorNickname() + ":",
                                    "@" + itemInfoShare.getAuthorNickname() + ":");
                        }
                    } else if (!TextUtils.isEmpty(itemInfoShare.getForwardName())) {
                        if (!TextUtils.isEmpty(itemInfoShare.getContent())) {
                            setTvHighLight(tv_author,
                                    "@" + itemInfoShare.getForwardName() + ": ",
                                    "@" + itemInfoShare.getForwardName() + ": " + itemInfoShare.getContent());
                        } else {
                            setTvHighLight(tv_author,
                                    "@" + itemInfoShare.getForwardName() + ":",
                                    "@" + itemInfoShare.getForwardName() + ":");
                        }
                    } else {
                        helper.setText(R.id.tv_author, context.getString(R.string.str_null_string));
                    }
                    // This copies the isOwn 0 parsing, except that the loop below stops early.
                    final String strPicList = itemInfoShare.getPicList();
                    if (!TextUtils.isEmpty(itemInfoShare.getPicList())) {
                        if (!"[]".equals(strPicList)) {
                            tNinePlaceGridView.setVisibility(View.VISIBLE);
                            try {
                                JSONArray array = new JSONArray(strPicList);
                                List<Object> imageData = new ArrayList<Object>();
                                final List<NineGridImageEntity> data = new ArrayList<>();
                                if (array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        imageData.add(array.get(j));
                                        data.add(new NineGridImageEntity((String) array.get(j)));
                                        // The break runs after the element at index 2 is added, so
                                        // at most three images are kept. A five-image list yields
                                        // indices 0, 1 and 2 only.
                                        if (j >= 2) {
                                            break;
                                        }
                                    }
                                    tNinePlaceGridView.setImageNames(imageData);
                                    imgItem(data);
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

            //收藏
            RelativeLayout rel_collect = helper.find(R.id.rel_collect);
            final ImageView ivCollect = helper.find(R.id.iv_news_collect);
            // In this code, status 0 draws the icon_collect image and any other value draws
            // icon_collect_none. The click handler below keeps the same mapping.
            if (itemInfoShare.getCollectStatus() == 0) {
                ivCollect.setImageResource(R.mipmap.icon_collect);
            } else {
                ivCollect.setImageResource(R.drawable.icon_collect_none);
            }
            final TextView tvCollectCount = helper.find(R.id.tv_news_collect);
            // A count of zero shows the str_collect label instead of the digit 0.
            if (itemInfoShare.getCollectCount() == 0) {
                tvCollectCount.setText(context.getString(R.string.str_collect));
            } else {
                tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
            }
            rel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to the login screen, and the model and icons are
                    // left unchanged.
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {
                        // The model, icon and count are updated locally before the request is
                        // posted. For example, status 1 with count 4 becomes status 0 with count
                        // 5, and collect is called. The reverse tap gives status 1 with count 4
                        // and calls cancelCollect.
                        if (itemInfoShare.getCollectStatus() == 1) {
                            itemInfoShare.setCollectStatus(0);
                            ivCollect.setImageResource(R.mipmap.icon_collect);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() + 1);
                            tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            collect(itemInfoShare.getLineId());
                        } else {
                            itemInfoShare.setCollectStatus(1);
                            ivCollect.setImageResource(R.drawable.icon_collect_none);
                            itemInfoShare.setCollectCount(itemInfoShare.getCollectCount() - 1);
                            // When decrementing reaches 0, the label reverts to the str_collect
                            // text, matching how convert renders a zero count.
                            if (itemInfoShare.getCollectCount() == 0) {
                                tvCollectCount.setText(context.getString(R.string.str_collect));
                            } else {
                                tvCollectCount.setText(String.valueOf(itemInfoShare.getCollectCount()));
                            }
                            cancelCollect(itemInfoShare.getLineId());
                        }
                    }
                }
            });

            final RelativeLayout rel_comment = helper.find(R.id.rel_comment);
            //评论
            if (itemInfoShare.getCommentCount() == 0) {
                helper.setText(R.id.tv_news_comment, context.getString(R.string.str_comments));
            } else {
                helper.setText(R.id.tv_news_comment, String.valueOf(itemInfoShare.getCommentCount()));
            }
            rel_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // msgType 0 uses the DTXQ URL templates and msgType 1 uses the WZXQ templates.
                    // Any other type makes the tap do nothing.
                    if (itemInfoShare.getMsgType() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if (ConstantData.getIsLogin()) {
                            // Reads the value stored locally under the key "csbm" and passes it
                            // into the URL unchanged.
                            String csbm = FileUtils.getString4file(context, "csbm");
                            ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                            // Longitude and latitude stay 0 when no location is saved, so the
                            // format still receives all seven arguments.
                            double lng = 0;
                            double lat = 0;
                            if (locationId != null) {
                                lng = locationId.getLng();
                                lat = locationId.getLat();
                            }
                            // The template is filled in this order: token, line id as a string,
                            // user id, user status, the stored value, longitude, latitude.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                    ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(),
                                    ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                        } else {
                            // The logged-out template takes only the line id, so no session values
                            // are read when the user is not logged in.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (itemInfoShare.getMsgType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if (ConstantData.getIsLogin()) {
                            String csbm = FileUtils.getString4file(context, "csbm");
                            ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                            double lng = 0;
                            double lat = 0;
                            if (locationId != null) {
                                lng = locationId.getLng();
                                lat = locationId.getLat();
                            }
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                    ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(),
                                    ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                        } else {
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            //点赞
            RelativeLayout rel_like = helper.find(R.id.rel_like);
            final ImageView ivLike = helper.find(R.id.iv_news_like);
            // Status 0 draws the blue like icon. The click handler flips between 0 and 1 using
            // this same mapping.
            if (itemInfoShare.getLikeStatus() == 0) {
                ivLike.setImageResource(R.drawable.icon_like_blue);
            } else {
                ivLike.setImageResource(R.drawable.icon_like_not);
            }
            final TextView tvLikeCount = helper.find(R.id.tv_news_like);
            if (itemInfoShare.getLikeCount() == 0) {
                tvLikeCount.setText(context.getString(R.string.str_appreciate));
            } else {
                tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
            }
            rel_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    } else {
                        // For example, status 1 with like count 2 becomes status 0 with count 3,
                        // and linelike is posted. Tapping again restores status 1 with count 2 and
                        // posts cancelLinelike.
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
                                // A count that drops to zero shows the str_appreciate label again.
                                tvLikeCount.setText(context.getString(R.string.str_appreciate));
                            } else {
                                tvLikeCount.setText(String.valueOf(itemInfoShare.getLikeCount()));
                            }
                            cancelLinelike(itemInfoShare.getLineId());
                        }
                    }
                }
            });
            // The whole row forwards taps to onClick's rel_all case, which uses this entry's own
            // line id.
            final RelativeLayout rel_all = helper.find(R.id.rel_all);
            rel_all.setOnClickListener(this);
        }
    }

    /**
     * Replaces the grid's item-click listener with one bound to this bind's entity list, so the
     * preview opens the images of the current entry.
     */
    private void imgItem(final List<NineGridImageEntity> list) {
        tNinePlaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the context to be an Activity. The preview starts at the
                // tapped position with drag enabled, dot indicators and no fullscreen.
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
    public void onClick(View v) {
        // Dispatches the taps for the views registered in convert. Each case reads the current
        // model rather than values captured at bind time.
        switch (v.getId()) {
            case R.id.iv_delete:
                // The popup gets the line id and the author's user id. Its confirm listener is the
                // only path here that removes the item.
                complaintPopup = new ComplaintPopup(context, itemInfoShare.getLineId(),itemInfoShare.getUserId(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When no adapter was supplied, the confirm tap does nothing and the popup
                        // stays open.
                        if (myMultiRecAdapter!=null){
                            // The screen request goes out asynchronously. The item is removed
                            // right away without waiting for the response.
                            screenAdd(HttpParamsUtils.genAddScreenOffParams(itemInfoShare.getUserId(),0));
                            myMultiRecAdapter.removeData(ItemCollectDynamic.this);
                            complaintPopup.dismiss();
                        }
                    }
                });
                complaintPopup.showPopupWindow(iv_delete);
                break;
            case R.id.iv_usericon:
                // User type 1 opens the personal home page with the key "userId". Every other type
                // opens the enterprise home page, passing the same user id under the key
                // "companyId".
                if (itemInfoShare.getUserType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context,
                            PagePerHomeActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    IntentUtil.getInstance().intentAction(context,
                            PageEnpHomeActivity.class, bundle);
                }
                break;
            // The body and the whole-row taps share this case and always use getLineId, even for
            // forwarded entries.
            case R.id.tv_content:
            case R.id.rel_all:
                if (itemInfoShare.getMsgType() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                        double lng = 0;
                        double lat = 0;
                        if (locationId != null) {
                            lng = locationId.getLng();
                            lat = locationId.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                        double lng = 0;
                        double lat = 0;
                        if (locationId != null) {
                            lng = locationId.getLng();
                            lat = locationId.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(), itemInfoShare.getLineId() + "", ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, itemInfoShare.getLineId() + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.rel_article: {
                // forwarded items open the original author's message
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
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                        double lng = 0;
                        double lat = 0;
                        if (locationId != null) {
                            lng = locationId.getLng();
                            lat = locationId.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                                ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (itemInfoShare.getMsgType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                        double lng = 0;
                        double lat = 0;
                        if (locationId != null) {
                            lng = locationId.getLng();
                            lat = locationId.getLat();
                        }
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ,
                                ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                    } else {
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WZXQ_LOGOUT, lineId + ""));
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Shows str with the first occurrence of hightStr colored clr_main. If hightStr is not found,
     * the text is set without any span.
     */
    private void setTvHighLight(TextView textView, String hightStr, String str) {
        ForegroundColorSpan foregroundColorSpan;
        int color;
        // Context.getColor exists only from API 23. Older devices go through the Resources
        // variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // This holds the index where the highlight starts. The span then covers hightStr.length()
        // characters from there.
        int end = str.indexOf(hightStr);
        if (end != -1) {
            spannableString.setSpan(foregroundColorSpan, end, end + hightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Posts the collect action for a line id. The callbacks only defer to JsonCallBack, so the
     * optimistic change made in convert stays in place whatever the response is.
     */
    private void collect(int lineId) {
        HttpParams params = HttpParamsUtils.genIndexActionParams(lineId);
        OkGo.<ItemCommon>post(Url.URL_MSG_COLLECT)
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
     * Posts the cancel-collect action with the same parameter builder as collect, differing only
     * in the URL.
     */
    private void cancelCollect(int lineId) {
        HttpParams params = HttpParamsUtils.genIndexActionParams(lineId);
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_COLLECT)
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
     * Posts the like action for the given line id. The result is not read beyond JsonCallBack's
     * defaults.
     */
    private void linelike(int lineId) {
        HttpParams params = HttpParamsUtils.genIndexActionParams(lineId);
        OkGo.<ItemCommon>post(Url.URL_MSG_LINELIKE)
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
     * Posts the cancel-like action. The UI was already updated before this request was sent.
     */
    private void cancelLinelike(int lineId) {
        HttpParams params = HttpParamsUtils.genIndexActionParams(lineId);
        OkGo.<ItemCommon>post(Url.URL_MSG_CANCEL_LINELIKE)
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
     * Posts the prebuilt parameters to the screen-add URL. The caller builds them from the
     * author's user id and 0.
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
     * 点击空白处的回调
     *
     * @param event
     */

    @Override
    public void onTouchBlank(MotionEvent event) {
        // Called for taps on empty grid space. The line id is chosen as in the rel_article case,
        // and other isOwn values return early.
        int lineId;
        if (itemInfoShare.getIsOwn() == 0) {
            lineId = itemInfoShare.getLineId();
        } else if (itemInfoShare.getIsOwn() == 1) {
            lineId = itemInfoShare.getAuthorLineId();
        } else {
            return;
        }
        // Only msgType 0 navigates here, using the DTXQ templates. A blank tap on a type 1 entry
        // does nothing.
        if (itemInfoShare.getMsgType() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (ConstantData.getIsLogin()) {
                String csbm = FileUtils.getString4file(context, "csbm");
                ShrLocationId locationId = new ShrLocationDao(context).queryForCertainId();
                double lng = 0;
                double lat = 0;
                if (locationId != null) {
                    lng = locationId.getLng();
                    lat = locationId.getLat();
                }
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ,
                        ConstantData.getToken(), lineId + "", ConstantData.getUserInfo().getUserId(),
                        ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
            } else {
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_DTXQ_LOGOUT, lineId + ""));
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 保存图片
     *
     * @param url
     */
    @Override
    public void doSomeThing(String url) {
        // Save callback from the photo preview: SaveImgFile fetches the image at url as a Bitmap
        // and then writes it out. The save depends on that fetch returning a bitmap.
        SaveImgFile saveImgFile = new SaveImgFile(context);
        Bitmap bitmap = saveImgFile.returnBitMap(url);
        saveImgFile.savePicture(context, bitmap);
    }
}
