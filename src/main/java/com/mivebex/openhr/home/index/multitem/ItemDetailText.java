/*
 * Binds a plain text section: a topic heading and a body text, both fixed at construction and
 * written unchanged on each bind.
 */
package com.mivebex.openhr.home.index.multitem;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 标准文本
 */
public class ItemDetailText implements IMultiItem {

    private String strTextContent;
    private String strTopic;

    public ItemDetailText(String strTopic, String strTextContent) {
        this.strTopic = strTopic;
        this.strTextContent = strTextContent;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Both strings are set on every bind, so a reused holder never keeps text from a previous
        // item.
        holder.setText(R.id.tv_topic, strTopic);
        holder.setText(R.id.tv_text_content, strTextContent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_text;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

}
