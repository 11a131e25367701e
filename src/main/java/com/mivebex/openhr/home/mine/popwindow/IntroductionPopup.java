/*
 * Bottom popup showing an introduction and a signature, each in its own section that is hidden
 * when its text is null or empty. The constructor stores both strings before calling initView,
 * which reads them. A non-empty signature is drawn with a font loaded from assets and passed
 * through EmojiUtil.emojiRecovery before display.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.utils.EmojiUtil;

import razerdp.basepopup.BasePopupWindow;

public class IntroductionPopup extends BasePopupWindow {

    private Context context;
    private String mIntroduction;
    private String signature;

    @Override
    public View onCreateContentView() {
        // The layout must supply the rel_introduction, tv_detail, rel_signature and
        // tv_signature_detail ids used by initView.
        return createPopupById(R.layout.popup_introduction);
    }

    /**
     * Slides up from the bottom over 200 ms on show and back down on dismiss.
     */
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);

    }

    public IntroductionPopup(Context context, String mIntroduction, String signature) {
        super(context);
        this.context = context;
        // Both strings must be assigned before initView runs, because it branches on them.
        this.mIntroduction = mIntroduction;
        this.signature = signature;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        RelativeLayout rl_introduction = findViewById(R.id.rel_introduction);
        TextView tv_detail = findViewById(R.id.tv_detail);
        // With no introduction the placeholder text is still set, but the whole section is hidden.
        if (mIntroduction == null || "".equals(mIntroduction)) {
            tv_detail.setText(context.getString(R.string.str_null_data));
            rl_introduction.setVisibility(View.GONE);
        } else {
            tv_detail.setText(mIntroduction);
            rl_introduction.setVisibility(View.VISIBLE);
        }

        RelativeLayout rl_signature = findViewById(R.id.rel_signature);
        TextView tv_signature_detail = findViewById(R.id.tv_signature_detail);
        if (signature != null && !"".equals(signature)) {
            // Only the non-empty case loads the asset font; the empty case keeps the layout's
            // typeface and hides the section.
            tv_signature_detail.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/STXingKaiLight_And.ttf"));
            tv_signature_detail.setText(EmojiUtil.emojiRecovery(signature));
            rl_signature.setVisibility(View.VISIBLE);
        } else {
            tv_signature_detail.setText(context.getString(R.string.str_null_data));
            rl_signature.setVisibility(View.GONE);
        }
    }

}
