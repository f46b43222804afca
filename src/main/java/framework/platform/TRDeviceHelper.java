package framework.platform;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.syrinor.blacksys.lib.App;

/**
 * 단말 기기에 대한 정보 질의 
 * 
 */
public class TRDeviceHelper {
	/**
	 * singleton 
	 */
	private static TRDeviceHelper _INSTANCE;
	private DisplayMetrics cachedDisplayMetrics = null;
	/**
	 * private constructor
	 */
	private TRDeviceHelper() {
		
	}
	public static TRDeviceHelper getInstance() {
		if(_INSTANCE != null) {
			return _INSTANCE;
		}
		
		synchronized (TRDeviceHelper.class) {
			if(_INSTANCE == null) {
				_INSTANCE = new TRDeviceHelper();
			}
		}
		
		return _INSTANCE;
	}
	public DisplayMetrics getDisplayMatrics() {
		// Fetched once from the application context and the same object is returned afterwards.
		if(cachedDisplayMetrics == null) {
			cachedDisplayMetrics = App.getAppContext().getResources().getDisplayMetrics();
		}
		
		return cachedDisplayMetrics;
	}
	public boolean isLandscape() {
		WindowManager wm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		int angle = wm.getDefaultDisplay().getRotation();
		// Decided by rotation from the display's natural orientation, not by width and height.
		// Only 90 or 270 degrees count as landscape.
		return angle == Surface.ROTATION_90 || angle == Surface.ROTATION_270;
	}
	
	public boolean isPortrait() {
		// Every rotation other than 90 or 270 counts as portrait.
		return !isLandscape();
	}
	
}
