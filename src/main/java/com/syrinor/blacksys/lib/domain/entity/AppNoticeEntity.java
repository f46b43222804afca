/*
 * Holds one app notice (tag, title, body text, a use flag, a force-popup flag, a popup start and
 * finish window, and creator and amender audit fields) and moves it in and out of a
 * TRStringBundle. saveToStringBundle and createFromStringBundle use the same keys, each equal to
 * its field name, so a bundle written by one can be read by the other. The four dates travel as
 * yyyymmddhhmiss text. The Parcelable CREATOR rebuilds an instance by reading one Bundle from the
 * parcel and passing it to createFromParcelableBundle from TREntity. copyFrom and the accessors
 * work on the fields directly, with no checks.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRDateUtils;

import java.util.Date;

public class AppNoticeEntity extends TREntity {
	
	private String noticeTagName;
	private String noticeTitleName;
	private String noticeSubstance;
	private boolean isNoticeUse;
	private boolean isForcePopup;
	private Date noticePopupStartDatetime;
	private Date noticePopupFinishDatetime;
	private String creatorId;
	private Date createDatetime;
	private String amenderId;
	private Date amendmentDatetime;
	
	/**
	 * Android needs this static CREATOR to unparcel the type. It starts from an empty entity and
	 * hands the parcel's single Bundle to createFromParcelableBundle, so fields are restored only
	 * by what that inherited path fills in.
	 */
	public static final Parcelable.Creator<AppNoticeEntity> CREATOR = new Parcelable.Creator<AppNoticeEntity>() {
        public AppNoticeEntity createFromParcel(Parcel source) {
        	AppNoticeEntity temp = new AppNoticeEntity();
        	temp.createFromParcelableBundle(source.readBundle());
            return temp;
        }
        public AppNoticeEntity[] newArray(int size) {
            return new AppNoticeEntity[size];
        }
    };

	@Override
	public void createFromStringBundle( TRStringBundle bundle ) {
		// Each key here must match the one written in saveToStringBundle; renaming one side alone
		// makes the field read from a key the writer no longer fills.
		this.noticeTagName = TRBundleStringConvertUtils.s( bundle, "noticeTagName" );
		this.noticeTitleName = TRBundleStringConvertUtils.s( bundle, "noticeTitleName" );
		this.noticeSubstance = TRBundleStringConvertUtils.s( bundle, "noticeSubstance" );
		// The two flags are read with b() and written by put as plain booleans.
		this.isNoticeUse = TRBundleStringConvertUtils.b( bundle, "isNoticeUse" );
		this.isForcePopup = TRBundleStringConvertUtils.b( bundle, "isForcePopup" );
		// Dates are read with date(). The writer stores them as yyyymmddhhmiss text, or as an
		// empty string when the field was null.
		this.noticePopupStartDatetime = TRBundleStringConvertUtils.date( bundle, "noticePopupStartDatetime" );
		this.noticePopupFinishDatetime = TRBundleStringConvertUtils.date( bundle, "noticePopupFinishDatetime" );
		this.creatorId = TRBundleStringConvertUtils.s( bundle, "creatorId" );
		this.createDatetime = TRBundleStringConvertUtils.date( bundle, "createDatetime" );
		this.amenderId = TRBundleStringConvertUtils.s( bundle, "amenderId" );	
		this.amendmentDatetime = TRBundleStringConvertUtils.date( bundle, "amendmentDatetime" );
	}

	@Override
	public TRStringBundle saveToStringBundle( TRStringBundle dest ) {		
		dest.put( "noticeTagName", this.noticeTagName );
		dest.put( "noticeTitleName", this.noticeTitleName );
		dest.put( "noticeSubstance", this.noticeSubstance );
		dest.put( "isNoticeUse", this.isNoticeUse );
		dest.put( "isForcePopup", this.isForcePopup );
		// A null date is written as an empty string instead of being passed to the formatter; the
		// same guard is repeated for each of the four Date fields.
		dest.put( "noticePopupStartDatetime", ( ( this.noticePopupStartDatetime == null ) ? "" : TRDateUtils.yyyymmddhhmissFromDate( this.noticePopupStartDatetime ) ) );
		dest.put( "noticePopupFinishDatetime", ( ( this.noticePopupFinishDatetime == null ) ? "" : TRDateUtils.yyyymmddhhmissFromDate( this.noticePopupFinishDatetime ) ) );
		dest.put( "creatorId", this.creatorId );	
		dest.put( "createDatetime", ( ( this.createDatetime == null ) ? "" : TRDateUtils.yyyymmddhhmissFromDate( this.createDatetime ) ) );
		dest.put( "amenderId", this.amenderId );	
		dest.put( "amendmentDatetime", ( ( this.amendmentDatetime == null ) ? "" : TRDateUtils.yyyymmddhhmissFromDate( this.amendmentDatetime ) ) );
		// Returns the same dest it was given, now filled in, so the call can be chained.
		return dest;
	}
	
	/**
	 * A null src leaves this entity unchanged. Dates are assigned by reference, so a later setTime
	 * on one Date shows in both entities.
	 */
	public void copyFrom( AppNoticeEntity src ) {
		if ( src != null ) {
			this.noticeTagName = src.noticeTagName;
			this.noticeTitleName = src.noticeTitleName;
			this.noticeSubstance = src.noticeSubstance;
			this.isNoticeUse = src.isNoticeUse;
			this.isForcePopup = src.isForcePopup;
			this.noticePopupStartDatetime = src.noticePopupStartDatetime;
			this.noticePopupFinishDatetime = src.noticePopupFinishDatetime;
			this.creatorId = src.creatorId;
			this.createDatetime = src.createDatetime;
			this.amenderId = src.amenderId;
			this.amendmentDatetime = src.amendmentDatetime;
		}
		return;
	}

	public String getNoticeTagName() {
		return noticeTagName;
	}

	public String getNoticeTitleName() {
		return noticeTitleName;
	}

	public String getNoticeSubstance() {
		return noticeSubstance;
	}

	public boolean getIsNoticeUse() {
		return isNoticeUse;
	}

	public boolean getIsForcePopup() {
		return isForcePopup;
	}

	public Date getNoticePopupStartDatetime() {
		return noticePopupStartDatetime;
	}

	public Date getNoticePopupFinishDatetime() {
		return noticePopupFinishDatetime;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public String getAmenderId() {
		return amenderId;
	}

	public Date getAmendmentDatetime() {
		return amendmentDatetime;
	}

	public void setNoticeTagName( String noticeTagName ) {
		this.noticeTagName = noticeTagName;
	}

	public void setNoticeTitleName( String noticeTitleName ) {
		this.noticeTitleName = noticeTitleName;
	}

	public void setNoticeSubstance( String noticeSubstance ) {
		this.noticeSubstance = noticeSubstance;
	}

	public void setIsNoticeUse( boolean isNoticeUse ) {
		this.isNoticeUse = isNoticeUse;
	}

	public void setIsForcePopup( boolean isForcePopup ) {
		this.isForcePopup = isForcePopup;
	}

	public void setNoticePopupStartDatetime( Date noticePopupStartDatetime ) {
		this.noticePopupStartDatetime = noticePopupStartDatetime;
	}

	public void setNoticePopupFinishDatetime( Date noticePopupFinishDatetime ) {
		this.noticePopupFinishDatetime = noticePopupFinishDatetime;
	}

	public void setCreatorId( String creatorId ) {
		this.creatorId = creatorId;
	}

	public void setCreateDatetime( Date createDatetime ) {
		this.createDatetime = createDatetime;
	}

	public void setAmenderId( String amenderId ) {
		this.amenderId = amenderId;
	}

	public void setAmendmentDatetime( Date amendmentDatetime ) {
		this.amendmentDatetime = amendmentDatetime;
	}	
}
