/*
 * Shows the profile of the company account whose userId arrives in the extras. On creation it
 * first fills the name from the locally cached contact and shows the notes row and message label
 * from that cache. It then asks the presenter for the server profile. reqTransferInfoSuccess fills
 * the detail rows, hides the empty ones, sets the follow label and refreshes the cache from the
 * relationship status. The follow row toggles follow or unfollow through the presenter, and the
 * result callbacks update the stored status in place, so the next tap makes the right choice. The
 * profile is requested again in onRestart, so returning from any screen this one started refreshes
 * it.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.home.addrbook.util.CustomNameUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.AddContactsActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemTransferInfo;
import com.mivebex.openhr.mvp.model.TransferInfoModel;
import com.mivebex.openhr.mvp.model.TransferInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.TransferInfoPresenter;
import com.mivebex.openhr.mvp.view.TransferInfoView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 描述：企业详情页
 */

public class TransferEnpActivity extends BaseAcitivty<TransferInfoModel,TransferInfoView, TransferInfoPresenter>
        implements View.OnClickListener, TransferInfoView {

    private CustomToolBar mToolBar;

    /**
     * This is the profile's id from the extras, or 0 when missing. It is used for the cache
     * lookup, every request, and every screen this one opens.
     */
    private int userId;

    private TextView tvName;
    private TextView tvCompanyIndustry;
    private CircleImageView civHead;

    private TextView tvContact;         //联系人
    private TextView tvPhone;           //联系电话
    private TextView tvQQ;              //公司qq
    private TextView tvEmail;           //企业邮箱
    private TextView tvUrl;             //公司网址

    private RelativeLayout relSettingNotes;
    private RelativeLayout relRowContact;
    private RelativeLayout relRowPhone;
    private RelativeLayout relRowQQ;
    private RelativeLayout relRowEmail;
    private RelativeLayout relRowUrl;

    private RelativeLayout rel_follow;
    private TextView tv_follow;
    private RelativeLayout tv_moreGroup;
    private TextView tvSendMessage;

    private ScrollView scrollView;

    /**
     * Holds the most recent server profile and stays null until the first successful response. The
     * follow callbacks change its status here rather than asking the server again.
     */
    private ItemTransferInfo itemTransferInfo;

    private ShrContactDao shrContactDao;
    /**
     * Looked up once in initView. When present, its ranked name takes precedence over the server
     * nickname.
     */
    private ShrContact shrContact;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_enterprise_transfer);

        initIntent();
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-requests the profile so that changes made on a screen this one started show up after
        // returning.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initIntent(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            userId = bundle.getInt("userId",0);

        }
    }

    private void initToolbar() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_null_string), v -> finish());
    }

    private void initView(){
        scrollView = findViewById(R.id.scrollView_enter);
        // Hidden until the first successful profile response makes it visible.
        scrollView.setVisibility(View.GONE);

        civHead = findViewById(R.id.civ_head_portrait);
        tvName = findViewById(R.id.tv_name);
        tvCompanyIndustry = findViewById(R.id.tv_company_industry);

        relSettingNotes = findViewById(R.id.rel_set_notes);
        // Hidden by default. The cached-relation check below or a server status of 1 shows it.
        relSettingNotes.setVisibility(View.GONE);
        relSettingNotes.setOnClickListener(this);

        relRowContact = findViewById(R.id.rel_row_contact);
        tvContact = findViewById(R.id.tv_contact);
        relRowContact.setOnClickListener(this);

        relRowPhone = findViewById(R.id.rel_row_contact_phone);
        tvPhone = findViewById(R.id.tv_contact_phone);
        relRowPhone.setOnClickListener(this);

        relRowQQ = findViewById(R.id.rel_row_enterprise_qq);
        tvQQ = findViewById(R.id.tv_enterprise_qq);
        relRowQQ.setOnClickListener(this);

        relRowEmail = findViewById(R.id.rel_row_enterprise_emial);
        tvEmail = findViewById(R.id.tv_enterprise_emial);
        relRowEmail.setOnClickListener(this);

        relRowUrl = findViewById(R.id.rel_row_enterprise_url);
        tvUrl = findViewById(R.id.tv_enterprise_url);
        relRowUrl.setOnClickListener(this);

        rel_follow =  findViewById(R.id.rel_follow);
        tv_follow =  findViewById(R.id.tv_follow);
        rel_follow.setOnClickListener(this);

        RelativeLayout rel_send_message = findViewById(R.id.rel_send_message);
        RelativeLayout rel_enter_page = findViewById(R.id.rel_enter_page);

        tv_moreGroup = findViewById(R.id.tv_moreGroup);

        // The login check runs first, so getUserInfo() is only read for a logged-in user. Viewing
        // your own profile hides the send-message row.
        if(ConstantData.getIsLogin() && userId == ConstantData.getUserInfo().getUserId()){
            rel_send_message.setVisibility(View.GONE);
        }
        rel_send_message.setOnClickListener(this);
        rel_enter_page.setOnClickListener(this);
        tv_moreGroup.setOnClickListener(this);

        tvSendMessage = findViewById(R.id.tv_send_message);

        shrContactDao = new ShrContactDao(this);
        shrContact = shrContactDao.queryByCertainId(userId);
        if(shrContact != null){
            String name = CustomNameUtils.genRankName(shrContact);
            tvName.setText(name);
            mToolBar.setStatusBackLeftStr(name);

            // Only a logged-in user of type 2 whose cached contact has relationType 1 or 2, or a
            // friend or fellow status of 1, gets the send-message label and the notes row early.
            // reqTransferInfoSuccess later overwrites both from the server status.
            if (ConstantData.getIsLogin() &&
                    ConstantData.getUserInfo().getUserType() == 2) {
                if (shrContact.getRelationType() == 1 || shrContact.getRelationType() == 2 ||
                        shrContact.getFriendStatus() == 1 || shrContact.getFellowStatus() == 1) {
                    tvSendMessage.setText(getString(R.string.str_send_message));

                    relSettingNotes.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initData(){
        // The presenter is created by the base class. When it is null, no request is made and the
        // content stays hidden.
        if (presenter != null) {
            presenter.reqEnterTransferInfo(HttpParamsUtils.genTransferInfoParams(userId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_set_notes:
                Bundle bundleSet = new Bundle();
                bundleSet.putInt("userId", userId);
                IntentUtil.getInstance().intentAction(this, TransferNotesSetActivity.class,bundleSet);
                break;
            case R.id.rel_row_enterprise_qq:        //公司qq
                joinQQ();

                break;
            case R.id.rel_row_enterprise_emial:     //企业邮箱
                // Uses a mailto URI with ACTION_SENDTO. If no app can handle it, the exception is
                // printed and the tap does nothing.
                if (!TextUtils.isEmpty(itemTransferInfo.getEmail())) {
                    Uri data = Uri.parse("mailto:" + itemTransferInfo.getEmail());
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.rel_follow:
                if(itemTransferInfo != null) {
                    // Statuses 1 and 2 mean the current user already follows this account, so a
                    // tap unfollows. Statuses 3, 4 and any other value follow.
                    if (itemTransferInfo.getFriendShipStatus() == 1 || itemTransferInfo.getFriendShipStatus() == 2) {
                        delAttent(itemTransferInfo.getUserId());
                    }else{
                        addAttent(itemTransferInfo.getUserId());
                    }
                }
                break;
            case R.id.rel_enp_department:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("userId",userId);
                bundle2.putInt("userType",2);
                if(itemTransferInfo != null) {
                    bundle2.putInt("sectorId", itemTransferInfo.getSectorId());
                }
                IntentUtil.getInstance().intentResultAction(this, AbookSwitchingDepartmentsActivity.class,bundle2, 1001);

                break;
            case R.id.rel_send_message:
                Intent intent = new Intent(this,ChatSingleActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
            case R.id.rel_enter_page: //主页

                Bundle bundle = new Bundle();
                bundle.putInt("kind",0);
                // The profile's userId is passed as companyId with kind 0 to open the company home
                // page.
                bundle.putInt("companyId",userId);
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class,bundle);

                break;
            case R.id.tv_moreGroup:
                Bundle data = new Bundle();
                data.putInt("type", 2);
                data.putInt("userId", userId);
                if (itemTransferInfo != null) {
                    data.putString("headPic", itemTransferInfo.getHeadPic());
                    data.putString("nickname", itemTransferInfo.getNickname());
                }
                IntentUtil.getInstance().intentAction(this, AddContactsActivity.class,data);
                break;
        }
    }


    public void joinQQ() {
        try {
            // Builds a QQ chat URI from the company QQ number. When no app handles it,
            // startActivity throws and a toast asks the user to check that QQ is installed.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + itemTransferInfo.getQq();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("请检查是否安装QQ");
        }

    }

    private void addAttent(int userId) {
        if (presenter != null) {
            presenter.addAttent(HttpParamsUtils.genAddAttentParams(userId));
        }
    }

    private void delAttent(int userId) {
        if (presenter != null) {
            presenter.deleteAttent(HttpParamsUtils.genDelAttentParams(userId));
        }
    }

    @Override
    public TransferInfoModel createModel() {
        // Factory hooks that give the base class a new model, a new presenter and this activity as
        // the view.
        return new TransferInfoModelImpl();
    }

    @Override
    public TransferInfoPresenter createPresenter() {
        return new TransferInfoPresenter();
    }

    @Override
    public TransferInfoView createView() {
        return this;
    }

    @Override
    public void reqTransferInfoSuccess(ItemTransferInfo result) {
        itemTransferInfo = result;

        scrollView.setVisibility(View.VISIBLE);

        // Loads the avatar with a circular crop and uses the default enterprise icon both while
        // loading and on error.
        Glide.with(TransferEnpActivity.this).load(result.getHeadPic()).apply(new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon))
                .into(civHead);

        // The server nickname is used only when there is no cached contact, so a cached ranked
        // name is kept.
        if(shrContact == null) {
            if (!TextUtils.isEmpty(result.getNickname())) {
                tvName.setText(result.getNickname());
                mToolBar.setStatusBackLeftStr(result.getNickname());
            }
        }

        // Looks up the industry id in the local industry table. An unknown id hides the industry
        // label.
        ShrIndustry shrIndustry = new ShrIndustryDao(this).query(result.getIndustry());
        if(shrIndustry != null){
            tvCompanyIndustry.setText(shrIndustry.getName());
            tvCompanyIndustry.setVisibility(View.VISIBLE);
        }else{
            tvCompanyIndustry.setVisibility(View.GONE);
        }

        // Each contact row below is hidden when its value is empty and is otherwise filled with
        // that value.
        if (!TextUtils.isEmpty(result.getCompanyContact())) {
            tvContact.setText(result.getCompanyContact());
        }else{
            relRowContact.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getMobile())) {
            tvPhone.setText(result.getMobile());
        }else{
            relRowPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getQq())) {
            tvQQ.setText(result.getQq());
        }else{
            relRowQQ.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getEmail())) {
            tvEmail.setText(result.getEmail());
        }else{
            relRowEmail.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getWebsite())) {
            tvUrl.setText(result.getWebsite());
        }else{
            relRowUrl.setVisibility(View.GONE);
        }

        // A non-zero server status drives the follow label directly. Status 0 falls back to the
        // cached contact.
        if (result.getFriendShipStatus() != 0) {
            //关系状态 1:双向关注 2:我单向关注 3:我被单向关注 4:无关系
            if (result.getFriendShipStatus() == 1 || result.getFriendShipStatus() == 2) {
                tv_follow.setText(getString(R.string.str_cancel_attent));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
            } else {
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
            }

            // The more-group entry is hidden when there is no relationship (4) or when fellowType
            // is 0, and left as it was otherwise.
            if (result.getFriendShipStatus() == 4||result.getFriendShipStatus() == 0 || result.getFellowType() == 0){
                tv_moreGroup.setVisibility(View.GONE);
            }

        } else {
            // With status 0, the cached contact's friend or my-attention flag decides whether the
            // label reads unfollow or follow.
            if(shrContact != null){
                if(shrContact.getFriendStatus() == 1 ||
                        shrContact.getMyAttentionStatus() == 1){
                    tv_follow.setText(getString(R.string.str_cancel_attent));
                    tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
                }else{
                    tv_follow.setText(getString(R.string.str_attention));
                    tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
                }
                if (result.getFriendShipStatus() == 4 ||result.getFriendShipStatus() == 0 ||
                        result.getFellowType() == 0) {
                    tv_moreGroup.setVisibility(View.GONE);
                }
                // A cached follow is treated as one-way (2) so a tap unfollows, matching the label.
                if(shrContact.getFriendStatus() == 1 ||
                        shrContact.getMyAttentionStatus() == 1){
                    result.setFriendShipStatus(2);
                }
            }else{
                // With no cache and no server status, the account is shown as not followed, and
                // the more-group entry is hidden.
                tv_moreGroup.setVisibility(View.GONE);
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
            }
        }

        // Only a mutual follow (1) gets the send-message label and the notes row. Example: the
        // cache had relationType 1 but the server returns 2, so the notes row is hidden and the
        // label becomes private message.
        if(result.getFriendShipStatus() == 1){
            tvSendMessage.setText(getString(R.string.str_send_message));

            relSettingNotes.setVisibility(View.VISIBLE);
        }else{
            relSettingNotes.setVisibility(View.GONE);
            tvSendMessage.setText(getString(R.string.str_send_private_message));
        }

        if(ConstantData.getIsLogin()) {
            // When logged in, the cached contact's avatar, nickname and user type are refreshed
            // from the response.
            shrContactDao.updateContact(result.getUserId(),result.getHeadPic(),result.getNickname(),result.getUserType());
        }
    }

    @Override
    public void loadDataFailed(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    @Override
    public void addAttentResult(boolean status,String result) {
        if(status) {
            if (itemTransferInfo != null) {
                tv_follow.setText(getString(R.string.str_cancel_attent));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_F33446));
                if(itemTransferInfo.getFriendShipStatus() == 3) {
                    tv_moreGroup.setVisibility(View.VISIBLE);
                    itemTransferInfo.setFriendShipStatus(1);
                }else{
                    tv_moreGroup.setVisibility(View.GONE);
                    itemTransferInfo.setFriendShipStatus(2);
                }
                shrContactDao.attendUser(itemTransferInfo.getUserId(),itemTransferInfo.getHeadPic(),itemTransferInfo.getNickname(),itemTransferInfo.getUserType());
            }
        }else{
            ToastUtil.showToast(result);
        }
    }

    @Override
    public void deleteAttentResult(boolean status,String result) {
        if(status) {
            if (itemTransferInfo != null) {
                tv_follow.setText(getString(R.string.str_attention));
                tv_follow.setTextColor(getResources().getColor(R.color.clr_main));
                if(itemTransferInfo.getFriendShipStatus() == 1) {
                    itemTransferInfo.setFriendShipStatus(3);
                }else{
                    tv_moreGroup.setVisibility(View.GONE);
                    itemTransferInfo.setFriendShipStatus(4);
                }
                shrContactDao.delAttendUser(itemTransferInfo.getUserId());
            }
        }else{
            ToastUtil.showToast(result);
        }
    }

    @Override
    public void checkFellowResullt(boolean status, String result) {

    }
}
