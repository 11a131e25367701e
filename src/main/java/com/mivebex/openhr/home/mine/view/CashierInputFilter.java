/*
 * Filters edits to a numeric amount field. Inserted text must be digits or points, and at most two
 * decimals may follow an existing point. A point cannot start an empty field, and only a point may
 * follow a lone "0". The whole of dest followed by source must parse as a double no greater than
 * MAX_VALUE. Android calls filter for each edit: returning "" drops the insertion, returning
 * dest's replaced slice leaves the field as it was, and null accepts the edit as typed.
 */
package com.mivebex.openhr.home.mine.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    /**
     * Matches text made only of digits and points, including the empty string; compiled once in
     * the constructor and reused for every edit.
     */
    Pattern mPattern ;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = 2147483647;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty source is a pure deletion, and returning "" leaves it a deletion.
        if(TextUtils.isEmpty(sourceText)){
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        if(destText.contains(POINTER)){
            if(!matcher.matches()){
                return "";
            }

            // Dest already holds a point, so a point typed on its own is refused.
            if(POINTER.equals(source.toString())){
                return "";
            }

            int index = destText.indexOf(POINTER);
            // Decimals after the edit. E.g. "12.34" typed into at 5: 5 - 2 - 1 - 0 + 1 = 3
            // decimals, so the edit is refused; replacing its "34" with "5" leaves 1.
            int length = dstart > index ? destText.length() - index - 1 - (dend - dstart) + sourceText.length() : 0;
            if(length>POINTER_LENGTH){
                return dest.subSequence(dstart, dend);
            }
        }else{
            if(!matcher.matches()){
                return "";
            }else{
                if(POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)){
                    return "";
                }
                // With the field exactly "0", only a point may follow, so "05" cannot form.
                if(!POINTER.equals(source.toString()) && ZERO.equals(destText)){
                    return "";
                }
            }
        }

        double sumText;
        try {
            // Source is appended after all of dest whatever dstart is. E.g. pasting "1.2" before
            // the point of "3.4" checks "3.41.2", which fails to parse, so the edit is refused.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // E.g. "2147483647" followed by "0" reads as 21474836470, which is above MAX_VALUE, so the
        // field keeps its old text.
        if(sumText > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }

        return null;
    }

}
