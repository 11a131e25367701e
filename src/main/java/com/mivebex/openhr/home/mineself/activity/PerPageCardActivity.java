/*
 * Shows a contact card for either the signed-in user or another member, fills it from a
 * member-info request, and lets the card be shared to WeChat as an image or saved as a JPEG.
 * onCreate runs initIntent, initView and initData in that order: the intent extras set kind,
 * userId and nickName, initView uses them for the title and the visible buttons, and initData asks
 * the presenter for member info and draws a QR code. The result is handled by
 * onGetMemberInfoResult, which fills the views inside rel_information. Sharing and saving both
 * read that block's drawing cache, so the picture shows whatever text the block holds at click
 * time.
 */
package com.mivebex.openhr.home.mineself.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerCardInfo;
import com.mivebex.openhr.mvp.model.PerPageBasicInfoModel;
import com.mivebex.openhr.mvp.model.PerPageBasicInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageBasicInfoPresenter;
import com.mivebex.openhr.mvp.view.PerPageBasicInfoView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.ZXingUtils;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.wxapi.Util;
import com.mivebex.openhr.utils.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own view in the model-view-presenter trio, so createView hands back this activity
 * and the base class wires it to the model and presenter built by the factory methods below.
 */
public class PerPageCardActivity extends BaseAcitivty<PerPageBasicInfoModel, PerPageBasicInfoView, PerPageBasicInfoPresenter> implements PerPageBasicInfoView, View.OnClickListener {
    CustomToolBar mToolBar;

    /**
     * Created in onCreate and used only by the WeChat share branch of onClick.
     */
    private IWXAPI api;
    private ImageView ivHeadPic, ivQrCode;
    private TextView tvNickName, tvName, tvCompany, tvPost, tvPhone, tvQQ, tvMail, tvUrl, tvLocation, tvSignature;
    private RelativeLayout rel_information, rel_phone, rel_qq, rel_mail, rel_url, rel_location, relSignature;
    /**
     * Comes only from the local contact table in initView. When it is present and kind is 0, it
     * takes precedence over nickName in the title and in the nickname view.
     */
    private String remarkName;
    /**
     * Starts as the intent's nickname, or a fixed default when the extra is missing. It becomes
     * the str_me string for kind 1 and is later replaced by the server nickname.
     */
    private String nickName;
    /**
     * Read from the intent only when kind is 0. For the user's own card it stays 0, and the
     * logged-in id from ConstantData is used instead.
     */
    private int userId;
    /**
     * Defaults to 0 when there are no extras, so a launch without extras shows another member's
     * card with userId 0.
     */
    private int kind;
    private Bitmap bitmap;
    /**
     * Share thumbnails are scaled to this width and this height, whatever the card's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;// 发送到聊天界面,WXSceneSession;发送到朋友圈,WXSceneTimeline;发送到收藏,WXSceneFavorite
    private int mTimeline = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_card);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initIntent must run before initView and initData, because both read kind and userId.
        initIntent();
        initView();
        initData();
    }

    /**
     * Reads kind first, because userId and nickname are read only for another member's card (kind
     * 0).
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            if (kind == 0) {
                userId = bundle.getInt("userId", 0);
                nickName = bundle.getString("nickname", "XXX");
            }
        }
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        if (kind == 1) {
            nickName = getString(R.string.str_me);
        }

        // Looks up the local contact by userId only to find a remark name. A missing contact or an
        // empty remark leaves remarkName null.
        ShrContact contact = new ShrContactDao(PerPageCardActivity.this).queryFriendById(userId);
        if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())) {
            remarkName = contact.getRemarkName();
        }

        // Chooses the title as the remark name, else the nickname. If both are empty, no title is
        // set here, and onGetMemberInfoResult later repeats this choice with a third fallback.
        if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
            mToolBar.setStatusBackLeftTitle(String.format("%s的名片", remarkName), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (!TextUtils.isEmpty(nickName)) {
            mToolBar.setStatusBackLeftTitle(String.format("%s的名片", nickName), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        ivHeadPic = (ImageView) findViewById(R.id.iv_head_pic);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvQQ = (TextView) findViewById(R.id.tv_qq);
        tvMail = (TextView) findViewById(R.id.tv_mail);
        tvUrl = (TextView) findViewById(R.id.tv_url);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        tvSignature = (TextView) findViewById(R.id.tv_signature);

        rel_information = (RelativeLayout) findViewById(R.id.rel_information);
        rel_phone = (RelativeLayout) findViewById(R.id.rel_phone);
        rel_qq = (RelativeLayout) findViewById(R.id.rel_qq);
        rel_mail = (RelativeLayout) findViewById(R.id.rel_mail);
        rel_url = (RelativeLayout) findViewById(R.id.rel_url);
        rel_location = (RelativeLayout) findViewById(R.id.rel_location);
        relSignature = (RelativeLayout) findViewById(R.id.rel_signature);

        // Enables the drawing cache so that the share and save clicks can take a bitmap of the
        // card block from getDrawingCache.
        rel_information.setDrawingCacheEnabled(true);
        rel_information.buildDrawingCache();

        //修改个人信息按钮
        RelativeLayout mCard = (RelativeLayout) findViewById(R.id.rel_card);
        mCard.setOnClickListener(this);

        //分享按钮
        RelativeLayout mShare = (RelativeLayout) findViewById(R.id.rel_wechat);
        mShare.setOnClickListener(this);

        //保存图片
        RelativeLayout mSaveImg = (RelativeLayout) findViewById(R.id.rel_save);
        mSaveImg.setOnClickListener(this);

        //kind：1 我的，0 别人
        if (kind == 0) {
            mCard.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (presenter != null) {
            if (kind == 1) {
                // The user's own card always requests the logged-in user's id, not the userId
                // field.
                presenter.getMemberInfo(HttpParamsUtils.genTransferInfoParams(ConstantData.getUserInfo().getUserId()));
                // The QR code encodes the HTML base URL, the personal page path and the Base64 of
                // the decimal id string. For example, id 42 is encoded as Base64 of the two bytes
                // of "42".
                ivQrCode.setImageBitmap(ZXingUtils.createQRImage(ConstantData.getHtmlUrl() + Url.URL_WEB_GRZY + Base64.encode((ConstantData.getUserInfo().getUserId() + "").getBytes())));
            } else {
                presenter.getMemberInfo(HttpParamsUtils.genTransferInfoParams(userId));
                ivQrCode.setImageBitmap(ZXingUtils.createQRImage(ConstantData.getHtmlUrl() + Url.URL_WEB_GRZY + Base64.encode((userId + "").getBytes())));
            }
        }
    }

    @Override
    public PerPageBasicInfoModel createModel() {
        return new PerPageBasicInfoModelImpl();
    }

    @Override
    public PerPageBasicInfoView createView() {
        return this;
    }

    @Override
    public PerPageBasicInfoPresenter createPresenter() {
        return new PerPageBasicInfoPresenter();
    }

    @Override
    public void uploadIDPhotoResult(boolean succeed, String errorMsg, String photoUrl) {

    }

    @Override
    public void onGetMemberInfoResult(boolean succeed, String errorMsg, ItemPerCardInfo info) {
        // On failure only the error is toasted and the views keep their previous content. A
        // successful result with null info returns silently.
        if (succeed) {
            if (info == null) {
                return;
            }

            // The server nickname replaces the intent nickname. If it is empty and there is no
            // remark name, the title falls back to str_null_string.
            nickName = info.getNickname();
            if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", remarkName), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (!TextUtils.isEmpty(nickName)) {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", nickName), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", getString(R.string.str_null_string)), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            //头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_personal_icon)
                    .error(R.drawable.default_personal_icon);
            // The placeholder and the error image are the same default icon, so a missing or
            // failing head-picture URL still shows that icon.
            Glide.with(this).load(info.getHeadPic()).apply(options).into(ivHeadPic);

            // Follows the same rule as the title: a remark name for another member's card,
            // otherwise the nickname.
            if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
                tvNickName.setText(remarkName);
            } else {
                tvNickName.setText(nickName);
            }


            //公司
            if (!TextUtils.isEmpty(info.getCompanyName())) {
                tvCompany.setText(info.getCompanyName());
            }

            //职位
            if (!TextUtils.isEmpty(info.getJobTitle())) {
                tvPost.setText(info.getJobTitle());
            }

            //电话
            if (!TextUtils.isEmpty(info.getMobile())) {
                rel_phone.setVisibility(View.VISIBLE);
                tvPhone.setText(info.getMobile());
            } else {
                rel_phone.setVisibility(View.GONE);
            }

            //邮箱
            if (!TextUtils.isEmpty(info.getEmail())) {
                rel_mail.setVisibility(View.VISIBLE);
                tvMail.setText(info.getEmail());
            } else {
                rel_mail.setVisibility(View.GONE);
            }

            //qq
            if (!TextUtils.isEmpty(info.getQq())) {
                rel_qq.setVisibility(View.VISIBLE);
                tvQQ.setText(info.getQq());
            } else {
                rel_qq.setVisibility(View.GONE);
            }

            //网址
            if (!TextUtils.isEmpty(info.getWebsite())) {
                rel_url.setVisibility(View.VISIBLE);
                tvUrl.setText(info.getWebsite());
            } else {
                rel_url.setVisibility(View.GONE);
            }

            //地理位置
            ShrRegionDao shrRegionDao = new ShrRegionDao(PerPageCardActivity.this);
            // Joins province, city and district names and then the street address with no
            // separator. An id of 0 skips the lookup, and unknown ids or empty names add nothing.
            // For example, province and city names A and B, district 0 and address C give "ABC".
            StringBuilder stringBuilder = new StringBuilder();
            if (info.getProvince() != 0) {
                ShrRegion region = shrRegionDao.queryById(info.getProvince());
                if (region != null && !TextUtils.isEmpty(region.getName())) {
                    stringBuilder.append(region.getName());
                }
            }
            if (info.getCity() != 0) {
                ShrRegion region = shrRegionDao.queryById(info.getCity());
                if (region != null && !TextUtils.isEmpty(region.getName())) {
                    stringBuilder.append(region.getName());
                }
            }
            if (info.getDistrict() != 0) {
                ShrRegion region = shrRegionDao.queryById(info.getDistrict());

                if (region != null && !TextUtils.isEmpty(region.getName())) {
                    stringBuilder.append(region.getName());
                }
            }
            if (!TextUtils.isEmpty(info.getAddress())) {
                stringBuilder.append(info.getAddress());
            }
            // TextUtils.isEmpty takes a CharSequence, so the builder is tested by its length
            // without first making a string.
            if (!TextUtils.isEmpty(stringBuilder)) {
                rel_location.setVisibility(View.VISIBLE);
                tvLocation.setText(stringBuilder);
            } else {
                rel_location.setVisibility(View.GONE);
            }

            //个人介绍
            if (!TextUtils.isEmpty(info.getIntroduction())) {
                relSignature.setVisibility(View.VISIBLE);
                // Loads the font from assets each time a result with an introduction arrives. The
                // text is passed through EmojiUtil.emojiRecovery before display.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/STXingKaiLight_And.ttf");
                tvSignature.setTypeface(font);
                tvSignature.setText(EmojiUtil.emojiRecovery(info.getIntroduction()));
            } else {
                relSignature.setVisibility(View.GONE);
            }

        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onSaveMemberInfoResult(boolean succeed, String errorMsg) {

    }

    @Override
    public void loadDataFailed(String errorMsg) {

    }

    @Override
    public void loadMoreDataFailed(String errorMsg) {

    }

    /**
     * 保存本地图片
     *
     * @param bitmap
     */
    public void savePicture(Bitmap bitmap, String fileNamePrefix) {
        // For another member's card with a remark name, the nickname is put in the view before
        // capture. The remark name is written back after saving, so the screen keeps showing it.
        if (this.kind == 0 && !TextUtils.isEmpty(remarkName)) {
            if (!TextUtils.isEmpty(nickName)) {
                tvNickName.setText(nickName);
            } else {
                tvNickName.setText(getString(R.string.str_null_data));
            }
            // The card is captured again, so that the saved picture shows the nickname.
            rel_information.destroyDrawingCache();
            bitmap = rel_information.getDrawingCache();
        }
        // A null capture ends the method before any file or toast is made.
        if (bitmap == null) {
            return;
        }
        File appDir;
        String fileName;
        // The timestamp has 14 digits, from year down to second. Locale.CHINA fixes the formatting
        // so names do not depend on the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String dateString = sdf.format(new Date());
        appDir = new File(Environment.getExternalStorageDirectory() + "/gxrc/image");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Names are prefix plus timestamp plus .jpg, so two saves in the same second map to the
        // same file, and the second one replaces the first's content.
        fileName = fileNamePrefix + dateString + ".jpg";
        File file = new File(appDir, fileName);

        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            // Writes the capture as a JPEG at quality 90 through the buffered stream. Closing bos
            // also closes the file stream underneath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("图片保存失败");
        } finally {
            // Closes the raw stream even when an exception was thrown before bos.close ran.
            FileUtils.closeQuietly(fileOutputStream);
        }
        // The media scan makes the file visible to gallery apps. The scan and the toast run only
        // when the write succeeded.
        if (saved) {
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
            ToastUtil.showToast("图片已保存到" + appDir.toString() + "文件夹");
        }
        // Restores the remark name that was swapped out before capture.
        if (this.kind == 0 && !TextUtils.isEmpty(remarkName)) {
            tvNickName.setText(remarkName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_card:
                // Opens the basic-info editor with no extras. This button is visible only on the
                // user's own card.
                IntentUtil.getInstance().intentAction(this, PerPageBasicInfoActivity.class, null);
                break;
            case R.id.rel_wechat:
                // The full-size image and the thumbnail are both taken from the card block's
                // current drawing cache.
                WXImageObject imageObject = new WXImageObject(rel_information.getDrawingCache());
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                Bitmap thumbBmp;
                Bitmap bmp = rel_information.getDrawingCache();

                // The thumbnail is squeezed to a fixed square, then turned into bytes for the
                // message's thumbData.
                thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The type plus the current time gives each request its own transaction string.
                req.transaction = buildTransaction("img");
                req.message = msg;
                // The scene comes from mTargetScene, which defaults to the chat-session scene.
                req.scene = mTargetScene;
                api.sendReq(req);
                if (bmp != null) {
                    bmp.recycle();
                }
                // Dropping the cache makes the next getDrawingCache call capture the block's
                // current content.
                rel_information.destroyDrawingCache();
                break;
            case R.id.rel_save:
                // The file prefix uses the logged-in user's id even when the card shown belongs to
                // another member.
                savePicture(rel_information.getDrawingCache(), ConstantData.getUserInfo().getUserId() + "_share_card_");
                rel_information.destroyDrawingCache();
                break;
            default:
                break;
        }

    }

    /**
     * Appends the current time in milliseconds to the type. For example, "img" at 1000 ms gives
     * "img1000", and a null type gives just "1000".
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
