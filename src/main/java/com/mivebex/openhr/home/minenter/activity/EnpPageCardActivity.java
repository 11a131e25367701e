/*
 * Shows a business card for either the signed-in user (kind 1) or a friend (kind 0). From it the
 * user can open the card editor, save the card as a JPEG, or share it to WeChat as an image.
 * onCreate reads the intent extras, builds the views and a first toolbar title, then asks the
 * presenter for the card data and draws a QR code. The presenter answers through
 * getEnpBasicInfoResult, which fills the texts and hides empty rows. kind, userId, nickName and
 * remarkName are shared by these steps, so initIntent must run before initView and initData.
 */
package com.mivebex.openhr.home.minenter.activity;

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
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.model.EnpPageBasicInfoModel;
import com.mivebex.openhr.mvp.model.EnpPageBasicInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpPageBasicInfoPresenter;
import com.mivebex.openhr.mvp.view.EnpPageBasicInfoView;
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
 * 电子名片页面
 */

public class EnpPageCardActivity extends BaseAcitivty<EnpPageBasicInfoModel, EnpPageBasicInfoView, EnpPageBasicInfoPresenter> implements View.OnClickListener, EnpPageBasicInfoView {

    /**
     * Its left title names whose card this is; it is set once in initView and set again in
     * getEnpBasicInfoResult when the server nickname arrives.
     */
    CustomToolBar mToolBar;
    private ImageView ivCompanyIcon;
    private TextView tvCompany;
    private TextView tvScope;
    private TextView tvContact;
    private TextView tvPhone;
    private TextView tvQQ;
    private TextView tvMail;
    private TextView tvUrl;
    private TextView tvLocation;
    private TextView tvSignature;
    private ImageView ivQrCode;

    /**
     * Save and share both take their image from this container's drawing cache, so only what it
     * holds ends up in the picture.
     */
    private RelativeLayout rel_information;
    private RelativeLayout rel_phone;
    private RelativeLayout rel_qq;
    private RelativeLayout rel_mail;
    private RelativeLayout rel_url;
    private RelativeLayout rel_location;
    private RelativeLayout rel_contact;
    private RelativeLayout rel_signature;

    /**
     * Stays 0 when the intent has no extras, so a bare launch behaves as viewing a friend.
     */
    private int kind;// 0：查看好友名片；1：查看自己名片
    /**
     * Only read from the intent in friend mode; in own-card mode it stays 0 and initData uses the
     * signed-in user's id instead.
     */
    private int userId;
    private String nickName;
    /**
     * Local contact remark; when present in friend mode it wins over the nickname for both the
     * title and the card name.
     */
    private String remarkName;
    //微信分享
    private IWXAPI api;
    /**
     * Side length in pixels of the square thumbnail attached to a WeChat share.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Nothing in this class reassigns it, so every share from this page goes to a chat.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;   //好友列表是session  朋友圈   timeline

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_enp_card);
        // Created before the views so that the share button in onClick always has a handle to send
        // through.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // kind, userId and nickName set here decide the branches taken in initView and initData.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Friend mode also needs the friend's id and nickname; own-card mode needs neither.
            kind = bundle.getInt("kind", 0);
            if (kind == 0) {
                userId = bundle.getInt("userId", 0);
                nickName = bundle.getString("nickname");
            }
        }
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        //查看自己的名片时，标题直接显示为自己
        if (kind == 1) {
            nickName = getString(R.string.str_me);
        }
        // The lookup runs in both modes, but remarkName only affects output when kind is 0.
        ShrContact contact = new ShrContactDao(EnpPageCardActivity.this).queryFriendById(userId);
        if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())) {
            remarkName = contact.getRemarkName();
        }
        // Title priority is the remark (friend mode only), then the nickname, then a fallback
        // string. For example, a friend with remark "Li" and nickname "Lee" gets Li's card as the
        // title.
        if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
            mToolBar.setStatusBackLeftTitle(String.format("%s的名片", remarkName), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else if (!TextUtils.isEmpty(nickName)) {
            mToolBar.setStatusBackLeftTitle(String.format("%s的名片", nickName), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            mToolBar.setStatusBackLeftTitle(String.format("%s的名片", getString(R.string.str_null_string)), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        ivCompanyIcon = findViewById(R.id.iv_company_icon);
        tvCompany = findViewById(R.id.tv_name);
        tvScope = findViewById(R.id.tv_scope);
        tvContact = findViewById(R.id.tv_contact);
        tvPhone = findViewById(R.id.tv_phone);
        tvQQ = findViewById(R.id.tv_qq);
        tvMail = findViewById(R.id.tv_mail);
        tvUrl = findViewById(R.id.tv_url);
        tvLocation = findViewById(R.id.tv_location);
        tvSignature = findViewById(R.id.tv_signature);
        ivQrCode = findViewById(R.id.iv_qrcode);
        RelativeLayout rel_card = findViewById(R.id.rel_card);
        rel_card.setOnClickListener(this);
        RelativeLayout rel_wechat = findViewById(R.id.rel_wechat);
        rel_wechat.setOnClickListener(this);
        RelativeLayout rel_save = findViewById(R.id.rel_save);
        rel_save.setOnClickListener(this);
        rel_information = findViewById(R.id.rel_information);
        rel_phone = findViewById(R.id.rel_phone);
        rel_qq = findViewById(R.id.rel_qq);
        rel_mail = findViewById(R.id.rel_mail);
        rel_url = findViewById(R.id.rel_url);
        rel_location = findViewById(R.id.rel_location);
        rel_contact = findViewById(R.id.rel_contact);
        rel_signature = findViewById(R.id.rel_signature);
        // Enabling the cache lets getDrawingCache in onClick return a bitmap of the card for
        // saving or sharing.
        rel_information.setDrawingCacheEnabled(true);
        rel_information.buildDrawingCache();

        // The edit entry is shown only on the user's own card.
        if (kind == 0) {
            rel_card.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The presenter comes from createPresenter through the base class; if it is null, neither
        // the data nor the QR code is loaded.
        if (presenter != null) {
            if (kind == 1) {
                presenter.getEnpTransfer(HttpParamsUtils.genTransferInfoParams(ConstantData.getUserInfo().getUserId()));
                // The QR content is the HTML base URL plus a fixed path plus the Base64 of the
                // id's decimal digits. For id 42, the two bytes of "42" are encoded.
                Bitmap qrCodeBitmap = ZXingUtils.createQRImage(ConstantData.getHtmlUrl() + Url.URL_WEB_QYZY + Base64.encode(("" + ConstantData.getUserInfo().getUserId()).getBytes()));
                ivQrCode.setImageBitmap(qrCodeBitmap);
            } else if (kind == 0) {
                presenter.getEnpTransfer(HttpParamsUtils.genTransferInfoParams(userId));
                Bitmap qrCodeBitmap = ZXingUtils.createQRImage(ConstantData.getHtmlUrl() + Url.URL_WEB_QYZY + Base64.encode(("" + userId).getBytes()));
                ivQrCode.setImageBitmap(qrCodeBitmap);
            }
        }
    }

    /**
     * 保存截图
     */
    public void savePicture(Bitmap cutBmp, String fileNamePrefix) {
        // A missing bitmap, for example an empty drawing cache, saves nothing and shows no toast.
        if (cutBmp == null) {
            return;
        }
        // The stamp is 14 digits from year down to second, so two saves within the same second
        // reuse the same name and the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
        String todayString = formatter.format(curDate);

        FileOutputStream fileOutputStream = null;
        //判断图片文件夹是否存在，没有就创建
        File destDir = new File(Environment.getExternalStorageDirectory() + "/gxrc/image");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The name is prefix, stamp and ".jpg"; onClick passes the user id plus "_share_card_" as
        // the prefix.
        File file = new File(destDir, fileNamePrefix + todayString + ".jpg");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            // The image is written as JPEG at quality 90; this overwrites any bytes from an
            // earlier file of the same name.
            cutBmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            // Closing the buffered stream also closes fileOutputStream; closeQuietly in finally
            // covers the path where an exception skipped this close.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("图片保存失败");
            // Returning here skips the media scan and the success toast after a failed write.
            return;
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
        // Scanning registers the new file so gallery apps can list it.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
        ToastUtil.showToast("图片已保存到" + destDir.toString() + "文件夹");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_card:
                //跳转到编辑页面，默认进入基本资料页面
                IntentUtil.getInstance().intentAction(this, EnpPageBasicInfoActivity.class, null);
                break;
            case R.id.rel_save:
                // The bitmap is captured before saving; the cache is destroyed afterwards so the
                // next tap captures the card's current content.
                Bitmap bitmap = rel_information.getDrawingCache();
                // The prefix always uses the signed-in user's id, even when the card shown belongs
                // to a friend.
                savePicture(bitmap, ConstantData.getUserInfo().getUserId() + "_share_card_");
                rel_information.destroyDrawingCache();
                break;
            case R.id.rel_wechat:
                Bitmap bitmap1 = rel_information.getDrawingCache();

                //初始化WXImageObject和WXMediaMessage对象
                WXImageObject imageObject = new WXImageObject(bitmap1);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;

                //设置缩略图
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap1, THUMB_SIZE, THUMB_SIZE, true);
                bitmap1.recycle();
                msg.thumbData = Util.bmpToByteArray(thumb, true);//压缩图片

                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "img" followed by the current milliseconds, which marks this request
                // apart from others.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = mTargetScene;
                //调用api接口发送数据到微信
                api.sendReq(req);
                //回收bitmap
                if (bitmap1 != null) {
                    bitmap1.recycle();
                }
                // Dropping the cache forces a fresh capture on the next save or share.
                rel_information.destroyDrawingCache();
                break;
        }
    }

    /**
     * Appends the current milliseconds to the type; a null type yields the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public EnpPageBasicInfoModel createModel() {
        return new EnpPageBasicInfoModelImpl();
    }

    @Override
    public EnpPageBasicInfoPresenter createPresenter() {
        return new EnpPageBasicInfoPresenter();
    }

    @Override
    public EnpPageBasicInfoView createView() {
        return this;
    }

    @Override
    public void saveEnpBasicInfoResult(boolean result, String error) {

    }

    @Override
    public void getEnpBasicInfoResult(boolean result, String error, ItemEnpBasicInfo enpBasicInfo) {
        if (result) {
            if (enpBasicInfo == null) {
                return;
            }
            // The server nickname replaces the intent value and, in own-card mode, the "me" string
            // from initView, so the title is rebuilt below with the real nickname.
            nickName = enpBasicInfo.getNickname();
            if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", remarkName), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else if (!TextUtils.isEmpty(nickName)) {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", nickName), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                mToolBar.setStatusBackLeftTitle(String.format("%s的名片", getString(R.string.str_null_string)), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            // Glide shows the default enterprise icon while loading and keeps it if the head
            // picture fails to load.
            Glide.with(this)
                    .load(enpBasicInfo.getHeadPic())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon))
                    .into(ivCompanyIcon);
            // The card name follows the same priority as the title: the remark for a friend who
            // has one, otherwise the nickname.
            if (kind == 0 && !TextUtils.isEmpty(remarkName)) {
                tvCompany.setText(remarkName);
            } else {
                tvCompany.setText(nickName);
            }
            // When the introduction is empty, tvScope keeps whatever text it already had.
            if (!TextUtils.isEmpty(enpBasicInfo.getIntroduction())) {
                tvScope.setText(enpBasicInfo.getIntroduction());
            }
            // Each optional row is shown only when its field is non-empty, so a card without a QQ
            // number hides that row entirely.
            if (!TextUtils.isEmpty(enpBasicInfo.getCompanyContact())) {
                rel_contact.setVisibility(View.VISIBLE);
                tvContact.setText(enpBasicInfo.getCompanyContact());
            } else {
                rel_contact.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(enpBasicInfo.getMobile())) {
                rel_phone.setVisibility(View.VISIBLE);
                tvPhone.setText(enpBasicInfo.getMobile());
            } else {
                rel_phone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(enpBasicInfo.getEmail())) {
                rel_mail.setVisibility(View.VISIBLE);
                tvMail.setText(enpBasicInfo.getEmail());
            } else {
                rel_mail.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(enpBasicInfo.getQq())) {
                rel_qq.setVisibility(View.VISIBLE);
                tvQQ.setText(enpBasicInfo.getQq());
            } else {
                rel_qq.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(enpBasicInfo.getWebsite())) {
                rel_url.setVisibility(View.VISIBLE);
                tvUrl.setText(enpBasicInfo.getWebsite());
            } else {
                rel_url.setVisibility(View.GONE);
            }
            // The location joins the province, city and district names and the street address with
            // no separators. For example, "A", "B", "C" and "D" give "ABCD".
            StringBuilder str = new StringBuilder();
            // Regions are looked up only when a province is set; city and district ids are queried
            // even when unset, and lookups that return null are skipped.
            if (enpBasicInfo.getProvince() != 0) {
                ShrRegionDao regionDao = new ShrRegionDao(EnpPageCardActivity.this);
                ShrRegion province = regionDao.queryById(enpBasicInfo.getProvince());
                ShrRegion city = regionDao.queryById(enpBasicInfo.getCity());
                ShrRegion area = regionDao.queryById(enpBasicInfo.getDistrict());
                if (province != null) {
                    str.append(province.getName());
                }
                if (city != null) {
                    str.append(city.getName());
                }
                if (area != null) {
                    str.append(area.getName());
                }
            }
            if (!TextUtils.isEmpty(enpBasicInfo.getAddress())) {
                str.append(enpBasicInfo.getAddress());
            }
            // The location row is hidden when neither the region names nor the address yield any
            // text.
            if (!TextUtils.isEmpty(str)) {
                rel_location.setVisibility(View.VISIBLE);
                tvLocation.setText(str);
            } else {
                rel_location.setVisibility(View.GONE);
            }

            // The introduction is shown a second time as a signature, in a font loaded from the
            // assets, after EmojiUtil.emojiRecovery is applied.
            if (!TextUtils.isEmpty(enpBasicInfo.getIntroduction())) {
                rel_signature.setVisibility(View.VISIBLE);
                Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/STXingKaiLight_And.ttf");
                tvSignature.setTypeface(fontFace);
                tvSignature.setText(EmojiUtil.emojiRecovery(enpBasicInfo.getIntroduction()));
            } else {
                rel_signature.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void uploadIDPhotoResult(boolean result, String error, String url) {

    }

    @Override
    public void loadDataFailed(String error) {

    }

    @Override
    public void loadMoreDataFailed(String error) {

    }
}
