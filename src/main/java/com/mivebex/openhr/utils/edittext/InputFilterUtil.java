package com.mivebex.openhr.utils.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input filters for edit texts.
 */
public class InputFilterUtil {

    /** Punctuation and symbols that names and contacts may not contain. */
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s]");

    /**
     * Drops special characters, emoji and spaces from whatever is typed or pasted, keeping the
     * filters the edit text already has.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || SPECIAL.matcher(String.valueOf(c)).matches()) {
                        changed = true;
                        continue;
                    }
                    sb.append(c);
                }
                return changed ? sb.toString() : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
