/*
 * Lets the user choose one of four visibility values (showType 0 to 3) for the item identified by
 * lineId, or delete that item. The popup opens on a panel with a set row and a delete row. Tapping
 * set switches to a three-row panel whose labels come from setViewText. checkRow turns the tapped
 * row into a new showType, and the close button then posts it to the server. dismiss restores the
 * first panel, reports showType to the listener and relabels the rows, so showType, labelType and
 * isDelete carry state from one showing to the next. setOnPopDismissListener must be called before
 * the popup can be dismissed or delete can succeed, since both call the listener directly.
 */
package com.mivebex.openhr.home.mineself.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description: 弹框显示
 */
public class PublicOrPrivatePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Holds the current visibility value. The constructor sets it, checkRow overwrites it, a
     * refused server reply resets it, and dismiss hands it to the listener.
     */
    private int showType;
    /**
     * The showType the rows were last labelled for in setViewText.
     */
    private int labelType;
    private RelativeLayout rl_private;
    private RelativeLayout rl_friends;
    private RelativeLayout rl_follow;
    private ImageView iv_private_btn;
    private ImageView iv_friends_btn;
    private ImageView iv_follow_btn;
    /**
     * rl_set is the first panel and rl_public is the three-row panel. onClick and dismiss swap
     * their visibility.
     */
    private RelativeLayout rl_set;
    private RelativeLayout rl_public;
    private TextView tv_close;
    private TextView tv_private;
    private TextView tv_friends;
    private TextView tv_follow;
    /**
     * Identifies the item in both the visibility request and the delete request.
     */
    private int lineId;
    /**
     * True only while the three-row panel is showing. It decides whether the close button submits
     * or just dismisses.
     */
    private boolean isDelete = false;
    private Context context;
    private OnPopDismissListener onPopDismissListener;

    /**
     * The showType passed in is the starting value. initView labels the rows for it straight away.
     */
    public PublicOrPrivatePopup(Context context, int lineId, int showType) {
        super(context);
        this.context = context;
        this.lineId = lineId;
        this.showType = showType;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_public_or_private);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    /**
     * The set and delete rows are local because only their clicks are needed. The row containers,
     * icons and texts are kept as fields because setViewText and checkRow update them later.
     */
    private void initView() {
        rl_set = findViewById(R.id.rl_set);
        rl_public = findViewById(R.id.rl_public);
        RelativeLayout rl_set_public = findViewById(R.id.rl_set_public);
        RelativeLayout rl_del_public = findViewById(R.id.rl_set_delete);
        rl_set_public.setOnClickListener(this);
        rl_del_public.setOnClickListener(this);

        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

        rl_private = findViewById(R.id.rl_private);
        rl_friends = findViewById(R.id.rl_friends);
        rl_follow = findViewById(R.id.rl_follow);
        rl_private.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_follow.setOnClickListener(this);

        iv_private_btn = findViewById(R.id.iv_private_btn);
        iv_friends_btn = findViewById(R.id.iv_friends_btn);
        iv_follow_btn = findViewById(R.id.iv_follow_btn);

        tv_private = findViewById(R.id.tv_private);
        tv_friends = findViewById(R.id.tv_friends);
        tv_follow = findViewById(R.id.tv_follow);
        setViewText(this.showType);
    }

    /**
     * The rows always list the three values other than showType, so the current value is never
     * offered. Tracing the checkRow mapping, row labels stand for the values 1, 0, 2 and 3 in that
     * order, minus the current one. All check marks are cleared first, so no row starts selected.
     * A showType outside 0 to 3 records labelType and clears the marks but leaves the previous
     * texts.
     */
    private void setViewText(int showType) {
        labelType = showType;
        iv_private_btn.setImageResource(R.drawable.icon_round);
        iv_friends_btn.setImageResource(R.drawable.icon_round);
        iv_follow_btn.setImageResource(R.drawable.icon_round);
        switch (showType) {
            case 0:
                tv_private.setText("私密");
                tv_friends.setText("我的好友");
                tv_follow.setText("关注我的");
                break;
            case 1:
                tv_private.setText("公开");
                tv_friends.setText("我的好友");
                tv_follow.setText("关注我的");
                break;
            case 2:
                tv_private.setText("私密");
                tv_friends.setText("公开");
                tv_follow.setText("关注我的");
                break;
            case 3:
                tv_private.setText("私密");
                tv_friends.setText("公开");
                tv_follow.setText("我的好友");
                break;
        }
    }

    /**
     * Checks the tapped row and sets showType to the state that row was labelled with. The mapping
     * follows setViewText's layout for each showType. Rows are only relabelled in dismiss, so
     * every tap maps from the showType the rows were labelled with. Example: with showType 3 the
     * rows read private, public, friends, and tapping row 2 gives 2.
     */
    private void checkRow(int row) {
        // Each case checks one icon and clears the other two, so at most one row shows as
        // selected. The value mapping reads labelType, not showType, so repeated taps before a
        // dismiss do not compound.
        switch (row) {
            case 0:
                iv_private_btn.setImageResource(R.drawable.icon_round_check);
                iv_friends_btn.setImageResource(R.drawable.icon_round);
                iv_follow_btn.setImageResource(R.drawable.icon_round);
                // Row 0 reads as value 1 unless the current value is 1. In that case it reads as
                // 0, so tapping it with labelType 1 gives 0.
                switch (labelType) {
                    case 0:
                        showType = 1;
                        break;
                    case 1:
                        showType = 0;
                        break;
                    case 2:
                        showType = 1;
                        break;
                    case 3:
                        showType = 1;
                        break;
                }
                break;
            case 1:
                iv_private_btn.setImageResource(R.drawable.icon_round);
                iv_friends_btn.setImageResource(R.drawable.icon_round_check);
                iv_follow_btn.setImageResource(R.drawable.icon_round);
                // Row 1 shows value 2 while 2 is not current (labelType 0 or 1), and shows 0
                // otherwise. Example: labelType 2 with row 1 tapped gives 0.
                switch (labelType) {
                    case 0:
                        showType = 2;
                        break;
                    case 1:
                        showType = 2;
                        break;
                    case 2:
                        showType = 0;
                        break;
                    case 3:
                        showType = 0;
                        break;
                }
                break;
            case 2:
                iv_private_btn.setImageResource(R.drawable.icon_round);
                iv_friends_btn.setImageResource(R.drawable.icon_round);
                iv_follow_btn.setImageResource(R.drawable.icon_round_check);
                // Row 2 is value 3 unless 3 is current, in which case it is 2. A labelType outside
                // 0 to 3 checks the icon here but leaves showType unchanged.
                switch (labelType) {
                    case 0:
                        showType = 3;
                        break;
                    case 1:
                        showType = 3;
                        break;
                    case 2:
                        showType = 3;
                        break;
                    case 3:
                        showType = 2;
                        break;
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // In the three-row panel this submits lineId with the current showType, even if no
                // row was tapped. The popup then closes only from the request callback. Outside
                // that panel it simply dismisses.
                if (isDelete) {
                    settingVisible(HttpParamsUtils.getSettingVisible(lineId, showType));
                } else {
                    dismiss();
                }
                break;
            case R.id.rl_private://私人
                checkRow(0);
                break;
            case R.id.rl_friends://好友
                checkRow(1);
                break;
            case R.id.rl_follow://粉丝
                checkRow(2);
                break;
            // This state is undone in dismiss, so each new showing starts on the first panel.
            case R.id.rl_set_public:
                rl_set.setVisibility(View.GONE);
                rl_public.setVisibility(View.VISIBLE);
                isDelete = true;
                tv_close.setText("完成");
                break;
            case R.id.rl_set_delete:
                // The delete request is sent on the first tap; this class has no confirmation
                // step.
                delete(HttpParamsUtils.getMsgDelete(lineId));
                break;
        }
    }

    /**
     * Any parsed reply dismisses the popup. A status of 0 keeps the chosen showType.
     */
    public void settingVisible(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.URL_MSG_SETTING_VISIBLE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // A non-zero status shows the server message and dismisses with the showType
                        // the rows were labelled for, so the listener never receives a refused one.
                        if (itemCommon.getStatus() != 0) {
                            ToastUtil.showToast(itemCommon.getMsg());
                            showType = labelType;
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Posts removal of lineId. The popup closes only when the server accepts; a refusal shows its
     * message and leaves the popup open.
     */
    public void delete(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.URL_MSG_REMOVE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // The delete callback fires before dismiss, so the listener receives
                            // onPopDeleteListener first and then onPopDismissListener with the
                            // current showType.
                            onPopDismissListener.onPopDeleteListener();
                            dismiss();
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        rl_set.setVisibility(View.VISIBLE);
        rl_public.setVisibility(View.GONE);
        isDelete = false;
        tv_close.setText("取消");
        // This is called on every dismiss, including a plain cancel, so the listener may receive
        // an unchanged showType.
        onPopDismissListener.onPopDismissListener(showType);
        setViewText(showType);

    }

    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
    }

    /**
     * onPopDismissListener receives the final showType on each dismiss. onPopDeleteListener is
     * called only after the server accepts a removal.
     */
    public interface OnPopDismissListener {
        void onPopDismissListener(int showType);

        void onPopDeleteListener();
    }
}
