/*
 * Shows job postings from a search as selectable rows with the job title, salary range, city and
 * district, and job type, and keeps track of a single ticked row. selectPosition holds that row.
 * convert records the position of any bound item that is already selected, and updateSelectStatus
 * moves the tick when a row's indicator is clicked and then notifies the registered listener. The
 * RecyclerView passed in lets these methods reach live rows by layout position. When the list is
 * empty and improve mode is on, the empty view's button opens a dialog that leads either to
 * real-name certification or to a full-time or part-time posting form.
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
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.SheetPostActivitiy;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.mvp.item.ItemEnpPositionPost;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class FabSearchIrelatedAdapter extends BaseAdapter<ItemEnpPositionPost> {

    private Context context;

    /**
     * Index of the ticked row, or -1 when no row is ticked; updateSelectStatus unticks the row at
     * this index before ticking another one.
     */
    private int selectPosition = -1;

    private SearchItemClickListener searchItemClickListener;

    private CommonDialog commonCertDialog;

    private CommonDialog commonJobTypeDialog;

    /**
     * Text to highlight inside job titles; rows already on screen keep their old highlighting
     * until they are bound again.
     */
    private String searchContent;

    /**
     * Lets the selection methods reach the on-screen holder of a row by its layout position.
     */
    private RecyclerView mRecyclewView;

    /**
     * When true, titles are highlighted against searchContent; when false, an empty title is
     * replaced by a placeholder string.
     */
    private boolean isShowHighLight;

    /**
     * Enables the button in the empty view; when false, convertEmpty leaves that button without a
     * click handler.
     */
    private boolean isImprove;

    public FabSearchIrelatedAdapter(Context context, RecyclerView mRecyclewView, boolean isShowHighLight, boolean isImprove) {
        this.context = context;
        this.mRecyclewView = mRecyclewView;
        this.isShowHighLight = isShowHighLight;
        this.isImprove = isImprove;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpPositionPost item, final int position) {

        TextView tvPosition = holder.find(R.id.tv_position);
        if (isShowHighLight) {
            // With highlighting on, empty search text or a null title falls through to a plain
            // setText of the title as it is.
            if (!TextUtils.isEmpty(searchContent) && item.getJobTitle() != null) {
                setTvHighLight(tvPosition, searchContent, item.getJobTitle());
            }else {
                tvPosition.setText(item.getJobTitle());
            }
        } else {
            if (!TextUtils.isEmpty(item.getJobTitle())) {
                tvPosition.setText(item.getJobTitle());
            } else {
                tvPosition.setText(context.getString(R.string.str_null_string));
            }
        }
        // When the salary mapping yields null or an empty string, the no-data text is shown
        // instead.
        String salaryScopeStr = EnumSalaryScope.getSalaryScope(item.getSalary());
        if (!TextUtils.isEmpty(salaryScopeStr)) {
            holder.setText(R.id.tv_salary, salaryScopeStr);
        } else {
            holder.setText(R.id.tv_salary, context.getString(R.string.str_null_data));
        }
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        // The city and district ids are looked up as region records and joined by genAddress; an
        // empty result falls back to the no-data text.
        String addressStr = StringUtil.genAddress(shrRegionDao.queryById(item.getCity()), shrRegionDao.queryById(item.getDistrict()), context);
        if (!TextUtils.isEmpty(addressStr)) {
            holder.setText(R.id.tv_address, addressStr);
        } else {
            holder.setText(R.id.tv_address, context.getString(R.string.str_null_data));
        }

        // Job type 1 shows the full-time label and 2 the part-time label; any other value shows
        // the empty-string resource.
        if (item.getJobType() == 1) {
            holder.setText(R.id.tv_jobtype, context.getString(R.string.str_full_time_resume));
        } else if (item.getJobType() == 2) {
            holder.setText(R.id.tv_jobtype, context.getString(R.string.str_part_time_resume));
        } else {
            holder.setText(R.id.tv_jobtype, context.getString(R.string.str_null_string));
        }

        ImageView ivSearchItme = holder.find(R.id.iv_select_status);
        // Recording the position of an already selected item lets updateSelectStatus untick it
        // later, even though the selection was set in the data before display.
        if (item.isSelect()) {
            this.selectPosition = position;
        }
        ivSearchItme.setSelected(item.isSelect());
        ivSearchItme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs before the listener is called, so the listener sees the updated
                // data and selectPosition.
                updateSelectStatus(position);
                if (searchItemClickListener != null) {
                    searchItemClickListener.onSearchItemClickListener(position);
                }
            }
        });
    }

    @Override
    public void convertEmpty(BaseViewHolder holder) {
        // The dialogs are built on the first click and reused afterwards, so their titles and
        // listeners are set only once.
        if (isImprove) {
            Button btnImproveNow = holder.find(R.id.btn_improve_now);
            btnImproveNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConstantData.getUserInfo().getUserStatus() != 2) {   //未实名认证，先跳转去实名认证

                        if (commonCertDialog == null) {
                            commonCertDialog = new CommonDialog(context);
                            commonCertDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
                            commonCertDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
                            commonCertDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonCertDialog.dismiss();
                                    IntentUtil.getInstance().intentAction(context, PerCertRealNameNewActivity.class, null);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonCertDialog.dismiss();
                                }
                            });
                        }
                        commonCertDialog.show();

                    } else {  //完善全职和兼职
                        if (commonJobTypeDialog == null) {
                            commonJobTypeDialog = new CommonDialog(context);
                            commonJobTypeDialog.setTitle(context.getString(R.string.str_select_jobtype));
                            // The negative button carries the full-time label and the positive
                            // button the part-time label, so the handlers below pass kind 1 and
                            // kind 2 to match.
                            commonJobTypeDialog.setNegtive(context.getString(R.string.str_full_time_resume));
                            commonJobTypeDialog.setPositive(context.getString(R.string.str_part_time_resume));
                            commonJobTypeDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {      //兼职
                                    commonJobTypeDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    // Both choices open the same form with type 1; only kind
                                    // differs.
                                    bundle.putInt("type", 1);
                                    bundle.putInt("kind", 2);
                                    IntentUtil.getInstance().intentAction(context, SheetPostActivitiy.class, bundle);
                                }

                                @Override
                                public void onNegtiveClick() {      //全职
                                    commonJobTypeDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 1);
                                    bundle.putInt("kind", 1);
                                    IntentUtil.getInstance().intentAction(context, SheetPostActivitiy.class, bundle);

                                }
                            });

                        }
                        commonJobTypeDialog.show();
                    }
                }
            });
        }

    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_irelated;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }


    /**
     * Toggles the tick on the row at position and unticks any other row. Example: with
     * selectPosition 2, clicking row 5 unticks row 2 in the data (and on screen if it is visible),
     * ticks row 5 and stores 5; clicking row 5 again unticks it and stores -1.
     */
    public void updateSelectStatus(int position) {

        if (selectPosition != -1 && selectPosition != position) {
            BaseViewHolder baseViewHolder1 = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(selectPosition);
            // the previously selected row may be scrolled off screen
            if (baseViewHolder1 != null) {
                ImageView ivSearchItem = baseViewHolder1.find(R.id.iv_select_status);
                ivSearchItem.setSelected(false);
            }
            // The data flag is cleared even when the row is off screen, so that row shows as
            // unticked when it is bound again.
            getData(selectPosition).setSelect(false);

        }

        BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(position);
        ImageView ivSearchItem = baseViewHolder.find(R.id.iv_select_status);
        // The data is written from the indicator's state before the flip, and the flip uses that
        // same old state, so both end with the same new value; swapping these two lines would
        // leave the data one step behind.
        getData(position).setSelect(!ivSearchItem.isSelected());
        ivSearchItem.setSelected(!ivSearchItem.isSelected());
        if (ivSearchItem.isSelected()) {
            selectPosition = position;
        } else {
            selectPosition = -1;
        }
    }


    /**
     * Unticks any other row as updateSelectStatus does, but does not toggle the row at position;
     * it only sets selectPosition from whatever that row's indicator already shows.
     */
    public void updateSourceSelectStatus(int position) {

        if (selectPosition != -1 && selectPosition != position) {
            BaseViewHolder baseViewHolder1 = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(selectPosition);
            // the previously selected row may be scrolled off screen
            if (baseViewHolder1 != null) {
                ImageView ivSearchItem = baseViewHolder1.find(R.id.iv_select_status);
                ivSearchItem.setSelected(false);
            }
            getData(selectPosition).setSelect(false);
        }

        BaseViewHolder baseViewHolder = (BaseViewHolder) mRecyclewView.findViewHolderForLayoutPosition(position);
        ImageView ivSearchItem = baseViewHolder.find(R.id.iv_select_status);
        if (ivSearchItem.isSelected()) {
            selectPosition = position;
        } else {
            selectPosition = -1;
        }

    }


    /**
     * Colors only the first occurrence of keyword, using the main color. indexOf is
     * case-sensitive, so "dev" is not found in "Java Developer" and the text is set plain; with
     * "Dev", start is 5 and characters 5 to 7 are colored.
     */
    private void setTvHighLight(TextView tvNormal, String keyword, String sourceText) {
        int color ;
        int version = Build.VERSION.SDK_INT;
        // Context.getColor exists from API 23 onward; older versions go through
        // Resources.getColor.
        if(version >= 23) {
            color = this.context.getColor(R.color.clr_main);
        }else {
            color = this.context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);   //需要设置的颜色
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sourceText);
        //关键字高亮显示的起始位置
        int start = sourceText.indexOf(keyword);
        if (start != -1) {
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
            spannableString.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvNormal.setText(spannableString);
    }

    /**
     * The listener receives the clicked position after updateSelectStatus has already changed the
     * data.
     */
    public void setSearchItemClickListener(SearchItemClickListener searchItemClickListener) {
        this.searchItemClickListener = searchItemClickListener;
    }


    public interface SearchItemClickListener {
        void onSearchItemClickListener(int position);
    }
}
