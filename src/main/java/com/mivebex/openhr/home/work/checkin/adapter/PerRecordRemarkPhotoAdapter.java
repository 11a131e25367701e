/*
 * Shows a list of remark photo URLs, one item_record_remark_photo row per URL, loading each into
 * the row's image view with Glide.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerRecordRemarkPhotoAdapter extends BaseAdapter<String> {

    private Context context;

    public PerRecordRemarkPhotoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, String photoUrl, int position) {
        ImageView ivPhoto = (ImageView) holder.find(R.id.tv_remark_photo);
        // Glide is bound to the application context rather than the stored one, so the load is not
        // tied to the lifecycle of the hosting screen.
        Glide.with(MiveBexApplication.getContext()).load(photoUrl).into(ivPhoto);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_record_remark_photo;
    }
}
