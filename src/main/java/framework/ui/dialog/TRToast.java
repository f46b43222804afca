/*
 * Each method builds a toast from a string resource id or a text and shows it at once, for the
 * long or the short duration.
 */
package framework.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts. Call them on the UI thread.
 */
public class TRToast {

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * An int here is looked up as a string resource id, not shown as a number.
	 */
	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
