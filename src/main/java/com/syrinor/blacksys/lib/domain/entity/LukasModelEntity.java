/*
 * Holds a model record of four strings (model name, version, obd and download URL) and moves it
 * between a plain string map, the framework's string bundle, an Android Parcel and an HTTP
 * parameter map. parseData and createFromStringBundle read the same four keys that
 * saveToStringBundle writes, so a bundle saved by one instance rebuilds an equal one. The parcel
 * path goes through a Bundle, which CREATOR hands to the inherited createFromParcelableBundle.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrinor.blacksys.app.etc.AppEtcActivity;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRStringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LukasModelEntity extends TREntity {
    private static final String LOG_TAG = AppEtcActivity.class.getSimpleName();

    private Set<String> variablesFieldSet = new HashSet<String>();

    private String modelName;
    private String version;
    private String obd;
    private String downloadUrl;

    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getObd() { return obd; }
    public void setObd(String obd) { this.obd = obd; }


    /**
     * Wraps the raw map in a TRStringBundle and reads each field with the string converter, using
     * the same keys as createFromStringBundle. The fields are assigned directly, without going
     * through the setters.
     */
    public static LukasModelEntity parseData(Map<String, String> map) {
        LukasModelEntity entity = new LukasModelEntity();
        TRStringBundle bundle = new TRStringBundle(map);
        entity.modelName = TRBundleStringConvertUtils.s(bundle, "modelName");
        entity.version = TRBundleStringConvertUtils.s(bundle, "version");
        entity.obd = TRBundleStringConvertUtils.s(bundle, "obd");
        entity.downloadUrl = TRBundleStringConvertUtils.s(bundle, "downloadUrl");
        return entity;
    }

    /**
     * Splits on runs of whitespace and keeps only the pieces that have text. For example, "a  b"
     * yields {"a", "b"}, and the empty first piece left by a leading space is dropped. A fresh set
     * replaces the old one rather than being merged into it, and input that hasText rejects leaves
     * an empty set.
     */
    private void _convertVariableFieldStringToSet(String variableFields) {
        Set<String> fieldSet = new HashSet<String>();

        if (TRStringUtils.hasText(variableFields)) {
            String[] fields = variableFields.split("\\s+");
            for (int i = 0; i < fields.length; i++) {
                if (TRStringUtils.hasText(fields[i])) {
                    Log.e("WifiInfoEntity", "ADD VARIABLE_FIELD '" + fields[i] + "'");
                    fieldSet.add(fields[i]);
                }
            }
        }

        this.variablesFieldSet = fieldSet;
    }

    @Override
    public void createFromStringBundle(TRStringBundle bundle) {
        modelName = TRBundleStringConvertUtils.s(bundle, "modelName");
        version = TRBundleStringConvertUtils.s(bundle, "version");
        obd = TRBundleStringConvertUtils.s(bundle, "obd");
        downloadUrl = TRBundleStringConvertUtils.s(bundle, "downloadUrl");
    }

    @Override
    public TRStringBundle saveToStringBundle(TRStringBundle dest) {
        dest.put("modelName", modelName);
        dest.put("version", version);
        dest.put("obd", obd);
        dest.put("downloadUrl", downloadUrl);
        return dest;
    }


    /**
     * Rebuilds an entity from the Bundle stored in the parcel by passing it to the inherited
     * createFromParcelableBundle.
     */
    public static final Parcelable.Creator<LukasModelEntity> CREATOR = new Parcelable.Creator<LukasModelEntity>() {
        @Override
        public LukasModelEntity createFromParcel(Parcel source) {
            LukasModelEntity entity = new LukasModelEntity();
            entity.createFromParcelableBundle(source.readBundle());
            return entity;
        }

        @Override
        public LukasModelEntity[] newArray(int size) {
            return new LukasModelEntity[size];
        }
    };


    /**
     * Builds a new map on each call, with the four fields under their bundle keys. Null fields are
     * still put, because HashMap accepts null values.
     */
    public Map<String, Object> createHttpParameter() {
        Map<String, Object> params = new HashMap<String, Object>();
        _param(params, "modelName", modelName);
        _param(params, "version", version);
        _param(params, "obd", obd);
        _param(params, "downloadUrl", downloadUrl);
        return params;
    }

    /**
     * Booleans become "1" or "0", and every other value, including null, is stored unchanged. All
     * four fields here are strings, so they pass through as they are.
     */
    private void _param(Map<String, Object> map, String name, Object value) {
        if (value instanceof Boolean) {
            map.put(name, ((Boolean) value) ? "1" : "0");
        } else {
            map.put(name, value);
        }
    }

    @Override
    public String toString() {
        return "LukasModelEntity{" +
                "modelName='" + modelName + '\'' +
                ", version='" + version + '\'' +
                ", obd='" + obd + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
