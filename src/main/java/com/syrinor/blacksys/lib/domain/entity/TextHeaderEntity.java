/*
 * Wraps a single header text string. The string goes to and from a string bundle under the key
 * "text", can be copied from another header, and can be recreated from a parcel.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class TextHeaderEntity extends TREntity {

	private String text;

	public static final Parcelable.Creator<TextHeaderEntity> CREATOR = new Parcelable.Creator<TextHeaderEntity>() {

		@Override
		public TextHeaderEntity[] newArray(int size) {
			return new TextHeaderEntity[size];
		}

		@Override
		public TextHeaderEntity createFromParcel(Parcel source) {
			// Starts from the empty constructor and loads the parcel's Bundle through the
			// inherited createFromParcelableBundle.
			TextHeaderEntity entity = new TextHeaderEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
	};

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		text = TRBundleStringConvertUtils.s(bundle, "text");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("text", text);
		return bundle;
	}
	
	/**
	 * Ignores a null source, so the existing text survives.
	 */
	public void copyFrom(TextHeaderEntity item) {
		if(item != null) {
			text = item.text;
		}
	}

	public TextHeaderEntity() {}
	
	public TextHeaderEntity(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
