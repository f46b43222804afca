/*
 * Holds an original image and its thumbnail as two TRImage references, either of which may be
 * null. Both travel across a Parcel nested in one Bundle under the keys "thumbnail" and
 * "original", and reading uses the same keys. removeFile deletes the backing files of whichever
 * images point to file-scheme URIs.
 */
package framework;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TRImagePair implements Parcelable {
	TRImage original;
	TRImage thumbnail;

	public TRImagePair() {
	}

	public TRImagePair(TRImage original, TRImage thumbnail) {
		this.thumbnail = thumbnail;
		this.original = original;
	}

	public void setThumbnail(TRImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setOriginal(TRImage original) {
		this.original = original;
	}

	public TRImage getThumbnail() {
		return thumbnail;
	}

	public TRImage getOriginal() {
		return original;
	}

    public static final Parcelable.Creator<TRImagePair> CREATOR = new Parcelable.Creator<TRImagePair>() {

        @Override
        public TRImagePair createFromParcel(Parcel source) {
            TRImagePair imagePair = new TRImagePair();
            // Passing this class's loader lets the Bundle instantiate the app's own TRImage
            // classes while unmarshalling.
            Bundle bundle = source.readBundle(TRImagePair.class.getClassLoader());
            imagePair.thumbnail = bundle.getParcelable("thumbnail");
            // Any TRImage type written as the original is read back here.
            imagePair.original = (TRImage) bundle.getParcelable("original");
            return imagePair;
        }

        @Override
        public TRImagePair[] newArray(int size) {
            return new TRImagePair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("thumbnail", this.thumbnail);
        bundle.putParcelable("original", this.original);
        dest.writeBundle(bundle);
    }

	/**
	 * Only file-scheme URIs are deleted, so images behind content or other URIs keep their data.
	 * The result of delete is ignored, and both fields still reference their images afterwards.
	 */
	public void removeFile() {
		if (original != null) {
			Uri localURI = original.getBitmapUri();
			if(localURI != null) {
                if (localURI.getScheme().equals("file")) {
                	original.getBitmapFile().delete();
                }
			}
		}
		
		if (thumbnail != null) {
			Uri localURI = thumbnail.getBitmapUri();
			if(localURI != null) {
                if (localURI.getScheme().equals("file")) {
                	thumbnail.getBitmapFile().delete();
                }
			}
		}
	}
}
