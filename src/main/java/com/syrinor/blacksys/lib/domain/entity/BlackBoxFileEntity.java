/*
 * Describes one recorded video file and builds it from the file's name. createFromFileName takes
 * names of the form mode_yyyymmdd_hhmiss_F or _R with a .avi or .MP4 extension.
 * createFromFileName_CCTV takes .avi names ending in _FH, optionally followed by _M to mark
 * motion. Both return null when a name is refused, and both start file length and duration at 0,
 * leaving them to the setters. The bundle methods store each field under a fixed key, with the two
 * enums kept as their code text. compareTo orders entries by name, then date, then event mode,
 * then front camera.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrinor.blacksys.lib.domain.code.CodeEnumCameraDirection;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingMode;
import com.syrinor.blacksys.lib.util.FileNameUtils;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRDateUtils;

import java.util.Date;

/**
 * 블랙박스 녹화 파일 정보 Class
 */
public class BlackBoxFileEntity extends TREntity  implements Comparable< BlackBoxFileEntity > {

	private static final String LOG_TAG = BlackBoxFileEntity.class.getSimpleName();
	
	private String fileName;
	private CodeEnumRecordingMode recordingModeCode;
	private CodeEnumCameraDirection cameraDirectionCode;
	private Date createDate;
	private int duration;
	private long fileLength;
	/**
	 * Holds the date and time digits from the name. createFromFileName appends 2 for a front
	 * camera and 1 otherwise, while the CCTV parser appends nothing.
	 */
	private String StringDate;
	
	/** 
	 *  파일명(녹화모드_yyyymmdd_hhmiss_방향.avi/.MP4)으로 Entity 생성, 형식이 틀리면 null
	 */
	public static BlackBoxFileEntity createFromFileName( String fileName ) {
		// fileName must not be null, since endsWith is called on it directly. Only the stem length
		// and the underscore count are checked; the date and time parts go unchecked to
		// dateFromYyyymmddhhmiss.
		boolean isGoodMediaFileForRecordingMode = false;
		
		BlackBoxFileEntity temp = new BlackBoxFileEntity();	
		
		// The extension is checked first, so a name without a dot is refused before substring.
		if ( !fileName.endsWith( ".avi" ) && !fileName.endsWith( ".MP4" ) ) {
			return null;
		}
		
		// Cuts at the last dot, so 'event_20151105_092052_R.MP4' becomes
		// 'event_20151105_092052_R'.
		String mediaName = fileName.substring( 0, fileName.lastIndexOf( "." ) );
		
		Log.e( LOG_TAG, "mediaName = " + mediaName );
		
		/** 1. File 길이체크 - 앞의 소문자는 녹화모드, 우측 대문자는 Front/Rear */
		if ( ( mediaName.length() == "alwa_yyyymmdd_hhmiss_F".length() ) || ( mediaName.length() == "alwa_yyyymmdd_hhmiss_R".length() ) ) {
			isGoodMediaFileForRecordingMode = true;
		} else if ( ( mediaName.length() == "event_yyyymmdd_hhmiss_F".length() ) || ( mediaName.length() == "event_yyyymmdd_hhmiss_R".length() ) ) {
			isGoodMediaFileForRecordingMode = true;
		} else if ( ( mediaName.length() == "motion_yyyymmdd_hhmiss_F".length() ) || ( mediaName.length() == "motion_yyyymmdd_hhmiss_R".length() ) ) {
			isGoodMediaFileForRecordingMode = true;
		} else {
			isGoodMediaFileForRecordingMode = false;
		}
	
		if ( isGoodMediaFileForRecordingMode == true ) {
			Log.e( LOG_TAG, "mediaName is good" );

			String[] mediaInfos = mediaName.split( "_" );  /** 2. mediaName에서 _별로 분리해줌*/
											//0 : alwa, event, motion
											//1 : 날짜
											//2 : 시간
											//3 : F or R
			if ( mediaInfos.length == 4 ) {
				temp.fileName = fileName;
				temp.recordingModeCode = CodeEnumRecordingMode.findByCode( mediaInfos[ 0 ] );
				
				// The direction is read from the whole stem by FileNameUtils, not from
				// mediaInfos[3].
				temp.cameraDirectionCode =  FileNameUtils.getCameraDirectionFromFileName( mediaName);
				
				
				// The date and time parts are joined, for example '20151105' + '092052' gives
				// '20151105092052'.
				temp.createDate = TRDateUtils.dateFromYyyymmddhhmiss( mediaInfos[ 1 ] + mediaInfos[ 2 ] );
				temp.fileLength = 0;
				temp.duration = 0;
				
				
				 // 날짜 AND 전후방 구분 하는 부분
				if(temp.cameraDirectionCode == CodeEnumCameraDirection.front) {
					Log.e( LOG_TAG, "CodeEnumCameraDirection.front :  + 2"  );
					temp.StringDate = mediaInfos[ 1 ] + mediaInfos[ 2 ]+"2" ;

				} else {
					Log.e( LOG_TAG, "CodeEnumCameraDirection.rear :  + 1"  );
					temp.StringDate = mediaInfos[ 1 ] + mediaInfos[ 2 ]+"1";
				}
				
			} else  {
				temp = null;
			}
		} else {
			Log.e( LOG_TAG, "mediaName is wrong" );
			temp = null;
		}
		return temp;
	}
	
	/**
	 * Unlike createFromFileName, this takes only the .avi extension and always leaves the camera
	 * direction null.
	 */
	public static BlackBoxFileEntity createFromFileName_CCTV( String fileName ) {
		Log.e(LOG_TAG, "createFromFileName_CCTV = "+ fileName);
		
		boolean isGoodMediaFileForRecordingMode = false;

		BlackBoxFileEntity f = new BlackBoxFileEntity();	
		
		if ( !fileName.endsWith( ".avi" ) ) {
			return null;
		}
		
		String mediaName = fileName.substring( 0, fileName.lastIndexOf( "." ) );
	
		//alwa_20151105_092052_FH.avi, alwa_20151110_081213_FH_M.avi
		Log.e( LOG_TAG, "mediaName = " + mediaName );
	
		/** 1. File 길이체크 */
		if ( ( mediaName.length() == "alwa_yyyymmdd_hhmiss_FH".length() ) 
		    || ( mediaName.length() == "alwa_yyyymmdd_hhmiss_FH_M".length() )
		    || ( mediaName.length() == "event_yyyymmdd_hhmiss_FH".length() ) 
		   
		   ) {
			// Accepted stem lengths are 23 (alwa_..._FH), 25 (alwa_..._FH_M) and 24
			// (event_..._FH). An event name with _M would be 26 and is refused.
			isGoodMediaFileForRecordingMode = true;
		} else {
			isGoodMediaFileForRecordingMode = false;
		}
	
		if ( isGoodMediaFileForRecordingMode == true ) {
		
		
			String[] mediaInfos = mediaName.split( "_" );  /** 2. mediaName에서 _별로 분리해줌*/
											//0 : alwa, event
											//1 : 날짜
											//2 : 시간
											//3 : FH
											//4 : M (motion, 있을 경우만)
		
			if ( mediaInfos.length == 4 || mediaInfos.length == 5) {
				
				f.fileName = fileName;
				Log.e( LOG_TAG , "f.fileName = " + f.fileName);
				f.recordingModeCode = CodeEnumRecordingMode.findByCode( mediaInfos[ 0 ] ); //media Type 구분
				
				// A fifth part marks motion only on an alwa name: 'alwa_20151110_081213_FH_M' ends
				// up in motion mode, while any other fifth part keeps the mode from mediaInfos[0].
				if(mediaInfos.length == 5)
				{
					if(mediaInfos[0].equals("alwa") && mediaInfos[4].equals("M"))
					{
						f.recordingModeCode = CodeEnumRecordingMode.findByCode( "motion" ); //media Type 구분
					}
				}
				
				f.cameraDirectionCode = null;		//CCTV는 방향 없음
				
				f.createDate = TRDateUtils.dateFromYyyymmddhhmiss( mediaInfos[ 1 ] + mediaInfos[ 2 ] );
				f.fileLength = 0;
				f.duration = 0;
				
				// No direction digit is appended here, so StringDate is just the date and time
				// parts joined.
				f.StringDate = mediaInfos[ 1 ] + mediaInfos[ 2 ] ;
				
				Log.e( LOG_TAG, "fileEnty.StringDate = " + f.StringDate );
							
			} else  {
				Log.e( LOG_TAG, "length is wrong !!" );
				f = null;
			}
		} else {
			Log.e( LOG_TAG, "mediaName is wrong !!" );
			f = null;
		}
		
		return f;
		
	}

	/**
	 * StringDate is read from key 'stringDate', with a lower-case s, matching saveToStringBundle.
	 * Both enums are rebuilt from their stored code text with findByCode.
	 */
	@Override
	public void createFromStringBundle( TRStringBundle bundle ) {
		Log.e( LOG_TAG, "createFromStringBundle" );
		
		this.fileName = TRBundleStringConvertUtils.s( bundle, "fileName" );
		this.recordingModeCode = CodeEnumRecordingMode.findByCode( TRBundleStringConvertUtils.s( bundle, "recordingModeCode" ) );
		this.cameraDirectionCode = CodeEnumCameraDirection.findByCode( TRBundleStringConvertUtils.s( bundle, "cameraDirectionCode" ) );
		this.fileLength = TRBundleStringConvertUtils.l( bundle, "fileLength" );
		this.duration = TRBundleStringConvertUtils.i( bundle, "duration" );
		this.createDate = TRBundleStringConvertUtils.date( bundle, "createDate" );	
		this.StringDate = TRBundleStringConvertUtils.s( bundle, "stringDate" );
	}

	@Override
	public TRStringBundle saveToStringBundle( TRStringBundle dest ) {
		Log.e( LOG_TAG, "saveToStringBundle" );

		dest.put( "fileName", this.fileName );
		// A null enum is written as an empty string instead of calling getCode on it.
		dest.put( "recordingModeCode", ( ( this.recordingModeCode == null ) ? "" : this.recordingModeCode.getCode() ) );
		dest.put( "cameraDirectionCode", ( ( this.cameraDirectionCode == null ) ? "" : this.cameraDirectionCode.getCode() ) );
		dest.put( "createDate", TRDateUtils.yyyymmddhhmissFromDate( this.createDate ) );
		// Numbers are stored as decimal text and read back with l() and i().
		dest.put( "fileLength", String.valueOf( this.fileLength ) );
		dest.put( "duration", String.valueOf( this.duration ) );
		dest.put( "stringDate", this.StringDate );
		return dest;
	}

	/**
	 * A null src leaves this entity unchanged. createDate is shared by reference, not copied.
	 */
	public void copyFrom( BlackBoxFileEntity src ) {
		Log.e( LOG_TAG, "copyFrom" );

		
		if ( src != null ) {
			this.fileName = src.fileName;
			this.createDate = src.createDate;
			this.duration = src.duration;
			this.fileLength = src.fileLength;
			this.StringDate = src.StringDate;
			this.cameraDirectionCode = src.cameraDirectionCode;
			this.recordingModeCode = src.recordingModeCode;
		}
	}

    /**
     * Reads one Bundle from the parcel and hands it to createFromParcelableBundle, inherited from
     * TREntity; all field restoring goes through that path.
     */
    public static final Parcelable.Creator<BlackBoxFileEntity> CREATOR = new Parcelable.Creator<BlackBoxFileEntity>() {
        public BlackBoxFileEntity createFromParcel( Parcel source ) {
        	Log.e( LOG_TAG, "createFromParcel" );
        	BlackBoxFileEntity temp = new BlackBoxFileEntity();
        	temp.createFromParcelableBundle( source.readBundle() );
            return temp;
        }
        public BlackBoxFileEntity[] newArray( int size ) {	
        	Log.e( LOG_TAG, "newArray" );
            return new BlackBoxFileEntity[ size ];
        }
    };
    
    /**
     * 파일명으로 먼저 비교, 같으면 생성일시로 비교하고, 그것도 같으면 event 를 앞으로
     */
	@Override
	public int compareTo( final BlackBoxFileEntity r ) {		
		// fileName must be set on both entries. Name order is the main key, and the later steps
		// only break ties between equal names.
		int rt = this.fileName.compareTo( r.fileName );
		if ( rt == 0 ) { 
			int ret;
			// A null createDate sorts after a set one: a null on this side gives 1, a null on r
			// gives -1, and both null give 0.
			if ( this.createDate == null || r.createDate == null ) {
				ret = ( this.createDate == r.createDate ) ? 0 : ( ( this.createDate == null ) ? 1 : -1 );
			} else {
				ret = this.createDate.compareTo( r.createDate );
			}
			if (  ret != 0 ) {
				rt = ret;
			} else { 
				// With equal names and dates, an event sorts before an entry of any other
				// mode.
				if ( this.recordingModeCode == CodeEnumRecordingMode.event && r.recordingModeCode != CodeEnumRecordingMode.event ) {
					rt = -1;
				} else if ( this.recordingModeCode != CodeEnumRecordingMode.event && r.recordingModeCode == CodeEnumRecordingMode.event ) {
					rt = 1;
				} else if ( ( this.createDate == null ) && ( r.createDate == null ) ) {
					rt = this.fileName.compareTo( r.fileName );
				} else if ( this.createDate == null ) {
					rt = 1;
				} else if ( r.createDate == null ) {
					rt = -1;
				} else if ( this.cameraDirectionCode == CodeEnumCameraDirection.front && r.cameraDirectionCode != CodeEnumCameraDirection.front ) {
					rt = -1;
				} else if ( r.cameraDirectionCode == CodeEnumCameraDirection.front && this.cameraDirectionCode != CodeEnumCameraDirection.front ) {
					rt = 1;
				} else {
					rt = 0;
				}
			}
		} 		
		return rt;
	}

	public Date getCreateDate() {
		return this.createDate;
	}
     
	public String getFileName() {
		return this.fileName;
	}
	public void setFileName( String fileName ) {		
		this.fileName = fileName;
	}

	public void setCreateDate( Date createDate ) {
		this.createDate = createDate;
	}


	public CodeEnumRecordingMode getRecordingModeCode() {
		return this.recordingModeCode;
	}

	public void setRecordingModeCode( CodeEnumRecordingMode mediaTypeCode ) {
		this.recordingModeCode = mediaTypeCode;
	}

	public CodeEnumCameraDirection getCameraDirectionCode() {
		return cameraDirectionCode;
	}

	public void setCameraDirectionCode( CodeEnumCameraDirection cameraDirectionCode ) {
		this.cameraDirectionCode = cameraDirectionCode;
	}
	
	public int getDuration() {
        return this.duration;
    }
    
    public void setDuration( int duration ) {
        this.duration = duration;
    }
    
    public long getFileLength() {
        return this.fileLength;
    }
    
    public void setFileLength( long fileLength ) {
        this.fileLength = fileLength;
    }

	public String getStringDate() {
		return StringDate;
	}

	/**
	 * Stored as given, with no check and no direction digit added.
	 */
	public void setStringDate(String stringDate) {
		StringDate = stringDate;
	}
}
