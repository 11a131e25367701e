/*
 * Parses the map returned by an Alipay authorisation into plain fields. The constructor first
 * copies resultStatus, result and memo from the map. It then splits result on "&" and takes the
 * text after each known "key=" prefix, optionally stripping one pair of surrounding quotes.
 * Getters expose the values, and any field that was not found stays null.
 */
package com.mivebex.openhr.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation (AuthTask.authV2): resultStatus ("9000" is success),
 * memo, and result, a "key=value&..." text holding result_code ("200" is success), auth_code,
 * alipay_open_id and user_id.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;

    /**
     * removeBrackets drops the quotes around values ("\"200\"" gives "200").
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result text the four parsed fields stay null; resultStatus and memo may still
        // be set.
        if (result == null) {
            return;
        }
        // Example: "result_code=\"200\"&auth_code=\"abc\"" with removeBrackets true gives
        // resultCode "200" and authCode "abc".
        String[] resultValue = result.split("&");
        for (String value : resultValue) {
            // Each pair goes to the first branch whose key it starts with; pairs with other keys
            // are ignored.
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            } else if (value.startsWith("user_id")) {
                userId = removeBrackets(getValue("user_id=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one leading and one trailing quote, each checked on its own; null, empty, or
     * remove false returns the input unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Cuts header.length() characters off the front; callers pass the key plus "=" for a pair they
     * matched by that key.
     */
    private String getValue(String header, String data) {
        return data.substring(header.length());
    }

    @Override
    public String toString() {
        // The parsed fields are not included.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUserId() {
        return userId;
    }
}
