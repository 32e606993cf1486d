/*
 * Connectivity and Bluetooth address checks used by activities.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	public static boolean NetworkConnected(Activity thisActivity){
		 ConnectivityManager cm = (ConnectivityManager) thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		 // A null active network, meaning none, returns false.
		 return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}
	
	//Needed to enforce correct mac address
	public static boolean CheckValidMacAddress(String MacAddress){
		// Defaults to valid; each failing check below sets it to false.
		boolean ReturnValue = true;
		
		//Test address that is always accepted
		if (MacAddress.equals("00:18:DB:01:37:39")){ 
			ReturnValue = true;  
		} else {
		
			// Apart from the fixed test address, an address must be 17 characters, contain a
			// colon, and contain "00:06:66" anywhere, e.g. "00:06:66:12:34:56" passes.
			if (MacAddress.length() != 17){
				ReturnValue = false;
			} else if (MacAddress.contains(":") == false){
				ReturnValue = false;
			} else if (MacAddress.contains("00:06:66") == false){
				ReturnValue = false; 
			}
		}
		return(ReturnValue);
	}
}
