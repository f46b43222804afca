/*
 * Receives command events. Each wrap method either calls the matching handler on the calling
 * thread or, when built with an Activity and the UI-thread flag set, posts it through
 * runOnUiThread. Subclasses override the handlers: the base commandWillStart,
 * commandDidFinishLoadXml and commandDidFinishLoadImage throw, so any subclass that receives those
 * events must override them, while commandDidFinishLoadData only logs.
 */
package framework.network;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import framework.network.base.ITTURLResponse;

import java.util.Map;

public class TRHttpCommandCallback {
	/**
	 * Uses TRDefaultHttpCommand's simple name, so these logs share that class's tag.
	 */
	private static final String LOG_TAG = 
			TRDefaultHttpCommand.class.getSimpleName();
	
	/** 콜백 on ui thread */
	private boolean isCallbackOnUiThread = false;
	/** 액티비티 */
	private Activity activity;
	
	/** 태그 */
	public Object tag;
	
	public TRHttpCommandCallback() {
		// Without an Activity, every wrap method calls its handler directly on the caller's
		// thread.
		this.isCallbackOnUiThread = false;
	}
	
	public TRHttpCommandCallback(Activity activity, boolean isCallbackOnUiThread) {
		this.activity = activity;
		this.isCallbackOnUiThread = isCallbackOnUiThread;
	}
	
	public void wrapCommandDidFinishLoadXml(
								final TRHttpCommand command, 
								final Map<String, Object> resultData, 
								final TRError error) {
		Log.e(LOG_TAG, "wrapCommandDidFinishLoadXml");
		// Both conditions are required; a true flag with a null Activity falls back to a direct
		// call.
		if(this.activity != null && this.isCallbackOnUiThread) {
			this.activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					Log.e(LOG_TAG, "Runnable -> run");
			    	Log.e(LOG_TAG, "wrapCommandDidFinishLoadXml : Runnable -> commandDidFinishLoadXml");
				    // runOnUiThread runs this at once when already on the UI thread and queues it
				    // otherwise; the parameters are final so the Runnable can capture them.
				    commandDidFinishLoadXml(command, resultData, error);
				}
			});
		} 
		else 
		{
			this.commandDidFinishLoadXml(command, resultData, error);
		}
	}

	
   public void wrapCommandDidFinishLoadImage(
   			final TRHttpCommand command, 
   			final Bitmap bitmap, 
   			final TRError error) 
   {
   		if(this.activity != null && this.isCallbackOnUiThread) 
   		{
   			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					
					Log.e(LOG_TAG, "Runnable -> run");
				    commandDidFinishLoadImage(command, bitmap, error);
				}
			});
   		} 
   		else 
   		{
   			commandDidFinishLoadImage(command, bitmap, error);
   		}
	}
   
   public void wrapCommandDidFinishLoadData(
   		final TRHttpCommand command, final ITTURLResponse response, final TRError error) 
   {
	   Log.e(LOG_TAG, "wrapCommandDidFinishLoadData");
	   
   		if(this.activity != null && this.isCallbackOnUiThread) 
   		{	   			
	   			this.activity.runOnUiThread(new Runnable() {
					public void run() {
						
						Log.e(LOG_TAG, "Runnable -> run");
					    commandDidFinishLoadData(command, response, error);
					}
				});
   			
   		} 
   		else 
   		{
   			this.commandDidFinishLoadData(command, response, error);
   		}
	}

	public void wrapCommandWillStart(final TRHttpCommand command) {
		if(this.activity != null && this.isCallbackOnUiThread) {
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					
					Log.e(LOG_TAG, "Runnable -> run");
				    commandWillStart(command);
				}
			});
		} else {
			this.commandWillStart(command);
		}
	}
	
	public void commandWillStart(TRHttpCommand command) {
		// Reached whenever a request first starts loading and the subclass has not overridden
		// this.
		throw new RuntimeException("오버라이드 안했음, 버그 수정할 것");
	}
	
	public void commandDidFinishLoadXml(TRHttpCommand command, 
								Map<String, Object> resultData, 
								TRError error) 
	{
		throw new RuntimeException("오버라이드 안했음, 버그 수정할 것");
	}
	
	public void commandDidFinishLoadData(TRHttpCommand command, 
										ITTURLResponse response, 
										TRError error) 
	{
		// Only logs, so raw-data results and their errors are dropped unless a subclass overrides
		// this.
		Log.e(LOG_TAG, "commandDidFinishLoadData");
	}
   
   public void commandDidFinishLoadImage(TRHttpCommand command, 
				   						 Bitmap image, 
				   						 TRError error) 
   {
	   throw new RuntimeException("오버라이드 안했음, 버그 수정할 것");
   }
}
