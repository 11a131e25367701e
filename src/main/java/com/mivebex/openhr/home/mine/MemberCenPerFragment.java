/*
 * Shows the signed-in person's member-center page. On every resume it asks the presenter for
 * member-center info, and reqMineMemberCenterResult fills the header views, writes the returned
 * certification status into the shared user info and stores a contact record. Each row tap opens
 * another screen. The work-history and wallet rows read that cached status and show a
 * certification prompt unless it is 2. The root view is inflated and wired once, then reused
 * whenever the framework recreates the fragment's view.
 */
package com.mivebex.openhr.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.UrlWeb;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.collect.EnpCollectDynamicActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.SharingActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletJustActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;
import com.mivebex.openhr.mvp.model.MemberCenModel;
import com.mivebex.openhr.mvp.model.MemberCenModelImpl;
import com.mivebex.openhr.mvp.presenter.MineMemberCenPresenter;
import com.mivebex.openhr.mvp.view.MineMemberCenView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

/**
 * 个人
 *
 */

public class MemberCenPerFragment extends BaseFragment<MemberCenModel, MineMemberCenView, MineMemberCenPresenter>
        implements MineMemberCenView, View.OnClickListener {
    /**
     * Kept across onCreateView calls so the layout is inflated and its listeners registered only
     * once.
     */
    private View mRootView;

    private TextView tvName, tvLocation, tvSignature, tvUserStatus;
    private CircleImageView civIcon;
    private RelativeLayout relGirl, relBoy;
    private ProgressBar mProgressBar;
    /**
     * Built lazily by certifyPopuop on first need and reused for later prompts.
     */
    private CommonDialog commonDialog;
    private TextView barText;

    public static MemberCenPerFragment newInstance() {
        return new MemberCenPerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view may still be attached to the previous container; it is
        // detached first so the framework can add it again without an "already has a parent"
        // error.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_mine_person, container, false);
            initView(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the profile, certification or
        // settings screens refreshes the header and the cached user status.
        initData();
    }


    /**
     * Only looks up views and registers this fragment as the click listener; texts and visibility
     * are set later by reqMineMemberCenterResult, so the layout defaults show until the first
     * response arrives.
     */
    private void initView(View rootView) {
        //个人信息
        RelativeLayout rlPersonalDetails = rootView.findViewById(R.id.rl_personal_details);
        rlPersonalDetails.setOnClickListener(this);
        //实名认证
        RelativeLayout rlCert = rootView.findViewById(R.id.rl_cert);
        rlCert.setOnClickListener(this);
        //工作履历
        RelativeLayout rlWorkCert = rootView.findViewById(R.id.rl_work_cert);
        rlWorkCert.setOnClickListener(this);
        //找零工
        rootView.findViewById(R.id.rl_release_demand).setOnClickListener(this);
        //应零工
        rootView.findViewById(R.id.rl_join_demand).setOnClickListener(this);
        //分享零工
        rootView.findViewById(R.id.rl_sharing).setOnClickListener(this);
        //收藏动态
        RelativeLayout rlCollect = rootView.findViewById(R.id.rl_collect);
        rlCollect.setOnClickListener(this);
        //我的钱包
        RelativeLayout rlWallet = rootView.findViewById(R.id.rl_wallet);
        rlWallet.setOnClickListener(this);
        //我的动态
        RelativeLayout rlSocial = rootView.findViewById(R.id.rl_social);
        rlSocial.setOnClickListener(this);
        //应聘职位
        RelativeLayout rlApplyPost = rootView.findViewById(R.id.rl_apply_post);
        rlApplyPost.setOnClickListener(this);
        //设置
        RelativeLayout rlSet = rootView.findViewById(R.id.rl_set);
        rlSet.setOnClickListener(this);


        //基本信息
        relGirl = rootView.findViewById(R.id.rel_girl);
        relBoy = rootView.findViewById(R.id.rel_boy);
        civIcon = rootView.findViewById(R.id.civ_icon);
        tvName = rootView.findViewById(R.id.tv_name);
        tvSignature = rootView.findViewById(R.id.tv_signature);
        tvLocation = rootView.findViewById(R.id.tv_location);
        mProgressBar = rootView.findViewById(R.id.bar_percent);
        barText = rootView.findViewById(R.id.tv_percent);
        tvUserStatus = rootView.findViewById(R.id.tv_user_status);


    }


    private void initData() {
        // The presenter comes from BaseFragment; when it is null no request is sent and the header
        // keeps whatever it showed before.
        if (presenter != null) {
            presenter.reqPersonCenInfo(HttpParamsUtils.genMemberCenterParams());
        }
    }


    @Override
    public void onClick(View v) {
        // A fresh bundle per click; the cases that pass null to intentAction simply leave it
        // unused.
        Bundle bundle = new Bundle();
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_personal_details://个人信息页
                bundle.putInt("kind", 1);
                // userId is added only for a logged-in user, so otherwise the profile page
                // receives kind 1 alone.
                if (ConstantData.getIsLogin()) {
                    bundle.putInt("userId", ConstantData.getUserInfo().getUserId());
                }
                IntentUtil.getInstance().intentAction(getContext(), PagePerHomeActivity.class, bundle);
                break;
            case R.id.rl_cert: //实名认证
                IntentUtil.getInstance().intentAction(getContext(), PerCertRealNameNewActivity.class, bundle);

                break;
            case R.id.rl_work_cert://工作履历
                // Status 2 means certified (see the status table in reqMineMemberCenterResult);
                // the value is the cached one last refreshed by that callback.
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        // URL_PER_CERTIFY is filled with the token and then the user id; without a
                        // login no url is put into the bundle.
                        bundle.putString("url", String.format(UrlWeb.URL_PER_CERTIFY, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                    }
                    IntentUtil.getInstance().intentAction(getContext(), WebViewActivity.class, bundle);
                } else {
                    certifyPopuop();
                }
                break;
            case R.id.rl_release_demand: //找零工
                // The same activity serves both rows; type 1 here is the find-odd-job mode and
                // type 2 below is the apply-for-odd-job mode.
                bundle.putInt("type", 1);
                IntentUtil.getInstance().intentAction(getContext(), OddJobActivity.class, bundle);
                break;
            case R.id.rl_join_demand: //应零工
                bundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(getContext(), OddJobActivity.class, bundle);
                break;
            case R.id.rl_sharing: //分享零工
                IntentUtil.getInstance().intentAction(getContext(), SharingActivity.class, null);
                break;
            case R.id.rl_collect://收藏动态
                bundle.putInt("type", 0);
                IntentUtil.getInstance().intentAction(getContext(), EnpCollectDynamicActivity.class, bundle);
                break;
            case R.id.rl_wallet: //我的钱包
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    IntentUtil.getInstance().intentAction(getContext(), WalletJustActivity.class, null);
                } else {
                    certifyPopuop();
                }
                break;
            case R.id.rl_social://我的动态
                bundle.putInt("type", 1);

                if (ConstantData.getIsLogin()) {
                    // City code is read from the stored "csbm" entry; when no saved location row
                    // exists, both coordinates stay 0.0 and are still sent.
                    String mCsbm = FileUtils.getString4file(getContext(), "csbm");
                    ShrLocationDao locationDao = new ShrLocationDao(getContext());
                    ShrLocationId mulData = locationDao.queryForCertainId();
                    double mLat = 0.0, mLng = 0.0;
                    if (mulData != null) {
                        mLat = mulData.getLat();
                        mLng = mulData.getLng();
                    }
                    // Format arguments go in this order: token, user id, user status, city code,
                    // longitude, latitude, page title, so longitude comes before latitude.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WDDT, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus()
                            , mCsbm, mLng, mLat, getString(R.string.str_social_dynamic)));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rl_apply_post: //应聘职位
                bundle.putInt("type", 1);
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_PER_APPLY, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus()));
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rl_set://设置
                intent = new Intent(getContext(), SetupHomeActivity.class);
                // Started through the host activity with request code 1, so the result is
                // delivered to the activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }


    //实名认证提示弹窗
    private void certifyPopuop() {
        // The listener refers to the field, so it must be assigned before show is called; later
        // calls skip construction and only show the existing dialog.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getContext());
            commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
            commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Dismissed before navigating so the dialog is not left showing over the
                    // certification screen.
                    commonDialog.dismiss();
                    // 个人认证
                    IntentUtil.getInstance().intentAction(getContext(), PerCertRealNameNewActivity.class, null);
                }

                @Override
                public void onNegtiveClick() {
                    commonDialog.dismiss();
                }
            });
        }
        commonDialog.show();
    }


    @Override
    public MemberCenModel createModel() {
        return new MemberCenModelImpl();
    }

    @Override
    public MineMemberCenPresenter createPresenter() {
        return new MineMemberCenPresenter();
    }

    @Override
    public MineMemberCenView createView() {
        // The fragment itself is the view the presenter reports back to.
        return this;
    }


    @Override
    public void loadDataFailed(String resMsg) {
        // Only this failure path shows the server message; the result callback below does not
        // check isSuccess.
        ToastUtil.showToast(resMsg);
    }

    @Override
    public void loadMoreDataFailed(String resMsg) {

    }

    @Override
    public void reqMineMemberCenterResult(boolean isSuccess, String resMsg, ItemMemberCenInfo memberCenInfo) {
        // A null result leaves every view untouched; a non-null result is rendered even when
        // isSuccess is false.
        if (memberCenInfo == null) {
            return;
        }
        // An empty picture keeps the current image; otherwise Glide crops to a circle, showing the
        // default icon while loading and on error.
        if (!TextUtils.isEmpty(memberCenInfo.getHeadPic())) {
            Glide.with(getContext()).load(memberCenInfo.getHeadPic()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                    .error(R.drawable.default_personal_icon)).into(civIcon);
        }
        //性别：0保密，1男，2女
        if (memberCenInfo.getSex() == 0) {
            // A sex value other than 0, 1 or 2 matches no branch, so both badges keep their
            // previous visibility.
            relBoy.setVisibility(View.GONE);
            relGirl.setVisibility(View.GONE);
        } else if (memberCenInfo.getSex() == 1) {
            relBoy.setVisibility(View.VISIBLE);
            relGirl.setVisibility(View.GONE);
        } else if (memberCenInfo.getSex() == 2) {
            relBoy.setVisibility(View.GONE);
            relGirl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(memberCenInfo.getNickname())) {
            tvName.setText(memberCenInfo.getNickname());
        } else {
            tvName.setText(getContext().getString(R.string.str_null_string));
        }
        if (!TextUtils.isEmpty(memberCenInfo.getIntroduction())) {
            // The introduction is passed through emojiRecovery before display; an empty one hides
            // the signature line.
            tvSignature.setText(EmojiUtil.emojiRecovery(memberCenInfo.getIntroduction()));
            tvSignature.setVisibility(View.VISIBLE);
        } else {
            tvSignature.setVisibility(View.GONE);
        }
        String mLocation = null;
        // Province 0 means no region is set. All three lookups must return a row; for example, a
        // known province with an unknown district id yields null, and the location line is hidden.
        if (memberCenInfo.getProvince() != 0) {
            ShrRegionDao shrRegionDao = new ShrRegionDao(getContext());
            ShrRegion shrRegion = shrRegionDao.queryById(memberCenInfo.getProvince());
            ShrRegion cityRegion = shrRegionDao.queryById(memberCenInfo.getCity());
            ShrRegion disRegion = shrRegionDao.queryById(memberCenInfo.getDistrict());
            if (shrRegion != null && cityRegion != null && disRegion != null) {
                mLocation = StringUtil.genDistrictNameWithDivide(shrRegion.getName(), cityRegion.getName(), disRegion.getName());
            }
            if (!TextUtils.isEmpty(mLocation)) {
                tvLocation.setText(mLocation);
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setText(getString(R.string.str_null_string));
                tvLocation.setVisibility(View.GONE);
            }
        } else {
            tvLocation.setText(getString(R.string.str_null_string));
            tvLocation.setVisibility(View.GONE);
        }

        // The completion degree is a fraction scaled to a whole percent by truncation: 0.756
        // becomes 75 on the bar and the text "75%".
        mProgressBar.setProgress((int) (memberCenInfo.getCompletionDegree() * 100));
        barText.setText(String.format("%d%%", (int) (memberCenInfo.getCompletionDegree() * 100)));

        // Writing the status back keeps the work-history and wallet gates in onClick in step with
        // the server.
        if (ConstantData.getIsLogin()) {
            ConstantData.getUserInfo().setUserStatus(memberCenInfo.getUserStatus());
        }
        //认证状态：-1=未通过，0=未认证，1=待认证，2=已认证
        switch (memberCenInfo.getUserStatus()) {
            // Cases -1, 0 and 2 set both colour and text; case 1 sets only text, so it keeps the
            // colour left by the previous render.
            case -1:
                tvUserStatus.setTextColor(getResources().getColor(R.color.red));
                tvUserStatus.setText(getContext().getString(R.string.str_certification_error));
                break;
            case 0:
                tvUserStatus.setTextColor(getResources().getColor(R.color.clr_0FCC5D));
                tvUserStatus.setText(getContext().getString(R.string.str_certification_immediately));
                break;
            case 1://待认证
                // Pending status depends on the cached isPay flag: 1 shows the in-progress text,
                // while 0 or any other value shows the certify-now text.
                if (ConstantData.getUserInfo().getIsPay() == 0) {
                    //未支付
                    tvUserStatus.setText(getContext().getString(R.string.str_certification_immediately));
                } else if (ConstantData.getUserInfo().getIsPay() == 1) {
                    //已支付
                    tvUserStatus.setText(getContext().getString(R.string.str_certification_ing));
                } else {
                    tvUserStatus.setText(getContext().getString(R.string.str_certification_immediately));
                }

                break;
            case 2:
                tvUserStatus.setTextColor(getResources().getColor(R.color.clr_0FCC5D));
                tvUserStatus.setText(getContext().getString(R.string.str_certification_done));
                break;
            default:
                break;
        }
        // A contact row built from the returned id, type, picture and nickname is inserted on
        // every successful render.
        ShrContactDao contactDao = new ShrContactDao(getContext());
        contactDao.insert(new ItemContact(memberCenInfo.getUserId(), memberCenInfo.getUserType(), memberCenInfo.getHeadPic(), memberCenInfo.getNickname()));
    }

    /**
     * Opens the workbench web page only when the request succeeded and a current company with a
     * non-zero id exists; otherwise it shows a toast saying there is no current employer.
     */
    @Override
    public void reqGetCurrentEnterDataResult(boolean isSuccess, String resMsg, ItemEnterPriseCurrent currentItem) {
        Intent intent;
        Bundle bundle = new Bundle();
        if (isSuccess && currentItem != null && currentItem.getNow() != null && currentItem.getNow().getCompanyId() != 0) {
            bundle.putInt("type", 1);
            // The workbench URL is filled with the token, then the user type and user id, both
            // converted to strings.
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_GZT_HOME, ConstantData.getToken(), ConstantData.getUserInfo().getUserType() + "", ConstantData.getUserInfo().getUserId() + ""));
            intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showToast("当前无在职企业，无法使用工作台");
        }

    }
}
