/*
 * A loading overlay that holds a CircleProgress. show() makes the overlay visible and resets the
 * circle to 0, and setValue forwards updates to it. dismiss() hides the overlay and resets the
 * circle to 0 again, so each show starts from an empty circle.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;

public class ImageLoadView extends RelativeLayout {

    private FrameLayout rl_load;

    private CircleProgress cl_circle;

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_image_load_view, this);
        rl_load = (FrameLayout) findViewById(R.id.rl_load);
        cl_circle = (CircleProgress) findViewById(R.id.cl_circle);

        // 拦截点击，防止穿透到下层
        rl_load.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public ImageLoadView(Context context) {
        super(context);
        initView(context);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void show(){
        rl_load.setVisibility(VISIBLE);
        cl_circle.setValue(0);
    }

    /**
     * Passes the value straight to the circle without checking visibility or range, so values sent
     * while the overlay is hidden still change the circle.
     */
    public void setValue(int value){
        cl_circle.setValue(value);
    }

    public void dismiss(){
        rl_load.setVisibility(GONE);
        cl_circle.setValue(0);
    }
}
