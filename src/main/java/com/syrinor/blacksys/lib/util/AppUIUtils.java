/*
 * Collects view helpers: a null-tolerant Parcelable lookup, visibility toggling, aspect-ratio
 * sizing, a grid column count cached from the physical screen size, and byte-count formatting. It
 * also holds Handler message codes and format type constants shared with other classes.
 */
package com.syrinor.blacksys.lib.util;

import android.content.Intent;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import framework.platform.TRDeviceHelper;
import framework.utils.TRDimensionUtils;

public class AppUIUtils {	
	/**
	 * Returns null when data is null instead of throwing.
	 */
	public static Parcelable getParcelableExtra( Intent data, String extraName ) {
		if( null == data )
			return null;
		else
			return data.getParcelableExtra(extraName);
	}
	
	/**
	 * When isShow is false the view becomes GONE rather than INVISIBLE, so it takes no layout
	 * space.
	 */
	public static void setVisible( View view, boolean isShow ) {
		if( isShow )
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
	}
	
	/**
	 * The height is bounds × photoHeight / photoWidth, truncated to an int. For example, bounds
	 * 1080 with a 1920×1080 photo gives 0.5625 × 1080 = 607.5, so 607. Only the existing
	 * LayoutParams object is changed; neither setLayoutParams nor requestLayout is called here.
	 */
	public static int setHeightForAspectRatio( View view, int bounds, int photoWidth, int photoHeight ) {
		double ratio = ( 1.0 * photoHeight ) / photoWidth;
		int height = (int)( bounds * ratio );
		
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		
		return height;
	}
	
	
	/**
     * Two columns for screens under 8 inches diagonal, otherwise three; cached after the first call.
     */
    private static int gridColumnCount = 0;
    /**
     * The diagonal in inches is sqrt((width/xdpi)² + (height/ydpi)²). For example, 1200×1920
     * pixels at 240 dpi gives 5 and 8, a diagonal of about 9.43, so 3 columns. The result stays in
     * a static field and is never recomputed, and a value of 0 means it has not been computed yet.
     */
    public static int getGridColumnCount(){
        double dip = 0;
    	if(gridColumnCount > 0)
    		return gridColumnCount;
    	else{
    		 DisplayMetrics dm = TRDeviceHelper.getInstance().getDisplayMatrics();
    		 double  wi = TRDimensionUtils.getWidthPixels()/(double)dm.xdpi;
    		 double hi = TRDimensionUtils.getHeightPixels()/(double)dm.ydpi;
    		 dip = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
    	
    		 Log.e("debug", "Screen inches : " + dip);
    		 if(dip < 8)
    			 gridColumnCount = 2;
    		 else
    			 gridColumnCount = 3;
    		 
    		 return gridColumnCount;
    	}
    }
    
    
    /**
     * Handler message codes
     */
	public static final int MSG_CLOSE_PROGRESS_DIALOG = 0x00000b;
	public static final int MSG_REFRESH =				0x00000c;
	public static final int MSG_REFRESH_PERIODIC =		0x00000d;
	public static final int MSG_GET_SYS_ID =			0x00000f;
	public static final int MSG_DISPLAY_AUTO_FORMAT =	0x000010;
	public static final int MSG_GET_SYS_INFO_FINISHED =	0x000011;
	public static final int MSG_WIFI_RECEIVER_EVENT =	0x000012;
	
	public static final int MSG_GO_SETTINGS_ACTIVITY =	0x0000c8;
	public static final int MSG_GO_BLACKBOX_ACTIVITY =	0x0000c9;
	
	
	
    public static final int FORMAT_TYPE_0 = 100;	
    public static final int FORMAT_TYPE_1 = 101;	
    public static final int FORMAT_TYPE_2 = 102;	
    public static final int FORMAT_TYPE_3 = 103;	
	
    /**
     * Uses the binary form (1024 per step) while keeping the "KB" label.
     */
    public static String humanReadableByteCount(long bytes) {
        return humanReadableByteCount(bytes, false);
    }

    /**
     * exp = floor(log_unit(bytes)) picks the prefix. For example, 1536 in binary mode gives exp 1
     * and "K", so the result is "1.5 KB". Values below the unit, including negatives, come back as
     * a plain "N B". String.format uses the default locale, so the decimal separator can differ
     * between locales.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

}
