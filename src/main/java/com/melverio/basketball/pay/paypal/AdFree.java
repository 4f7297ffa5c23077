/*
 * Decides whether ads are disabled by comparing a serial number saved in default shared
 * preferences with one freshly produced by SerialNumberGenerator. The result is cached in two
 * static flags: isAdFree checks only on first use or after refresh, and setAdFree saves the
 * current serial and marks the cache as ad-free without rechecking.
 */
package com.melverio.basketball.pay.paypal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.melverio.score.R;

public class AdFree {
	
	public static final String SERIAL_NUMBER = "serial_number";
	
	private static boolean _isChecked = false;
	private static boolean _isAdFree = false;

	public static boolean isAdFree(Context context){
		if(!_isChecked){
			checkAdFree(context);
		}
		
		return _isAdFree;	
	}
	
	public synchronized static void refresh(){
		_isChecked = false;
	}
	
	private synchronized static void checkAdFree(Context context) {
		_isChecked = true;
		_isAdFree = false;
		String saved = getSN(context);
		
		if(saved == null || saved.length() == 0){
			return;
		}
		
		String currentSn = SerialNumberGenerator.getSN(context);
		
		// A stored serial that differs from the current one shows a toast and leaves ads on.
		if(currentSn.equals(saved)){
			_isAdFree = true;
		}else{
			Toast.makeText(context, R.string.wrong_sn, Toast.LENGTH_LONG).show();
			_isAdFree = false;
		}
		
	}

	public static String setAdFree(Context context) {
		_isChecked = true;
		_isAdFree = true;
		String sn = SerialNumberGenerator.getSN(context);
		saveSN(context, sn);
		return sn;
	}
	
	public static String getSN(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString(AdFree.SERIAL_NUMBER, null);
	}
	
	private static void saveSN(Context context, String serialNumber) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(SERIAL_NUMBER, serialNumber);
		// commit writes synchronously, so the serial is stored before setAdFree returns.
		editor.commit();
	}

}
