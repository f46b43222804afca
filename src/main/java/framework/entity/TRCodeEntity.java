/*
 * Holds one code-table entry: a string code, its display text and a numeric code. It converts to
 * and from a TRStringBundle via TREntity, which also supplies parceling.
 */
package framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import framework.TRStringBundle;
import framework.support.TRBundleStringConvertUtils;

public class TRCodeEntity extends TREntity {
    
    private String code;
    private String text;
    private int codeNumber;

    public static final Parcelable.Creator<TRCodeEntity> CREATOR = new Parcelable.Creator<TRCodeEntity>() {
        @Override
        public TRCodeEntity createFromParcel(Parcel source) {
            TRCodeEntity e = new TRCodeEntity();
            // Reads the Bundle that TREntity.writeToParcel produced, so the keys must match
            // saveToStringBundle.
            e.createFromParcelableBundle(source.readBundle());
            return e;
        }

        @Override
        public TRCodeEntity[] newArray(int size) {
            return new TRCodeEntity[size];
        }
    };

    public TRCodeEntity() {

    }

    public TRCodeEntity(String code, String text, int codeNum) {
        this.code = code;
        this.text = text;
        this.codeNumber = codeNum;
    }
    
    public TRCodeEntity(String code, String text) {
        this.code = code;
        this.text = text;
        // Entities made without a number get 0, so several of them can share codeNumber 0.
        this.codeNumber = 0;
    }
    
    //this will use code value as text value
    public TRCodeEntity(String code) {
        this.code = code;
        this.text = code;
        this.codeNumber = 0;
    }

    @Override
    public void createFromStringBundle(TRStringBundle bundle) {
        code = TRBundleStringConvertUtils.s(bundle, "code");
        text = TRBundleStringConvertUtils.s(bundle, "text");
        // 0 is passed as the fallback for the number.
        codeNumber = TRBundleStringConvertUtils.i(bundle, "codeNumber", 0);
    }

    @Override
    public TRStringBundle saveToStringBundle(TRStringBundle dest) {
        dest.put("code", code);
        dest.put("text", text);
        // The number is stored as its decimal text; createFromStringBundle parses it back with
        // i().
        dest.put("codeNumber", "" + codeNumber);
        
        return dest;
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

    public int getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(int codeNumber) {
        this.codeNumber = codeNumber;
    }
    
    @Override
    public String toString() {
        // Produces "number,code,text", e.g. "3,KR,Korea".
        return "" + codeNumber + "," + code + "," + text;
    }
}
