// Stand-in for Google's UMP consent service, which can't be reached here.
package com.google.android.ump;

/** Why a consent step failed. */
public class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
