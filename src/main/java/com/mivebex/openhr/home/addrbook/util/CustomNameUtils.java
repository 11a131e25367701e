/*
 * Chooses a contact's display name from its stored name fields, returning the first non-empty one
 * in the commented priority order. The real name is only eligible when fellow status is 1 or
 * relation type is 2.
 */
package com.mivebex.openhr.home.addrbook.util;

import android.text.TextUtils;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.orm.ShrContact;

public class CustomNameUtils {
    public static String genRankName(ShrContact contact) {
        if (contact != null) {
            // 显示优先级：备注名 > 真实姓名（同事） > 昵称
            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                return contact.getRemarkName();
            } else if ((contact.getFellowStatus() == 1 || contact.getRelationType() == 2)
                    && !TextUtils.isEmpty(contact.getRealname())) {
                return contact.getRealname();
            } else if (!TextUtils.isEmpty(contact.getNickname())) {
                return contact.getNickname();
            }
        }
        // Reached for a null contact or when all three candidate names are empty, so callers get
        // the str_null_string resource instead of null.
        return MiveBexApplication.getContext().getString(R.string.str_null_string);
    }
}
