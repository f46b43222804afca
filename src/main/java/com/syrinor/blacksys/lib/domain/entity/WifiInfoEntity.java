/*
 * Holds a Wi-Fi network name and password, plus a second pair of temp_ values kept alongside them.
 * Only the main pair takes part in bundle persistence, map parsing, request parameters and
 * comparison; the temp_ pair is only stored and returned. parseData reads the keys "wifi_ssid" and
 * "wifi_password", the same keys createHttpParameter writes. The string bundle instead uses
 * "wifiSsid" and "wifiPassword".
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRStringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WifiInfoEntity extends TREntity {
	private String wifiSsid;
	private String wifiPassword;

	public String getTemp_wifiSsid() {
		return temp_wifiSsid;
	}

	public void setTemp_wifiSsid(String temp_wifiSsid) {
		this.temp_wifiSsid = temp_wifiSsid;
	}

	public String getTemp_wifiPassword() {
		return temp_wifiPassword;
	}

	public void setTemp_wifiPassword(String temp_wifiPassword) {
		this.temp_wifiPassword = temp_wifiPassword;
	}

	private String temp_wifiSsid;
	private String temp_wifiPassword;

	private Set<String> variablesFieldSet = new HashSet<String>();
	
	public static final Parcelable.Creator<WifiInfoEntity> CREATOR = new Parcelable.Creator<WifiInfoEntity>() {

		@Override
		public WifiInfoEntity[] newArray(int size) {
			return new WifiInfoEntity[size];
		}

		@Override
		public WifiInfoEntity createFromParcel(Parcel source) {
			WifiInfoEntity entity = new WifiInfoEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
	};
	
	/**
	 * All four strings start empty rather than null, so a new instance can be compared by isSame
	 * without its own fields being null.
	 */
	public WifiInfoEntity() {
		wifiSsid = "";
		wifiPassword = "";
		temp_wifiSsid = "";
		temp_wifiPassword = "";
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	public void setWiPassword(String wifiPassword) {
		this.wifiPassword = wifiPassword;
	}


	public String getWifiSsid() {
		return wifiSsid;
	}

	public String getWifiPassword() {
		return wifiPassword;
	}

	/**
	 * Wraps the map in a TRStringBundle and reads the snake_case keys. No other field is set, so
	 * the temp_ pair stays empty.
	 */
	public static WifiInfoEntity parseData(Map<String, String> map) {
		WifiInfoEntity entity = new WifiInfoEntity();
		TRStringBundle bundle = new TRStringBundle(map);
		entity.wifiSsid = TRBundleStringConvertUtils.s(bundle, "wifi_ssid");
		entity.wifiPassword = TRBundleStringConvertUtils.s(bundle, "wifi_password");
		return entity;
	}

	private void _convertVariableFieldStringToSet(String fieldString) {
		Set<String> set = new HashSet<String>();
		if(TRStringUtils.hasText(fieldString)) {
			String list[] = fieldString.split("\\s+");
			int count = list.length;
			for(int index = 0; index < count; index++) {
				if(TRStringUtils.hasText(list[index])) {
					Log.e("WifiInfoEntity", "ADD VARIABLE_FIELD '" + list[index] + "'");
					set.add(list[index]);
				}
			}	
		}
		variablesFieldSet = set;
	}

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		wifiSsid = TRBundleStringConvertUtils.s(bundle, "wifiSsid");
		wifiPassword = TRBundleStringConvertUtils.s(bundle, "wifiPassword");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("wifiSsid", wifiSsid);
		bundle.put("wifiPassword", wifiPassword);
		return bundle;
	}

	/**
	 * Returns a new map on each call, holding the two values under snake_case keys that match what
	 * parseData reads.
	 */
	public Map<String, Object> createHttpParameter() {
		Map<String, Object> param = new HashMap<String, Object>();
		_param(param, "wifi_ssid", wifiSsid);
		_param(param, "wifi_password", wifiPassword);

		return param;
	}

	/**
	 * A Boolean becomes the string "1" or "0". Any other value, including null, is stored as it
	 * is.
	 */
	private void _param(Map<String, Object> param, String key, Object value) { 
		if(value instanceof Boolean)
			param.put(key, (((Boolean)value).booleanValue())? "1": "0");
		else
			param.put(key, value);
	}
	
	/**
	 * Counts the fields that differ, and a null argument counts as one difference. The result is
	 * true only when both the SSID and the password are equal by equals.
	 */
	public boolean isSame(WifiInfoEntity anotherItem) {
		int diff = 0;
		if(anotherItem == null) {
			diff = 1;
		} else {
			diff += _cmp(wifiSsid, anotherItem.wifiSsid);
			diff += _cmp(wifiPassword, anotherItem.wifiPassword);
		}

		return (diff == 0)? true : false;
	}

	/**
	 * equals is called on this object's field, so this entity's field must be non-null.
	 */
	private int _cmp(Object selfField, Object anotherField) { return selfField.equals(anotherField)? 0 : 1; }

}
