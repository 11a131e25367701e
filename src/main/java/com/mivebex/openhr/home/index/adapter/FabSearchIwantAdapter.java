/*
 * Binds job-post rows for a RecyclerView search list, where each row shows title, salary,
 * location, experience and education, plus a tap-to-select icon. convert fills each row and can
 * highlight the search text in the title. It also records the position of any item whose data is
 * marked selected in selectPosition. Tapping the icon runs updateSelectStatus and then notifies
 * the registered SearchItemClickListener. Selection lives in three places that the update methods
 * keep in step: each item's select flag, the row icon's selected state, and selectPosition. When
 * the list is empty and isImprove is set, the empty view's button either shows a certification
 * dialog or opens the posting screen, depending on the current user's status.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.mvp.item.ItemEnpPositionPost;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 本类功能描述:搜索岗位列表
 */
public class FabSearchIwantAdapter extends BaseAdapter<ItemEnpPositionPost> {

    /**
     * Used for string and color resources, for building the region DAO, and for starting
     * activities.
     */
    private Context context;
    /**
     * Held so the selection methods can reach on-screen holders by layout position and flip the
     * previous row's icon directly, without a rebind.
     */
    private RecyclerView mRecyclewView;
    /**
     * -1 means nothing is selected; otherwise it holds the adapter position of the selected item,
     * written both by convert and by the update methods.
     */
    private int selectPosition = -1;    //记录选中的

    private SearchItemClickListener searchItemClickListener;
    /**
     * When true, the title gets search highlighting; when false, an empty title falls back to a
     * placeholder string instead.
     */
    private boolean isShowHighLight;

    /**
     * Stored without refreshing the list, so new text only affects rows bound after this call.
     */
    private String searchContent;
    private CommonDialog commonCertDialog;
    /**
     * Turns on the empty-state button wiring in convertEmpty.
     */
    private boolean isImprove;

    public FabSearchIwantAdapter(Context context, RecyclerView mRecyclewView, boolean isShowHighLight, boolean isImprove) {
        this.context = context;
        this.mRecyclewView = mRecyclewView;
        this.isShowHighLight = isShowHighLight;
        this.isImprove = isImprove;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpPositionPost data, final int position) {
        TextView tvPosition = (TextView) holder.find(R.id.tv_position);
        // In highlight mode a null title is set directly and leaves the row blank, while the
        // non-highlight branch swaps an empty title for the placeholder.
        if (isShowHighLight) {
            if (!TextUtils.isEmpty(searchContent) && data.getJobTitle() != null) {
                //highlight
                setTvHighLight(tvPosition, searchContent, data.getJobTitle());
            } else {
                tvPosition.setText(data.getJobTitle());
            }
        } else {
            if (!TextUtils.isEmpty(data.getJobTitle())) {
                tvPosition.setText(data.getJobTitle());
            } else {
                tvPosition.setText(context.getString(R.string.str_null_string));
            }
        }
        // Salary, experience and education are each mapped from the stored code to display text by
        // their enum helper, and an empty result shows the no-data string.
        String salary = EnumSalaryScope.getSalaryScope(data.getSalary());
        if (!TextUtils.isEmpty(salary)) {
            holder.setText(R.id.tv_salary, salary);
        } else {
            holder.setText(R.id.tv_salary, context.getString(R.string.str_null_data));
        }
        // A new DAO is created on every bind; the city and district ids are looked up and then
        // joined into one address by StringUtil.genAddress.
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        String address = StringUtil.genAddress(shrRegionDao.queryById(data.getCity()),
                shrRegionDao.queryById(data.getDistrict()), context);
        if (!TextUtils.isEmpty(address)) {
            holder.setText(R.id.tv_address, address);
        } else {
            holder.setText(R.id.tv_address, context.getString(R.string.str_null_data));
        }
        String experiences = EnumWorkExp.getWorkExp(data.getExperience());
        if (!TextUtils.isEmpty(experiences)) {
            holder.setText(R.id.tv_experience, experiences);
        } else {
            holder.setText(R.id.tv_experience, context.getString(R.string.str_null_data));
        }
        String education = EnumEducation.getEdu(data.getEducation());
        if (!TextUtils.isEmpty(education)) {
            holder.setText(R.id.tv_education, education);
        } else {
            holder.setText(R.id.tv_education, context.getString(R.string.str_null_data));
        }
        ImageView ivSelect = (ImageView) holder.find(R.id.iv_select_status);
        // Binding a selected item records its position, so selectPosition can be rebuilt from the
        // data after a reload; an unselected item never resets it.
        if (data.isSelect()) {
            selectPosition = position;
        }
        ivSelect.setSelected(data.isSelect());

        // The listener captures the position the row was bound with and uses that value until the
        // row is bound again.
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the callback, so the listener already sees the
                // new state through getSelectPosition.
                updateSelectStatus(position);
                if (searchItemClickListener != null) {
                    searchItemClickListener.onSearchItemClickListener(position);
                }
            }
        });

    }

    @Override
    public void bind(BaseViewHolder holder, int pos) {

    }

    @Override
    public void convertEmpty(BaseViewHolder holder) {
        // Without isImprove the empty view stays as inflated, with no click handling.
        if (isImprove) {
            Button btnImprove = (Button) holder.find(R.id.btn_improve_now);
            btnImprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any user status other than 2 shows a confirm dialog whose positive button
                    // opens EnpCertRealNameActivity; status 2 opens StationPostActivity with type
                    // 1 in the bundle.
                    if (ConstantData.getUserInfo().getUserStatus() != 2) {
                        // Kept in a field so both button callbacks can dismiss the dialog they
                        // belong to.
                        commonCertDialog = new CommonDialog(context);
                        commonCertDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
                        commonCertDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
                        commonCertDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonCertDialog.dismiss();
                                IntentUtil.getInstance().intentAction(context, EnpCertRealNameActivity.class, null);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonCertDialog.dismiss();
                            }
                        });
                        commonCertDialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        IntentUtil.getInstance().intentAction(context, StationPostActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_iwant;
    }

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Changes only the index; no item flags or row icons are touched.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


    /**
     * 此方法功能描述: 点击选中后,更新上一次点击状态
     */
    public void updateSelectStatus(int position) {
        // Example: with row 2 selected and row 5 tapped, row 2's icon and data flag are cleared,
        // then row 5 toggles on and selectPosition becomes 5. Tapping row 5 again skips this
        // block, toggles it off and sets -1.
        if (selectPosition != -1 && selectPosition != position) {
            BaseViewHolder previousHolder = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(selectPosition);
            // the previous item may be scrolled off screen and have no holder
            if (previousHolder != null) {
                ImageView previousIv = (ImageView) previousHolder.find(R.id.iv_select_status);
                previousIv.setSelected(false);
            }
            // The data flag is cleared even when the previous row is off screen, so it shows as
            // unselected when it is bound again.
            getData(selectPosition).setSelect(false);
        }

        // The tapped row's current icon state decides the outcome: both the item flag and the icon
        // are set to its inverse.
        ImageView ivSelect = (ImageView) ((BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(position)).find(R.id.iv_select_status);
        getData(position).setSelect(!ivSelect.isSelected());
        ivSelect.setSelected(!ivSelect.isSelected());
        // Read after the toggle, so selectPosition follows the new icon state.
        if (ivSelect.isSelected()) {
            selectPosition = position;
        } else {
            selectPosition = -1;
        }
    }


    /**
     * 此方法功能描述: 设置文字高亮
     */
    private void setTvHighLight(TextView textView, String highLightKey, String sourceText) {
        int color;
        // Context.getColor exists from API 23 (M); older devices go through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sourceText);
        // indexOf is case-sensitive and finds only the first match. For example, the key "Java" in
        // "Senior Java Java Dev" colours only the first "Java", and a title without the key is
        // shown uncoloured.
        int startIndex = sourceText.indexOf(highLightKey);
        if (startIndex != -1) {
            // The span end is exclusive, so a match at 7 with a key of length 4 covers indices 7
            // to 10.
            spanBuilder.setSpan(colorSpan, startIndex, (startIndex + highLightKey.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanBuilder);
    }


    /**
     * 此方法功能描述: 只改变选中状态
     */
    public void updateSourceSelectStatus(int position) {
        // Clears the previous selection the same way as updateSelectStatus, but leaves the row at
        // position untoggled. It only reads that row's icon to set selectPosition to position or
        // -1, so the icon must already hold the wanted state.
        if (selectPosition != -1 && selectPosition != position) {
            BaseViewHolder previousHolder = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(selectPosition);
            // the previous item may be scrolled off screen and have no holder
            if (previousHolder != null) {
                ImageView previousIv = (ImageView) previousHolder.find(R.id.iv_select_status);
                previousIv.setSelected(false);
            }
            getData(selectPosition).setSelect(false);
        }

        ImageView ivSelect = (ImageView) ((BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(position)).find(R.id.iv_select_status);
        if (ivSelect.isSelected()) {
            selectPosition = position;
        } else {
            selectPosition = -1;
        }
    }


    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setSearchItemClickListener(SearchItemClickListener searchItemClickListener) {
        this.searchItemClickListener = searchItemClickListener;
    }

    /**
     * Receives the adapter position of the row whose select icon was tapped, after the selection
     * has been updated.
     */
    public interface SearchItemClickListener {
        void onSearchItemClickListener(int position);
    }
}
