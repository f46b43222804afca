package framework.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import framework.platform.TRDeviceHelper;

/**
 * Screen size and dp conversion, taken from the application's display metrics.
 */
public class TRDimensionUtils {

	private static DisplayMetrics _metrics() {
		return TRDeviceHelper.getInstance().getDisplayMatrics();
	}

	/**
	 * Screen width in pixels for the current orientation.
	 */
	public static int getWidthPixels() {
		return _metrics().widthPixels;
	}

	/**
	 * Screen height in pixels for the current orientation.
	 */
	public static int getHeightPixels() {
		return _metrics().heightPixels;
	}

	/**
	 * dp 값을 pixel 값으로 변환. On a density 2.0 screen, 60 gives 120.
	 */
	public static float dip2pixel(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, _metrics());
	}
}
