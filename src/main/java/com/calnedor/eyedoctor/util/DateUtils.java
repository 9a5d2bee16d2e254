/*
 * Two date helpers. An instance method turns an "MM-dd" string into epoch seconds. A static method
 * pulls a millisecond timestamp out of the middle of a DataRow field and formats it with a
 * caller-given pattern.
 */
package com.calnedor.eyedoctor.util;

import android.util.Log;

import com.dy.data.DataRow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * The pattern "MM-dd" has no year, so the parsed date falls in 1970. Returns its value in
	 * seconds, or null if parsing fails.
	 */
	public String data(String time) {
		
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd", Locale.CHINA);
		
		String times = null;
		try {
			Date date = sdr.parse(time);
			long l = date.getTime();
			// Integer division drops the milliseconds.
			times = String.valueOf(l / 1000);
			
			Log.d("--444444---", times);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		return times ;
	}
	
	public static String getDateFormat(DataRow pRow,String pFieldName,String pFormat) {
        Object nValue = pRow.get(pFieldName);
        // A missing value, the text "null" and an empty value all give "".
        if (nValue!=null && !nValue.equals("null") && !nValue.equals("")) {
            String nDateS = nValue.toString();
            // Values of eight characters or fewer also give "".
            if (nDateS.length()>8) {
                // Drops six leading and two trailing characters and keeps the middle. A
                // 20-character value keeps characters 6 to 17.
                nDateS=nDateS.substring(6,nDateS.length()-2);
                Date nDate = new Date();
                // Throws NumberFormatException if the kept middle is not a whole number.
                nDate.setTime(Long.valueOf(nDateS));
                SimpleDateFormat formatter = new SimpleDateFormat(pFormat);
                return formatter.format(nDate);
            }
        }
        return "";
    }
}
