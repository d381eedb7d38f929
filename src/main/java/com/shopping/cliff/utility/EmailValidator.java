package com.shopping.cliff.utility;

import android.util.Patterns;

/**
 * Format checks for user input. The text is checked as given, not trimmed.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidNumber(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }
}
