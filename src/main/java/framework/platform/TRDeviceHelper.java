package framework.platform;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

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
		// Decided by the current configuration orientation, not by rotation from the natural orientation.
		return App.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public boolean isPortrait() {
		// Every orientation other than landscape counts as portrait.
		return !isLandscape();
	}
	
}
