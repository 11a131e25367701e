/*
 * The constructor lets BasePopupWindow build popup_single_select, then initView binds the wheel to
 * the caller's list and hooks both text buttons to onClick. The chosen row is read from the wheel
 * only when sure is tapped. It is then clamped into the list and passed on as an index, so the
 * caller maps it back to its own data.
 */
package com.mivebex.openhr.home.work.audit.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup with one wheel of strings. The sure button dismisses and hands the row shown on the
 * wheel to the SureListener; cancel only dismisses.
 */
public class SingleSelectPopup extends BasePopupWindow implements View.OnClickListener {
    private WheelView wheelView;
    private List<String> mSourceDatas;
    private SureListener sureListener;

    /**
     * @param selectPos the row shown first; a value outside the list shows row 0.
     */
    public SingleSelectPopup(Context context, ArrayList<String> sourceDatas, int selectPos) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        // The caller's list is kept as is, not copied; null becomes an empty list, so the size
        // checks below never throw.
        mSourceDatas = sourceDatas == null ? new ArrayList<String>() : sourceDatas;
        initView(selectPos);
    }

    private void initView(int selectPos) {
        // findViewById already works here because the content view was created during
        // super(context); these ids must exist in popup_single_select.
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setAdapter(new ArrayWheelAdapter<>(mSourceDatas));
        wheelView.setCyclic(false);
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.transparent));
        wheelView.setTextSize(16);
        wheelView.setDividerType(WheelView.DividerType.WRAP);
        // Out-of-range start rows fall back to 0: with five items, both 7 and -1 show row 0.
        if (selectPos >= 0 && selectPos < mSourceDatas.size()) {
            wheelView.setCurrentItem(selectPos);
        } else {
            wheelView.setCurrentItem(0);
        }
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        TextView sureTv = (TextView) findViewById(R.id.tv_sure);
        sureTv.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_single_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Dismissal comes first, then the index is reported.
                dismiss();
                // An empty list has no row to report.
                if (sureListener != null && !mSourceDatas.isEmpty()) {
                    int position = wheelView.getCurrentItem();
                    // Guards against a wheel index outside the list, for example after the
                    // caller's list shrank: with 3 items and index 5 the listener gets 2.
                    if (position < 0) {
                        position = 0;
                    } else if (position >= mSourceDatas.size()) {
                        position = mSourceDatas.size() - 1;
                    }
                    sureListener.onMakeSureListener(position);
                }
                break;
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    /**
     * Receives a row index into the list given to the constructor, not the string itself.
     */
    public interface SureListener {
        void onMakeSureListener(int position);
    }
}
