/*
 * Holds a code string with its display text and a position index, plus a free tag object. The
 * three plain fields travel through a string bundle under the keys "index", "code" and "text". A
 * parcel is turned back into an instance by reading a Bundle into a fresh object. The tag is never
 * saved, restored or copied.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class TRCodeEntity extends TREntity {

	private String code;
	private String text;
	private int index;
	private Object tag;

	public static final Parcelable.Creator<TRCodeEntity> CREATOR = new Parcelable.Creator<TRCodeEntity>() {

		@Override
		public TRCodeEntity[] newArray(int size) {
			return new TRCodeEntity[size];
		}

		@Override
		public TRCodeEntity createFromParcel(Parcel source) {
			// Builds with the no-argument constructor, then fills the fields from the parcel's
			// Bundle through the inherited createFromParcelableBundle.
			TRCodeEntity entity = new TRCodeEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}
	};
	
	public TRCodeEntity() {
	}
	
	public TRCodeEntity(String code, String text) {
		// The index defaults to 0.
		this(0, code, text);
	}

	public TRCodeEntity(int index, String code, String text) {
		this.index = index;
		this.code = code;
		this.text = text;
	}

	/**
	 * Copies index, code and text but keeps this object's own tag. The argument must be non-null
	 * because its fields are read directly. Returns this so calls can be chained.
	 */
	public TRCodeEntity copyFrom(TRCodeEntity entity) {
		index = entity.index;
		code = entity.code;
		text = entity.text;
		return this;
	}
	
	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		index = TRBundleStringConvertUtils.i(bundle, "index");
		code = TRBundleStringConvertUtils.s(bundle, "code");
		text = TRBundleStringConvertUtils.s(bundle, "text");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("index", index);
		bundle.put("code", code);
		bundle.put("text", text);
		return bundle;
	}
	
	public Object getTag() {
		return tag;
	}

	public void setTag(Object object) {
		tag = object;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
}
