/*
 * Reads device identifiers and returns fixed fallback values instead of throwing: "unknown" for
 * the device ID and -1 for the SD card volume ID.
 */
package com.melverio.basketball.pay.paypal;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class AndroidUtil {

	public static final String IMEI_UNKNOWN = "unknown";
	public static final int SDCARD_ABSENT_N0 = -1;

	
	public static String getIMEI(Context ctx){
		
		String retVal = IMEI_UNKNOWN;
        try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if(deviceId!=null){
				retVal = deviceId;
			}
		} catch (Exception e) {
			//ignore
		}
		return retVal;
	}
	
	public static int getSdcardSerialNumber(){
		return getVolumeFatId("/sdcard");
	}
	
	private static int getVolumeFatId(String mountPoint){
	

		int retVal = SDCARD_ABSENT_N0;
		try {
			// FileUtils is reached through reflection; a missing class or method, or a null result
			// failing to unbox, lands in the catch and leaves -1.
			Class<?> clazz = Class.forName("android.os.FileUtils");
			
			Method getVolumeId = clazz.getMethod("getFatVolumeId", String.class);
			retVal = (Integer)getVolumeId.invoke((Object)null, mountPoint);
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return retVal;

	}
	
	
}
