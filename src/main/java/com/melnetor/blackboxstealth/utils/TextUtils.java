/*
 * Provides small string helpers for display: a right-hand substring, a password mask, adding or
 * removing MAC address colons, and measuring drawn text width with a Paint.
 */
package com.melnetor.blackboxstealth.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextUtils {
    /**
     * Returns the last NumberOfChars characters; for example, right("ABCDEF", 2) gives "EF". A
     * count longer than the text gives "", and a negative count throws.
     */
    public static String right(String TextIn, int NumberOfChars) {
        String Output = "";
        if (NumberOfChars <= TextIn.length()){
            Output = TextIn.substring(TextIn.length() - NumberOfChars);
        }
        return Output;
    }

    public static String getAsterixStringForPassword(String passwordStr) {
        String InputString = "";
        for (int i = 0; i < passwordStr.length(); i++) {
            InputString += "*";
        }
        return InputString;
    }

    public static String AddMacAddressColons(String MacAddress) {
        String NewMacAddress = "";
        // A colon follows every second character except the last, so "A1B2C3" becomes "A1:B2:C3"
        // and odd-length "ABC" becomes "AB:C".
        for (int i =1; i <= MacAddress.length(); i++) {
            NewMacAddress += MacAddress.substring(i - 1, i);
            if (i > 0 && ((i % 2) == 0) && i < MacAddress.length()) {
                NewMacAddress += ":";
            }
        }
        return NewMacAddress;
    }

    public static String RemoveMacAddressColons(String MacAddress) {
        String NewMacAddress = MacAddress.replace(":", "");
        return NewMacAddress;
    }

    public static int GetTextWidth(Paint ThisPaint, String ThisText) {
        int width;

        Rect bounds = new Rect();
        // getTextBounds fills the tight glyph box in pixels.
        ThisPaint.getTextBounds(ThisText, 0, ThisText.length(), bounds);
        width = bounds.width();
        return width;
    }
}
