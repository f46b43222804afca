package framework.platform;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import framework.TRApplication;

/**
 * Device and telephony values read once on first getInstance(). Setters change only these
 * in-memory values.
 */
public class TRDeviceInfoEntity {
	public static volatile TRDeviceInfoEntity INSTANCE;
	private static final String LOG_TAG = TRDeviceInfoEntity.class.getSimpleName();
	/**
	 * 단말 모델명
	 */
	private String modelId;
	
	/**
	 * 단말운영체제 버전
	 */
	private String osVersion;
	/**
	 * osName
	 */
	private String osName;
	/**
	 * 단말별 unique 값
	 */
	private String uuid;

	/**
	 * 전화번호
	 */
	private String phoneNumber;
	
	/**
	 * 단말 고유 식별자(IMEI)
	 */
	private String imei;
	
	/**
	 * USIM Serial ID
	 */
	private String usimSerial;

	/**
	 * 통신사정보
	 */
	private String telecommName;
	
	/**
	 * Singleton Simple holder
	 */
	public static TRDeviceInfoEntity getInstance() {
		if(INSTANCE != null) {
			return INSTANCE;
		}
		
		synchronized (TRDeviceInfoEntity.class) {
			if(INSTANCE == null) {
				TRDeviceInfoEntity entity = new TRDeviceInfoEntity();
				// Runs only inside the lock on creation. Later calls return the same values unless
				// loadStaticInfo() or a setter is called again.
				entity.loadStaticInfo();
				INSTANCE = entity;
			}
		}
		
		return INSTANCE;
	}
	
	/**
	 * 생성자
	 */
	private TRDeviceInfoEntity() {
	}
	
	public void loadStaticInfo() {
		// TRApplication._INSTANCE must already be set before the first getInstance() call.
		Context context = TRApplication._INSTANCE;
		
		this.modelId = Build.MODEL;
		this.osVersion = Build.VERSION.RELEASE;
		// osName holds Build.ID, the build identifier string.
		this.osName = Build.ID;
		this.uuid = TRPlatformDiagnostics.getDeviceUUID(context).toString();
		// Telecom 관련 정보
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );

		// Without the phone-state permission these telephony calls throw SecurityException, which
		// propagates out of getInstance(). With no SIM, the values may be null.
		phoneNumber = telMgr.getLine1Number();
		imei = telMgr.getDeviceId();
		usimSerial = telMgr.getSimSerialNumber();
		telecommName = telMgr.getNetworkOperatorName();
	}
	/**
	 * Not cached. It reflects the Wi-Fi connection info at the moment of the call.
	 */
	public String getMacAddress() {	
		WifiManager mngr = (WifiManager)TRApplication._INSTANCE.getSystemService( Context.WIFI_SERVICE );
		WifiInfo wifi = mngr.getConnectionInfo();		
		return wifi.getMacAddress();
	}
	/**
	 * @return the modelId
	 */
	public String getModelId() {
		return modelId;
	}
	/**
	 * @param modelId the modelId to set
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}
	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	/**
	 * @return the osName
	 */
	public String getOsName() {
		return osName;
	}
	/**
	 * @param osName the osName to set
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}
	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}
	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}
	/**
	 * @param phoneNumber the phoneNumber to set
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}
	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * @return the usimSerial
	 */
	public String getUsimSerial() {
		return usimSerial;
	}
	/**
	 * @param usimSerial the usimSerial to set
	 */
	public void setUsimSerial(String usimSerial) {
		this.usimSerial = usimSerial;
	}
	/**
	 * @return the telecommName
	 */
	public String getTelecommName() {
		return telecommName;
	}
	/**
	 * @param telecommName the telecommName to set
	 */
	public void setTelecommName(String telecommName) {
		this.telecommName = telecommName;
	}
	
	
}
