/*
 * Shows a bottom popup with a grid of education levels, where entry 0 is an exclusive choice and
 * the other entries can be combined. Selection state lives in the EnumEducation objects of the
 * list the caller passes in, since the field holds that same reference. The caller therefore sees
 * every toggle and can read the result after the confirm callback. Reset and confirm are the two
 * buttons, and refreshData lets the caller redraw the grid after changing the list itself.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.home.index.adapter.FabSearchEduAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FtalentFabSearchEduPopup extends BasePopupWindow implements View.OnClickListener {

    private List<EnumEducation> enumEducationList;
    private FabSearchEduAdapter fabSearchEduAdapter;
    private SureListener sureListener;

    public FtalentFabSearchEduPopup(Context context, List<EnumEducation> enumEducationList) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.enumEducationList = enumEducationList;
        initView();
    }


    private void initView() {
        GridView gridView = (GridView) findViewById(R.id.gridView);
        fabSearchEduAdapter = new FabSearchEduAdapter(getContext(), enumEducationList);
        gridView.setAdapter(fabSearchEduAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping entry 0 while it is unselected selects only it and clears all others;
                // tapping it while it is already selected does nothing, so it cannot be turned off
                // directly. Tapping any other entry deselects 0 and toggles that entry. For
                // example, with {1, 3} selected, tapping 3 leaves {1}, and tapping 1 then leaves
                // nothing selected.
                if (position == 0) {
                    if (!enumEducationList.get(0).getIsSelected()) {
                        for (int i = 0; i < enumEducationList.size(); i++) {
                            enumEducationList.get(i).setSelected(i == 0);
                        }
                    }
                } else {
                    enumEducationList.get(0).setSelected(false);
                    enumEducationList.get(position).setSelected(!enumEducationList.get(position).getIsSelected());
                }

                // The adapter reads the flags from the shared objects, so it must be told to
                // redraw after every change.
                fabSearchEduAdapter.notifyDataSetChanged();
            }
        });

        Button btnReset = (Button) findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    public void refreshData() {
        fabSearchEduAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_fab_search_edu);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The listener runs before dismiss, while the list still holds the chosen flags.
                if (sureListener != null)
                    sureListener.onSureClickListener();
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset restores the state where only entry 0 is selected. It neither closes the
                // popup nor calls the listener, and it skips an empty or null list.
                if (enumEducationList != null && !enumEducationList.isEmpty()) {
                    for (int i = 0; i < enumEducationList.size(); i++) {
                        enumEducationList.get(i).setSelected(i == 0);
                    }
                    if (fabSearchEduAdapter != null)
                        fabSearchEduAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public interface SureListener {
        void onSureClickListener();
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }
}
