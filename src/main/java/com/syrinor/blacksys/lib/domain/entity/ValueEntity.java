package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

/**
 * A single value row, shown by ValueCell. Value, icon and version are serialized; tag is kept in
 * memory only, so a pop-up callback can recover the object the row was built from.
 */
public class ValueEntity extends TREntity {

	public static final Parcelable.Creator<ValueEntity> CREATOR = new Parcelable.Creator<ValueEntity>() {
		@Override
		public ValueEntity createFromParcel(Parcel source) {
			ValueEntity entity = new ValueEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public ValueEntity[] newArray(int size) {
			return new ValueEntity[size];
		}
	};

	private String value;
	private int iconResourceId;
	private String version;
	private Object tag;

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		// The keys must match saveToStringBundle, or a round trip loses the field.
		value = TRBundleStringConvertUtils.s(bundle, "value");
		iconResourceId = TRBundleStringConvertUtils.i(bundle, "iconResourceId");
		version = TRBundleStringConvertUtils.s(bundle, "version");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("value", value);
		bundle.put("iconResourceId", iconResourceId);
		bundle.put("version", version);
		return bundle;
	}

	public ValueEntity() {
	}

	/**
	 * No icon (0) and no version.
	 */
	public ValueEntity(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Zero, the default, means no icon.
	 */
	public int getIconResourceId() {
		return iconResourceId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
