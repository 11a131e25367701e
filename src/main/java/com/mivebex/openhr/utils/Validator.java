package com.mivebex.openhr.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers, e-mail addresses and ID card numbers as typed by the user.
 */
public class Validator {

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    /** Fixed line with optional area code and extension, or a mobile number. */
    public static final String REGEX_PHONE = "^((0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$";
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches(REGEX_MOBILE, mobile.trim());
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches(REGEX_EMAIL, email.trim());
    }

    /**
     * A mobile number or a fixed line number (e.g. 0532-88886666).
     */
    public static boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String value = phone.trim();
        return Pattern.matches(REGEX_MOBILE, value) || Pattern.matches(REGEX_PHONE, value);
    }

    /**
     * An 18-digit resident ID number with a valid birth date and check character (last one may
     * be x or X), or an old 15-digit number.
     */
    public static boolean isIDCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        if (id.matches("^\\d{15}$")) {
            return validDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        if (!validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        int max = (month == 2 && leap) ? 29 : days[month - 1];
        return day <= max;
    }
}
