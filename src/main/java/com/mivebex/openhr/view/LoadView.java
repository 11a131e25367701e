/*
 * Shows a loading overlay. Every constructor inflates layout_load_view into this layout, and show
 * and dismiss toggle the rl_load container's visibility while starting and stopping the loading
 * image's frame animation. That image's drawable must be an AnimationDrawable, or the cast in
 * initView fails.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;

public class LoadView extends RelativeLayout {
    private AnimationDrawable drawable;
    private ImageView mAnimaLoad;
    private TextView mTitleText;
    private RelativeLayout rl_load;

    /**
     * 初始化所有View
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_load_view, this);
        rl_load = (RelativeLayout) findViewById(R.id.rl_load);
        mAnimaLoad = (ImageView) findViewById(R.id.iv_loading);
        mTitleText = (TextView) findViewById(R.id.tv_loading);
        drawable = (AnimationDrawable) mAnimaLoad.getDrawable();
        // Setting a listener makes rl_load clickable, which is what lets it consume the taps.
        rl_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不传给下层视图
            }
        });
    }

    public LoadView(Context context) {
        super(context);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void show() {
        rl_load.setVisibility(VISIBLE);
        drawable.start();
    }

    public void dismiss() {
        rl_load.setVisibility(GONE);
        drawable.stop();
    }


}
