/*
 * Binds assessment entries into rows that show a subject image, a name, and a score or appraisal
 * title, chosen by row position. Clicking a row that has a result opens the test in a web view for
 * the userId given at construction, after checking login and user status. Otherwise the click
 * shows a toast, a real-name certification prompt or the login screen. The certification dialog is
 * built on first use and reused after that.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.item.ItemMsgUserTest;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewApi;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgUserTestAdapter extends BaseAdapter<ItemMsgUserTest> {
    private Context context;
    private int userId;
    private CommonDialog commonDialog;

    public MsgUserTestAdapter(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }
    @Override
    public int getLayoutRes(int position) {
        return R.layout.jmui_chat_item_custom_user_reviews_inner;
    }

    @Override
    public void convert(BaseViewHolder holder,final ItemMsgUserTest data, final int position) {

        holder.setImage(R.id.iv_test, data.getSubjectImage());
        if (!TextUtils.isEmpty(data.getSubjectName())) {
            holder.setText(R.id.tv_test_kind, data.getSubjectName());
        }

        // Positions 0 and 1 show a numeric score, where -1 means no result; positions 2 and 3 show
        // the appraisal title. Any other position leaves tv_test_score unchanged.
        switch (position) {
            case 0:
            case 1:
                if (data.getShowScore() == -1) {
                    holder.setText(R.id.tv_test_score, context.getString(R.string.str_none_test));
                } else {
                    holder.setText(R.id.tv_test_score, String.valueOf(data.getShowScore()));
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(data.getAppraiseTitle())) {
                    holder.setText(R.id.tv_test_score, data.getAppraiseTitle());
                } else {
                    holder.setText(R.id.tv_test_score, context.getString(R.string.str_none_test));
                }
                break;
        }
        // Only the last row is touched here, and it gets GONE; for example, with 4 items, position
        // 3.
        if (getData().size() == (position + 1)){
            holder.setVisibility(R.id.view,getData().size() == (position + 1) ? View.GONE : View.VISIBLE);
        }

        RelativeLayout mLlItemDatum = (RelativeLayout) holder.find(R.id.rel_item_reviews);
        // The click applies the same per-position rule as the display: a row without a result
        // shows the no-test toast and stops. Positions beyond 3 skip the check. The test index
        // passed on is subjectId minus one; for example, subjectId 3 gives 2.
        mLlItemDatum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:
                    case 1:
                        if (data.getShowScore() == -1){
                            ToastUtil.showToast(context.getString(R.string.str_none_test));
                            return;
                        }
                        break;
                    case 2:
                    case 3:
                        if (TextUtils.isEmpty(data.getAppraiseTitle())) {
                            ToastUtil.showToast(context.getString(R.string.str_none_test));
                            return;
                        }
                        break;
                }

                intentPerReview(data.getSubjectId() - 1);
            }
        });
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    //进入测评
    private void intentPerReview(int positon){

        if (ConstantData.getIsLogin()){//判断是否登陆
            //用户状态为2时进入测评
            if (ConstantData.getUserInfo().getUserStatus() == 2){
                WebViewApi.actionPerTest(context,userId,positon);
            }else {//未认证，提示去实名认证
                popuop();
            }
        }else {//用户没有登陆，跳转到登陆页面
            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
        }
    }

    /**
     * The dialog is created on the first call and reused after that. The positive button opens
     * personal certification for user type 1 and enterprise certification for type 2, and opens
     * nothing for other types. Both buttons dismiss the dialog first.
     */
    private void popuop(){
        if (commonDialog == null) {
            commonDialog = new CommonDialog(context);
            commonDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
            commonDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    if (ConstantData.getUserInfo().getUserType() == 1){
                        IntentUtil.getInstance().intentAction(context, PerCertRealNameNewActivity.class,null);
                    }else if (ConstantData.getUserInfo().getUserType() == 2){
                        IntentUtil.getInstance().intentAction(context, EnpCertRealNameActivity.class,null);
                    }
                }
                @Override
                public void onNegtiveClick() {
                    commonDialog.dismiss();
                }
            });
        }
        commonDialog.show();
    }
}
