/*
 * Turns the adapter's columns into a horizontal row of vertical LinearLayouts, one fixed-height
 * TextView per cell, and then draws the grid lines over those children in dispatchDraw. setAdapter
 * reads every column once, takes the longest column as the row count, and fills shorter or null
 * columns with empty cells at the bottom. The table shows the adapter's content as it was when
 * setAdapter ran, so setAdapter must be called again after that content changes.
 */
package com.mivebex.openhr.utils.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grid of text cells with thin borders, filled column by column from a TableAdapter. Columns
 * share the width equally; a column's first cell is shown as its title (darker background).
 */
public class TableLayout extends LinearLayout {

    private TableAdapter adapter;
    private final Paint borderPaint = new Paint();
    /**
     * Height of every cell. Columns wrap their content, so the table is rows × cellHeight tall.
     */
    private int cellHeight;
    private int titleColor = Color.rgb(0xF5, 0xF5, 0xF5);
    private int textColor = Color.rgb(0x33, 0x33, 0x33);

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        borderPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        // Kept at least 1 px: at density 1, 0.5dp gives 0.5 and is raised to 1, while at density 3
        // it stays 1.5.
        borderPaint.setStrokeWidth(Math.max(1, dp(0.5f)));
        borderPaint.setStyle(Paint.Style.STROKE);
        // The cast truncates, e.g. 36dp at density 2.75 is 99 px.
        cellHeight = (int) dp(36);
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces every column with the adapter's content.
     */
    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        // Old cells go first, so a null adapter leaves an empty table.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = adapter.getColumnCount();
        // First pass: find the longest column, counting a null column as length 0. For example,
        // columns of lengths 3 and 5 give 5 rows, and the shorter column gets two blank cells.
        int rows = 0;
        String[][] content = new String[columns][];
        for (int c = 0; c < columns; c++) {
            content[c] = adapter.getColumnContent(c);
            if (content[c] != null) {
                rows = Math.max(rows, content[c].length);
            }
        }
        for (int c = 0; c < columns; c++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            for (int r = 0; r < rows; r++) {
                // Rows past the end of a column, or any row of a null column, become null here and
                // show as "".
                String text = content[c] != null && r < content[c].length ? content[c][r] : null;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                cell.setTextColor(textColor);
                cell.setText(text == null ? "" : text);
                if (r == 0) {
                    cell.setBackgroundColor(titleColor);
                }
                column.addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
            }
            // Width 0 with weight 1 splits the width equally among the columns.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The rectangle is inset by half the stroke so the outer border lies fully inside the view
        // and is not half clipped at the edges.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, width - half, height - half, borderPaint);
        // Starts at 1 because the outer rectangle already covers the first column's left edge.
        for (int i = 1; i < getChildCount(); i++) {
            float x = getChildAt(i).getLeft();
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        // Row lines come from the first column's cells. Every column has the same row count and
        // the same cellHeight, so these lines match all columns.
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            LinearLayout first = (LinearLayout) getChildAt(0);
            for (int r = 1; r < first.getChildCount(); r++) {
                float y = first.getChildAt(r).getTop();
                canvas.drawLine(0, y, width, y, borderPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
