/*
 * Shows one notice entity as a title-less dialog with a transparent background, filling in its
 * title and body text. A caller builds it through newInstance, which stores the notice in the
 * fragment arguments. onCreateView reads the notice back, binds the views and wires the close
 * button. On close, if the notice is not forced and the box is ticked, the notice's tag name is
 * saved in the shared local settings so later launches can skip it. The optional dismiss callback
 * then runs, and the dialog dismisses itself.
 */
package com.syrinor.blacksys.app.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppPreference;
import com.syrinor.blacksys.lib.domain.entity.AppNoticeEntity;
import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;

import framework.utils.TRDimensionUtils;

public class AppNoticeDialogFragment extends DialogFragment {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = AppNoticeDialogFragment.class.getSimpleName();

	/**
	 * Packs the notice as a Parcelable under the "noticeBase" key. Passing it through the
	 * arguments rather than a field lets the system hand it back when it recreates the fragment.
	 */
	public static AppNoticeDialogFragment newInstance(AppNoticeEntity noticeBase) {
		AppNoticeDialogFragment fragment = new AppNoticeDialogFragment();

		Bundle args = new Bundle();

		args.putParcelable("noticeBase", noticeBase);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * The callback lives only in a field, not in the arguments, so it is lost if the fragment is
	 * recreated. Set it between newInstance and show.
	 */
	public void setDialogCallback(DismissCallback dismissCallback) {
		mDismissCallback = dismissCallback;
	}

	@Override
	public void onStart() {
		super.onStart();

		// transparent dialog background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// change the window width / height
		int s = Math.min(TRDimensionUtils.getWidthPixels(), TRDimensionUtils.getHeightPixels());
		// Width is 90% of the shorter screen side, and height is left to WRAP_CONTENT. For
		// example, a 1080x1920 screen gives s = 1080 and w = (int)(1080 * 0.9) = 972 pixels.
		int w = (int) ((float) s * 0.9f);
		int h = (int) ((float) w * 3.0f / 3.0f + TRDimensionUtils.dip2pixel(60.0f));
		getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// A window feature must be requested before content is attached, which is why this runs
		// here and not in onStart.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		mRootView = inflater.inflate(R.layout.fragment_noticebase_dialog, container, false);

		mHandler = new Handler();

		// Relies on the fragment having been built by newInstance. Otherwise there are no
		// arguments to read the notice from.
		mAppNoticeEntity = (AppNoticeEntity) getArguments().getParcelable("noticeBase");

		// The views must be looked up first, because _init dereferences every one of them.
		_mappings();

		_init();

		return mRootView;
	}

	private void _mappings() {
		mBtClose = (ImageButton) mRootView.findViewById(R.id.bt_close);
		mChkAgain = (CheckBox) mRootView.findViewById(R.id.chk_again);
		mTxtviewTitle = (TextView) mRootView.findViewById(R.id.txtview_title);
		mEdtxtSubstance = (EditText) mRootView.findViewById(R.id.edtxt_subtance);
	}

	private void _init() {
		// close button
		mBtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a forced notice the checkbox is hidden and ignored, so its tag is never
				// saved and the splash check shows it again next time.
				if (!mAppNoticeEntity.getIsForcePopup()) {
					if (mChkAgain.isChecked()) {
						// Reads, changes and writes back the whole settings entity.
						// SplashActivity.job_noticeBase compares this saved tag name with the
						// current notice's tag to decide whether to skip the dialog.
						LocalSettingEntity ulocal = AppPreference.getInstance().getLocalSettingEntity();
						ulocal.setLastConfirmNoticeTagName(mAppNoticeEntity.getNoticeTagName());
						AppPreference.getInstance().setLocalSettingEntity(ulocal);
					}
				}

				if (mDismissCallback != null) {
					// Exceptions from the callback are printed and swallowed, so the dialog still
					// dismisses.
					try {
						mDismissCallback.onDismiss(AppNoticeDialogFragment.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				AppNoticeDialogFragment.this.dismiss();
			}
		});

		mEdtxtSubstance.setText(mAppNoticeEntity.getNoticeSubstance());
		mTxtviewTitle.setText(mAppNoticeEntity.getNoticeTitleName());
		// INVISIBLE rather than GONE keeps the checkbox's space, so forced and normal notices lay
		// out the same way.
		mChkAgain.setVisibility( mAppNoticeEntity.getIsForcePopup() ? View.INVISIBLE : View.VISIBLE);
	}

	//////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////

	private View mRootView;
	private ImageButton mBtClose;
	private CheckBox mChkAgain;
	private TextView mTxtviewTitle;
	private EditText mEdtxtSubstance;
	private AppNoticeEntity mAppNoticeEntity;

	private Handler mHandler;

	private DismissCallback mDismissCallback;

	public interface DismissCallback {
		public void onDismiss(AppNoticeDialogFragment dialog);
	}
}
