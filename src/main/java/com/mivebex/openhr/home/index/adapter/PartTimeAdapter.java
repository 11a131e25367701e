/*
 * Lists weekday labels, each with morning, afternoon and night switches that show and report
 * part-time availability. convert sets the switches from the adapter's time matrix. It then
 * attaches listeners that pass each change, with the row index, to the SetBooleanArray callback.
 * The adapter itself never writes changes into the matrix.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.interfaces.SetBooleanArray;
import com.mivebex.openhr.view.SwitchButton;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PartTimeAdapter extends BaseAdapter<String> {
    private Context context;
    private SetBooleanArray setBooleanArray;
    /**
     * These are reassigned on every convert, so they hold only the switches of the most recently
     * bound row.
     */
    private SwitchButton btnMorning, btnAfternoon, btnNight;
    /**
     * Indexed as [slot][row]: 0 is morning, 1 afternoon and 2 night, then the item position. Each
     * inner array needs at least as many entries as there are labels.
     */
    private boolean[][] mTime;

    public PartTimeAdapter(Context context, SetBooleanArray setBooleanArray, boolean[][] mTime) {
        this.context = context;
        this.setBooleanArray = setBooleanArray;
        if (mTime != null) {
            this.mTime = mTime;
        }
    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_part_time;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s, int i) {
        baseViewHolder.setText(R.id.tv_week, s);

        btnMorning = (SwitchButton) baseViewHolder.find(R.id.switch_morning);
        btnAfternoon = (SwitchButton) baseViewHolder.find(R.id.switch_afternoon);
        btnNight = (SwitchButton) baseViewHolder.find(R.id.switch_night);

        if (mTime != null) {
            btnMorning.setChecked(mTime[0][i]);
            btnAfternoon.setChecked(mTime[1][i]);
            btnNight.setChecked(mTime[2][i]);
        }

        btnMorning.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // All three listeners send the same row index, so the button argument is what
                // tells the callback which slot changed.
                setBooleanArray.setBoolean(button,i,isChecked);
            }
        });
        btnAfternoon.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                setBooleanArray.setBoolean(button,i,isChecked);
            }
        });
        btnNight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                setBooleanArray.setBoolean(button,i,isChecked);
            }
        });
    }

    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {
        // Makes the weekday row itself not clickable, so input goes only through the switches.
        baseViewHolder.setClickable(R.id.rel_week, false);
    }
}
