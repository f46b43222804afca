/*
 * Keeps one lazily created, process-wide App object that holds shared runtime state: login status,
 * the package version, the device context (fake or real), several entities, and the blackbox model
 * id. The model id is resolved in this order: the in-memory system-init entity, then shared
 * preferences, then a text file on the first storage directory, and finally the value 14. The
 * storage-format flow is a chain of asynchronous HTTP calls. _loadSystemInit fetches device info,
 * _startFormatProcess lets the user pick a card and confirm, _readyFormat asks the device whether
 * it is ready and posts a message code to the caller's Handler, and _doSdcardFormat posts the
 * format request and shows completion after five seconds. All flow methods share the mcallActivity
 * and mcallActivityHandler fields, and each entry point overwrites them.
 */
package com.syrinor.blacksys.lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.syrinor.blacksys.AppApplication;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.setting.ReadyFormatResponse;
import com.syrinor.blacksys.app.setting.SystemInitResponse;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.core.FakeDeviceContext;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRunningStatus;
import com.syrinor.blacksys.lib.domain.entity.AppNoticeEntity;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.domain.entity.WifiInfoEntity;
import com.syrinor.blacksys.lib.util.AppPopupUtils;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.base.ITTURLResponse;
import framework.platform.TRStorage;
import framework.ui.dialog.TRDialogHelper;
import framework.ui.dialog.TRSingleChoiceListDialogFragment;
import framework.ui.dialog.TRToast;
import framework.utils.TRStringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class App {

    /**
     * DEFAULT holds the same value as SYRINOR.
     */
    public static final int SYRINOR = 100;
    /**
     * CH200 is one above SYRINOR; none of these three constants is read anywhere in this class.
     */
    public static final int CH200 = 101;
    public static final int DEFAULT = 100;

    private static final String LOG_TAG = App.class.getSimpleName();

    /**
     * Assigned only inside instance(), while holding the App class lock.
     */
    private static App instance;

    /**
     * Set to before by _initApp, and nothing in this class changes it afterwards.
     */
    private CodeEnumRunningStatus mLoginStatus;

    private String mAppVersionName;
    /**
     * -1 marks "not loaded yet", so getAppVersionNumber reloads the package info for as long as it
     * stays -1.
     */
    private int mAppVersionNumber = -1;
    /**
     * Static so the static getters can reach it; setApplication must run before getAppContext,
     * getAppResources, _loadAppVersion or the preference lookup in getBlackBoxSystemId, otherwise
     * those calls dereference null.
     */
    private static AppApplication mApplication;
    /**
     * Created on first use by getDeviceContext unless setDeiceContext supplied one earlier.
     */
    private DeviceContext mDeviceContext;
    /**
     * Read only at the moment getDeviceContext creates a context, so it must be set before the
     * first getDeviceContext call to choose the fake implementation.
     */
    private boolean mUseFake = false;
    private AppNoticeEntity mAppNoticeEntity;
    private ConfigEntity mConfigEntity;
    /**
     * A separate slot from mConfigEntity; nothing here copies the current config into it.
     */
    private ConfigEntity mOldConfigEntity;
    private boolean mUseVodVLCPlayer = false;
    /**
     * Null until a _loadSystemInit response with an entity arrives; the format methods call its
     * getters without a null check, so that load must have succeeded first.
     */
    private SystemInitEntity mSystemInitEntity = null;
    private boolean mPhoneMedia = false;
    private boolean mAutoFormat = true; // 자동으로 테이터를 포멧을 팝업 할 것인지 막을 것인지 결정하는 항목
    /**
     * Public flag that this class stores but never reads.
     */
    public boolean select_live_media = false;

    public boolean isNeedDisplayForAutoFormat(){
        Log.e(LOG_TAG, "isNeedDisplayForAutoFormat = " + mAutoFormat);
        return mAutoFormat;
    }

    public void setAutoFormat(boolean val){
        Log.e(LOG_TAG, "setAutoFormat = " + val);
        this.mAutoFormat = val;
    }

    public boolean isUseVodVLCPlayer() {
        Log.e(LOG_TAG, "isUseVodVLCPlayer = "+mUseVodVLCPlayer);
        return mUseVodVLCPlayer;
    }

    public void setUseVodVLCPlayer(boolean mUseVodVLCPlayer) {
        Log.e(LOG_TAG, "setUseVodVLCPlayer = "+mUseVodVLCPlayer);
        this.mUseVodVLCPlayer = mUseVodVLCPlayer;
    }

    /**
     * Builds the singleton on the first call; the second null check inside the lock stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static App instance() {
        Log.e(LOG_TAG, "App instance");
        if (instance == null) {
            synchronized (App.class) {
                if (instance == null) {
                    instance = new App();
                    instance._initApp();
                }
            }
        }
        return instance;
    }

    private App() {
        Log.e(LOG_TAG, "Create App");
    }

    /**
     * Starting in before means isLoginOk returns false until some other code changes the status.
     */
    private void _initApp() {
        Log.e(LOG_TAG, "_initApp");

        mLoginStatus = CodeEnumRunningStatus.before;
    }

    /**
     * True only when the status equals success; before and any other status give false.
     */
    public boolean isLoginOk() {
        Log.e(LOG_TAG, "isLoginOk");

        return mLoginStatus == CodeEnumRunningStatus.success;
    }

    public void setApplication(AppApplication application) {
        Log.e(LOG_TAG, "setApplication");

        mApplication = application;
    }

    public static Context getAppContext() {
        return mApplication.getApplicationContext();
    }

    public static Resources getAppResources() {
        Log.e(LOG_TAG, "getAppResources");

        return mApplication.getResources();
    }

    public static AppApplication getApplication() {
        Log.e(LOG_TAG, "getApplication");

        return mApplication;
    }

    /**
     * Reads this app's own package info with no extra flags; if the package is not found, both
     * fields keep their old values, so the getters retry on their next call.
     */
    private void _loadAppVersion() {
        Log.e(LOG_TAG, "_loadAppVersion");

        try {
            PackageInfo packageInfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
            mAppVersionName = packageInfo.versionName;
            Log.e(LOG_TAG, "mAppVersionName" + mAppVersionName);
            mAppVersionNumber = packageInfo.versionCode;
            Log.e(LOG_TAG, "mAppVersionNumber: " + mAppVersionNumber);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads lazily on an empty name; because _loadAppVersion fills both fields, this call also
     * sets the version number, and getAppVersionNumber then skips its own load.
     */
    public String getAppVersionName() {
        Log.e(LOG_TAG, "getAppVersionName");

        if (TRStringUtils.isEmpty(mAppVersionName)) {
            _loadAppVersion();
        }
        return mAppVersionName;
    }

    public int getAppVersionNumber() {
        Log.e(LOG_TAG, "getAppVersionNumber");

        if (mAppVersionNumber == -1) {
            _loadAppVersion();
        }
        return mAppVersionNumber;
    }

    public void setDeiceContext(DeviceContext ctx) {
        Log.e(LOG_TAG, "setDeiceContext");

        mDeviceContext = ctx;
    }

    /**
     * The first check returns without locking once a context exists; the second check under the
     * lock makes concurrent first callers share one context, of the type chosen by mUseFake at
     * that moment.
     */
    public DeviceContext getDeviceContext() {
        Log.e(LOG_TAG, "getDeviceContext -> BlackBox DeviceContext");

        if (mDeviceContext != null) {
            return mDeviceContext;
        }

        synchronized (this) {
            if (mDeviceContext == null) {
                if (mUseFake) {
                    Log.e(LOG_TAG, "create FakeDeviceContext");
                    mDeviceContext = new FakeDeviceContext();
                } else {
                    Log.e(LOG_TAG, "create BlackBoxDeviceContext");
                    mDeviceContext = new BlackBoxDeviceContext();
                }
            }
        }
        return mDeviceContext;
    }

    public void setAppNoticeEntity(AppNoticeEntity appNoticeEntity) {
        Log.e(LOG_TAG, "init");

        mAppNoticeEntity = appNoticeEntity;
    }

    public AppNoticeEntity getAppNoticeEntity() {
        Log.e(LOG_TAG, "getAppNoticeEntity");

        return mAppNoticeEntity;
    }

    /**
     * Only logs; it releases no state and clears no fields.
     */
    public void terminate() {
        Log.e(LOG_TAG, "terminate");
    }

    @Override
    public String toString() {
        Log.e(LOG_TAG, "toString");

        return this.getClass().getSimpleName();
    }

    public void setConfigEntity(ConfigEntity configEntity) {
        Log.e(LOG_TAG, "setConfigEntity");

        mConfigEntity = configEntity;
    }

    public ConfigEntity getConfigEntity() {
        Log.e(LOG_TAG, "getConfigEntity");

        return this.mConfigEntity;
    }

    public void setOldConfigEntity(ConfigEntity configEntity) {
        mOldConfigEntity = configEntity;
    }

    public ConfigEntity getOldConfigEntity() {
        return mOldConfigEntity;
    }

    //SystemInitEntity
    public void setSystemInitEntity(SystemInitEntity mSystemInitEntity) {
        this.mSystemInitEntity = mSystemInitEntity;
    }

    public SystemInitEntity getSystemInitEntity() {
        return this.mSystemInitEntity;
    }

    //WiFiInfoEntity
    private WifiInfoEntity mWifiInfoEntity;

    public void setWifiInfoEntity(WifiInfoEntity mWifiInfoEntity) {
        this.mWifiInfoEntity = mWifiInfoEntity;
    }

    public WifiInfoEntity getWifiInfoEntity() {
        return mWifiInfoEntity;
    }

    //model_id
    public int getBlackBoxSystemId() {

        Log.e(LOG_TAG, "getBlackBoxSystemId");
        // 9999 is the "not stored" marker. With no entity and no preference key, getInt returns
        // 9999, so the file is read next; if the file is missing it returns -1, and the id becomes
        // 14. An id present in the entity is returned as is, without any sentinel check.
        int id = 9999;
        if (this.mSystemInitEntity != null) {
            id = this.mSystemInitEntity.getSystemModelId();
            Log.e(LOG_TAG, "mSystemInitEntity = " + id);
        } else {
            Log.e(LOG_TAG, "mSystemInitEntity == null :  --> getSharedPreferences");

            // Same preference file and key that _loadSystemInit writes, so after a restart the
            // last fetched model id is found here even before a new load.
            SharedPreferences mLoadModel = mApplication.getSharedPreferences("lukas_model_id",
                    Context.MODE_PRIVATE);
            id = mLoadModel.getInt("system_model_id", 9999);
            if (id == 9999) {
                // 해당 값이 설정되어 있지 않을때
                Log.e(LOG_TAG, "getSharedPreferences : id == 9999");

                // A file value, when found, is returned but not copied back into preferences, so
                // every call without an entity reads the file again.
                try {
                    // 파일로 부터 값을 가져와서 설정.
                    id = readModelIdToFile();
                    if (id == -1) {
                        id = 14;
                        Log.e(LOG_TAG, "read file ( id=-1 )  ==>  id = 14");

                    }
                } catch (Exception e) {
                    id = 14;
                    Log.e(LOG_TAG, "readModelIdToFile Exception .. ==>  id = 14");

                }
            }
        }
        Log.e(LOG_TAG, "getBlackBoxSystemId = " + id);

        return id;
    }

    // 모델 아이디를 저장소의 Lukas/sysid.txt 파일로 저장.
    public void saveModelIdToFile(int id) {
        Log.e(LOG_TAG, "saveModelIdToFile = " + id);

        // Only the first directory returned by TRStorage is used; the result is
        // <dir>/Lukas/sysid.txt, the same path readModelIdToFile opens.
        String[] storageDirectories = TRStorage.getStorageDirectories();
        // With no storage directory the id is logged and not saved.
        if (storageDirectories.length == 0) {
            Log.e(LOG_TAG, "error storageDirectories..");
        } else {
            String filePath = storageDirectories[0] + "/Lukas";
            File mDir = new File(filePath);
            Log.e(LOG_TAG, "dir = " + mDir.getPath());

            try {
                // Creates Lukas and any missing parents; an exception here ends the method before
                // any write.
                if (!mDir.exists()) {
                    Log.e(LOG_TAG, "file not exists..");
                    mDir.mkdirs();
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "mkdirs Exception .. ");

                return;
            }

            // One line without a trailing newline, for example id 14 gives system_model_id=14,
            // which is the exact shape readModelIdToFile parses.
            String data = "system_model_id=" + id;
            try {
                // FileWriter replaces the previous content, and try-with-resources closes and
                // flushes the writer; write failures are only logged, so the caller gets no
                // signal.
                try (BufferedWriter mBufWR = new BufferedWriter(new FileWriter(filePath + "/sysid.txt"))) {
                    mBufWR.write(data);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "BufferedWriter Exception ... " + e.toString());

            }
        }
    }

    public int readModelIdToFile() {
        Log.e(LOG_TAG, "readModelIdToFile ");

        // -1 is returned for every failure: no storage directory, missing file, read error, wrong
        // key or unparsable number.
        int result = -1;

        String[] storageDirectories = TRStorage.getStorageDirectories();
        if (storageDirectories.length == 0) {
            Log.e(LOG_TAG, "error storageDirectories..");
        } else {
            // Only the first line is read, and it must match the system_model_id=<n> form written
            // by saveModelIdToFile.
            String filePath = storageDirectories[0] + "/Lukas/";
            File mFile = new File(filePath + "sysid.txt");
            Log.e(LOG_TAG, "file path = " + mFile.getPath());

            try {
                if (!mFile.exists()) {
                    Log.e(LOG_TAG, "file is not exists..");
                    return result;
                }
                String line = "";
                try (BufferedReader mBufRD = new BufferedReader(new FileReader(filePath + "sysid.txt"))) {
                    line = mBufRD.readLine();
                }
                Log.e(LOG_TAG, "line = " + line);
                // For system_model_id=14 the split gives ["system_model_id", "14"] and the result
                // is 14. For system_model_id=abc, parseInt throws and the result stays -1. A line
                // without '=' makes lines[1] throw and also gives -1. For "system_model_id = 14"
                // the key becomes "system_model_id " and fails the equals check. An empty file
                // makes readLine return null, the split throws, and this catch leaves -1.
                try {
                    String[] lines = line.split("=");
                    if (lines[0].equals("system_model_id")) {
                        result = Integer.parseInt(lines[1]);
                        Log.e(LOG_TAG, "id = " + result);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Exception in line ...");

                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "BufferedReader Exception  ... ");

            }
        }

        return result;

    }

    // 전화 미디어를 기록했는지 기억하는 항목.
    public boolean ismPhoneMedia() {
        Log.e(LOG_TAG, "ismPhoneMedia =  " + mPhoneMedia);
        return mPhoneMedia;
    }

    public void setmPhoneMedia(boolean mMedia) {
        Log.e(LOG_TAG, "setmPhoneMedia =  " + mMedia);

        this.mPhoneMedia = mMedia;
    }

    public boolean ismUseFake() {
        Log.e(LOG_TAG, "ismUseFake =  " + mUseFake);

        return mUseFake;
    }

    public void setmUseFake(boolean mUseFake) {
        Log.e(LOG_TAG, "setmUseFake =  " + mUseFake);

        this.mUseFake = mUseFake;
    }

    /**
     * Each format-flow entry point overwrites these fields, and the asynchronous callbacks read
     * the fields when they run, so a newer call made before a response arrives redirects that
     * response's dialogs and messages to the newer Activity and Handler.
     */
    public Activity mcallActivity; // Activity 저장 변수
    public Handler mcallActivityHandler; // Handler 저장 변수
    /**
     * 0 means "send no message after the load"; any other value is posted to the Handler once the
     * load succeeds.
     */
    private int mmsgId = 0; // 메시지 아이디 저장하는 변수

    // mode, rootfs 정보를 가져오는 함수
    public synchronized void _loadSystemInit(Activity mActivity, Handler mHandler, int msgid) {
        // The synchronized lock covers only issuing the request, not the callback that runs later.
        mcallActivity = mActivity; // Activity 저장
        mcallActivityHandler = mHandler; // Handler 저장
        mmsgId = msgid; // 메시지 아이디 저장
        Log.e(LOG_TAG, "_loadSystemInit");

        DeviceContext devctx = getDeviceContext();

        // The callback closes it with closeLastProgressDialog, which relies on this being the most
        // recent progress dialog.
        TRDialogHelper.newProgressDialog(mcallActivity, R.string.loading);

        SystemInitResponse response = new SystemInitResponse();
        // The info URL comes from whichever DeviceContext getDeviceContext returns, fake or real,
        // and the raw response is parsed into the given SystemInitResponse, which the callback
        // casts back.
        TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getBlackBoxInfoUrl(), null, response);
        cmd.start(new TRHttpCommandCallback(mActivity, true) {
            @Override
            public void commandWillStart(TRHttpCommand command) {
            }

            @Override
            public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
                Log.e(LOG_TAG, "commandDidFinishLoadData");

                TRDialogHelper.closeLastProgressDialog();
                SystemInitResponse r = (SystemInitResponse) response;

                // On error only a toast with the error code appears and no stored state changes.
                // With no error but a null entity, nothing happens beyond closing the dialog, and
                // no message is sent.
                if (error != null) {
                    Log.e(LOG_TAG, error.getErrorCode());
                    TRToast.showLong(mcallActivity, error.getErrorCode());
                } else if (r.systemInitEntity != null) {

                    App.this.setSystemInitEntity(r.systemInitEntity);
                    int model_id = r.systemInitEntity.getSystemModelId();

                    String ver = r.systemInitEntity.getSystemRootFs();
                    Log.e(LOG_TAG, "ver = " + ver);

                    // Written through mcallActivity as it is when the response arrives; same
                    // preference name and key that getBlackBoxSystemId reads.
                    SharedPreferences mSaveModel = mcallActivity.getSharedPreferences("lukas_model_id",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSaveModel.edit();
                    mEditor.putInt("system_model_id", model_id);
                    mEditor.putString("system_rootfs", ver);
                    // commit writes synchronously before the file save, so on a later lookup
                    // without an entity the preference value is used and the file is not
                    // consulted.
                    mEditor.commit();

                    // model 을 파일로 저장.
                    try {
                        // saveModelIdToFile already catches its own exceptions; this catch also
                        // keeps anything it throws from stopping the message below.
                        saveModelIdToFile(model_id);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "saveModelIdToFile Exception = " + e.toString());

                    }

                    // One Way 형식 메시지 핸들러
                    if (mmsgId != 0) {
                        // Posted 50 ms later through the stored Handler, so the receiver runs
                        // after this callback has finished and the entity is already set.
                        mcallActivityHandler.sendEmptyMessageDelayed(
                                mmsgId,
                                50
                        );
                    }
                }
            }
        });
    }

    // 프로세스를 시작하게 해주는 함수
    public void _startFormatProcess(Activity mActivity, Handler mHandler) {
        // Requires a loaded system-init entity. The Sd and Microsd flags pick the dialog. 0/0
        // shows the no-card message. 1/1 opens a chooser. 1 with a non-1 microSD value confirms
        // typeCode 0. A non-1 SD value with 1 confirms typeCode 1. Other pairs, such as 0/2, match
        // no branch and show nothing.
        mcallActivity = mActivity; // Activity 저장
        mcallActivityHandler = mHandler; // Handler 저장
        Log.e(LOG_TAG, "_startFormatProcess");

        if (instance().getSystemInitEntity().getSystemSd() == 0 && instance().getSystemInitEntity().getSystemMicrosd() == 0) {
            TRDialogHelper.newMessageDialog(mActivity.getBaseContext(),
                    mActivity.getResources().getString(R.string.msg_no_sdcard));
        }
        else if (instance().getSystemInitEntity().getSystemSd() == 1 && instance().getSystemInitEntity().getSystemMicrosd() == 1) {

            // The chosen position is passed unchanged as typeCode: 0 is the SD card, 1 the microSD
            // card, and 2 both. Any other position opens no dialog. Each confirmation reads
            // mcallActivity at click time.
            AppPopupUtils.openSdcardFormat(mcallActivity.getBaseContext(), mcallActivityHandler,
                    (TRSingleChoiceListDialogFragment.SelectionCallback) (int position, TREntity selectedEntity) -> {

                        if (position == 0) {
                            Log.e(LOG_TAG, "position = 0");

                            TRDialogHelper.newYesNoDialog(mcallActivity.getBaseContext(),
                                    mcallActivity.getResources().getString(R.string.msg_setting_sdcard_format_title),
                                    mcallActivity.getResources().getString(R.string.msg_sdcard_format_message),
                                    (DialogInterface arg0, int which) -> {
                                        //확인
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            _readyFormat(mcallActivity,mcallActivityHandler, position);
                                        }
                                    });
                        }
                        if (position == 1) {
                            Log.e(LOG_TAG, "position = 1");

                            TRDialogHelper.newYesNoDialog(mcallActivity.getBaseContext(),
                                    mcallActivity.getResources().getString(R.string.msg_setting_microsdcard_format_title),
                                    mcallActivity.getResources().getString(R.string.msg_microsdcard_format_message),
                                    (DialogInterface arg0, int which) -> {
                                        //확인
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            _readyFormat(mcallActivity,mcallActivityHandler, position);
                                        }
                                    });
                        }
                        if (position == 2) {
                            Log.e(LOG_TAG, "position = 2");

                            TRDialogHelper.newYesNoDialog(mcallActivity.getBaseContext(),
                                    mcallActivity.getResources().getString(R.string.msg_setting_sdcard_format_title),
                                    mcallActivity.getResources().getString(R.string.msg_sdcard_microsdcard_format_message),
                                    (DialogInterface arg0, int which) -> {
                                        //확인
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            _readyFormat(mcallActivity,mcallActivityHandler, position);

                                        }
                                    });
                        }
                    });
        } else if (instance().getSystemInitEntity().getSystemSd() == 1 && instance().getSystemInitEntity().getSystemMicrosd() != 1) {
            // Only the SD card is reported, so the confirmation skips the chooser and always asks
            // _readyFormat for typeCode 0.
            TRDialogHelper.newYesNoDialog(mcallActivity.getBaseContext(),
                    mcallActivity.getResources().getString(R.string.msg_setting_sdcard_format_title),
                    mcallActivity.getResources().getString(R.string.msg_sdcard_format_message),
                    (DialogInterface arg0, int which) -> {
                        //확인
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            _readyFormat(mcallActivity,mcallActivityHandler, 0);

                        }
                    });
        } else if (instance().getSystemInitEntity().getSystemSd() != 1 && instance().getSystemInitEntity().getSystemMicrosd() == 1) {
            // Only the microSD card is reported, so the confirmation always asks _readyFormat for
            // typeCode 1.
            TRDialogHelper.newYesNoDialog(mcallActivity.getBaseContext(),
                    mcallActivity.getResources().getString(R.string.msg_setting_microsdcard_format_title),
                    mcallActivity.getResources().getString(R.string.msg_microsdcard_format_message),
                    (DialogInterface arg0, int which) -> {
                        //확인
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            _readyFormat(mcallActivity,mcallActivityHandler, 1);
                        }
                    });
        }
    }

    // 프로세스를 시작하게 해주는 두번째 함수
    public synchronized void _readyFormat(Activity mActivity, Handler mHandler, final int typeCode) {
        // The lock covers only sending the request; the reply is handled later in the callback.
        mcallActivity = mActivity; // Activity 저장
        mcallActivityHandler = mHandler; // Handler 저장
        Log.e(LOG_TAG, "_readyFormat = " + typeCode);

        Log.e(LOG_TAG, "mcallActivity = " + mcallActivity.getClass().getSimpleName());

        DeviceContext devctx = instance().getDeviceContext();

        // When the device is not connected, only a message is shown and no request is sent.
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(mcallActivity, R.string.msg_not_connected_blackbox);

        }
        else {
            TRDialogHelper.newProgressDialog(mcallActivity, R.string.msg_processing);

            ReadyFormatResponse response = new ReadyFormatResponse();
            // The type code travels on the response object, and the callback reads it back with
            // getTypeCode to choose the message.
            response.setTypeCode(typeCode);
            TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getFormatReadyURL(), null, response);
            cmd.start(new TRHttpCommandCallback(mcallActivity, true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                }

                @Override
                public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadData");
                    ReadyFormatResponse r = (ReadyFormatResponse) response;
                    TRDialogHelper.closeLastProgressDialog();

                    int type = r.getTypeCode();
                    Log.e(LOG_TAG, "getTypeCode = "+type);
                    // An error is only logged; the callback still checks readyFormatEntity, and
                    // with a null entity it only logs.
                    if (error != null) {
                        Log.e(LOG_TAG, "error = "+error.getErrorCode());
                    }

                    if (r.readyFormatEntity != null) {
                        int ready = r.readyFormatEntity.getReady();
                        Log.e(LOG_TAG, "getReady ,  type  = "+ready+" , "+type);

                        // When ready is 1, the message code is 100 plus the type, for example type
                        // 2 sends 102; a type outside 0 to 3 sends nothing. Any other ready value
                        // shows the guide dialog instead.
                        if (ready == 1) {
                            switch (type) {
                                case 0:
                                    mcallActivityHandler.sendEmptyMessage(100); // sdcard
                                    break;
                                case 1:
                                    mcallActivityHandler.sendEmptyMessage(101); // microsdcard
                                    break;
                                case 2:
                                    mcallActivityHandler.sendEmptyMessage(102); // all(*)
                                    break;
                                case 3:
                                    mcallActivityHandler.sendEmptyMessage(103); // later
                                    break;
                            }
                        } else {
                            TRDialogHelper.newMessageDialog(mcallActivity, R.string.label_ready_format_guide);
                        }
                    } else {
                        Log.e(LOG_TAG, "r.readyFormatEntity == null ");
                    }
                }
            });
        }
    }

    // 팝업창의 세번째 함수
    public void _doSdcardFormat(Activity mActivity, Handler mHandler, int typeCode) {
        // Runs without the lock that _readyFormat holds and requires a loaded system-init entity,
        // because the card flags are read again here.
        mcallActivity = mActivity; // Activity 저장
        mcallActivityHandler = mHandler; // Handler 저장
        Log.e(LOG_TAG, "_doSdcardFormat = " + typeCode);

        Log.e(LOG_TAG, "mcallActivity = " + mcallActivity.getClass().getSimpleName());

        DeviceContext devctx = instance().getDeviceContext();

        String sdcard_type = "";
        int sdcard_type_value = 0;
        // The key and value are set only when the requested card or cards are reported present.
        // typeCode 0 with an SD card gives format_sd=1, 1 with a microSD card gives
        // format_microsd=2, and 2 or 3 with both cards give format_all=3 or format_later=4.
        // Otherwise the initial key and value stay in place and are still posted.
        if (typeCode == 0) // sdcard
        {
            if (instance().getSystemInitEntity().getSystemSd() == 1) {
                Log.e(LOG_TAG, "format_sd");
                sdcard_type = "format_sd";
                sdcard_type_value = 1;
            }
        } else if (typeCode == 1) // microsdcard
        {
            if (instance().getSystemInitEntity().getSystemMicrosd() == 1) {
                Log.e(LOG_TAG, "format_microsd");
                sdcard_type = "format_microsd";
                sdcard_type_value = 2;
            }
        } else if (typeCode == 2) // all(*)
        {
            if (instance().getSystemInitEntity().getSystemSd() == 1 && instance().getSystemInitEntity().getSystemMicrosd()
                    == 1) {
                Log.e(LOG_TAG, "format_all");
                sdcard_type = "format_all";
                sdcard_type_value = 3;
            }
        } else if (typeCode == 3) // later
        {
            if (instance().getSystemInitEntity().getSystemSd() == 1 && instance().getSystemInitEntity().getSystemMicrosd()
                    == 1) {
                Log.e(LOG_TAG, "format_later");
                sdcard_type = "format_later";
                sdcard_type_value = 4;
            }
        } else {
            Log.e(LOG_TAG, "else");
        }

        TRDialogHelper.newProgressDialog(mcallActivity, R.string.msg_processing);

        // The one-entry map is sent as the XML POST body to the device's format URL, and the reply
        // comes back through commandDidFinishLoadXml.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(sdcard_type, sdcard_type_value);
        String url = devctx.getSdcardFormatUrl();
        Log.e(LOG_TAG, "params = " + params.toString());

        TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
        cmd.start(new TRHttpCommandCallback(mcallActivity, true) {
            @Override
            public void commandWillStart(TRHttpCommand command) {
            }

            @Override
            public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
                Log.e(LOG_TAG, "commandDidFinishLoadXml");

                TRDialogHelper.closeLastProgressDialog();

                // The five-second delayed completion is scheduled whether or not the request
                // failed, because the error is only logged; it runs on the Handler's thread with
                // mcallActivity as it is at that time.
                mcallActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishFormat(mcallActivity);
                    }
                }, 5000);

                if (error != null) {
                    Log.e(LOG_TAG, "error = "+error.getErrorCode());
                }
            }
        });
    }

    /**
     * Closes any progress dialog still open and then shows the format-complete message; it also
     * replaces the stored Activity with the one passed in.
     */
    public void finishFormat(Activity mActivity){
        mcallActivity = mActivity;
        TRDialogHelper.closeLastProgressDialog();

        TRDialogHelper.newMessageDialog(mcallActivity, R.string.msg_setting_sdcard_format_complete);
    }
}
