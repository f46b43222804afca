/*
 * Shows a dialog that downloads one file from a URL and reports its progress. create stores the
 * URL, file name and length as arguments, and onCreateView reads them back. On onResume, the first
 * _refreshUI builds a BlackBoxFileDownloader with this fragment as callback and starts it. The
 * downloader's progress and finish callbacks store their numbers in fields and route UI work
 * through a WeakHandler. That handler refreshes the text views and, once the download finishes,
 * shows the finish layout and dismisses the dialog after a delay. On dismissal a DismissEvent goes
 * out on the default EventBus, and for every system id but 13 a stop command is sent over HTTP.
 */
package com.syrinor.blacksys.app.blackbox;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.util.AppUIUtils;

import de.greenrobot.event.EventBus;

import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.model.TRDownloader;
import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRDimensionUtils;
import framework.utils.TRStringUtils;

import java.util.Map;

import org.videolan.vlc.util.WeakHandler;

public class BlackBoxFileDownloadDialogFragment extends DialogFragment
		implements TRDownloader.Callback {

	/**
	 * Message codes handled by MyHandler: one refreshes the progress views, the other dismisses
	 * the dialog.
	 */
	public static final int	MSG_UPDATE_PROGRESS				= 1;
	public static final int	MSG_DISMISS						= 2;

	private static final String	LOG_TAG	= BlackBoxFileDownloadDialogFragment.class.getSimpleName();
	
	private String mFileName;
	private long mFileLength;
	/**
	 * Speed and downloaded length are written by updateProgress and shown by the next _refreshUI.
	 */
	private int mDownloadBytesPerSecond;
	private long mDownloadedLength;
	private String mDownloadUrl;
	
	private BlackBoxFileDownloader mFileDownloader;
	
	/**
	 * When true, the next _refreshUI creates and starts the downloader instead of formatting
	 * progress; _refreshUI clears it, so each true value starts one downloader.
	 */
	private boolean	mNeedDownload;	

	@InjectView(R.id.txtview_title)							TextView	mTxtviewTitle;
	@InjectView(R.id.layout_downloadCancel)					ViewGroup	mLayoutDownloadCancel;
	@InjectView(R.id.txtview_downloadedPercent)				TextView	mTxtviewDownloadedPerecent;
	@InjectView(R.id.txtview_downloadedLength)				TextView	mTxtviewDownloadedLength;
	@InjectView(R.id.txtview_fileLength)					TextView	mTxtviewFileLength;
	@InjectView(R.id.txtview_speed)							TextView	mTxtviewSpeed;
	@InjectView(R.id.txtview_fileName)						TextView	mTxtviewFileName;
	@InjectView(R.id.txtview_finishMsg)						TextView	mTxtviewFinishMessage;
	@InjectView(R.id.layout_finish)							ViewGroup	mLayoutFinish;
	
	
	private ViewGroup		mRootView;
	private MyHandler		mHandler;
	
	/**
	 * Carries no data; it is posted on the default EventBus when the dialog is dismissed.
	 */
	public static class DismissEvent {
		
	}
	
	/**
	 * When getOwner gives null, the message is dropped without touching any view.
	 */
	private static class MyHandler extends WeakHandler<BlackBoxFileDownloadDialogFragment> {

		public MyHandler(BlackBoxFileDownloadDialogFragment owner) {
			super(owner);
		}
		
		@Override
		public void handleMessage(Message msg) {			
			Log.e(LOG_TAG, "handleMessage");
			
			BlackBoxFileDownloadDialogFragment	fragment	= getOwner();
			if (fragment == null) return;
			
			switch (msg.what) {
				case MSG_UPDATE_PROGRESS:
					fragment._updateProgress();
					break;
				case MSG_DISMISS:
					// Any exception from dismiss is swallowed, so a delayed dismissal that cannot
					// run is ignored.
					try {
						fragment.dismiss();
					} catch (Exception e) {
					}
					break;
			}
		}
	}
	
	
	/**
	 * Packs the three values into the arguments Bundle under the keys that onCreateView reads
	 * back.
	 */
	public static BlackBoxFileDownloadDialogFragment create(String downloadUrl, String fileName, long fileLength) {
		Log.e(LOG_TAG, "create");
		BlackBoxFileDownloadDialogFragment fragment = new BlackBoxFileDownloadDialogFragment();
	    
		Bundle args = new Bundle();
		args.putString("fileName", fileName);
		args.putLong("fileLength", fileLength);
		args.putString("downloadUrl", downloadUrl);		
		fragment.setArguments(args);
	    
	    return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		Log.e(LOG_TAG, "onCreateView");
		
		// The window title is removed before the layout is inflated; the layout's own title text
		// view shows "File Download" instead.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_blackbox_file_download_dialog, container, false);
		ButterKnife.inject(this, mRootView);
		mHandler = new MyHandler(this);
		
		Bundle args = getArguments();
		mFileName = args.getString("fileName");
		mDownloadUrl = args.getString("downloadUrl");
		mFileLength = args.getLong("fileLength");		
		
		// This value does not last: onViewCreated runs after onCreateView returns and sets the
		// flag to true.
		mNeedDownload = TRStringUtils.hasText(mFileName);
		
		_mapping();
		_init(container);
		
		String title = "File Download";
		mTxtviewTitle.setText(title);
		return mRootView;
	}
	
	/**
	 * _mapping and _init only log, and the container passed to _init is not used.
	 */
	private void _mapping() {
		Log.e(LOG_TAG, "_mapping");
	}
	
	private void _init(ViewGroup container) {
		Log.e(LOG_TAG, "_init");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.e(LOG_TAG, "onViewCreated");
		
		
		// Forces a download on the next _refreshUI and hides both the finish and the cancel
		// layouts.
		mNeedDownload = true;
		mLayoutFinish.setVisibility(View.GONE);
		mLayoutDownloadCancel.setVisibility(View.GONE);
	}
	
	/**
	 * Close does not dismiss; it only shows the cancel layout. Continue hides that layout again,
	 * and stop calls stopDownload on mFileDownloader, which only the first _refreshUI assigns.
	 */
	@OnClick(R.id.bt_close)
	void onClickCloseButton() {
		Log.e(LOG_TAG, "onClick : CloseButton @@@@@@@@@@@@@@@@@@@@@");
		mLayoutDownloadCancel.setVisibility(View.VISIBLE);
	}
	
	@OnClick(R.id.bt_finish)
	void onClickFinishButton() {
		Log.e(LOG_TAG, "onClick : FinishButton @@@@@@@@@@@@@@@@@@@@@");
		dismiss();
	}
	
	@OnClick(R.id.bt_continueDownload)
	void onClickContinueDownload() {
		Log.e(LOG_TAG, "onClick : ContinueDownload @@@@@@@@@@@@@@@@@@@@@");
		mLayoutDownloadCancel.setVisibility(View.GONE);
	}

	@OnClick(R.id.bt_stopDownload)
	void onClickStopDownload() {
		Log.e(LOG_TAG, "onClick : StopDownload @@@@@@@@@@@@@@@@@@@@@");
		mFileDownloader.stopDownload();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e(LOG_TAG, "onStart");
		
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Width is 90% of the shorter screen side, so the dialog fits either orientation. On 1080
		// by 1920 pixels it is 972 pixels wide, and its height follows the content.
		int 	maxWidth	= Math.min(TRDimensionUtils.getWidthPixels(), TRDimensionUtils.getHeightPixels());
		getDialog().getWindow().setLayout((int)(maxWidth*0.9), WindowManager.LayoutParams.WRAP_CONTENT);
		
		// Keeps the screen on while the dialog shows; didFinishDownload clears the flag again.
		getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The event is posted before super.onDismiss runs.
		EventBus.getDefault().post(new DismissEvent());
		
		super.onDismiss(dialog);
		Log.e(LOG_TAG, "onDismiss");
		
		
		DeviceContext devctx = App.instance().getDeviceContext();
		
		// System id 13 sends no command; every other id sends the device's stop-download URL.
		switch (App.instance().getBlackBoxSystemId()) {
		case 13:
			break;
		default:
			_SendCmd(devctx.getStopDownloadVodUrl());
			break;
		}
	}
	
	/**
	 * Fires an XML GET to url with no parameters. The callback only logs, and an error is logged
	 * by its code without being retried or shown.
	 */
	private void _SendCmd(String url) {
		Log.e(LOG_TAG, ">>>>>>>>>>>  _SendCmd = " + url);
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlGet(url, null);
		cmd.start(new TRHttpCommandCallback() {
			
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}
			
			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command,
					Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "<<<<<<<<<<<  _SendCmd : _SendCmd Finished !!");
				
				if (error != null) {
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
				}
			}
		});
	}
	
	private void _refreshUI() {
		Log.e(LOG_TAG, "_refreshUI");
		
		mTxtviewFileName.setText(mFileName);
		
		// The first call after onViewCreated starts the download and shows zero values; later
		// calls format the stored progress.
		if (mNeedDownload) {
			mNeedDownload = false;
			mFileDownloader = new BlackBoxFileDownloader(mDownloadUrl, mFileName, mFileLength);
			mFileDownloader.setDownloadCallback(this);
			mFileDownloader.download();
			
			mTxtviewDownloadedLength.setText("0 B");
			mTxtviewFileLength.setText("calculating...");
			mTxtviewDownloadedPerecent.setText("0 %");
			mTxtviewSpeed.setText("0 B/s");
		} else {
			mTxtviewDownloadedLength.setText(AppUIUtils.humanReadableByteCount(mDownloadedLength));
			// A length above zero is shown in human-readable form, zero as still calculating, and
			// a negative length as 0 B.
			if (mFileLength > 0)	mTxtviewFileLength.setText(AppUIUtils.humanReadableByteCount(mFileLength));
			else if (mFileLength == 0) mTxtviewFileLength.setText("calculating...");
			else mTxtviewFileLength.setText("0 B");
			// Percent uses float math: 512 bytes of 2048 gives 100 * 512 / 2048 = 25.0, shown as
			// "25.0 %". With no known length the division is skipped and 0 % is shown.
			if (mFileLength > 0)
				mTxtviewDownloadedPerecent.setText(String.format("%.1f %%", (float)(100.f * mDownloadedLength / mFileLength)));
			else 
				mTxtviewDownloadedPerecent.setText("0 %");
			mTxtviewSpeed.setText(String.format("%s/s", AppUIUtils.humanReadableByteCount(mDownloadBytesPerSecond)));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e(LOG_TAG, "onResume");
		
		_refreshUI();
	}
	
	@Override
	public void onPause() {
		// Closes the last progress dialog opened through TRDialogHelper before the fragment
		// pauses.
		TRDialogHelper.closeLastProgressDialog();
		super.onPause();
		Log.e(LOG_TAG, "onPause");
	}

	@Override
	public void willStartDownload(TRDownloader downloader) {
		Log.e(LOG_TAG, "willStartDownload");
	}

	/**
	 * Runs on the handler for MSG_UPDATE_PROGRESS and redraws every progress view.
	 */
	public void _updateProgress() {
		Log.e(LOG_TAG, "_updateProgress");
		_refreshUI();
	}
	
	@Override
	public void updateProgress(TRDownloader downloader) {
		// The log prints the previous value, because the fields are updated after it.
		Log.e(LOG_TAG, "updateProgress = " + mDownloadedLength + " BYTES");
		mDownloadedLength			= downloader.getDownloadedLength();
		mDownloadBytesPerSecond		= downloader.getDownloadSpeedCurrent();
		
		// Removing any queued refresh before sending a new one keeps at most one
		// MSG_UPDATE_PROGRESS waiting. A burst of progress calls therefore causes one redraw with
		// the latest numbers.
		mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
	}

	@Override
	public void didFinishDownload(TRDownloader downloader,	final TRError error) {
		Log.e(LOG_TAG, "didFinishDownload");
		
		// The UI work is posted to the handler rather than done inside the callback.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A dialog closed with its screen (the phone turned) has nothing left to show.
				if (!isAdded()) return;
				// Wrapped so that a missing dialog or window, which would throw here, does not
				// stop the finish layout from showing.
				try {
					getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} catch (Exception e) {
				}
				
				mLayoutFinish.setVisibility(View.VISIBLE);
				mLayoutDownloadCancel.setVisibility(View.GONE);
				
				// An error shows its message and closes the dialog after 5 seconds; success shows
				// the completed message and closes it after 2 seconds.
				if (error != null) {
					mTxtviewFinishMessage.setTextColor(Color.parseColor("#2f6f9f"));
					mTxtviewFinishMessage.setText(error.getMessage(getActivity()));
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5000);
				} else {
					mTxtviewFinishMessage.setTextColor(Color.parseColor("#468847"));
					mTxtviewFinishMessage.setText(getString(R.string.msg_download_completed));
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				}
			}
		});
	}
}
