/*
 * Splits storage capacity into three percentages (always, motion and event) from a min and a max
 * value. The split is chosen by the system id, which is read from App at construction. Only min
 * and max pass through the string bundle and copyFrom; the system id keeps whatever value the
 * constructor or the setter gave it.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.util.Log;

import com.syrinor.blacksys.lib.App;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class SdcardCapacityEntity	extends	TREntity {
	
	private	static	final	String LOG_TAG	= SdcardCapacityEntity.class.getSimpleName();
	
	private	int	minValue;	// 최소값
	private	int	maxValue; 	// 최대값
	
	private	int system_model_id = 0;

	/**
	 * Both constructors read the system id from App.instance(), so App must be available before
	 * any instance is created.
	 */
	public SdcardCapacityEntity(int minValue, int maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.system_model_id = App.instance().getBlackBoxSystemId();
		{
			Log.e(LOG_TAG, "SdcardCapacityEntity = " + this.system_model_id);
		}
	}
	
	public int getSystem_model_id() {
		return system_model_id;
	}

	public void setSystem_model_id(int system_model_id) {
		this.system_model_id = system_model_id;
	}

	@Override
	public void createFromStringBundle(TRStringBundle bundle)
	{		
		Log.e(LOG_TAG, "createFromStringBundle");
		minValue = TRBundleStringConvertUtils.i(bundle, "minValue");
		maxValue = TRBundleStringConvertUtils.i(bundle, "maxValue");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest)
	{		
		Log.e(LOG_TAG, "saveToStringBundle");
		dest.put("minValue",  minValue);
		dest.put("maxValue", maxValue);
		
		return dest;
	}
	
	/**
	 * system_model_id is not copied, so each instance keeps its own id.
	 */
	public void	copyFrom(SdcardCapacityEntity other){
		Log.e(LOG_TAG, "copyFrom");
		if (other != null) {
	        minValue = other.minValue;
	        maxValue = other.maxValue;
	    }
	}
	
    public SdcardCapacityEntity() {
    	this(0, 0);
	}

	public int getMinValue() {
    	Log.e(LOG_TAG, "getMinValue");
		return minValue;
	}

	public void setMinValue(int minValue) {
		Log.e(LOG_TAG, "setMinValue");
		this.minValue = minValue;
	}

	public int getMaxValue() {
    	Log.e(LOG_TAG, "getMaxValue");
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		Log.e(LOG_TAG, "setMaxValue");
		this.maxValue = maxValue;
	}
	
	public int getAlwaysCapacity() {
    	Log.e(LOG_TAG, "getAlwaysCapacity = " + minValue);
		return minValue;
	}
	
	/**
	 * For ids 13 and 14, motion gets 100 minus min; for any other id it gets 100 minus max.
	 * Example with min 30 and max 70: ids 13 and 14 give 70, and other ids give 30.
	 */
	public int getMotionCapacity() {
    	Log.e(LOG_TAG, "getMotionCapacity");
    	int	val = 0;
		switch (system_model_id)
		{
		case 13:
		case 14:
		{
	    	Log.e(LOG_TAG, "case 13: case 14:");
			val = (100 - minValue);
		}break;
		
		default:
		{
			val = (100 - maxValue);
		}break;
		}
				
		return	val;

	}
	
	/**
	 * Together with getAlwaysCapacity and getMotionCapacity, the three values add up to 100. With
	 * min 30 and max 70, other ids give 30 + 30 + 40, and ids 13 and 14 give 30 + 70 + 0.
	 */
	public int getEventCapacity() {
		Log.e(LOG_TAG, "getEventCapacity");
		int	val = 0;
		switch (system_model_id) {
		case 13:
		case 14: {
			Log.e(LOG_TAG, "case 13: case 14:");
			val =	0;
		}
			break;

		default: {
			val =	(maxValue - minValue);
		}
			break;
		}
		return	val;
	}
}
