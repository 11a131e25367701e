/*
 * Shows the member center for an enterprise account: it inflates its layout once, sends taps on
 * each row to another screen, and asks the presenter for member-center data on every resume. The
 * presenter answers through reqMineMemberCenterResult, which fills the avatar, name, industry,
 * completion bar and certification label. That method also keeps the nickname for the company-info
 * tap, copies the user status into ConstantData when logged in, and saves a contact record. The
 * wallet tap reads that stored status, and for any value but 2 it shows a dialog, built only once,
 * that offers the certification screen.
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
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.collect.EnpCollectDynamicActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.SharingActivity;
import com.mivebex.openhr.home.mine.activity.setup.SetupHomeActivity;
import com.mivebex.openhr.home.mine.activity.wallet.WalletJustActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;
import com.mivebex.openhr.mvp.model.MemberCenModel;
import com.mivebex.openhr.mvp.model.MemberCenModelImpl;
import com.mivebex.openhr.mvp.presenter.MineMemberCenPresenter;
import com.mivebex.openhr.mvp.view.MineMemberCenView;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

/**
 * Acts as its own MVP view, because createView returns this, so presenter callbacks arrive in the
 * view methods below.
 */
public class MemberCenEnpFragment extends BaseFragment<MemberCenModel, MineMemberCenView, MineMemberCenPresenter> implements MineMemberCenView, View.OnClickListener {

    /**
     * Root view cached for the life of this fragment instance, so initView binds listeners and
     * fields only once.
     */
    private View mRootView;

    private CircleImageView civIcon;
    private TextView tvcName;
    private TextView tvcKind;
    private ProgressBar mProgressBar;
    private TextView barText;
    private TextView tvCertStatus;

    /**
     * Nickname from the last successful result, null until one arrives; it is passed as
     * companyName on the company-info tap.
     */
    private String strNickname;

    /**
     * Created on first use in certifyPopup and reused for every later wallet tap.
     */
    private CommonDialog commonDialog;

    public static Fragment newInstance() {
        return new MemberCenEnpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First call inflates and binds; later calls return the same view tree, so the listeners
        // and field references set in initView stay valid.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_mine_enterprise, container, false);
            initView(mRootView);
        } else {
            // The cached view may still be attached to the old container, and Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
            ViewGroup group = (ViewGroup) mRootView.getParent();
            if (group != null) {
                group.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume lets status changes made on other screens, such as
        // certification, show when the user comes back.
        initData();
    }

    private void initView(View view) {
        RelativeLayout enpInfo = view.findViewById(R.id.rl_company_information);
        enpInfo.setOnClickListener(this);
        RelativeLayout enpCert = view.findViewById(R.id.rl_cert);
        enpCert.setOnClickListener(this);
        RelativeLayout enpWallet = view.findViewById(R.id.rl_wallet);
        enpWallet.setOnClickListener(this);
        View enpRelease = view.findViewById(R.id.rl_release_demand);
        enpRelease.setOnClickListener(this);
        View enpJoin = view.findViewById(R.id.rl_join_demand);
        enpJoin.setOnClickListener(this);
        View enpSharing = view.findViewById(R.id.rl_sharing);
        enpSharing.setOnClickListener(this);
        RelativeLayout enpCollect = view.findViewById(R.id.rl_collect);
        enpCollect.setOnClickListener(this);
        RelativeLayout enpSocial = view.findViewById(R.id.rl_social);
        enpSocial.setOnClickListener(this);
        RelativeLayout enpSet = view.findViewById(R.id.rl_set);
        enpSet.setOnClickListener(this);

        civIcon = view.findViewById(R.id.civ_icon);
        tvcName = view.findViewById(R.id.tv_cname);
        tvcKind = view.findViewById(R.id.tv_ckind);
        mProgressBar = view.findViewById(R.id.bar_percent);
        barText = view.findViewById(R.id.tv_percent);
        tvCertStatus = view.findViewById(R.id.tv_cert_status);
    }

    private void initData() {
        // Skips the request when no presenter is set.
        if (presenter != null) {
            presenter.reqEnterCenInfo(HttpParamsUtils.genMemberCenterParams());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_company_information:
                Bundle enpSplitBundle = new Bundle();
                enpSplitBundle.putInt("kind", 1);
                // companyId is added only when logged in; otherwise the target screen gets just
                // kind and companyName.
                if (ConstantData.getIsLogin()) {
                    enpSplitBundle.putInt("companyId", ConstantData.getUserInfo().getUserId());
                }
                enpSplitBundle.putString("companyName", strNickname);
                IntentUtil.getInstance().intentAction(getContext(), PageEnpHomeActivity.class, enpSplitBundle);
                break;
            case R.id.rl_cert:
                IntentUtil.getInstance().intentAction(getContext(), EnpCertRealNameActivity.class, null);
                break;
            case R.id.rl_wallet:
                // Status 2 is the value the result handler shows as certified. Any other value,
                // including one not yet refreshed, opens the certification prompt instead of the
                // wallet.
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    IntentUtil.getInstance().intentAction(getContext(), WalletJustActivity.class, null);
                } else {
                    certifyPopup();
                }
                break;
            case R.id.rl_release_demand:
                Bundle repositoryBundle = new Bundle();
                repositoryBundle.putInt("type", 1);
                IntentUtil.getInstance().intentAction(getContext(), OddJobActivity.class, repositoryBundle);
                break;
            case R.id.rl_join_demand:
                Bundle oddjobBundle = new Bundle();
                oddjobBundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(getContext(), OddJobActivity.class, oddjobBundle);
                break;
            case R.id.rl_sharing:
                IntentUtil.getInstance().intentAction(getContext(), SharingActivity.class, null);
                break;
            case R.id.rl_collect:
                Bundle collectBundle = new Bundle();
                collectBundle.putInt("type", 0);
                IntentUtil.getInstance().intentAction(getContext(), EnpCollectDynamicActivity.class, collectBundle);
                break;
            case R.id.rl_social:
                Bundle socialBun = new Bundle();
                socialBun.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // csbm is read from a file-backed store and passed unchanged into the web URL.
                    String csbm = FileUtils.getString4file(getContext(), "csbm");
                    ShrLocationDao mLocationDao = new ShrLocationDao(getContext());
                    ShrLocationId locationId = mLocationDao.queryForCertainId();
                    // Coordinates stay 0 when no location row is stored.
                    double lat = 0d, lng = 0d;
                    if (locationId != null) {
                        lat = locationId.getLat();
                        lng = locationId.getLng();
                    }
                    // Format arguments go in this order: token, user id, user status, csbm,
                    // longitude, latitude, title. Longitude comes before latitude. When not logged
                    // in, no url is put and the web screen gets only type.
                    socialBun.putString("url", String.format(ConstantData.getHtmlUrl() +
                            Url.URL_WEB_WDDT, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat, getString(R.string.str_social_dynamic)));
                }
                // Starts the activity with a plain Intent rather than IntentUtil, passing the
                // bundle as extras.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(socialBun);
                getContext().startActivity(intent);
                break;
            case R.id.rl_set:
                IntentUtil.getInstance().intentAction(getContext(), SetupHomeActivity.class, null);
                break;
        }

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
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {
        // Failure text from the presenter is shown as a toast.
        ToastUtil.showToast(msg);
    }

    /**
     * Left empty because this screen makes no load-more request.
     */
    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void reqMineMemberCenterResult(boolean isSuccess, String msg, ItemMemberCenInfo memberCenInfo) {
        // On failure or null data, the views keep what they showed before and no contact is saved.
        if (isSuccess && memberCenInfo != null) {


            // An empty headPic skips Glide, so the view keeps its current image. Otherwise the
            // default enterprise icon covers both loading and load errors.
            if (!TextUtils.isEmpty(memberCenInfo.getHeadPic())) {
                Glide.with(getContext())
                        .load(memberCenInfo.getHeadPic())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                        .into(civIcon);
            }

            // An empty nickname leaves the old name on screen, but strNickname below still takes
            // the new value.
            if (!TextUtils.isEmpty(memberCenInfo.getNickname())) {
                tvcName.setText(memberCenInfo.getNickname());
            }

            // Industry 0 means none. The label is also hidden when the local industry table has no
            // row for the id.
            if (memberCenInfo.getIndustry() != 0) {
                ShrIndustryDao shrIndustryDao = new ShrIndustryDao(getContext());
                ShrIndustry industry = shrIndustryDao.query(memberCenInfo.getIndustry());
                if (industry != null) {
                    tvcKind.setText(industry.getName());
                    tvcKind.setVisibility(View.VISIBLE);
                } else {
                    tvcKind.setVisibility(View.GONE);
                }
            } else {
                tvcKind.setVisibility(View.GONE);
            }

            // completionDegree is scaled by 100 and truncated by the int cast. For example, 0.756
            // becomes 75.6, then 75, so the bar is set to 75 and the text reads "75%", because
            // "%%" prints a literal percent sign.
            mProgressBar.setProgress((int) (memberCenInfo.getCompletionDegree() * 100f));
            barText.setText(String.format("%d%%", (int) (memberCenInfo.getCompletionDegree() * 100f)));

            strNickname = memberCenInfo.getNickname();

            // Storing the status in the shared user info is what lets the wallet tap check
            // certification without a new request.
            if (ConstantData.getIsLogin()) {
                ConstantData.getUserInfo().setUserStatus(memberCenInfo.getUserStatus());
            }

            // A status outside 0, 1, 2 and -1 leaves the label as it was.
            switch (memberCenInfo.getUserStatus()) {
                case 0:
//                    未认证
                    tvCertStatus.setTextColor(getResources().getColor(R.color.clr_0FCC5D));
                    tvCertStatus.setText(getContext().getString(R.string.str_certification_immediately));
                    break;
                // For status 1 the text depends on isPay from the cached user info: 1 shows in
                // progress, and 0 or any other value shows certify now. The text color is not
                // changed in this case.
                case 1:
//                    认证中
                    if (ConstantData.getUserInfo().getIsPay() == 0) {
//                        未支付未认证
                        tvCertStatus.setText(getContext().getString(R.string.str_certification_immediately));
                    } else if (ConstantData.getUserInfo().getIsPay() == 1) {
//                        已支付未认证
                        tvCertStatus.setText(getContext().getString(R.string.str_certification_ing));
                    } else {
//                        未认证
                        tvCertStatus.setText(getContext().getString(R.string.str_certification_immediately));
                    }
                    break;
                case 2:
//                    已认证
                    tvCertStatus.setTextColor(getResources().getColor(R.color.clr_0FCC5D));
                    tvCertStatus.setText(getContext().getString(R.string.str_certification_done));
                    break;
                case -1:
//                    认证失败
                    tvCertStatus.setTextColor(getResources().getColor(R.color.red));
                    tvCertStatus.setText(getContext().getString(R.string.str_certification_error));
                    break;
            }
            // Every successful result saves a contact made from this member's id, type, avatar and
            // nickname.
            ShrContactDao contactDao = new ShrContactDao(getContext());
            contactDao.insert(new ItemContact(memberCenInfo.getUserId(), memberCenInfo.getUserType(), memberCenInfo.getHeadPic(),
                    memberCenInfo.getNickname()));
        }
    }

    /**
     * Left empty because this screen never requests current enterprise data.
     */
    @Override
    public void reqGetCurrentEnterDataResult(boolean is, String msg, ItemEnterPriseCurrent enterPriseCurrent) {

    }

    private void certifyPopup() {
        // The dialog and its listener are built only once. Both buttons dismiss the dialog before
        // doing anything else.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getContext());
            commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
            commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    // The positive button opens the same certification screen as the certification
                    // row.
                    IntentUtil.getInstance().intentAction(getContext(), EnpCertRealNameActivity.class, null);
                }

                @Override
                public void onNegtiveClick() {
                    commonDialog.dismiss();
                }
            });
        }
        // Shown every time, including when the dialog was built by an earlier tap.
        commonDialog.show();
    }

}
