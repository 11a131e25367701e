/*
 * A custom input bar inflated from its own layout, whose click handler switches between voice and
 * text entry and toggles a panel below the bar. That panel holds a function grid, plus a phrase
 * list that is built only on demand. The text watcher keeps the send and "more" buttons mutually
 * exclusive. Every path that opens the panel first hides the soft keyboard, and the voice switch
 * closes both. The chat type must be set before showCommonWords is called, because that call does
 * nothing outside single chats.
 */
package com.mivebex.openhr.utils.ImUtils.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.utils.ImUtils.listview.CommonWordsView;
import com.mivebex.openhr.utils.ImUtils.listview.SimpleAppsGridView;

/**
 * The chat input bar: a voice/text toggle, the text field, "hold to talk", the "more" button and
 * send; below it a panel with the function grid (photo, calls, ...) and, for single chats, the
 * common phrases. The send button shows while there is text, the "more" button otherwise.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    /** Single chat: voice, function grid and common phrases. */
    public static final int TYPE_SINGLE = 0;
    /** Group chat: voice and function grid. */
    public static final int TYPE_GROUP = 1;

    private ImageView ivVoiceOrText;
    private EditText etChat;
    private RecordVoiceButton btnVoice;
    private ImageView ivMultimedia;
    private Button btnSend;
    private FrameLayout lyFunc;
    private SimpleAppsGridView appsGridView;
    private CommonWordsView commonWordsView;
    /**
     * Read only by showCommonWords, so a group screen must call setKeyboardType(TYPE_GROUP) before
     * that call, or the phrases will still appear.
     */
    private int keyboardType = TYPE_SINGLE;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view before any findViewById, since the lookups below
        // search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_xhs, this);
        ivVoiceOrText = findViewById(R.id.iv_voice_or_text);
        etChat = findViewById(R.id.et_chat);
        btnVoice = findViewById(R.id.btn_voice);
        ivMultimedia = findViewById(R.id.iv_multimedia);
        btnSend = findViewById(R.id.btn_send);
        lyFunc = findViewById(R.id.ly_kvml);
        appsGridView = findViewById(R.id.view_apps_grid);
        ivVoiceOrText.setOnClickListener(this);
        ivMultimedia.setOnClickListener(this);
        etChat.setOnClickListener(this);
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. Typing "a" into an empty field shows send and hides "more";
                // deleting the last character swaps them back.
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                ivMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // The watcher fires only on a change, so this sets the starting state to the empty-field
        // one.
        btnSend.setVisibility(GONE);
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    /** The target (user id or group id) and chat type of the function grid. */
    public void setFuncViewContent(int targetId, int type) {
        appsGridView.setContent(targetId, type);
    }

    public void setFuncViewItemClickListener(SimpleAppsGridView.FuncItemClickListener listener) {
        appsGridView.setFuncItemClickListener(listener);
    }

    public SimpleAppsGridView getAppsGridView() {
        return appsGridView;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public EditText getEtChat() {
        return etChat;
    }

    public RecordVoiceButton getBtnVoice() {
        return btnVoice;
    }

    /** Shows the common phrases in the panel (single chats); a tapped phrase goes to the listener. */
    public void showCommonWords(CommonWordsView.CommonWordsItemClickInterface listener) {
        if (keyboardType != TYPE_SINGLE) {
            return;
        }
        // Built on the first call and added to the panel once. Later calls reuse it and only
        // replace the listener.
        if (commonWordsView == null) {
            commonWordsView = new CommonWordsView(getContext());
            lyFunc.addView(commonWordsView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        commonWordsView.setCommonWordsItemClickInterface(listener);
        hideSoftInput();
        appsGridView.setVisibility(GONE);
        commonWordsView.setVisibility(VISIBLE);
        lyFunc.setVisibility(VISIBLE);
    }

    /** Shows the function grid in the panel. */
    public void showApps() {
        hideSoftInput();
        // The phrase view exists only after showCommonWords has run at least once, so it may still
        // be null here.
        if (commonWordsView != null) {
            commonWordsView.setVisibility(GONE);
        }
        appsGridView.setVisibility(VISIBLE);
        lyFunc.setVisibility(VISIBLE);
    }

    public boolean isFuncShown() {
        // True while either the grid or the phrases are showing, since both live in this panel.
        return lyFunc.getVisibility() == VISIBLE;
    }

    /** Closes the panel and the soft keyboard. */
    public void reset() {
        hideSoftInput();
        lyFunc.setVisibility(GONE);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        // The field is focused first because the input method shows only for the view that has
        // focus.
        etChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etChat, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_voice_or_text) {
            // The mode is chosen from the voice button's current visibility: if it is hidden, this
            // tap moves to voice, otherwise back to text.
            boolean toVoice = btnVoice.getVisibility() != VISIBLE;
            btnVoice.setVisibility(toVoice ? VISIBLE : GONE);
            etChat.setVisibility(toVoice ? GONE : VISIBLE);
            ivVoiceOrText.setImageResource(toVoice ? R.drawable.btn_voice_or_text_keyboard : R.drawable.btn_voice_or_text);
            if (toVoice) {
                // Voice mode closes both the panel and the keyboard; text mode refocuses the field
                // and opens the keyboard.
                reset();
            } else {
                showSoftInput();
            }
        } else if (id == R.id.iv_multimedia) {
            // A second tap closes the grid. If the phrases are the ones showing, the panel is
            // visible but the grid is gone, so the tap switches to the grid instead of closing.
            if (isFuncShown() && appsGridView.getVisibility() == VISIBLE) {
                reset();
            } else {
                showApps();
            }
        } else if (id == R.id.et_chat) {
            // Only the panel is closed here; the keyboard is left to the field itself.
            lyFunc.setVisibility(GONE);
        }
    }
}
