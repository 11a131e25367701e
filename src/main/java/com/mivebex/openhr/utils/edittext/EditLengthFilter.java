package com.mivebex.openhr.utils.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input by counted length, where a Chinese (non-ASCII) character counts 2 and an ASCII one
 * 1: EditLengthFilter(24) allows 12 Chinese characters or 24 letters.
 */
public class EditLengthFilter implements InputFilter {

    private final int maxLength;
    private MaxLengthInterface maxLengthInterface;

    public EditLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Called whenever input is cut because the limit is reached.
     */
    public void setMaxLengthInterface(MaxLengthInterface maxLengthInterface) {
        this.maxLengthInterface = maxLengthInterface;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = count(dest, 0, dstart) + count(dest, dend, dest.length());
        int left = maxLength - kept;
        if (left <= 0) {
            notifyMax();
            return "";
        }
        int used = 0;
        int i = start;
        while (i < end) {
            int step = Character.isHighSurrogate(source.charAt(i)) && i + 1 < end ? 2 : 1;
            int weight = source.charAt(i) < 128 ? 1 : 2;
            if (used + weight > left) {
                break;
            }
            used += weight;
            i += step;
        }
        if (i == end) {
            return null;
        }
        notifyMax();
        return source.subSequence(start, i);
    }

    private void notifyMax() {
        if (maxLengthInterface != null) {
            maxLengthInterface.onMaxLengthListener();
        }
    }

    private static int count(CharSequence text, int from, int to) {
        int length = 0;
        for (int i = from; i < to; i++) {
            char c = text.charAt(i);
            if (Character.isLowSurrogate(c)) {
                continue;
            }
            length += c < 128 ? 1 : 2;
        }
        return length;
    }
}
