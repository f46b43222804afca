/*
 * Carries a title, an optional subtitle and an indicator-visibility flag, with a free tag object
 * on the side. The title, subtitle and flag round-trip through a string bundle under keys that
 * match their field names. The tag stays local and is not saved, restored or copied. A parcel
 * becomes an instance by reading its Bundle into a new empty entity.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class TitleSubtitleEntity extends TREntity {
	private String title;
	private String subtitle;
	private boolean isIndicatorVisible;
	private Object tag;
	
	public static final Parcelable.Creator<TitleSubtitleEntity> CREATOR = new Parcelable.Creator<TitleSubtitleEntity>() {

		@Override
		public TitleSubtitleEntity[] newArray(int size) {
			return new TitleSubtitleEntity[size];
		}

		@Override
		public TitleSubtitleEntity createFromParcel(Parcel parcel) {
			TitleSubtitleEntity entity = new TitleSubtitleEntity();
			entity.createFromParcelableBundle(parcel.readBundle());
			return entity;
		}
	};

	@Override
	public void createFromStringBundle(TRStringBundle bundle) {
		title = TRBundleStringConvertUtils.s(bundle, "title");
		subtitle = TRBundleStringConvertUtils.s(bundle, "subtitle");
		// The flag is read with the boolean converter, matching the boolean written in
		// saveToStringBundle. The keys are looked up by name, so the order in which they are put
		// does not matter.
		isIndicatorVisible = TRBundleStringConvertUtils.b(bundle, "isIndicatorVisible");
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle bundle) {
		bundle.put("isIndicatorVisible", isIndicatorVisible);
		bundle.put("title", title);
		bundle.put("subtitle", subtitle);
		return bundle;
	}

	/**
	 * A null source leaves every field unchanged, and even a non-null source does not touch the
	 * tag.
	 */
	public void copyFrom(TitleSubtitleEntity entity) {
		if(entity != null) {
			isIndicatorVisible = entity.isIndicatorVisible;
			title = entity.title;
			subtitle = entity.subtitle;
		}
	}

    public TitleSubtitleEntity() {}

    public TitleSubtitleEntity(String title) {
        // The shorter constructors feed the three-argument one, so a missing subtitle is null and
        // the indicator starts hidden.
        this(title, null, false);
    }

    public TitleSubtitleEntity(String title, String subtitle) {
        this(title, subtitle, false);
    }

	public TitleSubtitleEntity(String title, String subtitle, boolean isVisible) {
		this.title = title;
        this.subtitle = subtitle;
		this.isIndicatorVisible = isVisible;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String text) {
		this.title = text;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String appendInfo) {
		this.subtitle = appendInfo;
	}

	public boolean isIndicatorVisible() {
		return isIndicatorVisible;
	}

	public void setIndicatorVisible(boolean isIndicatorVisible) {
		this.isIndicatorVisible = isIndicatorVisible;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
