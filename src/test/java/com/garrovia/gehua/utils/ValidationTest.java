package com.garrovia.gehua.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The ID-card rule's date check, which no screen's number reaches: this number's check digit is right. */
public class ValidationTest {

    @Test
    public void anIdCardWithAnImpossibleBirthDateIsRefused() {
        // The birth-date digits 19801301 name month 13, which is what the date check refuses.
        assertFalse(RegExpValidatorUtils.validateIdCard("110105198013010013"));
    }
}
