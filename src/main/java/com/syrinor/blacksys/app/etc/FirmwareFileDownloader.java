/*
 * Downloads a firmware file over HTTP into a "firmware" folder under the device's storage root,
 * run through TRDownloader's downloadInternal hook. downloadInternal checks free space and the
 * target name, then _doDownload streams the response into the file in 4096-byte chunks. Between
 * chunks it reports the running total to the base class and checks the force-stop flag. The
 * connection and both streams live in fields, so both stopDownload and the end of _doDownload can
 * close them through _clean. Any failure deletes the partly written file.
 */
package com.syrinor.blacksys.app.etc;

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

/**
 * 펌웨어 파일을 저장소의 firmware 폴더로 다운로드한다.
 */
public class FirmwareFileDownloader extends TRDownloader {
  private static final String LOG_TAG = FirmwareFileDownloader.class.getSimpleName();
  private static final boolean VERBOSE = false;


  private final String mDownloadUrl;
  private long mFileLength;
  private String mFileName;

  private HttpURLConnection mHttpURLConnection = null;
  private BufferedInputStream mHttpInputStream = null;

  private FileOutputStream mFileOutputStream = null;
  private File mDestinationFile;

  public FirmwareFileDownloader(String downloadUrl, String fileName, long fileLength) {
    Log.e(LOG_TAG, "FirmwareFileDownloader");
    mDownloadUrl = downloadUrl;
    mFileLength = fileLength;
    mFileName = fileName;
  }

  @Override
  protected TRError downloadInternal() {
    Log.e(LOG_TAG, "downloadInternal");
    boolean success = false;
    TRError error = null;
    try {
      String storageRootPath = App.instance().getDeviceContext().getAbsoluteStorageRootPath() + File.separator + "firmware" + File.separator;
      if (TRStringUtils.isEmpty(storageRootPath)) {
        Log.e(LOG_TAG, "storage not exist..");
        return new AppError("E1_NO_EXTERNAL_STORAGE", R.string.E1_NO_EXTERNAL_STORAGE);
      } else {
        File storageRootDir = new File(storageRootPath);
        long remainSpace = storageRootDir.getUsableSpace();
        // The free space of the folder is compared with the expected length from getFileLength.
        if (remainSpace < getFileLength()) {
          Log.e(LOG_TAG, "remainSpace not enough .. ");
          return new AppError("E1_NOT_ENOUGH_STORAGE_SPACE", R.string.E1_NOT_ENOUGH_STORAGE_SPACE);
        }

        File destFile = new File(storageRootDir, mFileName);
        // A name that resolves outside the folder, such as "../x.bin", raises an IOException. The
        // catch below turns it into an error through TRErrorGenerator.
        if (!_isInsideDir(storageRootDir, destFile)) {
          Log.e(LOG_TAG, "invalid file name..");
          throw new IOException("invalid file name: " + mFileName);
        }
        mDestinationFile = destFile;
        // _doDownload returns -1 on an exception, a forced stop or an empty body, and each of
        // these is reported as E1_UNKNOWN.
        if (_doDownload(mDestinationFile) > 0) {
          Log.e(LOG_TAG, "DOWNLOADED=" + mDestinationFile.getAbsolutePath());
          success = true; /* download success flag */
        } else {
          error = new AppError("E1_UNKNOWN", R.string.E1_UNKNOWN);
        }
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception ");
      e.printStackTrace();
      try {
        error = TRErrorGenerator.getInstance().generate(e);
      } catch (Exception e1) {
        return new AppError("E1_UNKNOWN", R.string.E1_UNKNOWN);
      }
    } finally {
      // success becomes true only after a positive byte count, so every other path deletes the
      // partly written file. The returns before the destination is chosen leave nothing to delete
      // unless the field was set earlier.
      if (!success && mDestinationFile != null) {
        Log.e(LOG_TAG, "download fail..  ");
        mDestinationFile.delete();
      }
    }
    return error;
  }


  private static boolean _isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator keeps a sibling such as ".../firmware2/a" from passing the prefix
    // test for ".../firmware".
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private long _doDownload(File destFile) throws SocketException, IOException {
    Log.e(LOG_TAG, "_doDownload");
    long totalSize = 0L;
    int readbytes = 0;
    byte[] buf = new byte[4096];
    boolean forceStop = false;

    try {
      URL url = new URL(mDownloadUrl);

      mHttpURLConnection = (HttpURLConnection) url.openConnection();
      mHttpInputStream = new BufferedInputStream(mHttpURLConnection.getInputStream());
      mFileOutputStream = new FileOutputStream(destFile);

      Log.e(LOG_TAG, "**** start loop : Http read -> Io write");
      while (true) {
        if (isForceStop()) {
          Log.e(LOG_TAG, "force stop download:" + mDestinationFile);
          break;
        }

        // read returns -1 at the end of the stream. Any count that is not positive ends the loop.
        readbytes = mHttpInputStream.read(buf);
        if (readbytes > 0) {
          mFileOutputStream.write(buf, 0, readbytes);
          totalSize += (long) readbytes;

          updateDownloadedLength(totalSize);
        } else {
          break;
        }
      }
      Log.e(LOG_TAG, "***** end loop : Http read -> Io write");
      // The flag is read after the loop, so a stopped download returns -1 even when some bytes
      // were written.
      forceStop = isForceStop();

    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      _clean();
    }

    if (forceStop || totalSize <= 0) {
      return -1;
    }

    return totalSize;
  }

  @Override
  public void stopDownload() {
    Log.e(LOG_TAG, "stopDownload");
    super.stopDownload();
    _clean();
  }

  private void _clean() {
    Log.e(LOG_TAG, "_clean");
    TRResourceUtils.closeQuietly(mHttpInputStream);
    TRResourceUtils.closeQuietly(mFileOutputStream);
    TRResourceUtils.closeQuietly(mHttpURLConnection);
    // The fields are set to null after closing, so a second _clean, one from stopDownload and one
    // from _doDownload's finally, closes nothing twice.
    mHttpInputStream = null;
    mFileOutputStream = null;
    mHttpURLConnection = null;
  }
}
