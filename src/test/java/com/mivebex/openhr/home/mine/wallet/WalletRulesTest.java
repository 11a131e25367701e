/*
 * Checks wallet rules inside Robolectric: CashierInputFilter on money fields, the label lookups of
 * the two bill enums, and the six-digit PasswordView with the KeyboardUtil digit checks. typeMoney
 * feeds the filter one key at a time, so each character is judged against what the field already
 * holds.
 */
package com.mivebex.openhr.home.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.enumdata.EnumBillStrType;
import com.mivebex.openhr.data.enumdata.EnumBillType;
import com.mivebex.openhr.home.mine.view.CashierInputFilter;
import com.mivebex.openhr.home.mine.view.OnPasswordInputFinish;
import com.mivebex.openhr.home.mine.view.PasswordView;
import com.mivebex.openhr.utils.KeyboardUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the wallet screens: money entry, bill labels, payment password entry. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    /** What a money field holds after typing text into it, key by key. */
    private static String typeMoney(String keys) {
        // Each char is appended on its own, so the filter sees single keys. The returned text is
        // what got through.
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void moneyInputKeepsAnAmountWithTwoDecimals() {
        // Traced cases: 12.345 → 12.34 drops a third decimal, 1..5 → 1.5 drops a second point, 05
        // → 0 drops a digit after a lone leading zero, and .5 → 5 drops a leading point. In 1a0-0
        // → 100 the letter and the minus are dropped. In 21474836479 → 2147483647 the eleventh
        // digit is refused.
        assertEquals("88.5", typeMoney("88.5"));
        assertEquals("12.34", typeMoney("12.345"));
        assertEquals("1.5", typeMoney("1..5"));
        assertEquals("0.5", typeMoney("0.5"));
        assertEquals("0", typeMoney("05"));
        assertEquals("5", typeMoney(".5"));
        assertEquals("100", typeMoney("1a0-0"));
        assertEquals("2147483647", typeMoney("21474836479"));
        CashierInputFilter filter = new CashierInputFilter();
        // Called directly with an empty source at the end of "1", the filter returns an empty
        // result.
        assertEquals("", String.valueOf(filter.filter("", 0, 0, new SpannableStringBuilder("1"), 1, 1)));
    }

    @Test
    public void moneyInputReplacesASelectionAndRefusesASecondPoint() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new CashierInputFilter()});
        field.setText("12.34");
        // Replacing the selected "12" with "5" gives 5.34, which still has two decimals and is
        // accepted.
        field.getText().replace(0, 2, "5");
        assertEquals("5.34", field.getText().toString());
        // Replacing "34" in 5.34 with "9" leaves 5.9.
        field.getText().replace(2, 4, "9");
        assertEquals("5.9", field.getText().toString());
        field.setText("");
        // Appended as one chunk, 1.2.3 holds two points and is refused whole, so the field stays
        // empty.
        field.getText().append("1.2.3");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void billTypesMapToTheirLabels() {
        // Top-up is 9 in EnumBillType but 0 in EnumBillStrType, so a code from one enum cannot be
        // used for the other.
        assertEquals("退款", EnumBillType.getCompanyType(6));
        assertEquals("退款成功", EnumBillStrType.getCompanyType(6));
        assertEquals("充值", EnumBillType.getCompanyType(9));
        assertEquals("充值成功", EnumBillStrType.getCompanyType(0));
    }

    @Test
    public void paymentPasswordEntryCompletesAtSixDigits() {
        PasswordView view = new PasswordView(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                finished[0]++;
            }
        });
        // Five digits do not finish the entry.
        view.setText("13579");
        assertEquals(0, finished[0]);
        view.getText().append("0");
        // The sixth digit calls inputFinish exactly once.
        assertEquals(1, finished[0]);
        assertEquals("135790", view.getStrPassword());
        // A seventh digit is ignored, and the password stays at six digits.
        view.getText().append("8");
        assertEquals("135790", view.getStrPassword());
        view.clear();
        assertEquals("", view.getStrPassword());

        // isIdentical is false for 222222 and true for 135790. isSez is false for 123580 and true
        // for 135790.
        assertFalse(KeyboardUtil.isIdentical("222222"));
        assertTrue(KeyboardUtil.isIdentical("135790"));
        assertFalse(KeyboardUtil.isSez("123580"));
        assertTrue(KeyboardUtil.isSez("135790"));
    }
}
