package framework;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.CookieSyncManager;

/**
 * 프레임워크 공통 Application.
 */
public abstract class TRApplication extends Application {

	private static final String LOG_TAG = TRApplication.class.getSimpleName();
	/**
	 * 로딩되어진 어플리케이션 오브젝트, 싱글톤.
	 */
	public static TRApplication _INSTANCE;

	private boolean exiting = false;

	@Override
	public void onCreate() {
		Log.e(LOG_TAG, "onCreate");
		
		// super.onCreate() runs first, then the subclass loads its settings, then the cookie
		// manager is created for web views.
		super.onCreate();

		// 자식 클래스에서 설정정보 파일 로드.
		loadAppPreference();

		// CookieSyncManager 서비스를 시작해야 웹뷰에서 쿠키를 공유 할 수 있다.
		CookieSyncManager.createInstance(getApplicationContext());

	}

	public boolean isExiting() {
		return exiting;
	}

	/**
	 * Activity 삭제 프로세스.
	 */
	public void die() {
		// The base version only logs. It is called from onTerminate and on the main screen's
		// back-press exit.
		Log.e(LOG_TAG, "die()");
	}

	@Override
	public void onTerminate() {
		Log.e(LOG_TAG, "onTerminate()");
		die();
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void killApplication(Context context) {
	}

	/**
	 * 어플리케이션의 특색 설정을 도입한다.
	 */
	protected abstract void loadAppPreference();

	public abstract TRAppStaticConfig getAppStaticConfig();

	/**
	 * Each name maps to its own private preferences file, and the same name always returns that
	 * file.
	 */
	public SharedPreferences getPreference(String packageName) {
		return getBaseContext()
				.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}
}
