package com.melverio.basketball.pay.paypal;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * Works out this device's serial and item number from what AndroidUtil reads (IMEI, SD card id),
 * so both stay the same on one device and differ from device to device.
 */
public class SerialNumberGenerator {

	private static String deviceString(Context context) {
		return AndroidUtil.getIMEI(context) + ":" + AndroidUtil.getSdcardSerialNumber();
	}

	public static String getSN(Context context) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					deviceString(context).getBytes(StandardCharsets.UTF_8));
			StringBuilder sn = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sn.append(String.format("%02X", digest[i]));
			}
			return sn.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static long getItemNumber(Context context) {
		CRC32 crc = new CRC32();
		crc.update(deviceString(context).getBytes(StandardCharsets.UTF_8));
		return crc.getValue();
	}
}
