/*
 * Enables or disables a button, setting its text colour to white when enabled and a fixed lighter
 * tone when disabled.
 */
package com.melnetor.blackboxstealth.utils;

import android.graphics.Color;
import android.widget.Button;

public class ControlUtils
{
	public static void EnableButton(Button thisButton)
	{
		thisButton.setEnabled(true);
		thisButton.setTextColor(Color.parseColor("#FFFFFF"));
	}

	public static void DisableButton(Button thisButton)
	{
		thisButton.setEnabled(false);
		thisButton.setTextColor(Color.parseColor("#d5dce8"));
	}
}
