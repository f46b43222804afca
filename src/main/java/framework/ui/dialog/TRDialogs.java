package framework.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog factory for TRDialogHelper. Nothing returned here has been shown yet; the caller shows it.
 * An id of 0 (title, message or icon) means none.
 */
public class TRDialogs {

	/**
	 * Indeterminate spinner with an optional title and message (null or "" leaves it out).
	 */
	public static ProgressDialog newProgressDialog(Context context, String title, String message) {
		ProgressDialog prog = new ProgressDialog(context);
		prog.setIndeterminate(true);
		prog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (title != null && title.length() > 0) {
			prog.setTitle(title);
		}
		if (message != null && message.length() > 0) {
			prog.setMessage(message);
		}
		return prog;
	}

	public static ProgressDialog newProgressDialog(Context context, int titleId, int messageId) {
		return newProgressDialog(context, titleId == 0 ? null : context.getString(titleId),
				messageId == 0 ? null : context.getString(messageId));
	}

	/**
	 * Yes (BUTTON_POSITIVE) and No (BUTTON_NEGATIVE), labelled with the platform's OK and Cancel;
	 * both report to the listener.
	 */
	public static AlertDialog.Builder newYesNoDialog(Context context, String title, String message,
			int iconId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = _newBuilder(context, title, message, iconId);
		b.setPositiveButton(android.R.string.ok, listener);
		b.setNegativeButton(android.R.string.cancel, listener);
		return b;
	}

	/**
	 * The platform has no third button label, so without labels only OK (positive) and Cancel
	 * (negative) are shown.
	 */
	public static AlertDialog.Builder newABCDialog(Context context, String title, String message,
			int iconId, DialogInterface.OnClickListener listener) {
		return newABCDialog(context, title, message, iconId, listener,
				context.getString(android.R.string.ok), null, context.getString(android.R.string.cancel));
	}

	/**
	 * Up to three buttons with the given labels (a null label leaves that button out); all report
	 * to the listener with BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE.
	 */
	public static AlertDialog.Builder newABCDialog(Context context, String title, String message,
			int iconId, DialogInterface.OnClickListener listener,
			String positive, String neutral, String negative) {
		AlertDialog.Builder b = _newBuilder(context, title, message, iconId);
		if (positive != null) {
			b.setPositiveButton(positive, listener);
		}
		if (neutral != null) {
			b.setNeutralButton(neutral, listener);
		}
		if (negative != null) {
			b.setNegativeButton(negative, listener);
		}
		return b;
	}

	/**
	 * Message with one OK button that just closes it.
	 */
	public static AlertDialog.Builder newMessageDialog(Context context, String title, String message,
			int iconId) {
		AlertDialog.Builder b = _newBuilder(context, title, message, iconId);
		b.setPositiveButton(android.R.string.ok, null);
		return b;
	}

	public static AlertDialog.Builder newMessageDialog(Context context, int titleId, int messageId,
			int iconId) {
		return newMessageDialog(context, titleId == 0 ? null : context.getString(titleId),
				messageId == 0 ? null : context.getString(messageId), iconId);
	}

	private static AlertDialog.Builder _newBuilder(Context context, String title, String message,
			int iconId) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		if (title != null && title.length() > 0) {
			b.setTitle(title);
		}
		if (message != null) {
			b.setMessage(message);
		}
		if (iconId != 0) {
			b.setIcon(iconId);
		}
		return b;
	}
}
