/*
 * Shows the user's bank cards, drawing each row from an ItemCard with a faint background image,
 * bank logo, card type label, last four digits and a two-colour gradient. Tapping the unbind label
 * opens a confirmation dialog, and confirming posts a delete request through untCard. Only a reply
 * status of 0 removes that row from the adapter's data and redraws the list. Failed requests and
 * non-zero statuses only show a toast.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 我的钱包银行卡管理adapter
 */

public class WalletBankCardAdapter extends BaseAdapter<ItemCard> {
    private Context context;

    public WalletBankCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemCard data, final int index) {
        ImageView imageView = (ImageView) holder.find(R.id.iv_bank_bgd);
        // Loads the card background with the abc drawable as placeholder and error image; the
        // alpha of 30 out of 255 then turns it into a faint overlay.
        Glide.with(context).load(data.getBackgroundImage()).apply(new RequestOptions().placeholder(R.drawable.abc).error(R.drawable.abc)).into(imageView);
        imageView.setImageAlpha(30);
        CircleImageView cImageView = (CircleImageView) holder.find(R.id.civ_head_portrait);
        // The bank logo uses login_logo while loading and when loading fails.
        Glide.with(context).load(data.getBankLogo()).apply(new RequestOptions().placeholder(R.drawable.login_logo).error(R.drawable.login_logo)).into(cImageView);
        holder.setText(R.id.tv_bankcard_name, data.getBankName());
        // Only DC and CC are mapped to a label; any other card type leaves this text as the row
        // already had it.
        if ("DC".equals(data.getCardType())) {
            holder.setText(R.id.tv_bankcard_type, "储蓄卡");
        } else if ("CC".equals(data.getCardType())) {
            holder.setText(R.id.tv_bankcard_type, "信用卡");
        }
        // Takes the last four characters, so 6222021234 shows as 1234; the number needs at least
        // four characters, or substring throws.
        holder.setText(R.id.tv_bankcard_number, data.getCardNumber().substring(data.getCardNumber().length() - 4));
        // Both colours are stored without the leading hash, so FF8800 becomes #FF8800; a malformed
        // value makes Color.parseColor throw.
        int[] mColors = new int[]{Color.parseColor("#" + data.getForegroundColor()),
                Color.parseColor("#" + data.getBackgroundColor())};//分别为开始颜色，结束颜色
        // The gradient runs left to right from the foreground colour to the background colour,
        // with 12-pixel rounded corners.
        GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
        mGradientDrawable.setCornerRadius(12);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if ((android.os.Build.VERSION.SDK_INT) < 16) {
            holder.find(R.id.rl_bankcar).setBackgroundDrawable(mGradientDrawable);
        } else {
            holder.find(R.id.rl_bankcar).setBackground(mGradientDrawable);
        }

        TextView textView = (TextView) holder.find(R.id.tv_bankcard_unt);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setTitle(R.string.str_bank_card_unt);
                commonDialog.setMessage("你确认要解绑" + data.getBankName() + "卡吗？");
                // Either button dismisses the dialog. On confirm, the card id and the row index
                // captured at bind time go to untCard.
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        untCard(HttpParamsUtils.getdeleteBankCard(data.getCaibaoCardId()), index);
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();

            }
        });
    }

    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_bank_card;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    /**
     * Posts the given params to the delete-card URL and handles the reply in a JsonCallBack; index
     * is the adapter position to drop on success.
     */
    public void untCard(HttpParams params, final int index) {
        OkGo.<ItemCommonRequest>post(Url.URL_DELETE_CARDINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        // Status 0 means the card was removed: the server message is shown, then
                        // the row is removed locally and the list redrawn without reloading.
                        if (itemCommonRequest.getStatus() == 0) {
                            ToastUtil.showToast(itemCommonRequest.getMsg());
                            //刷新列表
                            removeData(index);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(itemCommonRequest.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        // A failed request shows a generic request-error string read through the
                        // application context.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
