/*
 * Builds the addresses the app uses to reach a camera over Wi-Fi: stream, playback and download
 * URLs, XML command URLs, an FTP client and a raw socket. Nearly every value starts from the
 * single HOST constant. Several methods read the system id from App.instance() on each call and
 * choose between two layouts: RTSP for id 101, or HTTP on port 8080 for other ids. Recording file
 * names pick a folder by prefix, and local storage is the first storage directory plus a path
 * chosen by id. The class keeps no state beyond its static constants, so its methods can be called
 * in any order.
 */
package com.syrinor.blacksys.lib.core;

import android.util.Log;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.connection.LibPhoneWifiMonitor;

import framework.platform.TRStorage;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class BlackBoxDeviceContext implements DeviceContext {
    private static final String LOG_TAG = BlackBoxDeviceContext.class.getSimpleName();

    /**
     * Connect timeout in milliseconds, applied before connect, so an FTP connect that gets no
     * answer gives up after 7 seconds.
     */
    private static final int _FTP_CONNECTION_TIMEOUT = 7000;

    /**
     * The camera's address, read once from the system property blacksys.device.host.
     */
    private static final String HOST = System.getProperty("blacksys.device.host", "192.168.10.1");

    @Override
    public boolean isFakeDevice() {
        Log.e(LOG_TAG, "isFakeDevice");

        return false;
    }

    @Override
    public boolean isConnected() {
        // Reports only the phone's Wi-Fi state through the LibPhoneWifiMonitor singleton. This
        // method opens nothing to HOST, so true does not show that the camera answers.
        LibPhoneWifiMonitor phoneWifiMonitor = LibPhoneWifiMonitor.getInstance();

        boolean con = phoneWifiMonitor.isWifiConnected();
        Log.e(LOG_TAG, "isConnected = " + con);

        return con;
    }

    @Override
    public String getDeviceIpAddress() {
        // Returns HOST unchanged; createFtpClient and createTelnetClientSocket get their target
        // through this method.
        Log.e(LOG_TAG, "getDeviceIpAddress = " + HOST);

        return HOST;
    }

    /**
     * VOD 전체경로 URL FILE
     */
    @Override
    public String getVodFileStreamUrl(String fileName) {
        Log.e(LOG_TAG, "getVodFileStreamUrl");

        String url = "";
        String fileType = "";

        int id = App.instance().getBlackBoxSystemId();

        if (fileName.startsWith("alwa_")) {
            fileType = "AlwaysMovie";
            if(id == 101){
                // HOST is joined into the pattern before formatting, and the two %s slots then
                // take fileType and fileName in that order.
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);
        } else if (fileName.startsWith("motion_")) {
            fileType = "MotionMovie";
            if(id == 101){
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);

        } else if (fileName.startsWith("event_")) {
            fileType = "EventMovie";
            if(id == 101){
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                // For ids other than 101, event files are read from /microsd, while the other two
                // prefixes use /sdcard.
                url = String.format("http://" + HOST + ":8080/microsd/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);
        } else {
            return url;
        }

        return url;
    }

    @Override
    public String getVodFileStreamUrl_Syrinor(String fileName) {
        Log.e(LOG_TAG, "getVodFileStreamUrl_Syrinor");

        String url = "";
        String fileType = "";

        int id = App.instance().getBlackBoxSystemId();

        if (fileName.startsWith("alwa_")) {
            fileType = "AlwaysMovie";
            if(id == 101){
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);
        } else if (fileName.startsWith("motion_")) {
            fileType = "MotionMovie";
            if(id == 101){
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);

        } else if (fileName.startsWith("event_")) {
            fileType = "EventMovie";
            if(id == 101){
                url = String.format("rtsp://" + HOST + "/tmp/SD0/%s/%s", fileType, fileName);
            }else {
                url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            }
            Log.e(LOG_TAG, url);
        } else if (fileName.startsWith("file:///")) {
            // fileName is passed as the argument, not as the pattern, so any % inside it comes
            // back literally.
            url = String.format("%s", fileName);
        } else {
            return url;
        }

        return url;
    }

    /**
     * VOD 전체경로 URL FILE (CCTV)
     */
    @Override
    public String getVodFileStreamUrl_CCTV(String fileName) {
        Log.e(LOG_TAG, "getVodFileStreamUrl_CCTV = " + fileName);

        String url = null;
        String fileType = "";
        String folderDate = "";

        int dotIndex = fileName.lastIndexOf(".");
        // Cuts only at the last dot, so earlier dots stay in the base. A name without a dot is
        // kept whole, but it then fails the .avi test.
        String fileNameWithOutExt = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
        if (!fileName.endsWith(".avi")) {
            Log.e(LOG_TAG, " not .avi file !!");
        } else {
            //fileNameWithOutExt : alwa_1554444673_20190503_0826
            String[] name = fileNameWithOutExt.split("_");

            // only names made of 4 or 5 parts are accepted
            if (name.length != 4 && name.length != 5) {
                Log.e(LOG_TAG, "length is wrong !!");
            } else {

                // The prefix in name[0] is not read here; the branches below match the prefix
                // again with startsWith on the full file name.
                folderDate = name[1]; //name[1] : 1554444673
                Log.e(LOG_TAG, "day = " + folderDate);

                if (fileName.startsWith("alwa_")) {
                    fileType = "AlwaysMovie";
                    url = String.format("http://" + HOST + ":8080/sdcard/%s/%s/%s", fileType, folderDate, fileName);
                    Log.e(LOG_TAG, url);
                } else if (fileName.startsWith("motion_")) {
                    fileType = "MotionMovie";
                    url = String.format("http://" + HOST + ":8080/sdcard/%s/%s/%s", fileType, folderDate, fileName);
                    Log.e(LOG_TAG, url);

                } else if (fileName.startsWith("event_")) {
                    fileType = "EventMovie";
                    url = String.format("http://" + HOST + ":8080/sdcard/%s/%s/%s", fileType, folderDate, fileName);
                    Log.e(LOG_TAG, url);
                } else {
                    // Callers can get two different no-URL results: null for a malformed or
                    // non-.avi name, and an empty string for a well-formed name with an unknown
                    // prefix.
                    url = "";
                }

            }
        }


        return url;
    }

    /**
     * VOD 전체경로 URL FILE (SYRINOR)
     */
    @Override
    public String getDownloadFileUrl_Syrinor(String fileName) {

        // Builds the HTTP download URL under /sdcard for every system id, with the same
        // prefix-to-folder mapping. Unknown prefixes give an empty string.
        Log.e(LOG_TAG, "getDownloadFileUrl_Syrinor");

        String url = "";
        String fileType = "";

        App.instance().getBlackBoxSystemId();

        if (fileName.startsWith("alwa_")) {
            fileType = "AlwaysMovie";
            url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            Log.e(LOG_TAG, url);
        } else if (fileName.startsWith("motion_")) {
            fileType = "MotionMovie";
            url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            Log.e(LOG_TAG, url);

        } else if (fileName.startsWith("event_")) {
            fileType = "EventMovie";
            url = String.format("http://" + HOST + ":8080/sdcard/%s/%s", fileType, fileName);
            Log.e(LOG_TAG, url);
        } else {
            return url;
        }

        return url;
    }

    /**
     * 실시간 스트리밍 URL
     */
    @Override
    public String getLiveStreamUrl() {
        // Id 101 streams from the /live path on the default RTSP port. Other ids use port 8557
        // with the channel 2 H.264 query.
        int id = App.instance().getBlackBoxSystemId();

        String streamUrl = "";
        if(id == 101){
            streamUrl = "rtsp://" + HOST + "/live";
        }else{
            streamUrl = "rtsp://" + HOST + ":8557/PSIA/Streaming/channels/2?videoCodecType=H.264";
        }

        Log.e(LOG_TAG, "getLiveStreamUrl = " + streamUrl);
        return streamUrl;
    }

    @Override
    public String getStartFrontStream() {

        // Returns the front_stream.xml command URL only for id 101. Every other id gets a single
        // space, not an empty string, so an isEmpty check does not catch that case.
        int id = App.instance().getBlackBoxSystemId();
        String startStream = " ";

        if(id == 101){
            startStream = "http://" + HOST + ":8080/front_stream.xml";
        }else{
            startStream = " ";
        }

        Log.e(LOG_TAG, "getStartFrontStream = " + startStream);
        return startStream;
    }

    @Override
    public String getStartRearStream() {
        // Follows the same rule as getStartFrontStream with rear_stream.xml; ids other than 101
        // also get a single space here.
        int id = App.instance().getBlackBoxSystemId();
        String startStream = " ";

        if(id == 101){
            startStream = "http://" + HOST + ":8080/rear_stream.xml";
        }else{
            startStream = " ";
        }

        Log.e(LOG_TAG, "getStartRearStream = " + startStream);
        return startStream;
    }

    /**
     * Rear 실시간 스트리밍 URL
     */
    @Override
    public String getRearLiveStreamUrl() {
        int id = App.instance().getBlackBoxSystemId();
        String streamUrl = "";

        // For id 101 the front and rear URLs are identical. Other ids tell the two apart only by
        // port: 8556 here and 8557 for the front.
        if(id == 101){
            streamUrl = "rtsp://" + HOST + "/live";
        }else{
            streamUrl = "rtsp://" + HOST + ":8556/PSIA/Streaming/channels/2?videoCodecType=H.264";
        }

        Log.e(LOG_TAG, "getRearLiveStreamUrl = "+ streamUrl);
        return streamUrl;
    }

    /**
     * 영상리스트 URL
     */
    @Override
    public String getMediaListUrl() {
        // This and the command getters that follow return fixed HTTP paths on port 8080 of HOST,
        // with no variation by id.
        String mediaListUrl = "http://" + HOST + ":8080/makefilelist.xml";

        Log.e(LOG_TAG, "getMediaListUrl = " + mediaListUrl);
        return mediaListUrl;
    }

    /**
     * 설정값 URL
     */
    @Override
    public String getConfigUrl() {
        String configUrl = "http://" + HOST + ":8080/get_config.xml";

        Log.e(LOG_TAG, "getConfigUrl = " + configUrl);
        return configUrl;
    }

    /**
     * 설정값 저장
     */
    @Override
    public String getConfigSaveUrl() {
        String setConfigUrl = "http://" + HOST + ":8080/save_config.xml";

        Log.e(LOG_TAG, "getConfigSaveUrl = " + setConfigUrl);
        return setConfigUrl;
    }

    /**
     * 블랙박스 정보 URL
     */
    @Override
    public String getBlackBoxInfoUrl() {
        String blackBoxInfoUrl = "http://" + HOST + ":8080/get_system_init.xml";

        return blackBoxInfoUrl;
    }

    /**
     * 와이파이 정보 URL
     */
    @Override
    public String getWifiInfoUrl() {
        String wifiInfoUrl = "http://" + HOST + ":8080/get_wifi_passport.xml";

        return wifiInfoUrl;
    }

    /**
     * 와이파이 설정 변경 URL
     */
    @Override
    public String setWifiInfoUrl() {
        // Despite the set prefix, this only returns the URL of set_wifi_passport.xml and sends
        // nothing.
        String setWifiIngoUrl = "http://" + HOST + ":8080/set_wifi_passport.xml";

        return setWifiIngoUrl;
    }

    /**
     * 시간 동기화
     */
    @Override
    public String getTimeSynchronizationUrl() {
        String timeSynUrl = "http://" + HOST + ":8080/set_time.xml";

        return timeSynUrl;
    }

    /**
     * SD카드 포맷
     */
    @Override
    public String getSdcardFormatUrl() {
        String sdcardFormatUrl = "http://" + HOST + ":8080/format.xml";

        return sdcardFormatUrl;
    }

    /**
     * Vod 요청
     */
    @Override
    public String getStartVodUrl() {
        String StartVodUrl = "http://" + HOST + ":8080/start_vod.xml";

        Log.e(LOG_TAG, "getStartVodUrl = " + StartVodUrl);
        return StartVodUrl;
    }

    /**
     * Vod 중지
     */
    @Override
    public String getStopVodUrl() {
        String stopVodUrl = "http://" + HOST + ":8080/stop_vod.xml";

        Log.e(LOG_TAG, "getStopVodUrl = " + stopVodUrl);
        return stopVodUrl;
    }

    /**
     * Download Start
     */
    @Override
    public String getStartDownloadVodUrl() {
        String startDownloadVod = "http://" + HOST + ":8080/start_download.xml";

        Log.e(LOG_TAG, "getStartDownloadVodUrl = " + startDownloadVod);
        return startDownloadVod;
    }

    /**
     * Download Stop
     */
    @Override
    public String getStopDownloadVodUrl() {
        String stopDownloadVod = "http://" + HOST + ":8080/stop_download.xml";

        Log.e(LOG_TAG, "getStopDownloadVodUrl = " + stopDownloadVod);
        return stopDownloadVod;
    }

    /**
     * Format ready check URL
     */
    @Override
    public String getFormatReadyURL() {
        String formatReadyUrl = "http://" + HOST + ":8080/get_format_ready.xml";

        Log.e(LOG_TAG, "getFormatReadyURL = " + formatReadyUrl);
        return formatReadyUrl;
    }

    /**
     * 저장된 영상 파일 루트 디렉토리
     */
    @Override
    public String getRelativeStorageRootPath() {
        // Ids 100 and 101 share one folder, while 14 and 13 each have their own. Any other id
        // matches no case and returns an empty string, so the absolute path becomes the bare
        // storage root.
        int id = App.instance().getBlackBoxSystemId();
        String path = "";

        switch(id){
            case 100:
            case 101:
                path = "/BlackSys";
                Log.e(LOG_TAG, "getRelativeStorageRootPath = " + path);
                break;
            case 14:
                path = "/Lukas";
                Log.e(LOG_TAG, "getRelativeStorageRootPath = " + path);
                break;
            case 13: // 790cctv
                path = "/Lukas_cctv";
                Log.e(LOG_TAG, "getRelativeStorageRootPath = " + path);
                break;
        }

        return path;
    }

    /**
     * 저장된 영상 파일 루트 디렉토리
     */
    @Override
    public String getAbsoluteStorageRootPath() {
        String path = "";
        int id = App.instance().getBlackBoxSystemId();
        Log.e(LOG_TAG, "getAbsoluteStorageRootPath = " + id);

        // Only the first directory returned is used. An empty array makes the method return null
        // instead of a path.
        String[] paths = TRStorage.getStorageDirectories();
        if (paths.length == 0) {
            Log.e(LOG_TAG, "storageDirectories.length == 0");
            return null;
        }

        // Example: if the first directory is /storage/emulated/0 and the id is 13, the path is
        // /storage/emulated/0/Lukas_cctv. The relative path is computed again for the log line,
        // which reads the system id a second time.
        path = paths[0]+ getRelativeStorageRootPath();
        Log.e(LOG_TAG, "RelativeStoragePath = " + getRelativeStorageRootPath());

        File dir = new File(path);
        Log.e(LOG_TAG, "dir = " + dir.getPath());

        try{
            if (!dir.exists())
            {
                Log.e(LOG_TAG, "not exists dir -> make dir");
                // The returned path does not show whether mkdirs created the directory. Exceptions
                // thrown by exists or mkdirs are logged and the path is still returned.
                dir.mkdirs();
            }

        }catch (Exception e){
            Log.e(LOG_TAG, "Exception");
        }
        Log.e(LOG_TAG, "AbsolutePath =" + dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    @Override
    public String getModelList(int SystemId, int ObdModelCode){
        String IncUrl = null;
        String modelUrl = null;

        // Chooses an XML file name by system id and by whether ObdModelCode is zero. Id 13 ignores
        // ObdModelCode. Any unlisted id, including 101, falls back to the same non-OBD file as id
        // 14. The base address appended below is fixed and does not use HOST.
        switch(SystemId){
            case 100 :  //BlackSys
                if(ObdModelCode == 0){
                    IncUrl = "blacksys.xml";
                }else{
                    IncUrl = "blacksys_obd.xml";
                }
                break;
            case 14 :   //Lukas
                if(ObdModelCode == 0) {
                    IncUrl = "lukas7950.xml";
                }else{
                    IncUrl = "lukas7950_obd.xml";
                }
                break;
            case 13 :   //Lukas(790CCTV)
                IncUrl = "lukas790cctv.xml";
                break;
            default :
                Log.e(LOG_TAG,"default");
                IncUrl = "lukas7950.xml";
                break;
        }

        modelUrl = "http://www.vendor-updates.example/firmware/" + IncUrl;

        Log.e(LOG_TAG, "getModelList = " + modelUrl);
        return modelUrl;
    }

    /**
     * FtpServer On
     */
    @Override
    public String getFtpServerOn() {
        String ftpServerOn = "http://" + HOST + ":8080/upload_start.xml";

        Log.e(LOG_TAG, "getFtpServerOn = " + ftpServerOn);
        return ftpServerOn;
    }

    /**
     * FtpServer Off Success
     */
    @Override
    public String getFtpServerOffSuccess() {
        String ftpServerOff = "http://" + HOST + ":8080/upload_end.xml";

        Log.e(LOG_TAG, "getFtpServerOff = " + ftpServerOff);
        return ftpServerOff;
    }

    /**
     * FtpServer Off Fail
     */
    @Override
    public String getFtpServerOffFail() {
        String ftpServerOff = "http://" + HOST + ":8080/upload_error.xml";

        Log.e(LOG_TAG, "getFtpServerOffFail = " + ftpServerOff);
        return ftpServerOff;
    }

    /**
     * Start stream
     */
    @Override
    public String getStartStream() {

        // Despite the variable name, the value is the start_stream.xml command URL.
        String ftpServerOff = "http://" + HOST + ":8080/start_stream.xml";

        Log.e(LOG_TAG, "getStartStream = " + ftpServerOff);
        return ftpServerOff;
    }

    /**
     * Stop stream
     */
    @Override
    public String getStopStream() {
        String ftpServerOff = "http://" + HOST + ":8080/stop_stream.xml";

        Log.e(LOG_TAG, "getStopStream = " + ftpServerOff);
        return ftpServerOff;
    }

    @Override
    public FTPClient createFtpClient() throws IOException {
        // Connects to HOST on the FTP client's default port, logs in, and sets stream mode and
        // binary type. The caller gets either a logged-in client, which it must disconnect, or an
        // exception. A failure inside connect itself propagates before the try block and needs no
        // cleanup here.
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(_FTP_CONNECTION_TIMEOUT);
        // Set before connect, so the control streams use UTF-8. File names with non-ASCII characters
        // depend on this.
        ftp.setControlEncoding("UTF-8");
        ftp.connect(getDeviceIpAddress());
        try {
            // A false result from login is turned into an IOException, so the catch below closes
            // the open control connection.
            if (!ftp.login("ftp", "<FTP_PASSWORD>")) {
                throw new IOException("FTP login failed");
            }
            ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
            // Binary type keeps video bytes from being changed by ASCII line-ending conversion
            // during transfer.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            // Disconnect errors are swallowed so that the caller sees the original failure, which
            // is rethrown below.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ignored) {
                }
            }
            throw e;
        }

        return ftp;
    }

    @Override
    public Socket createTelnetClientSocket() throws IOException {
        // The Socket(String, int) constructor connects right away on port 17517 with the system's
        // default connect timeout, and the caller owns the open socket.
        return new Socket(getDeviceIpAddress(), 17517);
    }
}
