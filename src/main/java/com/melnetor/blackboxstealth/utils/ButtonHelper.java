/*
 * Sets a button's background to the selected or normal drawable by a flag, swallowing any
 * exception the change throws.
 */
package com.melnetor.blackboxstealth.utils;

import android.widget.Button;

import com.melnetor.blackboxstealth.R;

public class ButtonHelper
{
	public static void SetButtonState(Button ThisButton, Boolean State)
	{
		try
		{
			if (State)
			{
				ThisButton.setBackgroundResource(R.drawable.bb_button_selected);
			}
			else
			{
				ThisButton.setBackgroundResource(R.drawable.bb_button);
			}
		}
		catch (Exception e) {}
	}
}
