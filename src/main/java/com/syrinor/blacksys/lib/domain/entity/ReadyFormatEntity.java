/*
 * Carries one integer, ready, between a string map, the framework's string bundle, an Android
 * Parcel and an HTTP parameter map. parseData and createFromStringBundle read it with the integer
 * converter under the key "ready", the same key saveToStringBundle writes.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 포멧진행상태
 */
public class ReadyFormatEntity extends TREntity {
	
	private static final String LOG_TAG = ReadyFormatEntity
			.class.getSimpleName();
	
    /**
     * Rebuilds an entity from the Bundle stored in the parcel through the inherited
     * createFromParcelableBundle.
     */
    public static final Parcelable.Creator<ReadyFormatEntity> CREATOR = new Parcelable.Creator<ReadyFormatEntity>() {
        @Override
        public ReadyFormatEntity createFromParcel(Parcel source) {
            ReadyFormatEntity	entity = new ReadyFormatEntity();
            entity.createFromParcelableBundle(source.readBundle());
            return entity;
        }

        @Override
        public ReadyFormatEntity[] newArray(int size) {
            return new ReadyFormatEntity[size];
        }
    };

    private Set<String> variablesFieldSet = new HashSet<String>();
    
    private	int	ready;	// 준비완료

    
    public int getReady() {
		return ready;
	}
	public void setReady(int ready) {
		this.ready = ready;
	}

	/**
	 * Wraps the map in a TRStringBundle and converts "ready" to an int, the same read that
	 * createFromStringBundle does.
	 */
	public static ReadyFormatEntity parseData(Map<String,	String>	map) {
    	Log.e(LOG_TAG, "parseData");
        ReadyFormatEntity entity = new ReadyFormatEntity();
        TRStringBundle bundle = new TRStringBundle(map);
        entity.ready = TRBundleStringConvertUtils.i(bundle,	"ready");
        return entity;
    }

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		Log.e(LOG_TAG, "createFromStringBundle");		
		ready = TRBundleStringConvertUtils.i(bundle, "ready");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest) {
		Log.e(LOG_TAG, "saveToStringBundle");
		dest.put("ready",	ready);
		
		return dest;
	}

    /**
     * The int is boxed to an Integer, so _param stores it unchanged rather than rewriting it as
     * "1" or "0".
     */
    public Map<String, Object> createHttpParameter() {
    	Log.e(LOG_TAG, "createHttpParameter");
        Map<String, Object> params = new HashMap<String, Object>();
		_param(params, "ready", ready);
        return params;
    }

    /**
     * Only Boolean values are rewritten, to "1" or "0"; anything else is put as given.
     */
    private void	_param(Map<String, Object> map, String name, Object value) {
        if (value instanceof Boolean) {
            map.put(name, ((Boolean) value) ? "1" : "0");
        } else {
            map.put(name, value);
        }
    }
}
