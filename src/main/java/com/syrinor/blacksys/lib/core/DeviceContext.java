/*
 * Declares what callers need to reach the camera: connection state, storage paths, stream and
 * command URL builders, and factories for FTP and socket connections. BlackBoxDeviceContext
 * implements it on top of a single host address.
 */
package com.syrinor.blacksys.lib.core;

import java.io.IOException;
import java.net.Socket;

import org.apache.commons.net.ftp.FTPClient;

public interface DeviceContext {
    boolean isFakeDevice();

    boolean isConnected();
    String getDeviceIpAddress();

    String getAbsoluteStorageRootPath();
    String getRelativeStorageRootPath();

    String getLiveStreamUrl();

    String getRearLiveStreamUrl();

    String getStartFrontStream();

    String getStartRearStream();

    /**
     * In BlackBoxDeviceContext, these file-name mappers return an empty string for an unrecognised
     * prefix, and the CCTV variant returns null for malformed names.
     */
    String getVodFileStreamUrl(String fileName);
    String getVodFileStreamUrl_Syrinor(String fileName);

    String getVodFileStreamUrl_CCTV(String fileName);

    String getMediaListUrl();
    String getBlackBoxInfoUrl();

    String getModelList(int SystemId, int ObdModelCode);
    String getConfigUrl();
    String getConfigSaveUrl();
    String getWifiInfoUrl();
    String setWifiInfoUrl();
    String getTimeSynchronizationUrl();
    String getSdcardFormatUrl();
    String getStartVodUrl();
    String getStopVodUrl();
    String getStartDownloadVodUrl();
    String getStopDownloadVodUrl();
    String getFormatReadyURL();
    String getFtpServerOn();
    String getFtpServerOffSuccess();
    String getFtpServerOffFail();
    String getDownloadFileUrl_Syrinor(String fileName);
    String getStartStream();
    String getStopStream();

    /**
     * Returns a connected, logged-in client; the caller must disconnect it.
     */
    FTPClient createFtpClient() throws IOException;
    Socket createTelnetClientSocket() throws IOException;
}
