/*
 * Binds a topic heading plus a wrapping layout of plain text labels taken from the list given at
 * construction.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;

import com.mivebex.openhr.R;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 普通标签
 */
public class ItemDetailLabel implements IMultiItem {
    private Context context;
    private String topic;
    private List<String> labelList;

    public ItemDetailLabel(Context context, String topic, List<String> labelList) {
        this.context = context;
        this.topic = topic;
        // The list is kept by reference and read anew on each bind.
        this.labelList = labelList;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_topic, topic);
        LineBreakLayout lineBreakLayout = holder.find(R.id.lineBreakLayout);
        // Clearing before adding keeps a reused holder from showing labels of an earlier bind next
        // to the new ones.
        lineBreakLayout.clearDataView();
        lineBreakLayout.addLabelsNormal(labelList, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_label;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
