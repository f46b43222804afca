/*
 * Base for entities whose subclasses only convert to and from a TRStringBundle. This class adapts
 * that single pair to Map, Bundle, SharedPreferences and Parcel sources and targets. Parceling
 * writes a Bundle, and a subclass CREATOR reads it back through createFromParcelableBundle.
 */
package framework.entity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;

import java.util.HashMap;
import java.util.Map;

public abstract class TREntity implements Parcelable {

    private static final String LOG_TAG = TREntity.class.getSimpleName();

    public abstract void createFromStringBundle(TRStringBundle bundle);

    public abstract TRStringBundle saveToStringBundle(TRStringBundle bundle);

    /**
     * MAP 데이터를 이용해서 Entity를 데이터를 생성함.
     */
    public void createFromMap(Map<String, String> map) {
        // A null or empty map leaves the entity's fields unchanged.
        if (map != null && map.size() != 0) {
            createFromStringBundle(new TRStringBundle(map));
        }
    }

    /**
     * Parcelable 데이터(파라메터 등...)를 이용해서 Entity를 데이터를 생성함.
     */
    public void createFromParcelableBundle(Bundle bundle) {
        if (bundle != null && bundle.size() != 0) {
            createFromStringBundle(new TRStringBundle(bundle));
        }
    }

    /**
     * Preference 데이터(파라메터 등...)를 이용해서 Entity를 데이터를 생성함.
     */
    public void createFromPreferencesBundle(SharedPreferences bundle) {
        // Unlike the map and Bundle paths, empty preferences are still passed on to the subclass.
        if (bundle != null) {
            createFromStringBundle(new TRStringBundle(bundle));
        }
    }

    /**
     * Preference 저장함.
     */
    public void saveToPreference(SharedPreferences pref) {
        // Fields are collected in memory first and then copied into the preferences.
        TRStringBundle memoryBundle = new TRStringBundle(new HashMap<String, String>());
        memoryBundle = saveToStringBundle(memoryBundle);
        // A subclass can return null to skip writing anything.
        if (memoryBundle != null) {
            TRStringBundle targetBundle = new TRStringBundle(pref);
            targetBundle.putAll(memoryBundle);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // The wrapper writes straight into b, so the returned bundle is not needed.
        saveToStringBundle(new TRStringBundle(b));
        dest.writeBundle(b);
    }

    @Override
    public String toString() {
        TRStringBundle b = new TRStringBundle();
        saveToStringBundle(b);
        return b.toString();
    }
    
}
