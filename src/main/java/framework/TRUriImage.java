/*
 * Wraps an image reachable through a content URI and reads it through a ContentResolver only when
 * pixels or dimensions are asked for. getBitmap decodes the full image once and caches it, while
 * getWidth and getHeight read only the header bounds and cache them in the width and height
 * fields. resizeToBitmap uses those bounds to pick a subsample factor, then scales exactly and
 * applies the photo rotation, and resizeToFile writes that result out as JPEG. Parceling carries
 * only the URI and the cached size, and the receiving side takes the application's
 * ContentResolver.
 */
package framework;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.utils.TRImageUtils;
import framework.utils.TRResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TRUriImage implements TRImage {
    private static final String LOG_TAG = TRUriImage.class.getSimpleName();

    private Uri bitmapUri;
    private ContentResolver contentResolver;
    /**
     * Full-resolution decode cached by getBitmap; it stays null after a failed decode, so the next
     * call tries again.
     */
    private Bitmap _decodedBitmap;
    /**
     * A value of 0 means "not measured yet", which getWidth and getHeight use as the trigger to
     * measure.
     */
    private int width;
    private int height;

    /**
     * Used only by CREATOR, which sets the fields directly and takes the application's
     * ContentResolver.
     */
    private TRUriImage() {
    }

    public TRUriImage(ContentResolver contentResolver, Uri bitmapUri) {
        this.bitmapUri = bitmapUri;
        this.contentResolver = contentResolver;
    }

    @Override
    public Bitmap getBitmap() {
        if (_decodedBitmap == null) {
            InputStream in = null;
            try {
                in = contentResolver.openInputStream(bitmapUri);
                _decodedBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Any failure, such as an unreadable URI, is only printed, and the caller gets
                // null.
                e.printStackTrace();
            } finally {
                TRResourceUtils.closeQuietly(in);
            }
        }

        return _decodedBitmap;
    }

    private void calculateSize() {
        // Fills both fields from one bounds read, so whichever getter runs first measures both.
        BitmapFactory.Options options = TRImageUtils.decodeBoundsOnly(contentResolver, bitmapUri);

        width = options.outWidth;
        height = options.outHeight;
    }

    @Override
    public int getWidth() {
        // A null URI returns 0 without touching the resolver; a stored 0 also makes the bounds
        // read run again on every call.
        if (bitmapUri != null && width == 0) {
            calculateSize();
        }

        return width;
    }

    @Override
    public int getHeight() {
        if (bitmapUri != null && height == 0) {
            calculateSize();
        }

        return height;
    }

    @Override
    public TRFileImage resizeToFile(String destImagePath, int maxLength) {
        TRFileImage resultImage = null;
        // Subsampling, scaling and rotation all happen in resizeToBitmap; this method only encodes
        // the result.
        TRBitmapImage trBitmap = resizeToBitmap(maxLength);

        if (trBitmap == null) {
            return resultImage;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destImagePath);
            trBitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The returned TRFileImage records the resized and rotated bitmap's size, not the
            // source size.
            resultImage = new TRFileImage(new File(destImagePath), trBitmap.getWidth(), trBitmap.getHeight());

            // The intermediate bitmap is released only after it has been encoded and measured.
            trBitmap.recycle();
        } catch (Exception e) {
            Log.e("Image", e.getMessage(), e);
        } finally {
            TRResourceUtils.closeQuietly(out);
        }

        return resultImage;
    }

    @Override
    public TRBitmapImage resizeToBitmap(int maxLength) {
        TRBitmapImage resultImage = null;
        InputStream in = null;

        try {
            // maxLength is the side of a square box the result must fit in; it must be positive,
            // or the float divisions below produce infinity.
            int destDesiredWidth = maxLength;
            int destDesiredHeight = maxLength;

            int originWidth = getWidth();
            int originHeight = getHeight();

            // Clamping to the original size means an image smaller than maxLength is never
            // enlarged.
            destDesiredWidth = Math.min(originWidth, destDesiredWidth);
            destDesiredHeight = Math.min(originHeight, destDesiredHeight);

            // This check runs before the divisions below, so a failed bounds read can't cause a
            // division by zero.
            if (originWidth == 0 || originHeight == 0) {
                Log.e(LOG_TAG, "decodeBoundsOnly fail");
                return null;
            }

            in = contentResolver.openInputStream(bitmapUri);

            BitmapFactory.Options options = new BitmapFactory.Options();

            int wRatio = (int) Math.ceil((float) originWidth / destDesiredWidth);
            int hRatio = (int) Math.ceil((float) originHeight / destDesiredHeight);
            // Example: 4000x3000 with maxLength 1024 gives wRatio ceil(3.91)=4 and hRatio
            // ceil(2.93)=3, so inSampleSize 4 decodes about 1000x750 instead of the full image.
            options.inSampleSize = Math.max(wRatio, hRatio);

            Bitmap roughBitmapImage = BitmapFactory.decodeStream(in, null, options);
            if (roughBitmapImage == null) {
                Log.e(LOG_TAG, "decodeStream fail");
                return null;
            }

            Matrix m = new Matrix();
            RectF inRect = new RectF(0, 0, roughBitmapImage.getWidth(), roughBitmapImage.getHeight());
            RectF outRect = new RectF(0, 0, destDesiredWidth, destDesiredHeight);
            // CENTER fits the rough bitmap into the box with one uniform scale; for 1000x750 into
            // 1024x1024 the scale is min(1.024, 1.365)=1.024, giving 1024x768.
            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);

            float[] values = new float[9];
            // values[0] and values[4] are the matrix's x and y scale factors, which CENTER makes
            // equal.
            m.getValues(values);

            // resize bitmap
            Bitmap bitmap = Bitmap.createScaledBitmap(roughBitmapImage,
                    (int) (roughBitmapImage.getWidth() * values[0]),
                    (int) (roughBitmapImage.getHeight() * values[4]),
                    true);

            // Rotation runs after scaling, so it works on the smaller bitmap.
            int rotateImage = TRImageUtils.getRotationForImageUri(contentResolver, bitmapUri);
            Log.e(LOG_TAG, "image rotation=" + rotateImage);
            if (rotateImage != 0) {
                bitmap = TRImageUtils.rotateToPhotoOrientation(bitmap, rotateImage);
            }

            resultImage = new TRBitmapImage(bitmap);
        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
        } finally {
            TRResourceUtils.closeQuietly(in);
        }

        return resultImage;
    }

    @Override
    public File getBitmapFile() {
        return TRImageUtils.getFileForUri(contentResolver, bitmapUri);
    }

    @Override
    public Uri getBitmapUri() {
        return bitmapUri;
    }

    @Override
    public String getMimeType() {
        // Always reports JPEG, whatever the URI actually holds.
        return "image/jpeg";
    }

    @Override
    public void recycle() {
        //nothing to do
    }

    // for parceliable interface
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys must match those read in CREATOR; the cached bitmap is not written, so the receiver
        // decodes again if asked.
        Bundle b = new Bundle();
        b.putParcelable("bitmapUri", bitmapUri);
        b.putInt("width", width);
        b.putInt("height", height);
        dest.writeBundle(b);
    }

    public static final Parcelable.Creator<TRUriImage> CREATOR = new Parcelable.Creator<TRUriImage>() {
        @Override
        public TRUriImage createFromParcel(Parcel source) {
            TRUriImage image = new TRUriImage();
            // TRApplication._INSTANCE must already be set when a parcel is read.
            image.contentResolver = TRApplication._INSTANCE.getContentResolver();

            Bundle b = source.readBundle();
            image.bitmapUri = b.getParcelable("bitmapUri");
            image.width = b.getInt("width");
            image.height = b.getInt("height");

            return image;
        }

        @Override
        public TRUriImage[] newArray(int size) {
            return new TRUriImage[size];
        }
    };
}
