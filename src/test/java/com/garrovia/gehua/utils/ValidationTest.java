package com.garrovia.gehua.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrovia.gehua.TestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ValidationTest extends TestBase {

    @Test
    public void numbersAndCardPasswords() {
        assertTrue(RegExpValidatorUtils.IsPasswLength("0040100000000001"));
        assertTrue(RegExpValidatorUtils.IsPasswLength("123456789012345678"));
        assertFalse(RegExpValidatorUtils.IsPasswLength(""));
        assertFalse(RegExpValidatorUtils.IsPasswLength("12345"));
        assertFalse(RegExpValidatorUtils.IsPasswLength("12345678901234567-89"));
    }

    @Test
    public void idCardsNeedTheirDateAndCheckDigit() {
        assertTrue(RegExpValidatorUtils.validateIdCard("110105198001010016"));
        assertFalse(RegExpValidatorUtils.validateIdCard("110105198001010017"));
        assertFalse(RegExpValidatorUtils.validateIdCard("110105198013010016"));
        assertFalse(RegExpValidatorUtils.validateIdCard("11010519800101001"));
    }

    @Test
    public void phoneNumbersAreCheckedWithTheirOwnToast() {
        assertTrue(TextUtils.verificationPhoneNumber(RuntimeEnvironment.getApplication(), "13800138000"));
        assertFalse(TextUtils.verificationPhoneNumber(RuntimeEnvironment.getApplication(), "23800138000"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardsShowOnlyTheirEnds() {
        assertEquals("6222***********3445", TextUtils.rePlaceBankNum("6222020200112233445"));
    }
}
