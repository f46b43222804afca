/*
 * Wraps a single footer text string. It can be saved to and restored from a string bundle under
 * the key "text", copied from another instance, and rebuilt from a parcel.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class TextFooterEntity extends TREntity {

	private String text;

	public static final Parcelable.Creator<TextFooterEntity> CREATOR = new Parcelable.Creator<TextFooterEntity>() {

		@Override
		public TextFooterEntity[] newArray(int size) {
			return new TextFooterEntity[size];
		}

		@Override
		public TextFooterEntity createFromParcel(Parcel source) {
			// A new empty instance is filled from the Bundle read out of the parcel by the
			// inherited createFromParcelableBundle.
			TextFooterEntity entity = new TextFooterEntity();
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
	 * A null argument leaves the current text as it is rather than clearing it.
	 */
	public void copyFrom(TextFooterEntity item) {
		if(item != null) {
			text = item.text;
		}
	}

	public TextFooterEntity() {}
	
	public TextFooterEntity(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
