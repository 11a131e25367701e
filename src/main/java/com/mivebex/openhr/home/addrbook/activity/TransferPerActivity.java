/*
 * Shows another user's profile, identified by the "userId" extra, and lets the viewer call, email,
 * chat, follow, group or move that user between departments. initView fills in the name from the
 * locally cached ShrContact. initData then asks the presenter for the remote profile, and
 * reqTransferInfoSuccess fills the views and stores itemTransferInfo, which the click handlers
 * read afterwards. Follow state lives in itemTransferInfo's friendShipStatus and is changed
 * locally after each add or delete result, with the same change written to ShrContactDao.
 * initIntent must run before initView, because the contact lookup is keyed by userId.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.addrbook.util.CustomNameUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.AddContactsActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemTransferInfo;
import com.mivebex.openhr.mvp.model.TransferInfoModel;
import com.mivebex.openhr.mvp.model.TransferInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.TransferInfoPresenter;
import com.mivebex.openhr.mvp.view.TransferInfoView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * MVP screen whose model, view and presenter come from the three create methods at the bottom. The
 * presenter field is inherited from BaseAcitivty, and every request helper here checks it for null
 * before use.
 */
public class TransferPerActivity extends BaseAcitivty<TransferInfoModel,
        TransferInfoView,TransferInfoPresenter> implements View.OnClickListener,TransferInfoView {

    private CustomToolBar mToolBar;
    private ScrollView scrollView;

    private CircleImageView civHead;
    private RelativeLayout relBoy;
    private RelativeLayout relGirl;
    private TextView tvName;
    private TextView tvLocation;
    private TextView tvSignature;

    private RelativeLayout relSettingNotes;

    private RelativeLayout relRowPhone;
    private TextView tvPhone;

    private RelativeLayout relRowQQ;
    private TextView tvQQ;

    private RelativeLayout relRowEmail;
    private TextView tvEmail;

    private RelativeLayout relRowPerUrl;
    private TextView tvPerUrl;

    private RelativeLayout rel_enp_department;
    private TextView tv_department;
    private TextView tv_department_boom;
    private ImageView iv_depertment;

    private RelativeLayout rel_follow ;
    private TextView tv_follow;

    private RelativeLayout tv_moreGroup;//更多
    private TextView tvSendMessage;
    /**
     * Target user's id, read from the "userId" extra and 0 when absent. It is sent with every
     * request and put into every screen launched from here.
     */
    private int userId;

    /**
     * Cached local record for userId, or null when the user is not stored locally. It decides
     * where the displayed name comes from and supplies the fallback follow state when the server
     * reports 0.
     */
    private ShrContact shrContact;
    private ShrContactDao shrContactDao;

    /**
     * isFriend is reset on every load from friendShipStatus == 1. isFellow is set from the cached
     * relation in initView and overwritten by checkFellowResullt.
     */
    private boolean isFriend;
    private boolean isFellow;

    /**
     * Null until the first successful load. The follow handlers rewrite its friendShipStatus, so
     * the next tap on the follow row picks add or delete to match the label.
     */
    private ItemTransferInfo itemTransferInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar must come before initView, which sets the toolbar title from the cached
        // name.
        setContentView(R.layout.ac_personal_transfer);
        initIntent();
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntent()
    {
        Bundle bundle  = this.getIntent().getExtras();
        if(bundle != null)
        {
            userId = bundle.getInt("userId",0);
        }
    }

    private void initToolbar()
    {
        mToolBar = findViewById(R.id. toolBar);
        // The title starts as the empty-string resource and is replaced once a name is known; the
        // back arrow just finishes the activity.
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_null_string), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView()
    {
        scrollView = findViewById(R.id.scrollView_person);
        // Stays hidden until reqTransferInfoSuccess makes it visible, so no empty profile is shown
        // while loading or after a failed request.
        scrollView.setVisibility(View.GONE);
        civHead = findViewById(R.id.civ_head_portrait);
        relBoy = findViewById(R.id.rel_boy);
        relGirl = findViewById(R.id.rel_girl);
        tvName = findViewById(R.id.tv_name);
        tvLocation = findViewById(R.id.tv_location);
        tvSignature = findViewById(R.id.tv_signature);

        relSettingNotes = findViewById(R.id.rel_set_notes);
        // Notes row stays hidden unless the cached relation qualifies in initView or the loaded
        // status is mutual (1).
        relSettingNotes.setVisibility(View.GONE);
        relSettingNotes.setOnClickListener(this);

        relRowPhone = findViewById(R.id.rel_row_phone);
        tvPhone = findViewById(R.id.tv_phone);
        relRowPhone.setOnClickListener(this);

        relRowQQ = findViewById(R.id.rel_row_qq);
        tvQQ = findViewById(R.id.tv_qq);
        relRowQQ.setOnClickListener(this);

        relRowEmail = findViewById(R.id.rel_row_email);
        tvEmail = findViewById(R.id.tv_emial);
        relRowEmail.setOnClickListener(this);

        relRowPerUrl = findViewById(R.id.rel_row_perurl);
        tvPerUrl = findViewById(R.id.tv_perurl);
        relRowPerUrl.setOnClickListener(this);

        rel_enp_department = findViewById(R.id.rel_enp_department);
        tv_department = findViewById(R.id.tv_department);
        tv_department_boom = findViewById(R.id.tv_department_boom);
        iv_depertment = findViewById(R.id.iv_depertment);

        rel_follow = findViewById(R.id.rel_follow);
        tv_follow = findViewById(R.id.tv_follow);
        rel_follow.setOnClickListener(this);

        RelativeLayout rel_send_message = findViewById(R.id.rel_send_message);
        RelativeLayout rel_enter_page = findViewById(R.id.rel_enter_page);
        tv_moreGroup = findViewById(R.id.tv_moreGroup);
        rel_send_message.setOnClickListener(this);
        rel_enter_page.setOnClickListener(this);
        tv_moreGroup.setOnClickListener(this);
        tvSendMessage = findViewById(R.id.tv_send_message);

        shrContactDao = new ShrContactDao(this);
        // Local lookup only; a null result leaves the name to be taken from the server nickname
        // later.
        shrContact = shrContactDao.queryByCertainId(userId);
        if(shrContact != null)
        {
            String name = CustomNameUtils.genRankName(shrContact);
            tvName.setText(name);
            mToolBar.setStatusBackLeftStr(name);

            // Only for a logged-in user of type 2: a cached relationType of 1 or 2, or a
            // friendStatus or fellowStatus of 1, enables messaging and notes. For example,
            // relationType 0 with fellowStatus 1 still passes.
            if(ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserType() == 2){
                if(shrContact.getRelationType() == 1 || shrContact.getRelationType() == 2 || shrContact.getFriendStatus() == 1 || shrContact.getFellowStatus() == 1)
                {
                    tvSendMessage.setText(getString(R.string.str_send_message));
                    relSettingNotes.setVisibility(View.VISIBLE);
                    isFellow = true;
                }
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the profile whenever the activity restarts after being stopped, for example on
        // return from a screen started here.
        initData();
    }

    private void initData()
    {
        if(presenter != null)
        {
            // The outcome arrives through reqTransferInfoSuccess or loadDataFailed.
            presenter.reqPerTransferInfo(HttpParamsUtils.genTransferInfoParams(userId));

        }
    }

    private void initFellow()
    {
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo() != null && presenter != null){
            // The answer is delivered to checkFellowResullt, which sets the send-message label.
            presenter.checkFellow(HttpParamsUtils.genCheckFellow(userId));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Each case passes userId to the next screen or request. The lint suppression covers
        // switching on R.id values, which the lint check does not treat as constants.
        switch (v.getId())
        {
            case R.id.rel_send_message://发送私信
                Intent intent = new Intent(this, ChatSingleActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.rel_enp_department://员工或者企业部门调动
                bundle = new Bundle();
                bundle.putInt("userId",userId);
                // sectorId is added only once the profile has loaded. Request code 1001 is the one
                // onActivityResult matches.
                bundle.putInt("userType",1);
                if(itemTransferInfo != null){
                    bundle.putInt("sectorId",itemTransferInfo.getSectorId());
                }
                IntentUtil.getInstance().intentResultAction(this, AbookSwitchingDepartmentsActivity.class,bundle,1001);
                break;
            case R.id.rel_enter_page://进入个人主页
                bundle = new Bundle();
                bundle.putInt("kind",0);
                bundle.putInt("userId",userId);
                IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class,bundle);
                break;
            case R.id.rel_set_notes:
                bundle = new Bundle();
                bundle.putInt("userId", userId);
                IntentUtil.getInstance().intentAction(this,TransferNotesSetActivity.class,bundle);
                break;
            case R.id.rel_follow://关注或者取消关注
                if(itemTransferInfo != null){
                    // Status 1 (mutual) or 2 (following) means the viewer already follows, so a
                    // tap unfollows. Any other status, including 0, follows.
                    if(itemTransferInfo.getFriendShipStatus() == 1 || itemTransferInfo.getFriendShipStatus() == 2){//取消关注
                        delAttent(itemTransferInfo.getUserId());
                    }else{//关注
                        addAttent(itemTransferInfo.getUserId());
                    }
                }
                break;
            case R.id.tv_moreGroup://分组弹窗
                bundle = new Bundle();
                // Opens the contact-grouping screen with type 2, plus the head picture and
                // nickname when the profile has loaded.
                bundle.putInt("type", 2);
                bundle.putInt("userId", userId);
                if(itemTransferInfo != null) {
                    bundle.putString("headPic", itemTransferInfo.getHeadPic());
                    bundle.putString("nickname", itemTransferInfo.getNickname());
                }
                IntentUtil.getInstance().intentAction(this, AddContactsActivity.class, bundle);
                break;
            case R.id.rel_row_phone://拨打电话
                // Without CALL_PHONE, either send the user to this app's settings page when a
                // rationale should be shown, or request the permission with code 123. Both
                // branches return, so the user has to tap again after granting before a call is
                // placed.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //判断是否需要 向用户解释为什么需要申请该权限
                    if(ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.CALL_PHONE)) {
                        //引导 用户到应用设置页开启权限
                        ToastUtil.showToast("请授权！");
                        Intent intentSet = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intentSet.setData(Uri.fromParts("package",this.getPackageName(), null));
                        this.startActivity(intentSet);

                    } else {
                        //申请授权
                        ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CALL_PHONE}, 123);
                    }
                    return;
                }
                if(itemTransferInfo != null){
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_CALL);//设置动作
                    // Dials the profile's mobile number directly with ACTION_CALL rather than
                    // opening the dialer.
                    intent1.setData(Uri.parse("tel:"+itemTransferInfo.getMobile()));//设置数据
                    this.startActivity(intent1);//调用拨号程序,开始拨打电话
                }
                break;
            case R.id.rel_row_qq:
                joinQQ();
                break;
            case R.id.rel_row_email:
                // Skipped when the email is empty. The try catches the exception that
                // startActivity throws when no app handles mailto.
                if(!TextUtils.isEmpty(itemTransferInfo.getEmail())){
                    Uri uri = Uri.parse("mailto:"+itemTransferInfo.getEmail());//设置mailto的工作也就是设置他的行为和数据
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO,uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    // 打开QQ与对方聊天
    public void joinQQ() {
        try
        {
            // The QQ number is placed in the uin parameter. If no installed app handles this
            // scheme, startActivity throws and the toast asks the user to check that QQ is
            // installed.
            String url="mqqwpa://im/chat?chat_type=wpa&uin=" + itemTransferInfo.getQq();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showToast("请检查是否安装QQ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the department screen's result is handled, and only when resultCode is 1 and data
        // is present. Storing the new sectorId means the next department tap passes the updated
        // sector, with 0 when the extra is missing.
        if(requestCode == 1001 && resultCode == 1 && data != null)
        {
            tv_department.setText(data.getStringExtra("sectorName"));
            itemTransferInfo.setSectorId(data.getIntExtra("sectorId",0));
        }
    }

    private void addAttent(int userId)
    {
        if(presenter != null)
        {
            // The result comes back through addAttentResult, which updates the label and status.
            presenter.addAttent(HttpParamsUtils.genAddAttentParams(userId));
        }
    }

    private void delAttent(int userId)
    {
        if(presenter != null)
        {
            // The result comes back through deleteAttentResult.
            presenter.deleteAttent(HttpParamsUtils.genDelAttentParams(userId));
        }
    }

    @Override
    public void loadMoreDataFailed(String errorMsg) {

    }

    /**
     * Factory methods the base class calls to build the MVP triple; createView at the bottom
     * returns this activity itself.
     */
    @Override
    public TransferInfoModel createModel() {
        return new TransferInfoModelImpl();
    }

    @Override
    public TransferInfoPresenter createPresenter() {
        return new TransferInfoPresenter();
    }

    @Override
    public void reqTransferInfoSuccess(ItemTransferInfo itemTransferInfo) {
        // Kept for the click handlers and follow callbacks. Showing the scroll view here reveals
        // the profile on the first success.
        this.itemTransferInfo = itemTransferInfo;
        scrollView.setVisibility(View.VISIBLE);
        // Circle-cropped avatar; the default icon is shown both while loading and when loading
        // fails.
        Glide.with(this).load(itemTransferInfo.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon)
                )
                .into(civHead);

        // Sex 0 hides both badges, 1 shows the boy badge and 2 the girl badge. Any other value
        // leaves the badges as they were.
        if(itemTransferInfo.getSex() == 0){
            relBoy.setVisibility(View.GONE);
            relGirl.setVisibility(View.GONE);
        }else if(itemTransferInfo.getSex() == 1){
            relBoy.setVisibility(View.VISIBLE);
            relGirl.setVisibility(View.GONE);
        }else if(itemTransferInfo.getSex() == 2){
            relBoy.setVisibility(View.GONE);
            relGirl.setVisibility(View.VISIBLE);
        }
        // The server nickname is used only when there is no cached contact, so a cached rank name
        // from initView takes priority.
        if(shrContact == null && !TextUtils.isEmpty(itemTransferInfo.getNickname())){
            tvName.setText(itemTransferInfo.getNickname());
            mToolBar.setStatusBackLeftStr(itemTransferInfo.getNickname());
        }
        ShrRegionDao dao = new ShrRegionDao(this);
        // Province, city and district ids are resolved through the local region table. The
        // location line is hidden when the combined text is empty.
        String location =  StringUtil.genLocation(dao.queryById(itemTransferInfo.getProvince()), dao.queryById(itemTransferInfo.getCity()), dao.queryById(itemTransferInfo.getDistrict()),this);
        if(!TextUtils.isEmpty(location)){
            tvLocation.setText(location);
            tvLocation.setVisibility(View.VISIBLE);
        }else{
            tvLocation.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(itemTransferInfo.getIntroduction())){
            // The introduction goes through EmojiUtil.emojiRecovery before display.
            tvSignature.setText(EmojiUtil.emojiRecovery(itemTransferInfo.getIntroduction()));
            tvSignature.setVisibility(View.VISIBLE);
        }else{
            tvSignature.setVisibility(View.GONE);
        }
        // Each contact row is hidden when its field is empty; these branches only ever hide rows.
        if(!TextUtils.isEmpty(itemTransferInfo.getMobile())){
            tvPhone.setText(itemTransferInfo.getMobile());
        }else{
            relRowPhone.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(itemTransferInfo.getQq())){
            tvQQ.setText(itemTransferInfo.getQq());
        }else{
            relRowQQ.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(itemTransferInfo.getEmail())){
            tvEmail.setText(itemTransferInfo.getEmail());
        }else{
            relRowEmail.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(itemTransferInfo.getWebsite())){
            tvPerUrl.setText(itemTransferInfo.getWebsite());
        }else{
            relRowPerUrl.setVisibility(View.GONE);
        }
        // The department row shows only when a sector name exists; the lower text gets the real
        // name.
        if(!TextUtils.isEmpty(itemTransferInfo.getSectorName())){
            tv_department_boom.setText(itemTransferInfo.getRealname());
            tv_department.setText(itemTransferInfo.getSectorName());
        }else{
            rel_enp_department.setVisibility(View.GONE);
        }
        //判断是否有权限调动
        if(ConstantData.getIsLogin() && itemTransferInfo.getCompanyId() != 0 && itemTransferInfo.getCompanyId() == ConstantData.getUserInfo().getUserId()){
            iv_depertment.setVisibility(View.VISIBLE);
            rel_enp_department.setOnClickListener(this);
        }
        // A non-zero server status drives the follow label directly; 0 falls back to the cached
        // contact below.
        if(itemTransferInfo.getFriendShipStatus() != 0){//friendShipStatus 加好友状态(1双向好友 2关注 3被关注 4无)
            if(itemTransferInfo.getFriendShipStatus() == 1 || itemTransferInfo.getFriendShipStatus() == 2)
            {
                tv_follow.setText(getString(R.string.str_cancel_attent));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
            } else {
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
            }
            //设置好友||组别||全部||自定义||朋友||工友||亲友
            if(itemTransferInfo.getFriendShipStatus() == 4 || itemTransferInfo.getFriendShipStatus() == 0 || itemTransferInfo.getFellowType() == 0){
                tv_moreGroup.setVisibility(View.GONE);
            }
        } else {
            // Server status 0: follow state is taken from the cache, where friendStatus 1 or
            // myAttentionStatus 1 counts as following.
            if(shrContact != null)
            {
                if(shrContact.getFriendStatus() == 1 || shrContact.getMyAttentionStatus() == 1)
                {
                    tv_follow.setText(getString(R.string.str_cancel_attent));
                    tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
                } else {
                    tv_follow.setText(getString(R.string.str_attention));
                    tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
                }
                //设置好友||组别||全部||自定义||朋友||工友||亲友
                if(itemTransferInfo.getFriendShipStatus() == 4 || itemTransferInfo.getFriendShipStatus() == 0 || itemTransferInfo.getFellowType() == 0){
                    tv_moreGroup.setVisibility(View.GONE);
                }
                // A cached follow is treated as one-way (2) so a tap unfollows, matching the label.
                if(shrContact.getFriendStatus() == 1 || shrContact.getMyAttentionStatus() == 1)
                {
                    itemTransferInfo.setFriendShipStatus(2);
                }
            }else {
                tv_moreGroup.setVisibility(View.GONE);
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
            }
        }
        // Only status 1 counts as a friend, so a status set to 2 from the cache does not. For
        // non-friends, a logged-in user of type 1 triggers the fellow check, which sets the
        // message label.
        if(itemTransferInfo.getFriendShipStatus() == 1){
            tvSendMessage.setText(getString(R.string.str_send_message));
            relSettingNotes.setVisibility(View.VISIBLE);
            isFriend = true;
        }else{
            isFriend = false;
            if(ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserType() == 1){
                initFellow();
            }
        }
        if(ConstantData.getIsLogin()){//更新本地数据
            // Refreshes the cached contact's head picture, nickname and user type from the loaded
            // profile.
            shrContactDao.updateContact(itemTransferInfo.getUserId(),itemTransferInfo.getHeadPic(),itemTransferInfo.getNickname(),itemTransferInfo.getUserType());
        }
    }

    @Override
    public void addAttentResult(boolean success, String msg)
    {
        if(success){
            if(itemTransferInfo != null){
                tv_follow.setText(getString(R.string.str_cancel_attent));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
                // If the other user already followed (3), the follow makes it mutual (1) and the
                // group button appears. Otherwise the status becomes 2 and the button is hidden.
                // For example, 4 becomes 2.
                if(itemTransferInfo.getFriendShipStatus() == 3)
                {//人家先关注了
                    tv_moreGroup.setVisibility(View.VISIBLE);
                    itemTransferInfo.setFriendShipStatus(1);
                }else{//我主动关注了
                    tv_moreGroup.setVisibility(View.GONE);
                    itemTransferInfo.setFriendShipStatus(2);
                }
                // Records the follow in the local contact table too, so the cached fallback in
                // reqTransferInfoSuccess agrees.
                shrContactDao.attendUser(itemTransferInfo.getUserId(),itemTransferInfo.getHeadPic(),itemTransferInfo.getNickname(),itemTransferInfo.getUserType());
            }
        }else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteAttentResult(boolean success, String msg)
    {
        if(success){
            if(itemTransferInfo != null){
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
                // Unfollowing from mutual (1) leaves the other user's follow, giving 3. Any other
                // status becomes 4; for example, 2 becomes 4.
                if(itemTransferInfo.getFriendShipStatus() == 1)
                {//人家先关注了
                    itemTransferInfo.setFriendShipStatus(3);
                }else {
                    itemTransferInfo.setFriendShipStatus(4);
                }
                tv_moreGroup.setVisibility(View.GONE);
                // Removes the local follow record that the cache fallback would otherwise still
                // read as following.
                shrContactDao.delAttendUser(itemTransferInfo.getUserId());
            }
        }else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void checkFellowResullt(boolean success, String msg) {
        // Success switches the button to "send message"; failure uses the private-message label.
        // Either way isFellow follows the result.
        if(success){
            tvSendMessage.setText(getString(R.string.str_send_message));
            isFellow = true;
        }else {
            tvSendMessage.setText(getString(R.string.str_send_private_message));
            isFellow = false;
        }
    }

    @Override
    public void loadDataFailed(String errorMsg) {
        // Load failures only show a toast; the scroll view stays hidden.
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public TransferInfoView createView() {
        return this;
    }
}
