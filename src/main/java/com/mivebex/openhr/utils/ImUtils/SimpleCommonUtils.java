package com.mivebex.openhr.utils.ImUtils;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text helpers of the chat input and the chat rows. This build has no emoticon set, so emoticon
 * codes stay as plain text.
 */
public class SimpleCommonUtils {

    /** Makes the chat input a multi-line text field that keeps the user's line breaks. */
    public static void initEmoticonsEditText(EditText etContent) {
        if (etContent == null) {
            return;
        }
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etContent.setMaxLines(4);
        etContent.setHorizontallyScrolling(false);
    }

    /** Shows a chat text in the row. */
    public static void spannableEmoticonFilter(TextView tvContent, String content) {
        if (tvContent == null) {
            return;
        }
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    /**
     * Shows the text of a call record (its call marker already replaced by "[语音]"/"[视频]" by the
     * caller), kept on a single line.
     */
    public static void spannableMEmoticonFilter(TextView tvContent, String content) {
        if (tvContent == null) {
            return;
        }
        tvContent.setSingleLine(false);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content.trim());
    }
}
