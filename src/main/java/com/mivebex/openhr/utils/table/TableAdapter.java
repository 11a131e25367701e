package com.mivebex.openhr.utils.table;

/**
 * Content of a TableLayout, given column by column.
 */
public interface TableAdapter {

    int getColumnCount();

    /**
     * The cells of one column from top to bottom; a null cell shows empty.
     */
    String[] getColumnContent(int column);
}
