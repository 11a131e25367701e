/*
 * Offers share targets in a bottom sheet and sends a request object built by the caller through
 * IWXAPI. The constructor creates and registers the API instance before any tap is possible. A
 * handled tap sets req.scene, sends the request and closes the popup.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import razerdp.basepopup.BasePopupWindow;

public class SharePopup extends BasePopupWindow implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference. Its scene field is overwritten on each handled tap, so the caller's
     * object ends up with the last scene used.
     */
    SendMessageToWX.Req req;

    private IWXAPI api;
    /**
     * The chat-session scene goes with rel_wechat and the timeline scene with rel_friends_circle.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private int mTimeline = SendMessageToWX.Req.WXSceneTimeline;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share);
    }

    public SharePopup(Context context, SendMessageToWX.Req req) {
        super(context);
        // Created and registered here, so sendReq in onClick works on the first tap; the false
        // argument turns off signature checking in createWXAPI.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        this.req=req;
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }
    private void initView() {
        RelativeLayout relWechat=findViewById(R.id.rel_wechat);
        relWechat.setOnClickListener(this);

        RelativeLayout relFriendsCircle=findViewById(R.id.rel_friends_circle);
        relFriendsCircle.setOnClickListener(this);

        RelativeLayout relQq=findViewById(R.id.rel_qq);
        relQq.setOnClickListener(this);

        RelativeLayout relSpace=findViewById(R.id.rel_space);
        relSpace.setOnClickListener(this);

        RelativeLayout relWeibo=findViewById(R.id.rel_weibo);
        relWeibo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_wechat:
                // scene has to be set before sendReq, because the same request object serves both
                // targets.
                req.scene = mTargetScene;
                api.sendReq(req);
                dismiss();
                break;
            case R.id.rel_friends_circle:
                req.scene = mTimeline;
                api.sendReq(req);
                dismiss();
                break;
        }
    }
}
