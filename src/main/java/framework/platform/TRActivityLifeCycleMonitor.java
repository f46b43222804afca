package framework.platform;

import android.app.Activity;
import android.util.Log;

import framework.TRActivity;
import framework.TRApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Activity 수명 주기 모니터
 * Activity 클래스 이름별로 Foreground/Background 상태를 기록하고, Destroy 시 기록을 제거한다.
 * 
 * 상태 확인 : isRunning(Class<?> activityClass), isForeground(Class<?> activityClass)
 */
public class TRActivityLifeCycleMonitor {
	public final static int NOT_RUNNING = 0;
	public final static int FOREGROUND = 1;
	public final static int BACKGROUND = 2;
	
	private final static String LOG_TAG = TRActivityLifeCycleMonitor.class.getSimpleName();
	private static TRActivityLifeCycleMonitor instance = null;
	private Activity foregroundActivity = null;
	private boolean anyActivityStarted = false;
	/**
	 * Keyed by class name, so two live instances of the same Activity class share one entry, and
	 * destroying either one removes it.
	 */
	private Map<String,Integer> activityMap = new HashMap<String, Integer>();
	private TRActivityLifeCycleMonitor() {
		Log.e(LOG_TAG,"ActivityLifeCycleMonitor constructor..");
	}
	/**
	 * 현재 실행 중인 MainActivity 카운트
	 */
	int mainActivityCount = 0;
	/**
	 * 현재 카운트된 MainActivity 인스턴스
	 */
	private Set<Activity> mainActivities = new HashSet<Activity>();
	/**
	 * Singleton 
	 */
	public static TRActivityLifeCycleMonitor getInstance() {
		// Unlocked fast path. The class lock below makes sure concurrent first calls create only
		// one instance.
		if(instance != null) {
			return instance;
		}
		
		synchronized (TRActivityLifeCycleMonitor.class) {
			if(instance == null) {
				instance = new TRActivityLifeCycleMonitor();
			}
		}
		
		return instance;
	}
	/**
	 * Activity 이름으로 현재 Activity running 상태인지 확인
	 * @param activityClass
	 */
	public synchronized boolean isRunning(Class<?> activityClass) {
		Integer stat = activityMap.get(activityClass.getName());
		boolean rs = stat != null;
		Log.e(LOG_TAG,"isRunning:"+rs + "("+activityClass.getName()+")");
		return rs;
	} 
	/**
	 * Activity 이름으로 현재 Activity 상태가 Foreground 인지 확인
	 * @param activityClass
	 */
	public synchronized boolean isForeground(Class<?> activityClass) {
		Integer stat = activityMap.get(activityClass.getName());
		// stat is an Integer. The null check must come first, because comparing it with FOREGROUND
		// unboxes it.
		boolean rs = stat != null && stat == FOREGROUND;
		Log.e(LOG_TAG,"isForeground:"+rs + "("+activityClass.getName()+")");
		return rs;
	}
	/**
	 * Activity 이름으로 현재 Activity 상태가 Background 인지 확인
	 * @param activityClass
	 */
	public synchronized boolean isBackground(Class<?> activityClass) {
		Integer stat = activityMap.get(activityClass.getName());
		boolean rs = stat != null && stat == BACKGROUND;
		Log.e(LOG_TAG,"isBackground:"+rs + "("+activityClass.getName()+")");
		return rs;
	}
	
	/**
	 * 현재 Activity Running 상태 반환
	 * @param activityClass
	 */
	public synchronized int getRunningStatus(Class<?> activityClass) {
		Integer stat = activityMap.get(activityClass.getName());
		stat = stat == null ? NOT_RUNNING : stat;
		Log.e(LOG_TAG,"getRunningStatus:"+ stat + "("+activityClass.getName()+")");
		return stat;
	}
	
	/**
	 * Activity들이 Foreground 진입시
	 * @param activity
	 */
	public synchronized void onEnterForeground(Activity activity) {
		Log.e(LOG_TAG,"onEnterForeground:"+activity.getClass().getName());
		anyActivityStarted = true;
		foregroundActivity = activity;
		foregroundActivity = activity;
		// mainActivityCount rises only when an instance is first recorded, so a main Activity
		// returning to the foreground is not counted again.
		if(!mainActivities.contains(activity)) {
			activityMap.put(activity.getClass().getName(), FOREGROUND);
			if(activity instanceof TRActivity) {
				TRActivity crs = (TRActivity)activity;
				if(crs.isMainActivity()) {
					mainActivities.add(activity);
					mainActivityCount++;
				}
			}
		} else {
			activityMap.put(activity.getClass().getName(), FOREGROUND);
		}
	}
	/**
	 * Activity들이 Background 진입시
	 * @param activity
	 */
	public synchronized void onEnterBackground(Activity activity) {
		Log.e(LOG_TAG,"onEnterBackground:"+activity.getClass().getName());
		// Clears the foreground reference whichever Activity goes to the background, so
		// isForeground() stays false until the next onEnterForeground.
		foregroundActivity = null;
		activityMap.put(activity.getClass().getName(), BACKGROUND);
	}
	/**
	 * Activity Destroy 될 때. 마지막 MainActivity 가 종료되면 Application 종료
	 * @param activity
	 */
	public synchronized void onDestroy(Activity activity) {
		Log.e(LOG_TAG,"onDestroy:"+activity.getClass().getName());
		activityMap.remove(activity.getClass().getName());
		
		if(activity instanceof TRActivity) {
			TRActivity crs = (TRActivity)activity;
			if(crs.isMainActivity() && mainActivities.remove(activity)) {
				// Decrements once for each counted main TRActivity instance.
				mainActivityCount--;
				// Reaching zero ends the application through die().
				if(mainActivityCount == 0) {
					TRApplication._INSTANCE.die();
				}
			}
		}
	}
	public int getMainActivityCount() {
		return mainActivityCount;
	}
	public synchronized boolean isForeground() {
		return foregroundActivity != null;
	}
	public synchronized boolean isAnyActivityStarted() {
		Log.e(LOG_TAG,"anyActivityStarted="+anyActivityStarted);
		return anyActivityStarted;
	}
	public synchronized int getRunningActivityCount() {
		Log.e(LOG_TAG,"runningActivityCount="+activityMap.size());
		// Counts distinct Activity classes, not instances.
		return activityMap.size();
	}
	


}
