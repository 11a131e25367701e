/*
 * Holds the message, button labels and single mode in fields, and shows them through refreshView,
 * which does nothing until onCreate has built the DialogLayout. Because of that, the setters can
 * be called before or after the first show: onCreate and show both apply whatever was stored. A
 * button press goes to the two-button listener first, then to the confirm-only listener, and only
 * when neither is set does the dialog dismiss itself.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;

/**
 * A message with confirm and cancel (or, when single, only confirm); no title. Its views are built
 * in code.
 */
public class CommonPromptDialog extends Dialog {

    private String message;
    private String positive, negtive;
    private boolean isSingle = false;
    private DialogLayout layout;
    private TextView messageTv;

    public OnClickBottomListener onClickBottomListener;
    public OnClickOkBottomListener onClickOkBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public interface OnClickOkBottomListener {
        void onPositiveClick();
    }

    public CommonPromptDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built on first creation, so it is still null until then and refreshView
        // skips.
        layout = new DialogLayout(getContext());
        // A null title hides the title view, so the message sits alone above the buttons.
        layout.setTitle(null);
        messageTv = DialogLayout.messageView(getContext());
        // Replaces the content's default top and bottom padding with 28 dp each, keeping its left
        // and right padding.
        layout.content.setPadding(layout.content.getPaddingLeft(), DialogLayout.dp(getContext(), 28),
                layout.content.getPaddingRight(), DialogLayout.dp(getContext(), 28));
        layout.content.addView(messageTv);
        setContentView(layout.root);
        setCanceledOnTouchOutside(false);
        layout.positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When either listener is set, the dialog is not dismissed here, so the listener
                // has to dismiss it. If both are set, only the two-button listener is called.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else if (onClickOkBottomListener != null) {
                    onClickOkBottomListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        layout.negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two-button listener hears cancel; with just the confirm-only listener
                // set, cancel closes the dialog.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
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
        messageTv.setText(message == null ? "" : message);
        // Null or empty labels fall back to the default confirm and cancel texts.
        layout.positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        layout.negativeBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        layout.setSingle(isSingle);
    }

    public CommonPromptDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Overload of the setter above, told apart by parameter type; it fills the confirm-only
     * listener field.
     */
    public CommonPromptDialog setOnClickBottomListener(OnClickOkBottomListener onClickOkBottomListener) {
        this.onClickOkBottomListener = onClickOkBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonPromptDialog setMessage(String message) {
        this.message = message;
        refreshView();
        return this;
    }

    public CommonPromptDialog setPositive(String positive) {
        this.positive = positive;
        refreshView();
        return this;
    }

    public CommonPromptDialog setNegtive(String negtive) {
        this.negtive = negtive;
        refreshView();
        return this;
    }

    public CommonPromptDialog setSingle(boolean single) {
        isSingle = single;
        refreshView();
        return this;
    }
}
