/*
 * Static helpers for text widgets: clearing or trimming the text of several views at once, reading
 * text with a fallback for empty values, showing an object's string form with a fallback, hiding
 * the soft keyboard, and running a callback when the user finishes typing. Emptiness and trimming
 * are decided by TRStringUtils.
 */
package framework.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class TRUIUtils {
	public static void clearViewText(View... views){
		for(View v : views) {
			// EditText is a subclass of TextView, so editors are cleared by this first branch as
			// well.
			if(v instanceof TextView)
				((TextView)v).setText("");
			else if(v instanceof EditText)
				((EditText)v).setText("");
		}
	}
	public static void trimViewText(View... views){
		for(View v : views) {
			if(v instanceof TextView) {
				TextView txtview = (TextView)v;
				// Text is rewritten only when TRStringUtils.hasText accepts it; any other text is
				// left as it is.
				if(TRStringUtils.hasText(txtview.getText()))
					txtview.setText(TRStringUtils.trimWhitespace(txtview.getText()+""));
			} else if(v instanceof EditText) {
				EditText edtxt = (EditText)v;
				if(TRStringUtils.hasText(edtxt.getText()))
					edtxt.setText(TRStringUtils.trimWhitespace(edtxt.getText()+""));
			}
		}
	}
	public static String getText(EditText edtxt, String defaultValue){
		Editable editable = edtxt.getText(); 
		String val = "";
		if(editable != null)
			val = editable+"";
		// A null or empty text gives defaultValue, which may itself be null.
		if(TRStringUtils.isEmpty(val)) 
			val = defaultValue;		
		return val;
	}
	public static String getText(TextView txt, String defaultValue) {
		CharSequence charSeq = txt.getText(); 
		String val = "";
		if(charSeq != null)
			val = charSeq+"";
		if(TRStringUtils.isEmpty(val)) 
			val = defaultValue;		
		return val;
	}
	
	public static String getText(TextView txt) {
		return getText(txt, "");
	}
	
	public static String getText(EditText edtxt) {
		return getText(edtxt, "");
	}
	
	public static void setText(EditText edtxt, Object obj) {	
		setText(edtxt, obj, "");
	}
	
	/**
	 * Both a null obj and an empty string form show defaultValue, so setText(edit, null, "-")
	 * shows "-".
	 */
	public static void setText(EditText edtxt, Object obj, String defaultValue) {
		String val = "";
		if(obj != null)
			val = obj.toString();		    
	    if(TRStringUtils.isEmpty(val))
	    	val = defaultValue;
	    edtxt.setText(val);
	}

	public static void setText(TextView txt, Object obj) {	
		setText(txt, obj, "");
	}
	
	public static void setText(TextView txt, Object obj, String defaultValue) {
		String val = "";
		if(obj != null)
			val = obj.toString();		    
	    if(TRStringUtils.isEmpty(val))
	    	val = defaultValue;
	    txt.setText(val);
	}
	
	/**
	 * Uses the view's window token and returns the same view, so calls can be chained.
	 */
	public static View hideSoftInput(View view){
		InputMethodManager manager = (InputMethodManager)
		view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if(manager != null)
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		return view;
	}
	
    public interface BooleanRunnable { boolean run(); } 
    public static EditText onDone(EditText editText, final BooleanRunnable runnable) {
		// For single-line fields only, the Enter key also runs the callback; multi-line fields
		// keep Enter for new lines.
		if((editText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0){
			editText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only ACTION_DOWN runs the callback, so a press runs it once and not again on
					// key-up. The callback's result tells the view whether the key was consumed.
					return (keyCode == KeyEvent.KEYCODE_ENTER &&
							event != null &&
							event.getAction() == KeyEvent.ACTION_DOWN) ? runnable.run() : false;
				}
			});
		}
		// The Done action from the soft keyboard runs the same callback.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return actionId == EditorInfo.IME_ACTION_DONE ? runnable.run() : false;
			}
		});
		// These set calls replace any key or editor-action listener already on the field.
		return editText;
    }
}
