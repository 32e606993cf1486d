/*
 * Saves and restores values of the shared Settings class in a file in the root data folder, with
 * each line byte-shifted. WriteSettings and ReadSettings must keep the same order: friendly
 * address, user GUID, user name, password, device count, then one line per device entry.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.utils.ProgramPath;
import com.melnetor.blackboxstealth.utils.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

public class SettingsFile {

	
	public static void WriteSettings() {
		
		try	{
			// Write out the file
			File summaryfile = new File(ProgramPath.GetRootDataFolder(),"system.bin");
			FileWriter writer = new FileWriter(summaryfile);
			
			writer.append(EncodeLine(Settings.FriendlyMacAddress) + "\r\n");
			
			writer.append(EncodeLine(Settings.WebTrackUserGUID) + "\r\n");
			
			writer.append(EncodeLine(Settings.WebTrackUserName) + "\r\n");
			writer.append(EncodeLine(Settings.WebTrackPassWord) + "\r\n");
			
			// The count line gets no line end of its own; each entry is preceded by CRLF instead,
			// so the file has no trailing line break.
			writer.append(EncodeLine(String.valueOf(Settings.DeviceMacAddresses.size())));
			Iterator<String> it = Settings.DeviceMacAddresses.iterator();
			while (it.hasNext()) {
				writer.append("\r\n");
				writer.append(EncodeLine(it.next()));
			}
			
			writer.flush();
			writer.close();
						
		} catch (IOException e) {
		    
		}
	}
	
	public static Boolean ReadSettings() {
		
		// Read the file
		final File file = new File(ProgramPath.GetRootDataFolder(),"system.bin");
		try{
        
		    BufferedReader br=new BufferedReader(new FileReader(file));

	        String line;
	        
	        line = br.readLine();
	        Settings.FriendlyMacAddress = DecodeLine(line);
	        	        
	        line = br.readLine();
	        Settings.WebTrackUserGUID = DecodeLine(line);

	        line = br.readLine();
	        Settings.WebTrackUserName = DecodeLine(line);

	        line = br.readLine();
	        Settings.WebTrackPassWord = DecodeLine(line);
	        
	        line = br.readLine();
	        String DeviceListSize = DecodeLine(line);
	        
	        if (DeviceListSize == null) {
	        	DeviceListSize = "";
	        }
	        // A missing or empty count line leaves DeviceMacAddresses as it was; otherwise the
	        // list is replaced by the entries read.
	        if (!DeviceListSize.equals("")) {
		        Settings.DeviceMacAddresses.clear();
		        for(int x = 0; x < Integer.valueOf(DeviceListSize); x++) {
	
		        	line = br.readLine();
		        	String ThisAddress = DecodeLine(line);
		        	
		        	Settings.DeviceMacAddresses.add(ThisAddress);
		        	
		        	// Entries are comma-separated; when the first item equals FriendlyMacAddress,
		        	// the third is parsed into GotAirPlus, and a matching entry with fewer than
		        	// three items makes the method return false.
		        	String[] words = ThisAddress.split(",");
		        	if (Settings.FriendlyMacAddress.equals(words[0])) {
		        		Settings.GotAirPlus = Integer.valueOf(words[2]);
		        	}
		        }
	        }
	        
	        br.close();
		} catch (IOException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
		return true;
	}

	/**
	 * Subtracts 20 from each byte of the default-charset encoding, so "A" (65) becomes "-" (45);
	 * null or empty gives "".
	 */
	private static String EncodeLine(String ValueToEncode) {
		if ((ValueToEncode == null) || (ValueToEncode.equals(""))) {
			return "";
		}
		byte[] ThisLine = ValueToEncode.getBytes();
		
		for(int x = 0; x < ThisLine.length; x++) {
			ThisLine[x] = (byte) (ThisLine[x] - 20);
		}
		
		return new String(ThisLine);

	}
	
	
	/**
	 * Adds 20 back to each byte, turning "-" (45) into "A" (65); null, as readLine returns at end
	 * of file, or empty gives "".
	 */
	private static String DecodeLine(String ValueToDecode) {
		if ((ValueToDecode == null) || (ValueToDecode.equals(""))) {
			return "";
		}
		byte[] ThisLine = ValueToDecode.getBytes();
		
		for(int x = 0; x < ThisLine.length; x++) {
			ThisLine[x] = (byte) (ThisLine[x] + 20);
		}
		
		return new String(ThisLine);

	}
	
	
}
