/*
 * Displays the detail of one wallet bill, fetched again each time the screen resumes. initView
 * binds the views and reads the bill id from the intent extras; when the billsType extra is 2 it
 * also reads the bank card name and number. onResume calls initData, which shows the loader and
 * asks the presenter for the bill. The presenter answers through FindBillsInfoResult, which hides
 * the loader, reveals the rows for the bill's type via setRel, and fills the common and
 * type-specific fields. The other WalletBillView callbacks are left empty.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumBillStrType;
import com.mivebex.openhr.data.enumdata.EnumBillType;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.WalletBillModel;
import com.mivebex.openhr.mvp.model.WalletBillModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletBillPresenter;
import com.mivebex.openhr.mvp.view.WalletBillView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

/**
 * Serves as its own WalletBillView (createView returns this), so the presenter's result callbacks
 * arrive on this activity; the presenter field used by initData comes from the base class.
 */
public class WalletBillDetailActivity extends BaseAcitivty<WalletBillModel, WalletBillView, WalletBillPresenter>
                      implements WalletBillView {

    private CustomToolBar mToolBar;
    /**
     * Bound once in initView; their text is written only by FindBillsInfoResult.
     */
    private TextView tv_transaction_type,tv_balance,tv_serial_number, tv_bill_type, tv_pay_type, tv_time,
                    tv_remarks,tv_name,tv_sq_time,tv_cl_time,tv_ok_time,tv_card_name,tv_ok_title,tv_ffzh,tv_jdrq;
    /**
     * setRel only ever sets these rows to VISIBLE and never hides them, so a row revealed for one
     * type stays shown if the callback fires again.
     */
    private RelativeLayout rl_fkfs,rl_cljd,rl_txd,rl_jljffzh, rl_jljjdrq;
    private View vi_cl_x;
    private ImageView iv_ok_img;
    private LoadView loadDialog;

    /**
     * Assigned only when the billsType extra is 2, otherwise left null; String.format would then
     * print "null" in the card line.
     */
    private String bankCard, bankCardNum;
    /**
     * Stays 0 when there are no extras or the key is missing, and 0 is then sent as the bill id.
     */
    private int caibaoBillsId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_bill_delails);
        initView();
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("账单详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_fkfs = findViewById(R.id.rl_fkfs);
        rl_cljd = findViewById(R.id.rl_cljd);
        rl_txd = findViewById(R.id.rl_txd);
        rl_jljffzh = findViewById(R.id.rl_jljffzh);
        rl_jljjdrq = findViewById(R.id.rl_jljjdrq);
        tv_name = findViewById(R.id.tv_name);
        tv_balance = findViewById(R.id.tv_balance);
        tv_transaction_type = findViewById(R.id.tv_transaction_type);
        tv_serial_number = findViewById(R.id.tv_serial_number);
        tv_bill_type = findViewById(R.id.tv_bill_type);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_time = findViewById(R.id.tv_time);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_sq_time = findViewById(R.id.tv_sq_time);
        vi_cl_x = findViewById(R.id.vi_cl_x);
        tv_cl_time = findViewById(R.id.tv_cl_time);
        iv_ok_img = findViewById(R.id.iv_ok_img);
        tv_ok_title = findViewById(R.id.tv_ok_title);
        tv_ok_time = findViewById(R.id.tv_ok_time);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_ffzh = findViewById(R.id.tv_ffzh);
        tv_jdrq = findViewById(R.id.tv_jdrq);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            caibaoBillsId = bundle.getInt("caibaoBillsId", 0);
            // Bundle.getInt without a default returns 0 for a missing key, so the card strings are
            // read only when the caller passes type 2 explicitly.
            if (bundle.getInt("billsType") == 2) {
                bankCard = bundle.getString("bankCard");
                bankCardNum = bundle.getString("bankCardNum");
            }
        }
    }

    /**
     * The loader is shown only when the request is actually sent; FindBillsInfoResult is the only
     * place that dismisses it.
     */
    private void initData() {
        if (presenter != null) {
            loadDialog.show();
            presenter.getFindBillsInfo(HttpParamsUtils.getBillsDetail(caibaoBillsId));
        }
    }

    /**
     * Also runs on first display, because onResume follows onCreate, so every return to this
     * screen issues a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    @Override
    public WalletBillModel createModel() {
        return new WalletBillModelImpl();
    }

    @Override
    public WalletBillPresenter createPresenter() {
        return new WalletBillPresenter();
    }

    @Override
    public WalletBillView createView() {
        return this;
    }

    /**
     * Type 1 reveals one row, type 2 reveals two and type 5 reveals two; every other type leaves
     * the layout's own visibility unchanged.
     */
    private void setRel(int billsType){
        switch (billsType){
            case 1:
                rl_fkfs.setVisibility(View.VISIBLE);
                break;
            case 2:
                rl_cljd.setVisibility(View.VISIBLE);
                rl_txd.setVisibility(View.VISIBLE);
                break;
            case 5:
                rl_jljffzh.setVisibility(View.VISIBLE);
                rl_jljjdrq.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void FountAmountResult(boolean success, String msg, ItemAmount itemAmount) {

    }

    @Override
    public void FindBillsPageInfoByDateResult(boolean success, String msg, List<ItemBill> itemBillList, int resultCount) {
    }

    @Override
    public void loadDataFailed(String string) {

    }

    @Override
    public void loadMoreDataFailed(String string) {

    }

    @Override
    public void FindBillsInfoResult(boolean success, String msg, List<ItemBillDetail> billDetailList) {
        loadDialog.dismiss();
        if (success) {
            // Only the first element of the list is used.
            ItemBillDetail itemBillDetail = billDetailList.get(0);
            int billsType = itemBillDetail.getBillsType();
            setRel(billsType);
            // Picks the sign by exact text match: an income that prints as "12.50" shows "+
            // 12.50", while "0.00" falls through to "- " plus the expenditure. A zero that prints
            // any other way, such as "0", still takes the plus branch.
            if (!"0.00".equals(itemBillDetail.getIncome().toString())) {
                tv_balance.setText(String.format("+ %s", itemBillDetail.getIncome().toString()));
            } else {
                tv_balance.setText(String.format("- %s", itemBillDetail.getExpenditure().toString()));
            }
            // For type 2 this text is replaced further down with a status that depends on
            // dealProgress.
            tv_transaction_type.setText(EnumBillStrType.getCompanyType(billsType));
            tv_serial_number.setText(itemBillDetail.getTransactionNumber());
            tv_bill_type.setText(EnumBillType.getCompanyType(billsType));
            tv_time.setText(itemBillDetail.getCreateTime());
            tv_remarks.setText(itemBillDetail.getRemarks());

            switch (billsType){
                case 1:
                    tv_name.setText(ConstantData.getUserInfo().getRealname());
                    tv_pay_type.setText(itemBillDetail.getPayName());
                    break;
                case 2:
                    tv_name.setText(bankCard);
                    // The account holder's real name is appended only when logged in, giving for
                    // example "Card(1234)Name" instead of "Card(1234)".
                    if (ConstantData.getIsLogin()){
                        tv_card_name.setText(String.format("%s(%s)%s", bankCard, bankCardNum, ConstantData.getUserInfo().getRealname()));
                    } else {
                        tv_card_name.setText(String.format("%s(%s)", bankCard, bankCardNum));
                    }
                    // Cuts the first five characters and the last three, so a "yyyy-MM-dd
                    // HH:mm:ss" stamp becomes "MM-dd HH:mm". Both the apply and process steps show
                    // the creation time.
                    tv_sq_time.setText(itemBillDetail.getCreateTime().substring(5, itemBillDetail.getCreateTime().length() - 3));
                    tv_cl_time.setText(itemBillDetail.getCreateTime().substring(5, itemBillDetail.getCreateTime().length() - 3));
                    // dealProgress 2 is treated as finished: the link line, title and icon switch
                    // to the main color and the modify time is shown. Any other value keeps the
                    // gray styling and leaves the finish time empty.
                    if (itemBillDetail.getDealProgress() == 2) {
                        vi_cl_x.setBackgroundColor(getResources().getColor(R.color.clr_main));
                        tv_ok_title.setTextColor(getResources().getColor(R.color.clr_main));
                        iv_ok_img.setImageResource(R.drawable.icon_blue_ok);
                        tv_ok_time.setText(itemBillDetail.getModifyTime().substring(5, itemBillDetail.getModifyTime().length() - 3));
                        tv_transaction_type.setText("提现成功");
                    } else {
                        vi_cl_x.setBackgroundColor(getResources().getColor(R.color.clr_999999));
                        tv_ok_title.setTextColor(getResources().getColor(R.color.clr_999999));
                        iv_ok_img.setImageResource(R.drawable.icon_gray_ok);
                        tv_transaction_type.setText("处理中");
                    }
                    break;
                // Types 3, 6, 7 and 8 show only the logged-in user's real name; types 4 and 5 show
                // fixed text, and type 5 adds the issuing account and deadline.
                case 3:
                    tv_name.setText(ConstantData.getUserInfo().getRealname());
                    break;
                case 4:
                    tv_name.setText("示例企业");
                    break;
                case 5:
                    tv_name.setText("示例企业");
                    tv_ffzh.setText(itemBillDetail.getLssueAccount());
                    tv_jdrq.setText(itemBillDetail.getDeadLine());
                    break;
                case 6:
                    tv_name.setText(ConstantData.getUserInfo().getRealname());
                    break;
                case 7:
                    tv_name.setText(ConstantData.getUserInfo().getRealname());
                    break;
                case 8:
                    tv_name.setText(ConstantData.getUserInfo().getRealname());
                    break;
                default:
                    break;
            }
        } else {
            // The loader is already dismissed at the top of the method, so a failure only shows
            // the server message.
            ToastUtil.showToast(msg);
        }
    }
}
