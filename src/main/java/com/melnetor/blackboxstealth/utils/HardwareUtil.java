/*
 * Device-level helpers for screen, Bluetooth, WiFi and sound, each taking the Activity or adapter
 * it acts on. The WiFi toggles, and the system-wide brightness write, act only on one specific
 * manufacturer and model and do nothing elsewhere. Exceptions are swallowed silently, except in
 * the tone method, which prints the stack trace.
 */
package com.melnetor.blackboxstealth.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class HardwareUtil {
	
	public static void SetBrightness(Activity ThisActivity){
		try{
			Window window = ThisActivity.getWindow();
	        // The system brightness setting is written only on the one matched device; the window
	        // override below applies on every device.
	        if(Build.MANUFACTURER.equals("alps") && Build.MODEL.equals("m515")){
	        	android.provider.Settings.System.putInt(ThisActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	        }
	        WindowManager.LayoutParams layoutpars = window.getAttributes();
	        // 1 is the top of the 0 to 1 window brightness range.
	        layoutpars.screenBrightness = 1;
	        window.setAttributes(layoutpars);
		} catch (Exception e){
			
		}
	}
	
	public static void EnableBT(BluetoothAdapter thisBTAdapter){
		// The calling thread is blocked for 2500 ms after the enable request, so callers can
		// expect the adapter to be coming up on return.
		thisBTAdapter.enable();
		try {
			//Give the Bluetooth some time to turn on.
			Thread.sleep(2500);
		} catch (Exception e) { }
	}
	
	public static void DisableWiFi(Activity thisActivity){
		try{
			//Disable WiFi
			if(Build.MANUFACTURER.toLowerCase().equals("alps") && Build.MODEL.toLowerCase().equals("m515")){
				WifiManager wifi = (WifiManager)thisActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			    wifi.setWifiEnabled(false);
			}
		} catch (Exception e){
			
		}
	}
	
	public static void EnableWiFi(Activity thisActivity){
		try{
			//Enable WiFi
			if(Build.MANUFACTURER.toLowerCase().equals("alps") && Build.MODEL.toLowerCase().equals("m515")){
				WifiManager wifi = (WifiManager)thisActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			    wifi.setWifiEnabled(true);
			}
		} catch (Exception e){
			
		}
	}
	
	public static void PlayNotificationSound(Activity thisActivity) {
        try {
        	// A new generator on the music stream at volume 100 on each call; the tone lasts 500
        	// ms.
        	ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        	toneGenerator.startTone(44, 500);
       } catch (Exception e) {
             e.printStackTrace();
       }
	}
}
