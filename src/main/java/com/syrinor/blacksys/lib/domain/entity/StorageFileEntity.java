/*
 * Describes one recorded video file in storage: its name, folder, size, recording mode, camera
 * direction, start date and a sortable date key. Three static factories each parse a File's name
 * under their own naming rule and return null when the name is rejected. saveToStringBundle and
 * createFromStringBundle move the fields through a TRStringBundle under matching keys, and
 * copyFrom copies them between instances. CREATOR rebuilds an entity from the Bundle read out of a
 * Parcel. compareTo orders entities by start date, then puts always-mode files and then
 * front-camera files first.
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
import framework.utils.TRStringUtils;

import java.io.File;
import java.util.Date;

public class StorageFileEntity extends TREntity implements Comparable<StorageFileEntity> {
    private static final String LOG_TAG = StorageFileEntity.class.getSimpleName();

    private String fileName;
    private Date createDate;

    private CodeEnumRecordingMode recordingModeCode;

    private CodeEnumCameraDirection cameraDirectionCode;
    /**
     * Always 0 from the factories; only setDuration or a restored bundle gives it another value.
     */
    private int duration;
    private long fileLength;
    private String directory;

    /**
     * Sort key built by the factories: the date and time parts of the name, then "2" for the front
     * camera or "1" for the rear one. createFromFile_WIFI adds "1" for any direction other than
     * front, while the other two factories add no digit when the direction is null.
     */
    private String StringDate;

    public StorageFileEntity() {
        Log.e(LOG_TAG,  "create StorageFileEntity");
    }

    /**
     * Accepts only names ending in ".avi" or ".MP4" (case-sensitive) whose stem is 22, 23 or 24
     * characters long, the lengths of the alwa, event and motion patterns, and that split into
     * exactly four underscore parts; anything else gives null.
     */
    public static StorageFileEntity createFromFile_WIFI(File file) {
        Log.e(LOG_TAG,  "createFromFile");
        StorageFileEntity fileEnty = new StorageFileEntity();
        fileEnty.fileName = file.getName();
        fileEnty.fileLength = file.length();
        fileEnty.setDirectory(file.getParent());

        if (fileEnty.fileName.endsWith(".avi") || fileEnty.fileName.endsWith(".MP4")) {

            String mediaName = fileEnty.fileName.substring(0, fileEnty.fileName.lastIndexOf("."));

            // Only the stem length is checked here, not its prefix, so the mode comes from
            // whatever findByCode makes of the first part.
            if (mediaName.length() != "alwa_yyyymmdd_hhmiss_F".length()
                    && mediaName.length() != "event_yyyymmdd_hhmiss_F".length()
                    && mediaName.length() != "motion_yyyymmdd_hhmiss_F".length()) {
                Log.e(LOG_TAG, "mediaName is wrong !!");
                return null;
            }

            String[] arr = mediaName.split("_");
            if (arr.length != 4) {
                return null;
            }

            fileEnty.recordingModeCode = CodeEnumRecordingMode.findByCode(arr[0]);
            // Direction comes from FileNameUtils on the whole stem rather than from arr[3], unlike
            // the other two factories.
            fileEnty.cameraDirectionCode = FileNameUtils.getCameraDirectionFromFileName(mediaName);

            // Example: "event_20200101_120000_F" splits into event, 20200101, 120000 and F, so the
            // date text is "20200101120000".
            String yyyymmddhhmiss = arr[1] + arr[2];
            fileEnty.createDate = TRDateUtils.dateFromYyyymmddhhmiss(yyyymmddhhmiss);
            Log.e(LOG_TAG,  "createDate = " + fileEnty.createDate);
            fileEnty.duration = 0;

            // Any direction other than front, null included, gets the rear suffix "1"; with a
            // front direction the example key becomes "202001011200002".
            if (fileEnty.cameraDirectionCode == CodeEnumCameraDirection.front) {
                Log.e(LOG_TAG, "CodeEnumCameraDirection.front :  + 2");
                fileEnty.StringDate = arr[1] + arr[2] + "2";
            } else {
                Log.e(LOG_TAG, "CodeEnumCameraDirection.rear :  + 1");
                fileEnty.StringDate = arr[1] + arr[2] + "1";
            }
        } else {
            return null;
        }
        return fileEnty;
    }

    /**
     * Checks the prefix instead of the length, so longer names pass as long as they split into at
     * least four parts; parts after the fifth are ignored.
     */
    public static StorageFileEntity createFromFileName_default(File file) {
        Log.e(LOG_TAG,  "createFromFileName_default = " + file);
        StorageFileEntity fileEnty = new StorageFileEntity();
        fileEnty.fileName = file.getName();
        Log.e(LOG_TAG,  "f.fileName = " + fileEnty.fileName);
        fileEnty.fileLength = file.length();
        fileEnty.setDirectory(file.getParent());

        if (fileEnty.fileName.endsWith(".avi") || fileEnty.fileName.endsWith(".MP4")) {

            String mediaName = fileEnty.fileName.substring(0, fileEnty.fileName.lastIndexOf("."));
            Log.e(LOG_TAG,  "mediaName = " + mediaName);

            if (!mediaName.startsWith("alwa") && !mediaName.startsWith("motion") && !mediaName.startsWith("event")) {
                Log.e(LOG_TAG, "startsWith : mediaName is wrong !!");
                return null;
            }
            String[] arr = mediaName.split("_");
            if (arr.length < 4) {
                Log.e(LOG_TAG, "length < 4 : mediaName is wrong !!");
                return null;
            }

            fileEnty.recordingModeCode = CodeEnumRecordingMode.findByCode(arr[0]);

            // A fifth part "M" on an always file marks it as motion: "alwa_20200101_120000_R_M"
            // gets the motion mode, the rear direction and the key "202001011200001".
            if (arr.length == 5 && arr[0].equals("alwa") && arr[4].equals("M")) {
                fileEnty.recordingModeCode = CodeEnumRecordingMode.findByCode("motion");
            }

            // Only an exact "F" or "R" sets a direction; anything else, such as "FH", leaves it
            // null and the key without a suffix.
            if (arr[3].equals("F")) {
                fileEnty.cameraDirectionCode = CodeEnumCameraDirection.front;
            } else if (arr[3].equals("R")) {
                fileEnty.cameraDirectionCode = CodeEnumCameraDirection.rear;
            } else {
                fileEnty.cameraDirectionCode = null;
            }

            String yyyymmddhhmiss = arr[1] + arr[2];
            fileEnty.createDate = TRDateUtils.dateFromYyyymmddhhmiss(yyyymmddhhmiss);
            Log.e(LOG_TAG,  "createDate = " + fileEnty.createDate);
            fileEnty.duration = 0;

            if (fileEnty.cameraDirectionCode == CodeEnumCameraDirection.front) {
                Log.e(LOG_TAG, "CodeEnumCameraDirection.front :  + 2");
                fileEnty.StringDate = arr[1] + arr[2] + "2";
            } else if (fileEnty.cameraDirectionCode == CodeEnumCameraDirection.rear) {
                Log.e(LOG_TAG, "CodeEnumCameraDirection.rear :  + 1");
                fileEnty.StringDate = arr[1] + arr[2] + "1";
            } else {
                fileEnty.StringDate = arr[1] + arr[2];
            }
            Log.e(LOG_TAG, "fileEnty.StringDate = " + fileEnty.StringDate);

        } else {
            return null;
        }
        return fileEnty;
    }

    /**
     * Accepts only ".avi" names whose stem is 23, 24 or 25 characters, the lengths of the alwa,
     * event and alwa-with-M patterns, and that split into four or five parts. Direction is always
     * left null.
     */
    public static StorageFileEntity createFromFileName_CCTV(File file) {
        Log.e(LOG_TAG,  "createFromFileName_CCTV = " + file);
        StorageFileEntity fileEnty = new StorageFileEntity();
        fileEnty.fileName = file.getName();
        Log.e(LOG_TAG,  "f.fileName = " + fileEnty.fileName);
        fileEnty.fileLength = file.length();
        fileEnty.setDirectory(file.getParent());

        if (fileEnty.fileName.endsWith(".avi")) {

            String mediaName = fileEnty.fileName.substring(0, fileEnty.fileName.lastIndexOf("."));
            Log.e(LOG_TAG,  "mediaName = " + mediaName);

            if (mediaName.length() != "alwa_yyyymmdd_hhmiss_FH".length()
                    && mediaName.length() != "alwa_yyyymmdd_hhmiss_FH_M".length()
                    && mediaName.length() != "event_yyyymmdd_hhmiss_FH".length()) {
                Log.e(LOG_TAG, "mediaName is wrong !!");
                return null;
            }
            String[] arr = mediaName.split("_");
            if (arr.length != 4  && arr.length != 5) {
                Log.e(LOG_TAG, "length is wrong !!");
                return null;
            }

            fileEnty.recordingModeCode = CodeEnumRecordingMode.findByCode(arr[0]);

            if (arr.length == 5 && arr[0].equals("alwa") && arr[4].equals("M")) {
                fileEnty.recordingModeCode = CodeEnumRecordingMode.findByCode("motion");
            }

            fileEnty.cameraDirectionCode = null;

            String yyyymmddhhmiss = arr[1] + arr[2];
            fileEnty.createDate = TRDateUtils.dateFromYyyymmddhhmiss(yyyymmddhhmiss);
            Log.e(LOG_TAG,  "createDate = " + fileEnty.createDate);
            fileEnty.duration = 0;
            // With no direction, the key is just the date and time digits, so CCTV entities never
            // carry the 1 or 2 suffix.
            fileEnty.StringDate = arr[1] + arr[2];
            Log.e(LOG_TAG, "fileEnty.StringDate = " + fileEnty.StringDate);
        } else {
            return null;
        }
        return fileEnty;
    }



    /**
     * Reads the keys written by saveToStringBundle.
     */
    @Override
    public void createFromStringBundle(TRStringBundle bundle) {
        Log.e(LOG_TAG,  "createFromStringBundle");

        fileName = TRBundleStringConvertUtils.s(bundle, "fileName");
        directory = TRBundleStringConvertUtils.s(bundle, "directory");

        recordingModeCode = CodeEnumRecordingMode.findByCode(TRBundleStringConvertUtils.s(bundle, "recordingModeCode"));
        cameraDirectionCode = CodeEnumCameraDirection.findByCode(TRBundleStringConvertUtils.s(bundle, "cameraDirectionCode"));

        fileLength = TRBundleStringConvertUtils.l(bundle, "fileLength");
        duration = TRBundleStringConvertUtils.i(bundle, "duration");
        // createDate is saved as text by TRDateUtils.yyyymmddhhmissFromDate and read back through
        // the bundle's date converter, so both sides must agree on that format.
        createDate = TRBundleStringConvertUtils.date(bundle, "createDate");
        // The key is "stringDate" with a lower-case s, matching the key put in saveToStringBundle.
        StringDate = TRBundleStringConvertUtils.s(bundle, "stringDate");
    }

    @Override
    public TRStringBundle saveToStringBundle(TRStringBundle dest) {
        Log.e(LOG_TAG,  "saveToStringBundle");

        dest.put("fileName", fileName);
        dest.put("directory", directory);
        // A null mode or direction is stored as an empty code instead of null.
        dest.put("recordingModeCode", recordingModeCode == null ? "" : recordingModeCode.getCode());
        dest.put("cameraDirectionCode", cameraDirectionCode == null ? "" : cameraDirectionCode.getCode());
        dest.put("createDate", TRDateUtils.yyyymmddhhmissFromDate(createDate));
        // Numbers are stored as decimal text and read back with the l and i converters.
        dest.put("fileLength", String.valueOf(fileLength));
        dest.put("duration", String.valueOf(duration));
        dest.put("stringDate", StringDate);

        return dest;
    }

    /**
     * A null source leaves this object unchanged.
     */
    public void copyFrom(StorageFileEntity source) {
        if (source != null) {
            // Fields are copied by reference, so both entities share the same Date object
            // afterwards.
            this.fileName = source.fileName;
            this.directory = source.directory;
            this.createDate = source.createDate;
            this.duration = source.duration;
            this.fileLength = source.fileLength;
            this.StringDate = source.StringDate;
            this.cameraDirectionCode = source.cameraDirectionCode;
            this.recordingModeCode = source.recordingModeCode;
        }
    }

    /**
     * Gives null unless both directory and fileName have text. The factories take directory from
     * File.getParent(), which is null for a File made from a bare name.
     */
    public File getFile() {
        if (TRStringUtils.hasText(directory) == false
                || TRStringUtils.hasText(fileName) == false) {
            return null;
        }

        return new File(this.directory, this.fileName);
    }

    @Override
    public int compareTo(StorageFileEntity other) {
        // Entities without a date sort after all dated ones; two undated entities fall back to
        // comparing file names.
        if (this.createDate == null && other.createDate == null) {
            return this.fileName.compareTo(other.fileName);
        } else if (this.createDate == null) {
            return 1;
        }

        if (other.createDate == null) {
            return -1;
        }

        // Dates compare in ascending order, so older recordings come first.
        int ret = this.createDate.compareTo(other.createDate);
        if (ret != 0) {
            return ret;
        }

        // Only a difference involving the always mode decides here; two different non-always
        // modes, such as event and motion, fall through to the camera check. Example: same date,
        // always rear against event front gives -1 for the always file.
        if (this.recordingModeCode != other.recordingModeCode) {
            if (this.recordingModeCode == CodeEnumRecordingMode.always) {
                return -1;
            }
            if (other.recordingModeCode == CodeEnumRecordingMode.always) {
                return 1;
            }
        }

        // Equal date and "always" status: the front camera comes first. The result is 0 when date,
        // "always" status and "front" status all match.
        if (this.cameraDirectionCode != other.cameraDirectionCode) {
            if (this.cameraDirectionCode == CodeEnumCameraDirection.front) {
                return -1;
            }
            if (other.cameraDirectionCode == CodeEnumCameraDirection.front) {
                return 1;
            }
        }
        return 0;
    }


    public Date getCreateDate() {
        return createDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public CodeEnumRecordingMode getRecordingModeCode() {
        return recordingModeCode;
    }

    public void setRecordingModeCode(CodeEnumRecordingMode mediaTypeCode) {
        this.recordingModeCode = mediaTypeCode;
    }

    public CodeEnumCameraDirection getCameraDirectionCode() {
        return cameraDirectionCode;
    }

    public void setCameraDirectionCode(CodeEnumCameraDirection cameraDirectionCode) {
        this.cameraDirectionCode = cameraDirectionCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }


    public String getStringDate() {
        return StringDate;
    }

    public void setStringDate(String stringDate) {
        this.StringDate = stringDate;
    }

    /**
     * Rebuilds an entity by reading one Bundle from the Parcel and passing it to the inherited
     * createFromParcelableBundle.
     */
    public static final Parcelable.Creator<StorageFileEntity> CREATOR = new Parcelable.Creator<StorageFileEntity>() {
        @Override
        public StorageFileEntity createFromParcel(Parcel in) {
            StorageFileEntity entity = new StorageFileEntity();
            entity.createFromParcelableBundle(in.readBundle());
            return entity;
        }

        @Override
        public StorageFileEntity[] newArray(int size) {
            return new StorageFileEntity[size];
        }
    };

}
