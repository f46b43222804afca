/*
 * Holds a minimum and maximum integer pair and stores it in a TRStringBundle under the keys
 * minValue and maxValue, reading it back with i(). Nothing here keeps minValue at or below
 * maxValue. Every getter and setter writes its value to the error log.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

/**
 * 최소값 / 최대값 저장 & 불러오기 용 Class
 */
public class EcoDriveEntity extends TREntity {

	private static final String LOG_TAG = EcoDriveEntity.class.getSimpleName();
	
	private int minValue;
	private int maxValue;
	
	@Override
	public void createFromStringBundle( TRStringBundle bundle ) {
		this.minValue = TRBundleStringConvertUtils.i( bundle, "minValue" );
		this.maxValue = TRBundleStringConvertUtils.i( bundle, "maxValue" );
	}

	@Override
	public TRStringBundle saveToStringBundle( TRStringBundle dest ) {
		dest.put( "minValue", this.minValue );
		dest.put( "maxValue", this.maxValue );
		return dest;
	}
	
	/**
	 * A null src leaves both values unchanged.
	 */
	public void copyFrom( EcoDriveEntity src ) {
		if ( src != null ) {
			this.minValue = src.minValue;
			this.maxValue = src.maxValue;
		}
		return;
	}
	
	/**
	 * The no-argument form starts both values at 0.
	 */
	public EcoDriveEntity() {
        this( 0, 0 );
    }
    
    public EcoDriveEntity( int minValue, int maxValue ) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

	public int getMinValue() {
		Log.e(LOG_TAG, "getMinValue = " + this.minValue);
		return minValue;
	}

	public void setMinValue( int value ) {
		Log.e(LOG_TAG, "setMinValue = " + value);
		this.minValue = value;
	}

	public int getMaxValue() {
		Log.e(LOG_TAG, "getMaxValue = " + this.maxValue);
		return maxValue;
	}

	public void setMaxValue( int value ) {
		Log.e(LOG_TAG, "setMaxValue = " + value);
		this.maxValue = value;
	}
}
