/*
 * Builds image views and an "add tab" view and adds them to a LinearLayout. Every image is full
 * width and 600 px tall with a 40 px bottom margin, centered and stretched with FIT_XY. The two
 * indexed variants load the image through Glide, set the view id to count, insert the view at
 * child index count, and pass the ImageView to an AddImageListener when it is clicked.
 */
package com.mivebex.openhr.home.index.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.interfaces.AddImageListener;

public class LinearUtils {

    /**
     * Sets the drawable directly and appends the view after the existing children.
     */
    public static void addPicture(Context context, LinearLayout llContent, @DrawableRes int resId) {
        ImageView iv = new ImageView(context);
        //设置图片的缩放效果
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        params.setMargins(0,0,0,40);
        //设置图片的对齐方式
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        iv.setImageResource(resId);
        llContent.addView(iv);
    }

    public static void addPicture(Context context, LinearLayout llContent, @DrawableRes int resId, int count, AddImageListener listener) {
        final ImageView iv = new ImageView(context);
        //设置图片的缩放效果
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        params.setMargins(0,0,0,40);
        //设置图片的对齐方式
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        Glide.with(context).load(resId).into(iv);
        // count is both the view id and the insert index, so it must lie between 0 and the current
        // child count for addView to accept it.
        iv.setId(count);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used only when the image is clicked, so a null listener fails on
                // the click rather than here.
                listener.addImageListener(iv);
            }
        });
        llContent.addView(iv, count);
    }

    public static void addPicture(Context context, LinearLayout llContent, String url, int count, AddImageListener listener) {
        final ImageView iv = new ImageView(context);
        //设置图片的缩放效果
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        params.setMargins(0,0,0,40);
        //设置图片的对齐方式
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        // With a null url the empty view is still added and is still clickable.
        if(url != null){
            Glide.with(context).load(url).into(iv);
        }
        iv.setId(count);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addImageListener(iv);
            }
        });

        llContent.addView(iv, count);
    }

    public static void addIncreaseTab(Context context, LinearLayout llContent, View.OnClickListener listener) {
        // Inflating with a null parent drops the layout's root layout_* attributes, so addView
        // gives the view LinearLayout's default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tab_add, null);
        inflate.setOnClickListener(listener);
        llContent.addView(inflate);
    }

}
