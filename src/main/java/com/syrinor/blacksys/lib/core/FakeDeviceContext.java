/*
 * Stands in for a dash-cam device by answering every DeviceContext query from fixed paths under
 * the demo base address DEMO_URL instead of talking to real hardware. Most getters build a plain
 * string; many choose the path by the system id from App.instance().getBlackBoxSystemId(), and
 * unknown ids yield an empty string. Recorded-clip URLs are derived from the clip file name's
 * prefix, and CCTV clip URLs also use the date inside the name. The FTP client and telnet socket
 * both connect to the host part of the fake device address. The URL getters only log and build
 * strings, so they can be called in any order.
 */
package com.syrinor.blacksys.lib.core;

import android.app.Activity;
import android.util.Log;

import com.syrinor.blacksys.lib.App;

import framework.platform.TRStorage;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FakeDeviceContext implements DeviceContext
{
    /**
     * Passed to setConnectTimeout, which commons-net reads as milliseconds, so a connection
     * attempt may wait 7 seconds.
     */
    private static final int _FTP_CONNECTION_TIMEOUT = 7000;
    private static final String LOG_TAG = FakeDeviceContext.class.getSimpleName();

    /**
     * The demo server's base address, read once from the system property blacksys.demo.url.
     */
    private static final String DEMO_URL = System.getProperty("blacksys.demo.url", "http://www.dashcam-demo.example");

    @Override
    public boolean isFakeDevice() {
        Log.e(LOG_TAG, "isFakeDevice = true");
        return true;
    }

    @Override
    public boolean isConnected() {
        // Nothing is probed; the answer is constant, so any connection check based on this call
        // always passes.
        Log.e(LOG_TAG, "isConnected = true");
        return true;
    }

    @Override
    public String getDeviceIpAddress() {
        Log.e(LOG_TAG, "getDeviceIpAddress");
        // Static fields are initialised in text order, and DEMO_URL comes from a runtime property,
        // so it is already set when _FAKE_DEVICE_ADDRESS, declared further down, is built; moving
        // that field above DEMO_URL would make the address begin with "null".
        return _FAKE_DEVICE_ADDRESS;
    }

    @Override
    public String getVodFileStreamUrl(String fileName) {
        Log.e(LOG_TAG, "getVodFileStreamUrl");
        String temp = "";
        String dir= "";
        // Prefixes are tested in order and choose the folder; for example
        // "alwa_20150204_134109_F.avi" gives DEMO_URL +
        // "/test_app/wifi/sdcard/AlwaysMovie/alwa_20150204_134109_F.avi". A name with none of the
        // three prefixes returns "", and a null name throws NullPointerException here.
        if(fileName.startsWith("alwa_")) {
            dir = "AlwaysMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("motion_")) {
            dir = "MotionMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("event_")) {
            dir = "EventMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        return temp;
    }

    @Override
    public String getVodFileStreamUrl_Syrinor(String fileName) {
        // Builds exactly the same URL as getVodFileStreamUrl, so a change to the folder layout has
        // to be made in all three copies.
        Log.e(LOG_TAG, "getVodFileStreamUrl");
        String temp = "";
        String dir= "";
        if(fileName.startsWith("alwa_")) {
            dir = "AlwaysMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("motion_")) {
            dir = "MotionMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("event_")) {
            dir = "EventMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        return temp;
    }

    @Override
    public String getDownloadFileUrl_Syrinor(String fileName) {
        // Same prefix-to-folder mapping again; downloads and streams point at one identical file
        // URL.
        Log.e(LOG_TAG, "getVodFileStreamUrl");
        String temp = "";
        String dir= "";
        if(fileName.startsWith("alwa_")) {
            dir = "AlwaysMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("motion_")) {
            dir = "MotionMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        else if(fileName.startsWith("event_")) {
            dir = "EventMovie";
            temp = String.format(DEMO_URL + "/test_app/wifi/sdcard/%s/%s", dir, fileName);
            Log.e(LOG_TAG,temp);
        }
        return temp;
    }

    @Override
    public String getVodFileStreamUrl_CCTV(String fileName) {
        Log.e(LOG_TAG, "getVodFileStreamUrl_CCTV = " + fileName);
        // Starts as null, so a name that is not .avi or has the wrong number of parts returns
        // null, while an unknown prefix returns "".
        String temp = null;
        String dir= "";
        String day = "";
        // The name must contain a dot: with none, lastIndexOf gives -1 and substring throws before
        // the .avi check is reached.
        String tempName = fileName.substring(0,fileName.lastIndexOf("."));
        if(!fileName.endsWith(".avi")){
            Log.e(LOG_TAG," not .avi file !!");
        }else {
            // For "event_20131106_160451_FH.avi" the stem splits into 4 parts and arr[1] is
            // "20131106", giving DEMO_URL +
            // "/test_app/cctv/sdcard/EventMovie/20131106/event_20131106_160451_FH.avi".
            String[] arr = tempName.split("_");
            // A fifth underscore part is allowed; the date is still taken from the second part.
            if(arr.length != 4 && arr.length != 5){
                Log.e(LOG_TAG,"length is wrong !!");
            }else{
                day = arr[1];
                Log.e(LOG_TAG, "day = " + day);
                if(fileName.startsWith("alwa_")) {
                    dir = "AlwaysMovie";
                    temp = String.format(DEMO_URL + "/test_app/cctv/sdcard/%s/%s/%s", dir, day, fileName);
                    Log.e(LOG_TAG,temp);
                }
                else if(fileName.startsWith("motion_")) {
                    dir = "MotionMovie";
                    temp = String.format(DEMO_URL + "/test_app/cctv/sdcard/%s/%s/%s", dir, day, fileName);
                    Log.e(LOG_TAG,temp);
                }
                else if(fileName.startsWith("event_")) {
                    dir = "EventMovie";
                    temp = String.format(DEMO_URL + "/test_app/cctv/sdcard/%s/%s/%s", dir, day, fileName);
                    Log.e(LOG_TAG,temp);
                } else {
                    temp = "";
                }
            }
        }

        return temp;
    }

    @Override
    public String getLiveStreamUrl() {
        String url = "";

        // Read on each call, so the URL follows whatever system is currently selected in App; an
        // id with no case leaves url as "".
        int mode = App.instance().getBlackBoxSystemId();

        // system ids: 13 = CCTV, 14 = Wi-Fi, 100 = Syrinor
        switch (mode)
        {
            case 13:
                url = DEMO_URL + "/test_app/cctv/sdcard/AlwaysMovie/20131108/alwa_20131108_000814_FH.avi";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
            // Ids 14 and 100 share the Wi-Fi demo clip here, unlike getMediaListUrl, where 100 has
            // its own folder.
            case 100:
                url = DEMO_URL + "/test_app/wifi/sdcard/AlwaysMovie/alwa_20150204_134109_F.avi";
                break;

            default:

                break;
        }

        Log.e(LOG_TAG, "getLiveStreamUrl = " + url);
        return url;
    }

    @Override
    public String getRearLiveStreamUrl() {
        String url = "";

        int mode = App.instance().getBlackBoxSystemId();

        switch (mode)
        {
            case 13:
                // The CCTV rear feed is a fixed event clip taken from the AlwaysMovie folder on a
                // different day from the front feed.
                url = DEMO_URL + "/test_app/cctv/sdcard/AlwaysMovie/20131106/event_20131106_160451_FH.avi";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
            case 100:
                url = DEMO_URL + "/test_app/wifi/sdcard/AlwaysMovie/alwa_20150204_134109_R.avi";
                break;

            default:

                break;
        }

        Log.e(LOG_TAG, "getRearLiveStreamUrl = " + url);
        return url;
    }

    @Override
    public String getMediaListUrl() {
        String url = "";

        int mode = App.instance().getBlackBoxSystemId();

        switch (mode)
        {
            case 13:
                url = DEMO_URL + "/test_app/cctv/makefilelist.xml";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
                url = DEMO_URL + "/test_app/wifi/makefilelist.xml";
                break;
            // Id 100 gets its own syrinor list, so each of the three systems reads a different
            // file list.
            case 100:
                url = DEMO_URL + "/test_app/syrinor/makefilelist.xml";
                break;

            default:

                break;
        }

        Log.e(LOG_TAG, "getMediaListUrl = " + url);
        return url;
    }

    @Override
    public String getConfigUrl() {
        String url = "";

        int mode = App.instance().getBlackBoxSystemId();

        switch (mode)
        {
            case 13:
                url = DEMO_URL + "/test_app/cctv/get_config.xml";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
                url = DEMO_URL + "/test_app/wifi/get_config.xml";
                break;
            case 100:
                url = DEMO_URL + "/test_app/syrinor/get_config.xml";
                break;

            default:

                break;
        }

        Log.e(LOG_TAG, "getConfigUrl = " + url);
        return url;
    }

    @Override
    public String getConfigSaveUrl() {
        // Ignores the system id, so every system saves to the Wi-Fi demo path; the same holds for
        // the other fixed getters below.
        String url = DEMO_URL + "/test_app/wifi/config_save.xml";
        return url;
    }

    @Override
    public String getBlackBoxInfoUrl() {
        String url = "";

        int mode = App.instance().getBlackBoxSystemId();

        switch (mode)
        {
            case 13:
                url = DEMO_URL + "/test_app/cctv/get_system_init.xml";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
                url = DEMO_URL + "/test_app/wifi/get_system_init.xml";
                break;
            case 100:
                url = DEMO_URL + "/test_app/syrinor/get_system_init.xml";
                break;

            default:

                break;
        }
        Log.e(LOG_TAG, "getBlackBoxInfoUrl = " + url);
        return url;
    }

    @Override
    public String getWifiInfoUrl() {
        String url = "";

        int mode = App.instance().getBlackBoxSystemId();

        switch (mode)
        {
            case 13:
                url = DEMO_URL + "/test_app/cctv/get_wifi_passport.xml";
                Log.e(LOG_TAG,"getConfigUrl = " +url);
                break;
            case 14:
            case 100:
                // As with the live stream, ids 14 and 100 share the Wi-Fi file, while 13 reads the
                // CCTV one.
                url = DEMO_URL + "/test_app/wifi/get_wifi_passport.xml";
                break;

            default:

                break;
        }

        Log.e(LOG_TAG, "getWifiInfoUrl = " + url);
        return url;
    }

    @Override
    public String setWifiInfoUrl() {
        String url = DEMO_URL + "/test_app/wifi/set_wifi_passport.xml";
        return url;
    }

    @Override
    public String getTimeSynchronizationUrl() {
        String url = DEMO_URL + "/test_app/wifi/set_time.xml";
        return url;
    }

    @Override
    public String getSdcardFormatUrl() {
        String url = DEMO_URL + "/test_app/wifi/format.xml";
        return url;
    }

    @Override
    public String getStartFrontStream() {
        String url = DEMO_URL + "/test_app/wifi/front_stream.xml";

        Log.e(LOG_TAG, "getStartFrontStream = " + url);

        return url;
    }

    @Override
    public String getStartRearStream() {
        String url = DEMO_URL + "/test_app/wifi/rear_stream.xml";

        Log.e(LOG_TAG, "getStartRrontStream = " + url);

        return url;
    }

    @Override
    public String getStartVodUrl() {
        String url = DEMO_URL + "/test_app/wifi/start_vod.xml";
        Log.e(LOG_TAG, "getStartVodUrl = " + url);
        return url;
    }

    @Override
    public String getStopVodUrl() {
        String url = DEMO_URL + "/test_app/wifi/stop_vod.xml";
        Log.e(LOG_TAG, "getStopVodUrl = " + url);
        return url;
    }

    @Override
    public String getStartDownloadVodUrl() {
        String url = DEMO_URL + "/test_app/wifi/start_download.xml";
        Log.e(LOG_TAG, "getStartDownloadVodUrl = " + url);

        return url;
    }

    @Override
    public String getStopDownloadVodUrl() {
        String url = DEMO_URL + "/test_app/wifi/stop_download.xml";
        Log.e(LOG_TAG, "getStopDownloadVodUrl = " + url);

        return url;
    }

    @Override
    public String getFormatReadyURL() {
        String url = DEMO_URL + "/test_app/wifi/get_format_ready.xml";
        Log.e(LOG_TAG, "getFormatReadyURL = " + url);

        return url;
    }

    @Override
    public String getRelativeStorageRootPath() {
        String path = "";

        int mode = App.instance().getBlackBoxSystemId();

        // The returned folder is relative and has a leading slash so it can be appended directly
        // to a storage root in getAbsoluteStorageRootPath.
        switch (mode)
        {
            case 13:
                Log.e(LOG_TAG, "getRelativeStorageRootPath = /DashCam_cctv");
                path = "/DashCam_cctv";
                break;
            case 14:
                Log.e(LOG_TAG, "getRelativeStorageRootPath = /DashCam");
                path = "/DashCam";
                break;
            case 100:
                Log.e(LOG_TAG, "getRelativeStorageRootPath = /BlackSys");
                path = "/BlackSys";
                break;

            default:

                // An unknown id returns "", which makes getAbsoluteStorageRootPath resolve to the
                // storage root itself.
                break;
        }

        return path;
    }

    @Override
    public String getAbsoluteStorageRootPath() {
        Log.e(LOG_TAG, "getAbsoluteStorageRootPath");
        String result = null;

        final String[] storageDirectories = TRStorage.getStorageDirectories();
        // With no storage directories the method returns null, so callers must handle a null path.
        if (storageDirectories.length == 0)
        {
            // do nothing...
        }
        else
        {
            // Only the first storage directory is used; for id 100 this is that directory followed
            // by "/BlackSys".
            result = storageDirectories[0] + this.getRelativeStorageRootPath();

            final File dir = new File(result);
            // Creates any missing parent folders as well, so the folder exists before its absolute
            // form is returned.
            if (!dir.exists()) dir.mkdirs();

            result = dir.getAbsolutePath();
        }

        return result;
    }

    @Override
    public String getModelList(int model, int obdmodel) {
        String url = "";

        // Switches on the model argument rather than the App system id; obdmodel does not affect
        // the result.
        switch (model)
        {
            case 13:

                url = DEMO_URL + "/firmware/model790cctv.xml";

                break;

            case 14:
                url = DEMO_URL + "/firmware/model7950.xml";
                break;

            case 100:
                url = DEMO_URL + "/firmware/modelSystem100.xml";
                break;

            default:
                Log.e(LOG_TAG, "getModelList .. default ... ");
                // Unknown models fall back to the same list as model 14, so this method never
                // returns an empty string.
                url = DEMO_URL + "/firmware/model7950.xml";
                break;
        }


        Log.e(LOG_TAG, "getModelList = " + url);

        return url;
    }

    @Override
    public String getFtpServerOn() {
        String url = DEMO_URL + "/test_app/wifi/upload_start.xml";
        return url;
    }

    @Override
    public String getFtpServerOffSuccess() {
        String url = DEMO_URL + "/test_app/wifi/upload_end.xml";
        return url;
    }

    @Override
    public String getFtpServerOffFail() {
        String url = DEMO_URL + "/test_app/wifi/upload_error.xml";
        Log.e(LOG_TAG, "getFtpServerOff = " + url);
        return url;
    }

    @Override
    public FTPClient createFtpClient() throws IOException {
        final FTPClient ftp = new FTPClient();
        // Must be set before connect to limit the connection attempt.
        ftp.setConnectTimeout(_FTP_CONNECTION_TIMEOUT);
        // Set before connect so that file names on the control connection are sent and read as
        // UTF-8 from the first command.
        ftp.setControlEncoding("UTF-8");
        // The host is taken from the address getDeviceIpAddress returns, here _FAKE_DEVICE_ADDRESS.
        ftp.connect(hostOf(getDeviceIpAddress()));

        // login returns false rather than throwing on rejected credentials, so the result is
        // checked explicitly.
        if (!ftp.login("root", "YOUR_FTP_PASSWORD")) {
            // Closes the open control connection before throwing, so a failed login leaves no
            // socket behind.
            ftp.disconnect();
            throw new IOException("FTP login failed");
        }
        // Transfer mode and binary type are set only after a successful login; binary type keeps
        // video bytes from being altered by line-ending conversion.
        ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        // The client comes back connected and logged in, and the caller is responsible for
        // disconnecting it.
        return ftp;
    }

    @Override
    public Socket createTelnetClientSocket() throws IOException {
        // The Socket constructor connects immediately and throws IOException if the host cannot be
        // reached on port 8082.
        return new Socket(hostOf(getDeviceIpAddress()), 8082);
    }

    private static String hostOf(String address) throws IOException {
        // Keeps only the host name and drops the scheme, path and trailing slash; a malformed
        // address throws MalformedURLException, which is an IOException and fits the throws
        // clause.
        return new URL(address).getHost();
    }

    @Override
    public String getStartStream() {
        // Fixed Wi-Fi path for every system id, like getStopStream below.
        String url = DEMO_URL + "/test_app/wifi/start_stream.xml";
        Log.e(LOG_TAG, "getStartStream = " + url);
        return url;
    }

    @Override
    public String getStopStream() {
        String url = DEMO_URL + "/test_app/wifi/stop_stream.xml";
        Log.e(LOG_TAG, "getStopStream = " + url);
        return url;
    }

    /**
     * This is returned by getDeviceIpAddress, and its host part serves as the host for both the
     * FTP client and the telnet socket.
     */
    private static final String _FAKE_DEVICE_ADDRESS =  DEMO_URL + "/test_app/wifi/";

    private Activity acty 	= null;

}
