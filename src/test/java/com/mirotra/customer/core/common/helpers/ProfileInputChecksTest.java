/*
 * Checks the input validators the profile screens use. A null result means the value passes, and a
 * non-null result is the error.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the profile screens rest on: passcode digits, contact e-mail, required address fields. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInputChecksTest {

    @Test
    public void passcodeIsExactlyFourDigits() {
        // Four digits pass, while an empty value, a space inside, a leading minus sign and five
        // digits all fail.
        assertNull(Validators.validatePasscode("0912"));
        assertNotNull(Validators.validatePasscode(""));
        assertNotNull(Validators.validatePasscode("12 4"));
        assertNotNull(Validators.validatePasscode("-123"));
        assertNotNull(Validators.validatePasscode("12345"));
    }

    @Test
    public void emailAndRequiredFields() {
        assertNull(Validators.validateEmail("anna.p@example.com"));
        // A value with nothing after the at sign fails, and so does one with a space where the at
        // sign should be.
        assertNotNull(Validators.validateEmail("anna@"));
        assertNotNull(Validators.validateEmail("anna example.com"));
        assertNull(Validators.checkNotEmpty("Lyon"));
        assertNotNull(Validators.checkNotEmpty(""));
    }
}
