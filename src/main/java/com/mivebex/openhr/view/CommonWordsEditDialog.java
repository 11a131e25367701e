/*
 * Builds its input, counter and buttons on first creation and fills them in refreshView from the
 * status, starting text and length limit. Those setters only store fields, so they take effect at
 * the next show. Each show refills the input from sourceCommonWords, which also drops anything
 * typed before. A text watcher keeps the counter current. Save trims the text, closes the dialog
 * and then calls the listener.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;

/**
 * Adds or edits one common phrase of the chat: a multi-line input with a character count, cancel
 * and save. Save closes the dialog and hands the status given by setStatus (0 add, 1 edit) and
 * the text to the listener. Its views are built in code.
 */
public class CommonWordsEditDialog extends Dialog {

    private int status;
    private String sourceCommonWords;
    /**
     * Upper bound on input length, applied as a LengthFilter in refreshView and shown as the
     * counter's denominator.
     */
    private int maxLength = 200;
    private DialogLayout layout;
    private EditText editText;
    private TextView countTv;
    private OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onSaveClick(int status, String commonWords);
    }

    public CommonWordsEditDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new DialogLayout(getContext());
        editText = new EditText(getContext());
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setMaxLines(6);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(DialogLayout.COLOR_TITLE);
        editText.setHint("请输入常用语");
        int pad = DialogLayout.dp(getContext(), 10);
        editText.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(1, DialogLayout.COLOR_LINE);
        bg.setCornerRadius(DialogLayout.dp(getContext(), 4));
        editText.setBackground(bg);
        countTv = new TextView(getContext());
        countTv.setTextColor(DialogLayout.COLOR_NEGATIVE);
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countTv.setGravity(Gravity.END);
        layout.content.addView(editText);
        layout.content.addView(countTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.positiveBn.setText("保存");
        setContentView(layout.root);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Asks for the soft keyboard to be shown when the dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        layout.positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is dropped, so an all-blank entry arrives as an empty
                // string; it is still passed on.
                String words = editText.getText().toString().trim();
                // The dialog closes before the listener runs, whether or not a listener is set.
                dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onSaveClick(status, words);
                }
            }
        });
        layout.negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refreshView();
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {
        if (layout == null) {
            return;
        }
        // Status 0 gives the "add" title; any other value gives the "edit" title.
        layout.setTitle(status == 0 ? "添加常用语" : "编辑常用语");
        // The filter is set before setText, so a starting text longer than maxLength is cut to
        // maxLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setText(sourceCommonWords == null ? "" : sourceCommonWords);
        // Puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
        updateCount();
    }

    private void updateCount() {
        // Shows, for example, "12/200" for 12 characters under the default limit.
        countTv.setText(editText.getText().length() + "/" + maxLength);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * The text the input starts with.
     */
    public void setSourceCommonWords(String sourceCommonWords) {
        this.sourceCommonWords = sourceCommonWords;
    }

    /**
     * 0 add, 1 edit; handed back on save.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the limit only; it is applied at the next show.
     */
    public void setEditMaxLengthListener(int maxLength) {
        this.maxLength = maxLength;
    }
}
