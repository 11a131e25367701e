/*
 * Shows a bottom popup with a non-cyclic wheel of salary ranges whose first row is an unlimited
 * option, and reports the choice through FabSalarySureListener on confirm. The wheel row and the
 * reported value are offset by one: row 0 maps to -1, and row n maps to n-1, the index into
 * EnumSalaryScope.values(). The salary field holds the current value, and -2 means nothing has
 * been picked or set.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FworkFabSearchSalaryPopup extends BasePopupWindow implements View.OnClickListener {

    private WheelView wheelView;
    private FabSalarySureListener fabSalarySureListener;
    private List<String> mSalaryData;
    /**
     * -2 means unset, -1 is the unlimited row, and 0 and up index EnumSalaryScope.values().
     */
    private int salary = -2;

    public FworkFabSearchSalaryPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        if (mSalaryData == null || !mSalaryData.isEmpty()) {
            mSalaryData = new ArrayList<>();
            EnumSalaryScope[] enumSalaryScopes = EnumSalaryScope.values();
            // Row 0 is the unlimited label, followed by each EnumSalaryScope text in declaration
            // order.
            mSalaryData.add(getContext().getString(R.string.str_unlimited));
            for (int i = 0; i < enumSalaryScopes.length; i++) {
                mSalaryData.add(enumSalaryScopes[i].getSalaryScope());
            }
        }
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setAdapter(new ArrayWheelAdapter<>(mSalaryData));
        wheelView.setCyclic(false);
        wheelView.setDividerColor(getContext().getResources().getColor(R.color.transparent));
        wheelView.setTextSize(16);
        wheelView.setDividerType(WheelView.DividerType.WRAP);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Subtracts one for the leading unlimited row, so row 3 gives 2, the third salary
                // scope.
                salary = i - 1;
            }
        });
        TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        TextView sureTv = (TextView) findViewById(R.id.tv_sure);
        sureTv.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_fab_search_salary);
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
                // Cancel only closes the popup; salary keeps whatever the wheel last reported, so
                // a later confirm would report it.
                dismiss();
                break;
            case R.id.tv_sure:
                // Confirm reports the salary field as it stands, which stays -2 until the wheel
                // reports a selection or setCurrentItem sets a value.
                dismiss();
                if (fabSalarySureListener != null) {
                    fabSalarySureListener.onSalarySureClickListener(salary);
                }
                break;
        }
    }

    /**
     * Reverses the wheel mapping: -2 and -1 both show row 0, and any other value v shows row v +
     * 1, so 2 shows row 3. The field is updated even when the wheel is not yet available.
     */
    public void setCurrentItem(int salary) {
        this.salary = salary;
        if (wheelView != null) {
            if (this.salary != -2)
                wheelView.setCurrentItem(this.salary + 1);
            else
                wheelView.setCurrentItem(0);
        }

    }

    public interface FabSalarySureListener {
        void onSalarySureClickListener(int salary);
    }

    public void setFabSalarySureListener(FabSalarySureListener fabSalarySureListener) {
        this.fabSalarySureListener = fabSalarySureListener;
    }
}
