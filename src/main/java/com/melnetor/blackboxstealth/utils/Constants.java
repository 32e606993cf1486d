package com.melnetor.blackboxstealth.utils;

// Handler message types and bundle keys

public interface Constants
{
	/**
	 * Handler message codes; keep them distinct so receivers can tell them apart.
	 */
	int MESSAGE_STATE_CHANGE = 1;
	int MESSAGE_READ = 2;
	int MESSAGE_WRITE = 3;
	int MESSAGE_DEVICE_NAME = 4;
	int MESSAGE_TOAST = 5;

	String DEVICE_NAME = "device_name";

	String TOAST = "toast";


}
