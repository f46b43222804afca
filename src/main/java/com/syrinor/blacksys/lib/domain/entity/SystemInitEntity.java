/*
 * Holds a device's system status as integers plus a root filesystem string. parseData builds an
 * entity from a raw key/value map with snake-case keys, normalising the model id through
 * convert_model_id and dividing the raw OBD version by 1000. saveToStringBundle and
 * createFromStringBundle carry ten fields under mostly camel-case keys, copyFrom copies the same
 * ten, and createHttpParameter turns them into a request map. formatfree, firmware_id, the raw OBD
 * version and variablesFieldSet take no part in bundles or copies.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRStringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SystemInitEntity extends TREntity {
    private static final String LOG_TAG = SystemInitEntity.class.getSimpleName();


    private int systemSd;
    private int systemMicrosd;
    private int systemEnableObd;
    private int systemRearcamConnect;
    private int systemReqformat;
    private int systemObdError;
    private int systemModelId;
    /**
     * Raw model id as read by parseData; systemModelId holds its converted value.
     */
    private int firmware_id;

    private int systemObdVersion;
    /**
     * Raw OBD version from parseData, before the division by 1000.
     */
    private int temp_systemObdVersion;

    private int auto_format;
    private int formatfree;

    /**
     * Starts empty rather than null.
     */
    private String systemRootFs = "";

    /**
     * Whitespace-separated field names, filled only by _convertVariableFieldStringToSet.
     */
    private Set<String> variablesFieldSet = new HashSet<>();

    public SystemInitEntity() {
        this.systemObdVersion = 0;
        this.temp_systemObdVersion = 0;
        this.auto_format = 0;
        this.formatfree = 0;
    }

    /**
     * Reduces the stored value to a flag: anything below 1, negatives included, gives 0 and
     * anything else gives 1, so 5 gives 1.
     */
    public int getFormatfree() {
        Log.e(LOG_TAG, "getFormatfree = " + this.formatfree);
        if (this.formatfree < 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setFormatfree(int formatfree) {
        this.formatfree = formatfree;
    }

    public int getAuto_format() {
        Log.e(LOG_TAG, "getAuto_format = " + this.auto_format);
        return this.auto_format;
    }

    public void setAuto_format(int auto_format) {
        this.auto_format = auto_format;
    }

    public int getSystemObdVersion() {
        return this.systemObdVersion;
    }

    public void setSystemObdVersion(int systemObdVersion) {
        this.systemObdVersion = systemObdVersion;
    }

    public void setSystemSd(int systemSd) {
        this.systemSd = systemSd;
    }

    public void setSystemMicrosd(int systemMicrosd) {
        this.systemMicrosd = systemMicrosd;
    }

    public void setSystemEnableObd(int systemEnableObd) {
        this.systemEnableObd = systemEnableObd;
    }

    public void setSystemRearcamConnect(int systemRearcamConnect) {
        this.systemRearcamConnect = systemRearcamConnect;
    }

    public String getSystemRootFs() {
        return systemRootFs;
    }

    public void setSystemRootFs(String systemRootFs) {
        this.systemRootFs = systemRootFs;
    }

    public void setSystemReqformat(int systemReqformat) {
        this.systemReqformat = systemReqformat;
    }

    public void setSystemObdError(int systemObdError) {
        this.systemObdError = systemObdError;
    }

    public void setSystemModelId(int systemModelId) {
        this.systemModelId = systemModelId;
    }

    public int getSystemSd() {
        return systemSd;
    }

    public int getSystemMicrosd() {
        return systemMicrosd;
    }

    public int getSystemEnableObd() {
        return systemEnableObd;
    }

    public int getSystemRearcamConnect() {
        return systemRearcamConnect;
    }

    public int getSystemReqformat() {
        return systemReqformat;
    }

    public int getSystemObdError() {
        return systemObdError;
    }

    public int getSystemModelId() {
        Log.e(LOG_TAG, "getSystemModelId = " + this.systemModelId);
        return systemModelId;
    }

    public static SystemInitEntity parseData(Map<String, String> data) {
        Log.e(LOG_TAG, "parseData");
        SystemInitEntity c = new SystemInitEntity();
        TRStringBundle bundle = new TRStringBundle(data);

        c.systemSd = TRBundleStringConvertUtils.i(bundle, "system_sd");
        c.systemMicrosd = TRBundleStringConvertUtils.i(bundle, "system_microsd");
        c.systemEnableObd = TRBundleStringConvertUtils.i(bundle, "system_enable_obd");
        c.systemRearcamConnect = TRBundleStringConvertUtils.i(bundle, "system_rearcam_connect");
        c.systemReqformat = TRBundleStringConvertUtils.i(bundle, "system_reqformat");
        c.systemObdError = TRBundleStringConvertUtils.i(bundle, "system_obd_error");
        c.firmware_id = TRBundleStringConvertUtils.i(bundle, "system_model_id");
        c.systemRootFs = TRBundleStringConvertUtils.s(bundle, "system_rootfs");
        // Needs firmware_id to be read first; for example, a raw 36 becomes 101.
        c.systemModelId = convert_model_id(c.firmware_id);
        c.temp_systemObdVersion = TRBundleStringConvertUtils.i(bundle, "system_obd_version");
        // Integer division drops the remainder: a raw 2500 gives 2, and anything from 0 to 999
        // gives 0.
        c.systemObdVersion = c.temp_systemObdVersion / 1000;

        c.auto_format = TRBundleStringConvertUtils.i(bundle, "system_auto_format");
        return c;
    }

    /**
     * Only 101 and 36 map to 101; 16 and every other id, negatives included, map to 100.
     */
    public static int convert_model_id(int id) {
        if (id == 101 || id == 36) {
            return 101;
        } else if (id == 16) {
            return 100;
        } else {
            return 100;
        }
    }

    /**
     * Splits on runs of whitespace and skips blank pieces, such as the empty first piece that
     * leading whitespace produces; " a  b a" gives the set {a, b}. The set is replaced, not
     * merged, and input without text gives an empty set.
     */
    private void _convertVariableFieldStringToSet(String variableFields) {
        Log.e(LOG_TAG, "_convertVariableFieldStringToSet");

        Set<String> fieldSet = new HashSet<String>();
        if (TRStringUtils.hasText(variableFields)) {
            String[] fieldArray = variableFields.split("\\s+");
            for (int i = 0; i < fieldArray.length; i++) {
                if (TRStringUtils.hasText(fieldArray[i])) {
                    Log.e(LOG_TAG, "ADD VARIABLE_FIELD '" + fieldArray[i] + "'");
                    fieldSet.add(fieldArray[i]);
                }
            }
        }
        this.variablesFieldSet = fieldSet;
    }

    private String _convertVariableFieldSetToString() {
        Log.e(LOG_TAG, "_convertVariableFieldSetToString");

        // A null or empty set gives an empty string; otherwise names are joined with single spaces
        // in the HashSet's iteration order, which is not defined.
        if (this.variablesFieldSet == null || this.variablesFieldSet.size() == 0) {
            return "";
        }
        return TRStringUtils.collectionToDelimitedString(this.variablesFieldSet, " ");
    }


    @Override
    public void createFromStringBundle(TRStringBundle bundle) {
        Log.e(LOG_TAG, "createFromStringBundle");
        this.systemSd = TRBundleStringConvertUtils.i(bundle, "systemSd");
        this.systemMicrosd = TRBundleStringConvertUtils.i(bundle, "systemMicrosd");
        this.systemEnableObd = TRBundleStringConvertUtils.i(bundle, "systemEnableObd");
        this.systemRearcamConnect = TRBundleStringConvertUtils.i(bundle, "systemRearcamConnect");
        this.systemReqformat = TRBundleStringConvertUtils.i(bundle, "systemReqformat");
        this.systemObdError = TRBundleStringConvertUtils.i(bundle, "systemObdError");
        this.systemModelId = TRBundleStringConvertUtils.i(bundle, "systemModelId");
        this.systemRootFs = TRBundleStringConvertUtils.s(bundle, "systemRootFs");
        this.systemObdVersion = TRBundleStringConvertUtils.i(bundle, "systemObdVersion");
        // All keys match saveToStringBundle: camel-case, except system_auto_format, which keeps
        // the name parseData reads.
        this.auto_format = TRBundleStringConvertUtils.i(bundle, "system_auto_format");
    }

    @Override
    public TRStringBundle saveToStringBundle(TRStringBundle dest) {
        Log.e(LOG_TAG, "saveToStringBundle");

        dest.put("systemSd", this.systemSd);
        dest.put("systemMicrosd", this.systemMicrosd);
        dest.put("systemEnableObd", this.systemEnableObd);
        dest.put("systemRearcamConnect", this.systemRearcamConnect);
        dest.put("systemReqformat", this.systemReqformat);
        dest.put("systemObdError", this.systemObdError);
        dest.put("systemModelId", this.systemModelId);
        dest.put("systemRootFs", this.systemRootFs);
        dest.put("systemObdVersion", this.systemObdVersion);
        dest.put("system_auto_format", this.auto_format);

        return dest;
    }

    public void copyFrom(SystemInitEntity source) {
        Log.e(LOG_TAG, "copyFrom");
        // The copy covers the same ten fields as the bundle and leaves firmware_id, the raw OBD
        // version, formatfree and variablesFieldSet as they were.
        if (source != null) {
            this.systemSd = source.systemSd;
            this.systemMicrosd = source.systemMicrosd;
            this.systemEnableObd = source.systemEnableObd;
            this.systemRearcamConnect = source.systemRearcamConnect;
            this.systemReqformat = source.systemReqformat;
            this.systemObdError = source.systemObdError;
            this.systemModelId = source.systemModelId;
            this.systemRootFs = source.systemRootFs;
            this.systemObdVersion = source.systemObdVersion;
            this.auto_format = source.auto_format;
        }
    }

    /**
     * Sends the converted model id and the divided OBD version, not the raw values parseData read.
     * Every value here is an Integer or the root filesystem String, so _param stores each one
     * unchanged.
     */
    public Map<String, Object> createHttpParameter() {
        Log.e(LOG_TAG, "createHttpParameter");
        Map<String, Object> params = new HashMap<String, Object>();

        _param(params, "system_sd", this.systemSd);
        _param(params, "system_microsd", this.systemMicrosd);
        _param(params, "system_enmable_obd", this.systemEnableObd);
        _param(params, "system_rearcam_connect", this.systemRearcamConnect);
        _param(params, "system_reqformat", this.systemReqformat);
        _param(params, "system_obd_error", this.systemObdError);
        _param(params, "system_modelId", this.systemModelId);
        _param(params, "system_rootfs", this.systemRootFs);
        _param(params, "system_obd_version", this.systemObdVersion);
        _param(params, "system_auto_format", this.auto_format);
        return params;
    }

    /**
     * Boolean values become "1" or "0"; any other value, null included, is stored as given.
     */
    private void _param(Map<String, Object> params, String key, Object value) {
        if (value instanceof Boolean) {
            Boolean b = (Boolean) value;
            params.put(key, b.booleanValue() ? "1" : "0");
        } else {
            params.put(key, value);
        }
    }

    public static final Parcelable.Creator<SystemInitEntity> CREATOR
            = new Parcelable.Creator<SystemInitEntity>() {
        // Builds an entity through the constructor, then fills it from the one Bundle read out of
        // the Parcel.
        @Override
        public SystemInitEntity createFromParcel(Parcel in) {
            SystemInitEntity entity = new SystemInitEntity();
            entity.createFromParcelableBundle(in.readBundle());
            return entity;
        }

        @Override
        public SystemInitEntity[] newArray(int size) {
            return new SystemInitEntity[size];
        }
    };
}
