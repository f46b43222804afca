package framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.syrinor.blacksys.R;

import framework.ui.dialog.TRDialogHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 전체 App의 Activity 스크린 전환을 제어함.
 * 
 */
public class TRActivity extends FragmentActivity {
	/**
	 * Used only for the finish() log; lifecycle logs use the runtime subclass name instead.
	 */
	private static final String LOG_TAG = TRActivity.class.getSimpleName();

	// 키보드 왁인 가능한 뷰
	private Set<EditText> editTextSet = new HashSet<EditText>();
	// 현재 액티비티의 액티비티 트랜지션
	private int activityTransition = TRConstants.ACTIVITY_TRANSITION_DEFAULT;
	/**
	 * Starts at 0, so the first back press on the main activity always falls outside the window
	 * and shows the toast.
	 */
	private long mLastBackKeyPressedTime;
	/**
	 * Window, in milliseconds, within which a second back press on the main activity exits.
	 */
	private final int DELAY_FINISH_TIMEOUT_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(getClass().getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
		
		_setupActivityAnimation();
	}
	

	/**
	 * Back-Key 또는 finish시 개별적으로 Activity 처리를 위해서 Intent상에 넘어 오는 Parameter<br/>
	 * {@code TRConstants.Intent.PARAM_ACTIVITY_TRANSITION} 에 대한 처리 담당.<br/>
	 * move시 {@link TRActivityTransitionHelper} 클래스에서 다음 Activity Intent상태 연결한 것을 Start.
	 * @see TRActivityTransitionHelper
	 */
	private void _setupActivityAnimation() {
		// Falls back to DEFAULT when there is no intent or the starter did not put the extra, e.g.
		// when started without TRActivityTransitionHelper.
		int ani = TRConstants.ACTIVITY_TRANSITION_DEFAULT;
		
		Intent intent = getIntent();
		if(intent != null) {
			ani = intent.getIntExtra(TRConstants.Intent.PARAM_ACTIVITY_TRANSITION, TRConstants.ACTIVITY_TRANSITION_DEFAULT);
		}
		
		// Kept so finish() can play the closing animation that matches how this screen was opened.
		activityTransition = ani;
	}
	
	/**
	 * Subclasses return true for the main screen. This turns on double-press-to-exit and the
	 * main-screen finish handling.
	 */
	public boolean isMainActivity() {
		return false;
	};
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.e(getClass().getSimpleName(), "onRestoreInstanceState:" + savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.e(getClass().getSimpleName(), "onSaveInstanceState:" + outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		Log.e(getClass().getSimpleName(), "onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.e(getClass().getSimpleName(), "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		Log.e(getClass().getSimpleName(), "onStop");
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		Log.e(getClass().getSimpleName(), "onPause");
		super.onPause();
		
		// addKeyboardFousableView()로 등록된 뷰와 현재 포커스 뷰의 키보드를 내린다.
		hideKeyboard();
		// Closed on pause so a progress dialog does not outlive the screen that showed it.
		TRDialogHelper.closeLastProgressDialog();
	}

	@Override
	protected void onDestroy() {
		Log.e(getClass().getSimpleName(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void finish() {
		Log.w(LOG_TAG, "TRActivity finish..with transition:" + activityTransition);
		
		// overridePendingTransition only affects this finish when called after super.finish().
		super.finish();
		if(isMainActivity()) {

			TRActivityTransitionHelper.overideFinishTransition(this,
					R.anim.no_anim);	
		} else {
			TRActivityTransitionHelper.overideFinishTransition(this,
				activityTransition);	
		}
	}

	@Override
	public void onLowMemory() {
		Log.e(getClass().getSimpleName(), "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onBackPressed() {
		Log.e(LOG_TAG, "onBackPressed");
		if (isMainActivity()) {
			Log.e(LOG_TAG, "isMainActivity == true");
			long currentTime = System.currentTimeMillis();
			// Example: press at 10000 ms shows the toast; press at 11500 ms (1500 ≤ 2000) exits; a
			// press at 12500 ms instead would show the toast again.
			if (currentTime - mLastBackKeyPressedTime > DELAY_FINISH_TIMEOUT_MILLIS) {
				mLastBackKeyPressedTime = System.currentTimeMillis();
				
				Toast.makeText(this, getResources().getString(R.string.msg_backpressed_message),
						DELAY_FINISH_TIMEOUT_MILLIS).show();
			} else {
				finish();

				// Runs after finish(), only on this double-press exit path.
				TRApplication._INSTANCE.die(); //  MainActivity가 BackKey에 의해서 완전히 종료될 때.

			}
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Loads a format string from resources and fills it with String.format.
	 */
	protected String stringf(int resId, Object ... args) {
		String fmt = this.getResources().getString(resId);
		return String.format(fmt, args);
	}
	

	/**
	 * 이 액티비티에서 키보드를 감추어야 하는 EditText를 등록.
	 * @param args 키보드 포커스를 가질 가능성이 있는 EditText.
	 */
	protected void addKeyboardFousableView(EditText ... args) {
		// Null entries are skipped. The set keeps a view registered twice only once.
		for(EditText e : args) {
			if(e!=null) {
				editTextSet.add(e);
			}
		}
	}
	
	/**
	 * Order is unspecified because the backing set is a HashSet.
	 */
	protected EditText[] getEditTextArray() {
		EditText[] views = new EditText[editTextSet.size()];
		return editTextSet.toArray(views);
	}

	/**
	 * 현재 액티비티에서 사용되는 키패드를 감추개 한다.
	 */
	protected void hideKeyboard() {
		// 입력모드 취소를 위해서 등록된 모든 
		// 키패드 뷰를 감춘다.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard for every registered field, then for whatever view currently holds
		// focus.
		for(EditText e : editTextSet) {
			inputManager.hideSoftInputFromWindow(e.getWindowToken(), 0);
		}
		
		if(null != this.getCurrentFocus() && this.getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					
		}

	}


	/**
	 * 여백 영역을 탭하는 경우 키보드를 감춘다.
	 * @param v 탭된 뷰
	 */
	public void onClickBackground(View v) {
		hideKeyboard();
	}

}
