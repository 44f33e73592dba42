/*
 * Static format checks. One tests that a string is 6 to 20 letters or digits. The other checks the
 * pattern of an 18-character ID number and then its weighted check digit.
 */
package com.garrovia.gehua.utils;

/**
 * 格式校验
 */
public class RegExpValidatorUtils {

    /**
     * 卡号、卡密码等:6到20位字母或数字
     */
    public static boolean IsPasswLength(String str) {
        return str != null && str.matches("^[0-9A-Za-z]{6,20}$");
    }

    /**
     * Digit i is multiplied by ID_WEIGHT[i]. The sum mod 11 indexes ID_CHECK, so a remainder of 2
     * requires a final X.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String ID_CHECK = "10X98765432";

    /**
     * 18位身份证号:出生日期和校验位
     */
    public static boolean validateIdCard(String idCard) {
        // The pattern limits month to 01–12 and day to 01–31 but does not match the day to the
        // month, so day 31 in month 02 passes this step.
        if (idCard == null || !idCard.matches("^\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // toUpperCase lets a lowercase x match the X in ID_CHECK.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }
}
