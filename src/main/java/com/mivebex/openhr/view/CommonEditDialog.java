/*
 * Builds its UI in onCreate: a DialogLayout supplies the root, the content area, the title and two
 * buttons, and an EditText is added to the content. Title, message and max length can be set
 * before or after creation. Each setter stores its value and pushes it to the views once they
 * exist, and onCreate applies any values stored earlier. Positive taps only reach the listener.
 * Negative taps reach the listener, or dismiss the dialog when there is none.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.mivebex.openhr.R;

/**
 * A title, one line of input and confirm / cancel (e.g. a sector's name). The input's text is
 * read with getMessage(); the listener decides when to dismiss. Its views are built in code.
 */
public class CommonEditDialog extends Dialog {

    private String title;
    private String message;
    /**
     * -1 means no limit; applyMaxLength installs a filter only for positive values.
     */
    private int maxLength = -1;
    private DialogLayout layout;
    private EditText editText;

    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public CommonEditDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new DialogLayout(getContext());
        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(DialogLayout.COLOR_TITLE);
        int pad = DialogLayout.dp(getContext(), 10);
        editText.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The border is 1 px wide, not 1dp.
        bg.setStroke(1, DialogLayout.COLOR_LINE);
        bg.setCornerRadius(DialogLayout.dp(getContext(), 4));
        editText.setBackground(bg);
        layout.content.addView(editText);
        setContentView(layout.root);
        setCanceledOnTouchOutside(false);
        // The soft-input mode asks for the keyboard to show along with the dialog.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // With no listener, the positive button does nothing and the dialog stays open.
        layout.positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        layout.negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
        // Applies a title and message that were set while the views were still null.
        layout.setTitle(title);
        if (message != null) {
            editText.setText(message);
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.getText().length());
        }
        applyMaxLength();
    }

    @Override
    public void show() {
        super.show();
        // The first super.show() runs onCreate, so layout exists by this line.
        layout.setTitle(title);
    }

    public CommonEditDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonEditDialog setTitle(String title) {
        this.title = title;
        if (layout != null) {
            layout.setTitle(title);
        }
        return this;
    }

    /**
     * Fills the input.
     */
    public CommonEditDialog setMessage(String message) {
        this.message = message;
        if (editText != null) {
            editText.setText(message);
            editText.setSelection(editText.getText().length());
        }
        return this;
    }

    /**
     * The input's text, trimmed; before the first show, the text given to setMessage.
     */
    public String getMessage() {
        if (editText == null) {
            return message == null ? "" : message.trim();
        }
        // For example, "  Sales " returns "Sales".
        return editText.getText().toString().trim();
    }

    /**
     * Limits the input to maxLength characters.
     */
    public void setEditMessageMaxLengthListener(int maxLength) {
        this.maxLength = maxLength;
        applyMaxLength();
    }

    /**
     * setFilters replaces any earlier filter, so a new positive maxLength replaces the old limit.
     * A non-positive value leaves any earlier filter in place.
     */
    private void applyMaxLength() {
        if (editText != null && maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
