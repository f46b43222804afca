/*
 * Downloads a URL into a named file under the device's storage root, as the download step of
 * TRDownloader. downloadInternal checks storage and space, resolves the target file inside the
 * root, and calls _doDownload. _doDownload streams the body to disk in 4096-byte reads while
 * reporting the running total. Any failure returns a TRError and deletes the partial file, and a
 * null result means success. stopDownload and _doDownload both use _clean to close and drop the
 * shared connection and streams.
 */
package com.syrinor.blacksys.app.blackbox;

import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppError;
import com.syrinor.blacksys.lib.App;

import framework.network.TRError;
import framework.network.TRErrorGenerator;
import framework.network.model.TRDownloader;
import framework.utils.TRResourceUtils;
import framework.utils.TRStringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

public class BlackBoxFileDownloader extends TRDownloader {

	private static final boolean	VERBOSE	= false;
	private static final String	LOG_TAG	= BlackBoxFileDownloader.class.getSimpleName();
	
	private final String	mDownloadUrl;
	private long			mFileLength;
	private String			mFileName;
	
	private HttpURLConnection 	mHttpURLConnection 	= null;
	private BufferedInputStream mHttpInputStream 	= null;
	private FileOutputStream 	mFileOutputStream 	= null;
	private File				mDestinationFile;
	
	public BlackBoxFileDownloader(final String downloadUrl, String fileName, long fileLength) {
		mDownloadUrl = downloadUrl;
		mFileLength = fileLength; 
		mFileName = fileName;
	}
	
	@Override
	protected TRError downloadInternal() {
		
		boolean success = false;

		try {			
			File storageRootDir;
			
			String storageRootPath = App.instance().getDeviceContext().getAbsoluteStorageRootPath();
			// An empty root path ends with a storage error before any file is created, so there is
			// nothing to delete.
			if (TRStringUtils.isEmpty(storageRootPath)) return new AppError("E1_NO_EXTERNAL_STORAGE", R.string.E1_NO_EXTERNAL_STORAGE);
			storageRootDir = new File(storageRootPath);
			
			
			
			long remainSpace = storageRootDir.getUsableSpace();
			
			// The space check uses getFileLength from TRDownloader. If the file name resolves
			// outside the root, the thrown IOException reaches the catch and becomes a generated
			// error.
			if (remainSpace < getFileLength()) return new AppError("E1_NOT_ENOUGH_STORAGE_SPACE", R.string.E1_NOT_ENOUGH_STORAGE_SPACE);
			File destinationFile = new File(storageRootDir, mFileName);
			if (!_isInsideDir(storageRootDir, destinationFile)) {
				throw new IOException("Invalid file name: " + mFileName);
			}
			mDestinationFile = destinationFile;

			long downloadedBytes = _doDownload(mDestinationFile);
			// Zero or -1 leaves success false, so the finally block deletes the file and the
			// failure is reported.
			if (downloadedBytes > 0) {				
				Log.e(LOG_TAG, "DOWNLOADED=" + mDestinationFile.getAbsolutePath());
				success = true;
			} else {
				return new AppError("E1_FILE_SAVE_FAIL", R.string.E1_FILE_SAVE_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return TRErrorGenerator.getInstance().generate(e);
		} finally {
			if (!success && mDestinationFile != null) {
				Log.w(LOG_TAG, "다운로드 실패, 파일삭제함:" + mDestinationFile.getName());
				mDestinationFile.delete();
			}
		}
		
		return null;
	}
	
	/**
	 * Compares canonical paths, which resolve ".." and links. The trailing separator keeps a
	 * sibling such as /data/boxes from passing for root /data/box, and a name "../x" under
	 * /data/box resolves to /data/x and fails.
	 */
	private static boolean _isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) dirPath += File.separator;
		return file.getCanonicalPath().startsWith(dirPath);
	}
	
	private long _doDownload(File destFile) throws SocketException, IOException {
		Log.w(LOG_TAG, "_doDownload");
		byte[] buf = new byte[4096];
		long 		totalSize	= 0;
		
		
		try {
			URL url = new URL(mDownloadUrl);
			mHttpURLConnection = (HttpURLConnection) url.openConnection();	//default get
			mHttpInputStream = new BufferedInputStream(mHttpURLConnection.getInputStream());
			mFileOutputStream = new FileOutputStream(destFile);
			
			int readbytes;
			while (true) {
				// The stop flag is checked before every read, so a stop takes effect within one
				// 4096-byte chunk.
				if (isForceStop()) {
					Log.e(LOG_TAG, "force stop download:" + mDestinationFile);
					break;
				}
				// A read of -1 at the end of the stream ends the loop.
				readbytes = mHttpInputStream.read(buf);
				if (readbytes <= 0) break;
				mFileOutputStream.write(buf, 0, readbytes);
				totalSize += readbytes;
				updateDownloadedLength(totalSize);
			}			
			
			// a stopped or empty download counts as failed
			if (isForceStop() || totalSize <= 0) {
				totalSize = -1;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			totalSize = -1;
		} finally {
			_clean();
		}
		
		return totalSize;
	}
	
	@Override
	public void stopDownload() {
		super.stopDownload();
		// _clean nulls the stream fields, so if _doDownload is still looping, its next read throws
		// and the catch returns -1.
		_clean();
	}
	
	private void _clean() {
		TRResourceUtils.closeQuietly(mHttpInputStream);
		TRResourceUtils.closeQuietly(mFileOutputStream);
		TRResourceUtils.closeQuietly(mHttpURLConnection);
		mHttpInputStream = null;
		mFileOutputStream = null;
		mHttpURLConnection = null;
	}
}
