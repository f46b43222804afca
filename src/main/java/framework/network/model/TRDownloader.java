/*
 * Runs a subclass's downloadInternal on one daemon thread while a second daemon thread polls every
 * 500 ms, updating the current speed and reporting progress, then reports completion through the
 * callback. The worker records start and finish times, stores the returned or thrown error, and
 * clears the downloading flag, which ends the polling. Subclasses feed progress through
 * setFileLength and updateDownloadedLength. stopDownload only ends the polling loop and replaces
 * the error with a cancellation; it does not interrupt the worker.
 */
package framework.network.model;

import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppError;

import framework.network.TRError;
import framework.utils.TRMiscUtils;

/**
 * Background downloader
 * 
 */
public abstract class TRDownloader {

	private static final String LOG_TAG = TRDownloader.class.getSimpleName();

	protected volatile boolean mDownloading = false;
	protected Callback mCallback;
	
	private volatile boolean mForceStop;
	private long mFileLength = -1;
	private TRError mError;
	
	private long mStartTime;
	private long mFinishTime;
	
	private long mDownloadedLength;
	private int mCurrentSpeed;

	public interface Callback {
		public void willStartDownload(TRDownloader downloader);
		public void updateProgress(TRDownloader downloader);
		public void didFinishDownload(TRDownloader downloader,TRError error);
	}
	
	/**
	 * Synchronized so two concurrent calls cannot both see the idle state. The flag is set before
	 * the watcher starts, so a second call is ignored while a download runs. The callback must be
	 * set first, because notifyWillStartLoad calls it without a null check.
	 */
	public synchronized void download() {
		
		Log.e(LOG_TAG, "download ");
		
		if (!isDownloading()) {
			setDownloading(true);
			mForceStop = false;
			mStartTime = -1;
			mFinishTime = -1;
			notifyWillStartLoad();
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					_waitForDownloadFinishThread();
				}
			});
			t.setDaemon(true);
			t.start();
		}
	}
	
	private void _startDownloadThread() {
		
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					mStartTime = System.currentTimeMillis();
					mFinishTime = -1;
					mDownloadedLength = 0;
					mError = downloadInternal();
				} catch (Exception e) {
					e.printStackTrace();
					mError = new AppError(e);
				} finally {
					mFinishTime = System.currentTimeMillis();
					setDownloading(false);
				}
				
			}
		});
		t.setDaemon(true);
		t.start();
	}
	
	private void _waitForDownloadFinishThread() {
		
		Log.e(LOG_TAG, "_waitForDownloadFinish ");
		
		setDownloading(true);
		// start the real download thread
		_startDownloadThread();
		mCurrentSpeed = 0;

		while(isDownloading() && !mForceStop) {

			long lastLen = mDownloadedLength;
			TRMiscUtils.msleep(500);
			long downloadBytesInTick = (mDownloadedLength - lastLen);
			// Each 500 ms tick turns the byte delta into bytes per second: 250,000 bytes in one
			// tick gives 500,000. A negative delta, as when the worker resets the length to 0,
			// keeps the previous speed.
			if(downloadBytesInTick >= 0) {
				mCurrentSpeed = (int) ((float)downloadBytesInTick / 0.5f);
			}
			
			if(mCallback != null){
				mCallback.updateProgress(this);
			}
		}
		
		// A stop overrides whatever error the worker produced, and the finish callback may run
		// before the worker thread has ended.
		if(mForceStop){
			mError = new AppError("E1_DOWNLOAD_CANCELED", R.string.E1_DOWNLOAD_CANCELED);
		}
		
		notifyDidFinishDownload(mError);
		
	}

	protected abstract TRError downloadInternal();

	public void setFileLength(long fileLength) {
		mFileLength = fileLength;
	}
	
	public void updateDownloadedLength(long downloadedLength) {
		mDownloadedLength = downloadedLength;
	}
	
	public long getFileLength() {
		return mFileLength;
	}

	public long getDownloadedLength() {
		return mDownloadedLength;
	}
	
	public void setDownloadCallback(Callback callback){
		mCallback = callback;
	}
	
	public boolean isDownloading() {
		return mDownloading;
	}

	public void setDownloading(boolean downloading) {
		mDownloading = downloading;
	}
	
	public void setError(TRError error) {
		mError = error;
	}
	
	public TRError getError() {
		return mError;
	}
	
	public long getFinishTime() {
		return mFinishTime;
	}

	protected void notifyWillStartLoad() {
		mCallback.willStartDownload(this);
	}
	
	protected void notifyDidFinishDownload(TRError error){

		Log.e(LOG_TAG, "notifyDidFinishDownload = ");
		mCallback.didFinishDownload(this, error);
	}
	
	public void stopDownload() {
		mForceStop = true;
	}
	
	public boolean isForceStop() {
		return mForceStop;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + "<downloading=" + mDownloading + ">";
	}
	
	/**
	 * Average bytes per second since the worker started. It stays 0 until the file length is known
	 * and the start time is set. For example, 3,000,000 bytes after 6,000 ms gives 500,000.
	 */
	public int getDownloadSpeedAverage() {
		int speed = 0;
		if(mFileLength > 0 && mStartTime > 0) {
			long diff = System.currentTimeMillis() - mStartTime;
			if(diff > 0)
				speed = (int) (1000.0f * mDownloadedLength / diff);
		}
		return speed;
	}
	
	public int getDownloadSpeedCurrent() {
		return mCurrentSpeed;
	}
}
