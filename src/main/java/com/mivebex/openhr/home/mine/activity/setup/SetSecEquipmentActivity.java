/*
 * Shows a fixed list of six sample devices in a RecyclerView and lets the toolbar's end button
 * switch an edit mode on and off. initView finds the views, then initRecy fills the adapter and
 * attaches the row click handler, and initData sets up the toolbar; both receive the same adapter
 * instance. The Status flag is shared between the toolbar click and edit(): the click hands the
 * current value to the adapter first, then edit() flips it and swaps the end title.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.adapter.SetEquipmentAdapter;
import com.mivebex.openhr.home.mine.multitem.ItemSetEquipment;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class SetSecEquipmentActivity extends BaseDefaultAcitivty {


    private CustomToolBar mToolBar;
    private RecyclerView mRecyclerView;
    /**
     * Holds the rows handed to the adapter; built only in initRecy and never refreshed afterwards.
     */
    private List<ItemSetEquipment> mData;
    /**
     * True means not editing, with end title "编辑"; false means editing, with end title "完成". Boxed
     * Boolean that starts true.
     */
    private Boolean Status = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_equipment_lock);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mRecyclerView = findViewById(R.id.recycleview);
        SetEquipmentAdapter mAdapter = new SetEquipmentAdapter(this);
        initRecy(mAdapter);
        initData(mAdapter);
    }

    /**
     * Sets the title, a back action that finishes the activity, and an end action that toggles
     * edit mode.
     */
    private void initData(final SetEquipmentAdapter mAdapter) {
        mToolBar.setStatusBackEndTitle("常用设备", "编辑"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter gets the value before edit() flips it: the first tap passes
                        // true while the title turns to "完成", and the second tap passes false and
                        // restores "编辑".
                        mAdapter.setStatus(Status);
                        edit();
                    }
                }
        );
    }

    /**
     * The layout manager and adapter are attached before any rows exist, so addData fills a list
     * that is already on screen.
     */
    private void initRecy(final SetEquipmentAdapter mAdapter) {
        mData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mData.add(new ItemSetEquipment("华为Mate20", "2018-12-10 10:34"));
        mData.add(new ItemSetEquipment("荣耀5X", "2018-12-10 10:34"));
        mData.add(new ItemSetEquipment("小米5R", "2018-12-10 10:34"));
        mData.add(new ItemSetEquipment("诺基亚390", "2018-12-10 10:34"));
        mData.add(new ItemSetEquipment("OPPO R9X", "2018-12-10 10:34"));
        mData.add(new ItemSetEquipment("苹果 20P", "2018-12-10 10:34"));
        mAdapter.addData(mData);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // The position goes to the adapter before the toast, so the selection updates for
                // every row, including rows with no toast.
                mAdapter.setNum(position);
                // Positions 0 to 3 each toast that row's name; positions 4 and 5 match no case and
                // only get setNum.
                switch (position) {
                    case 0:
                        Toast.makeText(SetSecEquipmentActivity.this, "华为Mate20", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(SetSecEquipmentActivity.this, "荣耀5X", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(SetSecEquipmentActivity.this, "小米5R", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(SetSecEquipmentActivity.this, "诺基亚390", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Toggles between the two toolbar states; each call reverses the one before.
     */
    private void edit() {
        if (Status) {
            mToolBar.setEndTitle("完成");
            Status = false;
        } else {
            mToolBar.setEndTitle("编辑");
            Status = true;
        }
    }


}
