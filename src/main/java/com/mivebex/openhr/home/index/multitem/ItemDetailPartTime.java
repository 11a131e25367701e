/*
 * Binds the part-time schedule section: a topic string and a TableLayout whose data comes from the
 * list of Content rows. convert first installs an adapter with a title row whose columns read
 * Content fields by reflection. It then installs a second adapter whose columns are each Content's
 * own toArray result, and the table keeps whatever the later setAdapter call leaves in place.
 * tableLayout is reassigned on every bind and must be set before either helper runs.
 */
package com.mivebex.openhr.home.index.multitem;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.Content;
import com.mivebex.openhr.utils.table.TableAdapter;
import com.mivebex.openhr.utils.table.TableLayout;

import java.lang.reflect.Field;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 兼职时间
 */
public class ItemDetailPartTime implements IMultiItem {
    private TableLayout tableLayout;
    private List<Content> contentList;

    public ItemDetailPartTime(List<Content> contentList) {
        this.contentList = contentList;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_topic, R.string.str_part_time);
        tableLayout = holder.find(R.id.table);
        firstRowAsTitle();
        firstColumnAsTitle();
    }

    private void firstRowAsTitle() {
        final String[] fields = {"", "上午", "下午", "晚上"};
        tableLayout.setAdapter(new TableAdapter() {
            @Override
            public int getColumnCount() {
                return fields.length;
            }

            @Override
            public String[] getColumnContent(int column) {
                // Holds one entry per Content row. If the field lookup or read fails, the error is
                // printed and the remaining entries stay null.
                String[] list = new String[contentList.size()];
                try {
                    // Column values are read from the Content field named by the column title
                    Field field = Content.class.getDeclaredField(fields[column]);
                    field.setAccessible(true);
                    for (int i = 0; i < list.length; i++) {
                        list[i] = (String) field.get(contentList.get(i));
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                return list;
            }
        });
    }

    private void firstColumnAsTitle() {
        tableLayout.setAdapter(new TableAdapter() {
            @Override
            public int getColumnCount() {
                return contentList.size();
            }

            @Override
            public String[] getColumnContent(int column) {
                // Here column i is the i-th Content, so three rows give three columns.
                return contentList.get(column).toArray();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_parttime;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
