/*
 * Validates a phone number and shows its own toast when it fails. Also masks bank card numbers for
 * display.
 */
package com.garrovia.gehua.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 文本校验和格式化
 */
public class TextUtils {

    /**
     * 校验手机号,不正确时自行提示
     */
    public static boolean verificationPhoneNumber(Context context, String phone) {
        if (ToolsUtil.isEmpty(phone)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Accepts 11 digits that start with 1 and have 3–9 as the second digit: 13912345678
        // passes, 12912345678 fails.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 银行卡号只显示前四位和后四位
     */
    public static String rePlaceBankNum(String bankNum) {
        // A number of 8 or fewer characters comes back unmasked, and a null input throws.
        if (bankNum.length() <= 8) {
            return bankNum;
        }
        StringBuilder sb = new StringBuilder(bankNum.substring(0, 4));
        // For a 16-digit number, positions 4 to 11 become eight stars: 6222020012345678 turns into
        // 6222********5678.
        for (int i = 4; i < bankNum.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(bankNum.substring(bankNum.length() - 4)).toString();
    }
}
