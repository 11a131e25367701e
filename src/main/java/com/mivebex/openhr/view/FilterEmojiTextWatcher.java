/*
 * A TextWatcher that checks newly inserted text against a fixed set of allowed characters. When
 * any character falls outside that set, it shows a toast and deletes the whole inserted run.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.mivebex.openhr.home.index.utils.ToastUtil;

public class FilterEmojiTextWatcher implements TextWatcher {

    private Context mContext;

    public FilterEmojiTextWatcher(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks all inserted text, from start to start + count. Replacing 1 char with 3 at
        // position 5 checks indexes 5 to 8.
        if (count >= 1) {
            if (isEmoji(s.subSequence(start, start + count)
                    .toString())) {
                // The whole inserted run is removed, not just the offending characters. The cast
                // requires the watched text to be a SpannableStringBuilder.
                ToastUtil.showToast("不支持emoji表情");
                ((SpannableStringBuilder) s).delete(start, start
                        + count);
            }
        }
    }

    /**
     * Returns true as soon as any char falls outside the allowed ranges. Characters above U+FFFF
     * arrive as surrogate pairs, which lie outside those ranges, so they are caught.
     */
    public static boolean isEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!(isEmojiCharacter(codePoint))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
