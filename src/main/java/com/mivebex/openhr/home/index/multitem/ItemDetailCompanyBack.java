/*
 * Binds a titled row of up to three company background images. Each non-empty URL is loaded into
 * its slot and each empty one hides that slot, so a row with only the second URL set shows a
 * single image. Tapping a slot opens PhotoViewActivity with that slot's URL as the imgPath extra.
 * The title and the three URLs are fixed at construction and shared by convert and onClick.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.view.PhotoViewActivity;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 公司背景
 */
public class ItemDetailCompanyBack implements IMultiItem, View.OnClickListener {
    private Context context;
    private String title;
    private String imageUrl1, imageUrl2, imageUrl3;

    public ItemDetailCompanyBack(Context context, String title, String imageUrl1, String imageUrl2, String imageUrl3) {
        this.context = context;
        this.title = title;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.imageUrl3 = imageUrl3;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_title, title);
        ImageView image1 = holder.find(R.id.image1);
        // The listener is attached before the visibility check. A slot set to GONE takes no space
        // and cannot be tapped, so only shown images reach onClick.
        image1.setOnClickListener(this);
        // This branch shows a slot when its URL is set and hides it otherwise.
        if (!TextUtils.isEmpty(imageUrl1)) {
            image1.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl1).into(image1);
        } else{
            image1.setVisibility(View.GONE);
        }

        ImageView image2 = holder.find(R.id.image2);
        image2.setOnClickListener(this);
        if (!TextUtils.isEmpty(imageUrl2)) {
            image2.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl2).into(image2);
        } else{
            image2.setVisibility(View.GONE);
        }
        ImageView image3 = holder.find(R.id.image3);
        image3.setOnClickListener(this);
        if (!TextUtils.isEmpty(imageUrl3)) {
            image3.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl3).into(image3);
        } else{
            image3.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_company_back;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // A fresh explicit intent is built for each tap, so extras from an earlier tap never carry
        // over.
        Intent intent = new Intent();
        intent.setClass(context, PhotoViewActivity.class);
        // Picks the URL by the clicked view id. An id outside the three slots leaves imgPath
        // unset, yet the activity is still started.
        switch (v.getId()) {
            case R.id.image1:
                intent.putExtra("imgPath", imageUrl1);
                break;
            case R.id.image2:
                intent.putExtra("imgPath", imageUrl2);
                break;
            case R.id.image3:
                intent.putExtra("imgPath", imageUrl3);
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }
}
