/*
 * Static helpers: one hides the soft keyboard for an activity's focused view, and the rest test
 * short strings for a letter-and-digit mix, six identical leading characters, repeated-digit
 * numbers, and whether the second digit follows the first. None of them keeps state.
 */
package com.mivebex.openhr.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 关闭输入法操作工具
 */


public class KeyboardUtil {
    public static void finishKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // A focused view is needed because its window token tells the input method which window to
        // hide the keyboard from.
        if (imm.isActive() && context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 验证输入的内容是否是 字母+数字
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        // Character.isLetter also accepts non-ASCII letters, so this ASCII-only regex is what
        // rejects them, along with spaces and symbols; "abc123" passes, "abc" and "12 3a" fail,
        // and an empty string fails.
        String regex = "^[a-zA-Z0-9]+$";

        if (isDigit && isLetter && str.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证输入的前6位是否全部相同
     */
    public static boolean isIdentical(String str, int flag) {
        //如果 6个数全部相同 返回 false;否则返回 true
        String jurisdiction = str.substring(0, 1);
        // The string needs at least six characters or substring throws; only the first six are
        // compared, so "1111112" returns false.
        String access = str.substring(1, 2);
        String role = str.substring(2, 3);
        String shto = str.substring(3, 4);
        String mti = str.substring(4, 5);
        String mtr = str.substring(5, 6);

        for (int i = 0; i < 4; i++) {
            if (jurisdiction.equals(access) && jurisdiction.equals(role)
                    &&
                    jurisdiction.equals(shto) && jurisdiction.equals(mti)
                    &&
                    jurisdiction.equals(mtr)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证数字组合 相同 倍数 true[可用]/false[不可用]
     * 例如：222222 333333
     */
    public static boolean isIdentical(String str) {

        //是否相同倍数  如果 6个数相同 返回 false;
        int i = Integer.parseInt(str);
        // Repeated-digit numbers are multiples of 111111: "222222" is 2 × 111111 and gives false,
        // while "123456" gives true; non-digit input makes parseInt throw NumberFormatException.
        return  i % 111111 != 0 && i != 0;


    }

    /**
     * 前两位数字不是依次加1时 返回true
     */
    public static boolean isSez(String str) {

        int access = Integer.parseInt(str.substring(0, 1));

        int role = Integer.parseInt(str.substring(1, 2));

        // "12" gives 1 + 1 == 2 and returns false, while "13" or "21" return true; fewer than two
        // characters or non-digits throw.
        if (access + 1 != role) {
            return true;
        }
        return false;
    }
}
