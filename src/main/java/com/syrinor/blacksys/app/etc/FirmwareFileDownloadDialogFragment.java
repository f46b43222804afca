/*
 * Shows a dialog that downloads one firmware file and reports its progress. On the first resume,
 * _refreshUI builds a FirmwareFileDownloader from the URL, name and length in the arguments,
 * registers the fragment as its callback and starts it. Later calls only redraw the byte counts,
 * percentage and speed from fields that updateProgress fills in. The downloader's progress and
 * finish callbacks hand UI work to MyHandler, which redraws, shows the finish panel, and dismisses
 * after a delay. onDismiss then posts a DismissEvent on the default EventBus.
 */
package com.syrinor.blacksys.app.etc;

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
import com.syrinor.blacksys.lib.util.AppUIUtils;

import de.greenrobot.event.EventBus;

import framework.network.TRError;
import framework.network.model.TRDownloader;
import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRDimensionUtils;
import framework.utils.TRStringUtils;

import org.videolan.vlc.util.WeakHandler;

public class FirmwareFileDownloadDialogFragment extends DialogFragment implements TRDownloader.Callback {
    private static final String LOG_TAG = FirmwareFileDownloadDialogFragment.class.getSimpleName();
    /**
     * The message codes MyHandler switches on: one redraws progress, the other closes the dialog.
     */
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_DISMISS = 2;

    @InjectView(R.id.txtview_title)
    TextView mTxtviewTitle;
    @InjectView(R.id.layout_downloadCancel)
    ViewGroup mLayoutDownloadCancel;
    @InjectView(R.id.txtview_downloadedPercent)
    TextView mTxtviewDownloadedPerecent;
    @InjectView(R.id.txtview_downloadedLength)
    TextView mTxtviewDownloadedLength;
    @InjectView(R.id.txtview_fileLength)
    TextView mTxtviewFileLength;
    @InjectView(R.id.txtview_speed)
    TextView mTxtviewSpeed;
    @InjectView(R.id.txtview_fileName)
    TextView mTxtviewFileName;
    @InjectView(R.id.txtview_finishMsg)
    TextView mTxtviewFinishMessage;
    @InjectView(R.id.layout_finish)
    ViewGroup mLayoutFinish;

    private ViewGroup mRootView;
    private MyHandler mHandler;

    private String mFileName;
    private String mDownloadUrl;
    private long mFileLength;

    /**
     * Last values copied from the downloader in updateProgress and shown by _refreshUI.
     */
    private long mDownloadedLength;
    private int mDownloadBytesPerSecond;

    private boolean mNeedDownload; // download필요한 항목들이 존재하면 true
    private FirmwareFileDownloader mFileDownloader;

    /**
     * Only the name and URL go into the arguments. No "fileLength" is stored, and Bundle.getLong
     * returns 0 for an absent key, so a fragment made here starts with length 0, which _refreshUI
     * shows as "calculating...".
     */
    public static FirmwareFileDownloadDialogFragment create(String downloadUrl, String fileName) {
        Log.e(LOG_TAG, "create ");
        FirmwareFileDownloadDialogFragment fragment = new FirmwareFileDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        args.putString("downloadUrl", downloadUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        // The no-title feature is requested before the inflated view is returned, because
        // Window.requestFeature has to come before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_firmware_file_download_dialog, container, false);
        ButterKnife.inject(this, mRootView);
        // The handler must exist before onResume, because the download started there calls back
        // into it.
        mHandler = new MyHandler(this);

        Bundle args = getArguments();
        mFileName = args.getString("fileName");
        mDownloadUrl = args.getString("downloadUrl");
        mFileLength = args.getLong("fileLength");
        mNeedDownload = TRStringUtils.hasText(mFileName);
        Log.e(LOG_TAG, "mNeedDownload = " + mNeedDownload);

        _mapping();
        _init(container);

        String title = "File Download";
        mTxtviewTitle.setText(title);

        return mRootView;
    }

    private void _mapping() {
    }

    private void _init(ViewGroup container) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);


        // This overrides the value computed in onCreateView, so the first onResume always starts a
        // download. Both panels start hidden.
        mNeedDownload = true;
        mLayoutFinish.setVisibility(View.GONE);
        mLayoutDownloadCancel.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        Log.e(LOG_TAG, "onStart");
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 90% of the shorter screen side, so the dialog fits in either orientation.
        // For example, on a 1080x1920 screen min gives 1080 and the width becomes 972 pixels.
        int maxWidth = Math.min(TRDimensionUtils.getWidthPixels(), TRDimensionUtils.getHeightPixels());
        getDialog().getWindow().setLayout((int) (maxWidth * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        // Keeps the screen on while the download runs; didFinishDownload clears the flag.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();
        _refreshUI();
    }

    @Override
    public void willStartDownload(TRDownloader downloader) {
        Log.e(LOG_TAG, "willStartDownload");
    }


    /**
     * Close stops nothing by itself. It only shows the panel whose buttons either stop the
     * download or hide the panel again.
     */
    @OnClick(R.id.bt_close)
    void onClickCloseButton() {
        mLayoutDownloadCancel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bt_finish)
    void onClickFinishButton() {
        dismiss();
    }

    @OnClick(R.id.bt_continueDownload)
    void onClickContinueDownload() {
        mLayoutDownloadCancel.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_stopDownload)
    void onClickStopDownload() {
        // Stops the downloader created in _refreshUI. The finish UI then comes from its
        // didFinishDownload callback.
        mFileDownloader.stopDownload();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e(LOG_TAG, "onDismiss");
        // Listeners on the default EventBus get a DismissEvent on every dismissal, whether from
        // the finish button or from MSG_DISMISS.
        EventBus.getDefault().post(new DismissEvent());
        super.onDismiss(dialog);
    }

    /**
     * Starts the download on the first call, then redraws the progress labels from the stored
     * fields on every later call.
     */
    private void _refreshUI() {
        mTxtviewFileName.setText(mFileName);

        if (mNeedDownload) {
            Log.e(LOG_TAG, "mNeedDownload - O : ");
            // The flag is cleared before starting, so later resumes and progress redraws take the
            // else branch and never start a second download.
            mNeedDownload = false;

            Log.e(LOG_TAG, "mDownloadUrl = " + mDownloadUrl);
            Log.e(LOG_TAG, "mFileName = " + mFileName);
            Log.e(LOG_TAG, "mFileLength = " + mFileLength);

            mFileDownloader = new FirmwareFileDownloader(mDownloadUrl, mFileName, mFileLength);
            mFileDownloader.setDownloadCallback(this);
            mFileDownloader.download();

            mTxtviewDownloadedLength.setText("0 B");
            mTxtviewFileLength.setText("calculating...");
            mTxtviewDownloadedPerecent.setText("0 %");
            mTxtviewSpeed.setText("0 B/s");
        } else {
            Log.e(LOG_TAG, " mNeedDownload - X");
            Log.e(LOG_TAG, "mDownloadUrl = " + mDownloadUrl);
            Log.e(LOG_TAG, "mFileName = " + mFileName);
            Log.e(LOG_TAG, "mFileLength = " + mFileLength);

            mTxtviewDownloadedLength.setText(AppUIUtils.humanReadableByteCount(mDownloadedLength));

            // The sign of the length picks the label: a positive length shows a readable size, 0
            // means the size is not known yet, and a negative length shows "0 B".
            if (mFileLength > 0) {
                mTxtviewFileLength.setText(AppUIUtils.humanReadableByteCount(mFileLength));
            } else if (mFileLength == 0) {
                mTxtviewFileLength.setText("calculating...");
            } else {
                mTxtviewFileLength.setText("0 B");
            }

            // For example, with 512 of 2048 bytes: 100.0F * 512 / 2048 = 25.0, shown as "25.0 %".
            // The float literal keeps the division from being done in long arithmetic, and the
            // guard avoids dividing by zero or a negative length.
            if (mFileLength > 0) {
                mTxtviewDownloadedPerecent.setText(String.format("%.1f %%", (100.0F * mDownloadedLength / mFileLength)));
            } else {
                mTxtviewDownloadedPerecent.setText("0 %");
            }
            mTxtviewSpeed.setText(String.format("%s/s", AppUIUtils.humanReadableByteCount(mDownloadBytesPerSecond)));
        }
    }


    @Override
    public void onPause() {
        // Closes the last progress dialog opened through TRDialogHelper before the fragment
        // pauses.
        TRDialogHelper.closeLastProgressDialog();
        super.onPause();
    }

    public static class DismissEvent {
    }

    /**
     * Holds the fragment through WeakHandler. When getOwner yields null, the message is dropped
     * instead of touching a fragment that is gone.
     */
    private static class MyHandler extends WeakHandler<FirmwareFileDownloadDialogFragment> {
        public MyHandler(FirmwareFileDownloadDialogFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            FirmwareFileDownloadDialogFragment fragment = getOwner();
            if (fragment == null) return;

            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    fragment._updateProgress();
                    break;
                case MSG_DISMISS:
                    Log.e(LOG_TAG, "MSG_DISMISS");
                    try {
                        // Any exception from dismiss is only logged, so a delayed MSG_DISMISS that
                        // arrives when dismiss cannot run does not crash the handler.
                        fragment.dismiss();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Exception");
                    }
                    break;
            }
        }
    }

    /**
     * Called for MSG_UPDATE_PROGRESS. By then mNeedDownload is false, so the call only redraws the
     * labels.
     */
    public void _updateProgress() {
        Log.e(LOG_TAG, "_updateProgress");
        _refreshUI();
    }


    @Override
    public void updateProgress(TRDownloader downloader) {
        Log.e(LOG_TAG, "updateProgress = " + mDownloadedLength + " BYTES");

        mDownloadedLength = downloader.getDownloadedLength();
        mDownloadBytesPerSecond = downloader.getDownloadSpeedCurrent();
        // Removing the pending message first makes a burst of progress callbacks collapse into at
        // most one queued redraw.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void didFinishDownload(TRDownloader downloader, final TRError error) {
        Log.e(LOG_TAG, "didFinishDownload");
        // The finish UI is posted to mHandler, so views are changed on the handler's thread and
        // not in the callback's own context.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A dialog closed with its screen (the phone turned) has nothing left to show.
                if (!isAdded()) return;
                // A failure to reach the window is logged and skipped, so the finish panel and
                // message still appear.
                try {
                    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception");
                }

                FirmwareFileDownloadDialogFragment.this.mLayoutFinish.setVisibility(View.VISIBLE);
                FirmwareFileDownloadDialogFragment.this.mLayoutDownloadCancel.setVisibility(View.GONE);

                if (error != null) {
                    Log.e(LOG_TAG, "error != null");
                    FirmwareFileDownloadDialogFragment.this.mTxtviewFinishMessage.setTextColor(Color.parseColor("#2f6f9f"));
                    FirmwareFileDownloadDialogFragment.this.mTxtviewFinishMessage.setText(error.getMessage(getActivity()));

                    // An error message stays on screen for 5000 ms before the dialog closes
                    // itself; the success message on the else branch stays for 2000 ms.
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5000);
                } else {
                    FirmwareFileDownloadDialogFragment.this.mTxtviewFinishMessage.setTextColor(Color.parseColor("#468847"));
                    FirmwareFileDownloadDialogFragment.this.mTxtviewFinishMessage.setText(FirmwareFileDownloadDialogFragment.this.getResources().getString(R.string.msg_download_completed));
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                }
            }
        });
    }
}
