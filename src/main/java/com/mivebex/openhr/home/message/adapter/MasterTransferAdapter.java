/*
 * Binds a list of contacts in which rows can be checked, one ItemAddContacts per row, using the
 * item_transfer_contact layout. convert shows each row's avatar and a display name taken from the
 * first non-empty of remark, nickname, username and real name. It also shows a tv_end marker on
 * the item flagged as creator, and a checkbox only on rows marked as choices. Checking a row
 * writes the new state into the item and reports the member to the listener set through
 * setOnItemCheckedChangeListener. When highlighting is on, the name is replaced with the item's
 * target text, with the search text colored.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemAddContacts;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 群管理员移交
 */
public class MasterTransferAdapter extends BaseAdapter<ItemAddContacts> {
    /**
     * Must be set before any choice row's checkbox is clicked, because the click handler calls it
     * directly.
     */
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    private Context context;
    private boolean mIsCreator;

    public interface OnItemCheckedChangeListener {
        void setOnChecked(int targetId, String headPic, String tvName, boolean checked);
    }

    public MasterTransferAdapter(Context context, boolean isCreator) {
        mIsCreator = isCreator;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemAddContacts data, int position) {
        if (data.ismIsCreator()) {
            holder.find(R.id.tv_end).setVisibility(View.VISIBLE);
        } else {
            holder.find(R.id.tv_end).setVisibility(View.GONE);
        }
        final CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        // Items carrying IM user info get their avatar bitmap from the IM SDK asynchronously;
        // other items load the headPic URL directly.
        if (data.getUserInfo() != null) {
            data.getUserInfo().getUserInfo().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                    // The bitmap is passed to Glide without checking responseCode; circle crop and
                    // the default personal icon apply on both paths.
                    Glide.with(MasterTransferAdapter.this.context)
                            .load(avatarBitmap)
                            .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                                    .error(R.drawable.default_personal_icon))
                            .into(civAvatar);
                }
            });
        } else {
            Glide.with(context)
                    .load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(civAvatar);
        }
        // Example: with an empty remark and nickname but a set username, the row shows the
        // username; with all four empty, it shows the str_null_data text.
        if (!TextUtils.isEmpty(data.getRemarkName())) {
            holder.setText(R.id.tv_name, data.getRemarkName());
        } else if (!TextUtils.isEmpty(data.getNickname())) {
            holder.setText(R.id.tv_name, data.getNickname());
        } else if (!TextUtils.isEmpty(data.getUsername())) {
            holder.setText(R.id.tv_name, data.getUsername());
        } else if (!TextUtils.isEmpty(data.getRealname())) {
            holder.setText(R.id.tv_name, data.getRealname());
        } else {
            holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
        }

        CheckBox checkBox = (CheckBox) holder.find(R.id.radio);
        if (data.isChoice()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(data.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself, so its current state is the new
                    // one, and it is copied into the item before the listener is told.
                    CheckBox check = (CheckBox) v;
                    data.setChecked(check.isChecked());
                    // Repeats the row's name rule so the listener gets the same name that the
                    // label logic picks.
                    String tvName = context.getString(R.string.str_null_data);
                    if (!TextUtils.isEmpty(data.getRemarkName())) {
                        tvName = data.getRemarkName();
                    } else if (!TextUtils.isEmpty(data.getNickname())) {
                        tvName = data.getNickname();
                    } else if (!TextUtils.isEmpty(data.getUsername())) {
                        tvName = data.getUsername();
                    } else if (!TextUtils.isEmpty(data.getRealname())) {
                        tvName = data.getRealname();
                    }
                    onItemCheckedChangeListener.setOnChecked(data.getUserId(), data.getHeadPic(), tvName, check.isChecked());
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
            // Clearing the handler keeps a recycled view from firing a previous row's callback.
            checkBox.setOnClickListener(null);
        }
        // Runs after the name is set, so the target text replaces it.
        if (isStartHighLight) {
            TextView tvName = (TextView) holder.find(R.id.tv_name);
            setTvHighLight(tvName, data.getTarget());
        }
    }

    private boolean isStartHighLight;

    /**
     * Neither highlight setter redraws the list; new values take effect on the next bind.
     */
    public void setIsStartHighLight(boolean isStartHighLight) {
        this.isStartHighLight = isStartHighLight;
    }

    private String searchContent;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    private void setTvHighLight(TextView tv, String targetText) {
        int color;
        // Context.getColor exists from API 23; older versions read the color through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(targetText);
        // Only the first match is colored. Example: target "Li Ming" with search "Ming" gives
        // index 3 and a span over 3 to 7. An empty searchContent matches at 0 with a zero-length
        // span, so nothing is colored. searchContent must be set before highlighting is turned on.
        int startIndex = targetText.indexOf(searchContent);
        if (startIndex != -1) {
            ssb.setSpan(span, startIndex, startIndex + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
        holder.setClickable(R.id.tv_delete, true);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_transfer_contact;
    }
}
