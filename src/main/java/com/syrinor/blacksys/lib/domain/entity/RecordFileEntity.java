/*
 * Holds one file name and moves it through the framework's string bundle under the key "fileName",
 * and through an Android Parcel by way of a Bundle. copyFrom lets an existing instance take
 * another's name in place.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class RecordFileEntity	extends	TREntity
{
	/**
	 * Reads the Bundle stored in the parcel, which the inherited createFromParcelableBundle turns
	 * back into the file name.
	 */
	public static	final	Parcelable.Creator<RecordFileEntity>	CREATOR	= new Parcelable.Creator<RecordFileEntity>() {
		@Override
		public RecordFileEntity	createFromParcel(Parcel	source)	{
			RecordFileEntity entity	= new RecordFileEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
		
		@Override
		public RecordFileEntity[]	newArray(int size) {
			return new RecordFileEntity[size];
		}
	};
	
	private	String fileName;
	
	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		fileName = TRBundleStringConvertUtils.s(bundle, "fileName");
	}
	
	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest) {
		dest.put("fileName", fileName);
		return dest;
	}
	
	/**
	 * A null argument leaves the current name as it is.
	 */
	public void	copyFrom(RecordFileEntity other) {
		if	(other != null) {
			fileName	= other.fileName;
		}
	}
	
	public String	getFileName() {
		return fileName;
	}
	
	public void	setFileName(String fileName) {
		this.fileName	= fileName;
	}
}
