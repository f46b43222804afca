/*
 * Application subclass that registers itself as the framework's shared instance as soon as it is
 * constructed. In onCreate it creates the device-info singleton, hands itself to App, turns on
 * WebView cookies and sets up the shared ImageLoader. getInstance casts the framework's _INSTANCE,
 * so the cast holds only while this class is the application the platform creates. It also
 * supplies the app-specific error factory, preference store and static config, tracks whether the
 * main activity has been launched, and can start that activity. onTerminate shuts down App before
 * the framework's own teardown.
 */
package com.syrinor.blacksys;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.syrinor.blacksys.framework_interface.AppErrorFactory;
import com.syrinor.blacksys.framework_interface.AppPreference;
import com.syrinor.blacksys.framework_interface.AppStaticConfig;
import com.syrinor.blacksys.lib.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import framework.TRAppStaticConfig;
import framework.TRApplication;
import framework.network.TRErrorFactory;
import framework.platform.TRDeviceInfoEntity;

public class AppApplication extends TRApplication {
    private static final String LOG_TAG = AppApplication.class.getSimpleName();
    private static final String PACKAGE = "com.syrinor.blacksys";
    /**
     * Stays false until setMainActivityLaunched sets it; reads and writes are not synchronized.
     */
    private boolean mainActivityLaunched = false;
  
    public AppApplication() {
        Log.e(LOG_TAG,"create AppApplication");
        // Assigned in the constructor, before onCreate, so getInstance already returns this object
        // during super.onCreate and everything after it.
        TRApplication._INSTANCE = this;
    }

    public void setMainActivityLaunched(boolean mainApplicationLaunched) {
        Log.e(LOG_TAG,"setMainActivityLaunched = " + mainApplicationLaunched );
    	this.mainActivityLaunched = mainApplicationLaunched;
    }

    public boolean isMainActivityLaunched() {
        Log.e(LOG_TAG,"isMainActivityLaunched = " + mainActivityLaunched );
        return mainActivityLaunched;
    }

    /** ImageLoader Configuration */
    private ImageLoaderConfiguration mImageLoaderConfiguration;

    /**
     * Returns null only if no AppApplication has been constructed yet.
     */
    public static AppApplication getInstance() {
        Log.e(LOG_TAG,"AppApplication getInstance " );
        return (AppApplication) _INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(LOG_TAG,"onCreate");
        // [START] initialize essential classes
        TRDeviceInfoEntity.getInstance();
        // [END] initialize essential classes

        Log.e(LOG_TAG,"App.instance");
        // Kept outside the try below, so App receives the application even if image loader setup
        // throws.
        App.instance().setApplication(this);

        // add cookie for webview
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        try {
            // Memory and disk caching apply to every image displayed without its own options.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).build();

            // Disk cache is capped at 1000 files and 100 * 1024 * 1024 = 104,857,600 bytes.
            mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .defaultDisplayImageOptions(defaultOptions).diskCacheFileCount(1000)
                    .diskCacheSize(100 * 1024 * 1024).build();
            ImageLoader.getInstance().init(mImageLoaderConfiguration);

        } catch (Exception e) {
            // Failure is only logged: ImageLoader is left uninitialised, and the stored
            // configuration stays null if the builder threw.
            Log.e(LOG_TAG,"ImageLoader Exception !!");
        }

    }

    /**
     * Null before onCreate, or if building the configuration failed.
     */
    public ImageLoaderConfiguration getImageLoaderConfiguration() {
        return mImageLoaderConfiguration;
    }

    private void _initLibVLC() {
        Log.e(LOG_TAG,"_initLibVLC ");
    }

    public void startMainActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AppMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an AppMainActivity already in the task and finishes the
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fromActivity.startActivity(intent);
    }

    public TRErrorFactory getAppErrorFactory() {
        return AppErrorFactory.getInstance();
    }

    @Override
    protected void loadAppPreference() {
        Log.e(LOG_TAG,"loadAppPreference");
        // Only forces the AppPreference singleton to be created.
        AppPreference.getInstance();
    }

    @Override
    public TRAppStaticConfig getAppStaticConfig() {
        Log.e(LOG_TAG,"getAppStaticConfig");
        return AppStaticConfig.getInstance();
    }

    @Override
    public void onTerminate() {
        Log.e(LOG_TAG,"onTerminate");
        // App is terminated first, then the framework tears down; Android only calls onTerminate
        // in emulated environments.
        App.instance().terminate();
        super.onTerminate();
    }
    
}
