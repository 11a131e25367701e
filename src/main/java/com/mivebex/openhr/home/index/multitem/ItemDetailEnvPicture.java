/*
 * Binds the work-environment section: a fixed topic string over a vertical stack of four
 * full-width images. All four come from one bundled drawable and are rebuilt on each bind.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 工作环境_图片
 */
public class ItemDetailEnvPicture implements IMultiItem {
    private Context context;

    public ItemDetailEnvPicture(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_topic, context.getString(R.string.str_work_environment));
        LinearLayout linearLayout = holder.find(R.id.lin_env_picture);
        // Clearing first keeps the count at four when a recycled holder is bound again; without
        // it, two binds would leave eight images.
        linearLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each image is 600 px high with a 40 px bottom gap, so four of them stack to 2560 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 600);
            layoutParams.setMargins(0, 0, 0, 40);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.test);
            linearLayout.addView(imageView);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_environment;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
