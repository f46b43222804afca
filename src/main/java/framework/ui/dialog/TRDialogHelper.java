/*
 * Builds and shows standard alert and progress dialogs through TRDialogs, and keeps static
 * references to the last tracked alert and the last progress dialog. Alerts routed through
 * _showDialog first dismiss the previously tracked alert, so showing a new one closes the old one.
 * The newMessageDialog overloads that call show() on the builder directly neither track their
 * dialog nor dismiss anything. Each newProgressDialog overload records its dialog as the last one
 * before showing it, and closeLastProgressDialog later dismisses that one. Every synchronized
 * method and block locks the same class monitor, so both references are replaced under one lock.
 */
package framework.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * 통상 Alert Dialog등을 쉽게 생성해주는 도우미 클래스
 * UI thread에서만 동작해야하므로 제한적으로 사용해야 함.
 */
public class TRDialogHelper {
    
	private static final String LOG_TAG = TRDialogHelper.class.getSimpleName();
    private static ProgressDialog lastProgressDialog;
    private static AlertDialog lastAlertDialog;
    
    /**
     * Returns null when show() throws; in that case lastAlertDialog is not set to any new dialog.
     */
    private static synchronized AlertDialog _showDialog(AlertDialog.Builder b) {
    	_dismissLastDialog();
    	AlertDialog d = null;
    	try {
			lastAlertDialog = b.show();
			d = lastAlertDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return d;
    }
    
    /**
     * Forgets the tracked alert only after dismiss() returns normally, since the null assignment
     * follows it inside the try.
     */
    private static synchronized void _dismissLastDialog() {
    	try {
    		if(lastAlertDialog != null) {
    			lastAlertDialog.dismiss();
    		}
    		lastAlertDialog = null;
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    
    /**
     * The reference is swapped under the class lock while show() runs outside it; only the most
     * recent progress dialog stays reachable through closeLastProgressDialog.
     */
    public static ProgressDialog newProgressDialog(final Activity activity, String progressDialogTitle, String progressDialogMsg) {
    	ProgressDialog prog = TRDialogs.newProgressDialog(activity, progressDialogTitle, progressDialogMsg);
    	synchronized (TRDialogHelper.class) {
    		lastProgressDialog = prog;
		}
    	prog.show();
    	return prog;
    }
    
    public static ProgressDialog newProgressDialog(final Activity activity) {
    	ProgressDialog prog = TRDialogs.newProgressDialog(activity, 0, 0);
    	synchronized (TRDialogHelper.class) {
    		lastProgressDialog = prog;
		}
    	prog.show();
    	return prog;
    }
    
    public static ProgressDialog newProgressDialog(final Activity activity, int progressDialogTitleId, int progressDialogMsgId) {
        ProgressDialog prog = TRDialogs.newProgressDialog(activity, progressDialogTitleId, progressDialogMsgId);
        synchronized (TRDialogHelper.class) {
        	lastProgressDialog = prog;
		}
        prog.show();
        return prog;
    }
    
    public static ProgressDialog newProgressDialog(final Activity activity, int progressDialogMsgId) {
        ProgressDialog prog = TRDialogs.newProgressDialog(activity, 0, progressDialogMsgId);    	
    	synchronized (TRDialogHelper.class) {
    		lastProgressDialog = prog;
		}
        prog.show();
        return prog;
    }
    
    
    /**
     * Returns null if building or showing fails; the exception is only printed.
     */
    public static AlertDialog newYesNoDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
    	AlertDialog d = null;
    	try {
    		AlertDialog.Builder b = TRDialogs.newYesNoDialog(context, title, message,
    				android.R.drawable.ic_dialog_alert, listener);   
    		// An icon id of 0 keeps the alert icon handed to TRDialogs from being displayed.
    		b.setIcon(0);
    		d = _showDialog(b);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return d;
    }
    
    public static AlertDialog newABCDialog(Context context, String title, String message,
    		DialogInterface.OnClickListener listener) {
    	AlertDialog d = null;
    	try {
    		AlertDialog.Builder b = TRDialogs.newABCDialog(context, title, message,
    				android.R.drawable.ic_dialog_alert, listener);
    		b.setIcon(0);
    		d = _showDialog(b);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return d;
    }
    
    /**
     * The three strings are the button labels, all sharing one listener, which tells them apart by
     * the which argument of DialogInterface.OnClickListener.
     */
    public static AlertDialog newABCDialog(Context context, String title, String message,
    		DialogInterface.OnClickListener listener,
    		String positive, String neutral, String negative) {
    	
    	AlertDialog d = null;
    	try {
    		AlertDialog.Builder b = TRDialogs.newABCDialog(context, title, message,
    				android.R.drawable.ic_dialog_alert, listener,
    				positive, neutral, negative);
    		b.setIcon(0);
    		d = _showDialog(b);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return d;
    }
    
    /**
     * 리소스 ID를 인자로 받아서 다이얼로그를 생성해주는 메소드
     */
    public static AlertDialog newYesNoDialog(Context context, int title, int message, DialogInterface.OnClickListener listener) {
    	// A zero id becomes an empty string instead of calling getString(0), which would throw for
    	// a missing resource; for example, title 0 with a valid message id gives a dialog with an
    	// empty title.
    	return newYesNoDialog(context, title == 0 ? "" : context.getString(title),
    			message == 0 ? "" : context.getString(message), listener);
    }
    
    
    /**
     * 다이얼로그를 띄우고 다이얼로그를 리턴해줌.
     */
    public static AlertDialog newMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener){
    	// Shown directly rather than through _showDialog, so it neither dismisses nor replaces the
    	// tracked alert.
    	AlertDialog.Builder b= TRDialogs.newMessageDialog(context, title, message, android.R.drawable.ic_dialog_alert);    
    	// Back and outside touches will not close it; the OK button, which also calls listener,
    	// does.
    	b.setCancelable(false);
    	b.setPositiveButton(context.getString(android.R.string.ok), listener);
    	return b.show();
    }
    
    /**
     *   단순히 타이틀과 메시지만 설정한 Alert Dialog를 생성하는 헬퍼메소드
     */
    public static AlertDialog newMessageDialog(Context context, String title, String message) {   
    	AlertDialog.Builder b= TRDialogs.newMessageDialog(context, title, message, android.R.drawable.ic_dialog_alert);
    	return b.show();
    }
    
    public static AlertDialog.Builder newMessageDialog(Context context, String message) {   
    	AlertDialog.Builder b= TRDialogs.newMessageDialog(context, "", message, 0);
    	// Shows the dialog but returns the builder, so the caller gets no handle to dismiss what
    	// was shown.
    	b.show();
    	return b;
    }

    public static AlertDialog newMessageDialog(Context context, int messageResourceId) {
        AlertDialog.Builder b = TRDialogs.newMessageDialog(context, 0, messageResourceId, android.R.drawable.ic_dialog_alert);
        return _showDialog(b);
    }
    
    public static AlertDialog newMessageDialog(Context context, int title, int message, DialogInterface.OnClickListener listener){
    	
    	// Built without TRDialogs, so no icon is set; title and message are set only for nonzero
    	// ids, because setTitle(0) or setMessage(0) would look up a missing resource.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(android.R.string.ok), listener);
		if (title != 0)
			builder.setTitle(title);
		if (message != 0)
			builder.setMessage(message);
		return _showDialog(builder);
    }
    
    /**
     * 리소스 ID로부터 간단한 메시지 다이얼로그를 만드는 메소드
     */
    public static AlertDialog newMessageDialog(Context context, int title, int message) {
    	// Delegates to the untracked String overload, so this dialog does not replace
    	// lastAlertDialog.
    	return newMessageDialog(context, title == 0 ? "" : context.getString(title),
    			message == 0 ? "" : context.getString(message));
    }

  
    /**
     * 현재 열린 진행바를 닫아주는 메소드
     */
    public static void closeLastProgressDialog() {
    	// Unlocked early check that only logs; the field is checked again under the lock because
    	// another thread may clear it in between.
    	if(lastProgressDialog == null) {
    		Log.e(LOG_TAG, "lastProgressDialog == null");
    		return;
    	}
    	synchronized (TRDialogHelper.class) {
			if(lastProgressDialog != null) {
				try {
					lastProgressDialog.dismiss();
				} catch (Exception e) {
					Log.e(LOG_TAG, "Exception");
				}
				// Cleared even when dismiss() throws, so a failed dismissal is not retried by a
				// later call.
				lastProgressDialog = null;
			}
		}
    }
}
