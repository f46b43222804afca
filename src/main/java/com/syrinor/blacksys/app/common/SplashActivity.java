/*
 * Launch screen that runs startup steps in sequence and then opens the main activity. onCreate
 * shows a progress bar, records the start time and copies a phone/media flag from shared
 * preferences into App. The first onResume builds a SimpleWorkerChain and starts it. A step moves
 * on by calling chain.workNext; otherwise it halts the sequence with a dialog that finishes the
 * screen, or by leaving for another activity. As built in init, the chain holds a single step,
 * which opens AppMainActivity after a delay measured from the start time.
 */
package com.syrinor.blacksys.app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppPreference;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.AppNoticeEntity;
import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;

import framework.TRActivityTransitionHelper;
import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends FragmentActivity {
	private static final String LOG_TAG = SplashActivity.class.getSimpleName();

	/**
	 * Set in onCreate. loadingSeconds measures elapsed time from it to decide how long the splash
	 * stays up.
	 */
	private long startTime;

	/**
	 * Makes init build and start the chain only on the first resume, not again when a dialog or
	 * another activity returns.
	 */
	private boolean needInit = true;

	/**
	 * When set, the next resume advances the chain by one step. It is cleared first so the advance
	 * happens once.
	 */
	private boolean popupOpened = false;

	public File mLogFile;

	private int system_model_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Log.e(LOG_TAG, "onCreate: SplashActivity");

		handler = new Handler();

		startTime = System.currentTimeMillis();

		showProgress(true);

		readSettingPhoneMedia();
	}

	@Override
	protected void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();

		if (init() == false) {
			Log.e(LOG_TAG, "init == false");
		} else if (popupOpened) {
			Log.e(LOG_TAG, "popupOpened");
			popupOpened = false;
			chain.workNext();
		}
	}

	private boolean init() {
		Log.e(LOG_TAG, "init");

		if (needInit) {
			needInit = false;

			// Steps run in the order they are added. Add workers before the workNext call to
			// extend the startup sequence.
			chain = new SimpleWorkerChain();

			// START JOB SCHEDULE
			chain.add(new SimpleWorkerChain.SimpleWorker(SPLASH_JOB.MOVE_MAIN_ACTIVITY, getResources().getString(R.string.msg_jobname_goto_mainactivity)) {
				public void work() {
					job_moveMainActivityWithDelay();
				};
			});

			// Runs step 0. Every later advance depends on the running step calling chain.workNext
			// itself.
			chain.workNext();

			return true;
		} else {
			return true;
		}
	}

	/**
	 * 초기화 JOB SCHEDULE __________________________________________________
	 */
	enum SPLASH_JOB {
		/**
		 * Identifiers for workers, so restartAt can find a step by id rather than by index.
		 */
		STIPULATION_AGREE, AIRPLANE_MODE_CHECK, NETWORK_AVAILABLE_CHECK, APP_NOTICE_CHECK, MOVE_MAIN_ACTIVITY
	}

	static class SimpleWorkerChain {
		/**
		 * Starts at -1 so that the first workNext runs index 0.
		 */
		int currentStep = -1;
		List<SimpleWorker> workerList = new ArrayList<SimpleWorker>();

		public SimpleWorkerChain() {
		}

		void add(SimpleWorker worker) {
			workerList.add(worker);
		}

		static class SimpleWorker {
			SPLASH_JOB jobId;

			String jobName;

			public SimpleWorker(SPLASH_JOB jobId, String jobName) {
				this.jobId = jobId;
				this.jobName = jobName;
			}

			/**
			 * The base work only logs. Each worker overrides it with its step's action, which runs
			 * synchronously on the caller's thread.
			 */
			void work() {
				Log.e(LOG_TAG, "work");
			}
		}

		/**
		 * Increments before checking the bound, so calls past the end still raise currentStep but
		 * run nothing. For example, with one worker the first call runs index 0, and the second
		 * sets currentStep to 1 and does nothing.
		 */
		void workNext() {
			Log.e(LOG_TAG, "workNext");
			currentStep++;
			if (currentStep < workerList.size()) {
				SimpleWorker w = workerList.get(currentStep);

				Log.e("WORKER", "currentStep=" + currentStep + "," + w.jobName + ",workers=" + workerList.size() + "개");
				w.work();
			}
		}

		/**
		 * Sets currentStep one below the first worker with the id, so that workNext lands on it.
		 * For example, a match at index 2 sets currentStep to 1 and then runs index 2. If no
		 * worker has the id, nothing changes.
		 */
		void restartAt(SPLASH_JOB jobId) {
			Log.e(LOG_TAG, "restartAt");
			for (int i = 0; i < workerList.size(); i++) {
				SimpleWorker w = workerList.get(i);
				if (w.jobId == jobId) {
					currentStep = i - 1;
					workNext();
					break;
				}
			}
		}
	}

	private SimpleWorkerChain chain;

	private AppNoticeDialogFragment appNoticeDialogFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(LOG_TAG, "onActivityResult(req=" + requestCode + ",result=" + resultCode + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*--------------------------------------------------------------------------
	 * 공지사항 보를 가져온다.
	 *--------------------------------------------------------------------------*/
	private void job_noticeBase() {
		Log.e(LOG_TAG, "job_noticeBase");

		AppNoticeEntity notnice = App.instance().getAppNoticeEntity();
		// With no notice loaded there is nothing to show, so the chain moves on at once.
		if (notnice == null) {
			chain.workNext();
		} else {
			/**
			 * 같은 태그로 공지사항을 확인 했다면 "다시보지않기"를 한 상태일 것이므로 공지사항 dialog를 보여주지 않음.*
			 */
			LocalSettingEntity localSetting = AppPreference.getInstance().getLocalSettingEntity();
			// The dialog is skipped only when a tag was saved earlier and equals this notice's
			// tag. AppNoticeDialogFragment saves that tag when the user ticks its box and closes a
			// non-forced notice.
			if (TRStringUtils.hasText(localSetting.getLastConfirmNoticeTagName()) == true && localSetting.getLastConfirmNoticeTagName().equals(notnice.getNoticeTagName())) {
				chain.workNext();
			} else {
				appNoticeDialogFragment = AppNoticeDialogFragment.newInstance(notnice);
				// Not cancelable, so back presses and outside touches do not close it; the user
				// closes it with its close button.
				appNoticeDialogFragment.setCancelable(false);
				// The callback body is empty, so closing the dialog does not advance the chain
				// here. dismissNoticeBaseDialog does that advance when it is called.
				appNoticeDialogFragment.setDialogCallback(new AppNoticeDialogFragment.DismissCallback() {
					@Override
					public void onDismiss(AppNoticeDialogFragment dialog) {
						// popup창이 닫힐 때 실행할 내용이 있다면 여기서 하면 됨.
					}
				});
				appNoticeDialogFragment.show(getSupportFragmentManager(), SplashActivity.class.getSimpleName());
			}
		}
	}

	public void dismissNoticeBaseDialog() {
		chain.workNext();
	}

	private void moveClauseAgreeActivity(long delay) {
		Log.e(LOG_TAG, "moveClauseAgreeActivity");
		// Posted with a delay on the main-thread handler. This screen finishes right after
		// starting the agreement screen, which starts a fresh SplashActivity once the user agrees.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, ClauseAgreeActivity.class);
				TRActivityTransitionHelper.modalForResult(SplashActivity.this, intent, 1001);
				finish();
			}
		}, delay);
	}

	private void confirmChangedClause() {
		Log.e(LOG_TAG, "confirmChangedClause");
		TRDialogHelper.newMessageDialog(this, "", getResources().getString(R.string.msg_terms_agreement_2), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveClauseAgreeActivity(200);
			}
		});
	}

	private void job_clauseAgree() {
		Log.e(LOG_TAG, "job_clauseAgree");

		LocalSettingEntity localSetting = AppPreference.getInstance().getLocalSettingEntity();
		// Three cases are handled here. Never agreed opens the agreement screen after 1000 ms.
		// Agreed to a different clause version shows a message first and then opens it after 200
		// ms. Otherwise the step passes.
		if (localSetting.getIsClauseAgree() == false) {
			moveClauseAgreeActivity(1000);
		} else if ("20140403".equals(localSetting.getLastAgreeClauseVersion()) == false) {
			confirmChangedClause();
		} else {
			chain.workNext();
		}
	}

	/*--------------------------------------------------------------------------
	 * 비행기 모드 체크 단계로 넘어간다.
	 *--------------------------------------------------------------------------*/
	@SuppressWarnings("deprecation")
	private static boolean _isAirplaneModeOn(Context context) {
		Log.e(LOG_TAG, "_isAirplaneModeOn");

		// Reads the global airplane-mode setting with a default of 0, so a missing value counts as
		// off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	private void job_checkAirPlaneMode() {
		Log.e(LOG_TAG, "job_checkAirPlaneMode");
		// Shows the message and closes the splash on confirm. The chain is not advanced.
		TRDialogHelper.newMessageDialog(this, "", getResources().getString(R.string.msg_airplanemode_off), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}

	/*--------------------------------------------------------------------------
	 * 네트워크 체크 모드 단계로 넘어간다.
	 *--------------------------------------------------------------------------*/
	private boolean _hasInternet() {
		Log.e(LOG_TAG, "_hasInternet");
		boolean flag = false;
		boolean isWifiEnabled = false;
		boolean isMobileEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Treats the device as online if any network whose type name is "wifi" or "mobile" is
		// connected. No other network type is checked.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("wifi")) {
				if (ni.isConnected()) {
					isWifiEnabled = true;
				}
			}

			if (ni.getTypeName().equalsIgnoreCase("mobile")) {
				if (ni.isConnected()) {
					isMobileEnabled = true;
				}
			}
		}

		if (isWifiEnabled) {
			flag = true;
		} else if (isMobileEnabled) {
			flag = true;
		}
		return flag;
	}

	private void job_checkNetworkAvailable() {
		Log.e(LOG_TAG, "job_checkNetworkAvailable");
		// Without a connection, the splash closes once the message is confirmed; with one, the
		// chain advances.
		if (!_hasInternet()) {
			TRDialogHelper.newMessageDialog(this, "", getResources().getString(R.string.msg_network_not_available), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			return;
		} else {
			chain.workNext();
		}
	}

	private Handler handler;

	private long loadingSeconds() {
		// Integer division truncates to whole seconds, so 2900 ms elapsed gives 2.
		return (System.currentTimeMillis() - startTime) / 1000;
	}

	private static final int DELAY_MILLIS = 2000;

	private void job_moveMainActivityWithDelay() {
		Log.e(LOG_TAG, "job_moveMainActivityWithDelay");
		long delay = 0;
		// Because of that truncation, anything under 3000 ms passes this check. For example, 2900
		// ms gives 2 * 1000 = 2000 <= 2000, so the full 2000 ms delay is added; from 3000 ms on,
		// the main screen opens with no delay.
		if (loadingSeconds() * 1000 <= DELAY_MILLIS) {
			delay = DELAY_MILLIS;
		}

		Log.e(LOG_TAG, "run : delay = " + delay);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startMainActivityAndFinish();
			}
		}, delay);
	}

	private void startMainActivityAndFinish() {
		Log.e(LOG_TAG, "startMainActivityAndFinish");
		Intent intent = new Intent(SplashActivity.this, AppMainActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses an existing AppMainActivity in the task and
		// removes the activities above it, rather than stacking a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TRActivityTransitionHelper.none(this, intent);

		finish();
	}

	public void showProgress(boolean bShow) {
		Log.e(LOG_TAG, "showProgress");
		ProgressBar pb = (ProgressBar) findViewById(R.id.progress_large);

		if (bShow) {
			pb.setVisibility(View.VISIBLE);
		} else {
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		Log.e(LOG_TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onPause() {
		Log.e(LOG_TAG, "onPause");
		super.onPause();

		// The notice dialog is dismissed on every pause, and any exception from dismiss is
		// ignored.
		if (appNoticeDialogFragment != null) {
			try {
				appNoticeDialogFragment.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public void createLogFile() {
		Log.e(LOG_TAG, "createLogFile");
		// mLogFile is assigned before createNewFile, so it stays null only if the folder cannot be
		// made or an exception comes before that assignment.
		if (mLogFile == null) {
			try {
				String dir = Environment.getExternalStorageDirectory() + File.separator + "LukasLog";
				File folder = new File(dir);
				if (folder.mkdir() || folder.isDirectory()) {
					mLogFile = new File(dir, "log_" + System.currentTimeMillis() + ".log");
					if (mLogFile.createNewFile()) {
						// create ok
						Log.e(LOG_TAG, ">>> Ok create log file.");
						// log file 생성 테스트
						Log.e(LOG_TAG, "mLogFile = " + mLogFile.toString());
					}
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, ">>> create log file Exception !!!.");
				e.printStackTrace();
			}
		}
	}

	public void startFileLogging() {
		Log.e(LOG_TAG, "startFileLogging");
		// Tests the debuggable bit in the application flags, so file logging runs only in
		// debuggable builds.
		boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		if (isDebuggable) {
			Log.e(LOG_TAG, "isDebuggable");
			// logcat -d dumps the current log buffer into the file and exits, so this captures a
			// single snapshot.
			try {
				// create log file
				createLogFile();
				// start logging
				Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-f", mLogFile.getPath() });
			} catch (Exception e) {
				Log.e(LOG_TAG, "startFileLogging --> IOException");
				e.printStackTrace();
			}
		}
	}

	void readSettingPhoneMedia() {

		// Reads from a private preferences file, and the flag defaults to false when it was never
		// stored. App then holds the value for the rest of the app.
		SharedPreferences pref = getSharedPreferences("lukas_model_id", 0);

		boolean bPhone_Media = pref.getBoolean("Phone_Media_Setting", false);

		Log.e(LOG_TAG, "readSettingPhoneMedia = " + bPhone_Media);

		App.instance().setmPhoneMedia(bPhone_Media);
	}
}
