/*
 * Wraps an in-memory Bitmap as a TRImage that can be downscaled to a new bitmap or to a JPEG file,
 * and passed through a Parcel. resizeToFile builds on resizeToBitmap, and recycle frees the
 * wrapped bitmap, after which the size getters cannot be used.
 */
package framework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.utils.TRResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TRBitmapImage implements TRImage {

	private Bitmap bitmap;

	public TRBitmapImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public TRFileImage resizeToFile(String destImagePath, int maxLength) {
		TRFileImage resultImage = null;

		// Called outside the try, so an exception from resizing reaches the caller instead of
		// being logged.
		TRBitmapImage trBitmap = resizeToBitmap(maxLength);

		if (trBitmap == null) {
			resultImage = null;
		} else {

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(destImagePath);
				// Written at quality 100, matching getMimeType; any failure is logged and null
				// returned.
				trBitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);

				// The file image keeps only the path and size. The temporary resized bitmap is
				// released unless it holds this object's bitmap.
				resultImage = new TRFileImage(new File(destImagePath),
						trBitmap.getWidth(), trBitmap.getHeight());

				// 이미지 변환에 사용된 trBitmap쓰레기 데이터 지움
				if (trBitmap.getBitmap() != bitmap)
					trBitmap.recycle();
			} catch (Exception e) {
				Log.e("Image", e.getMessage(), e);
			} finally {
				TRResourceUtils.closeQuietly(fos);
			}
		}
		return resultImage;
	}

	@Override
	public TRBitmapImage resizeToBitmap(int maxLength) {
		TRBitmapImage resultImage = null;
		InputStream in = null;
		try {
			int inWidth = getWidth();
			int inHeight = getHeight();

			// Each side is capped at maxLength and the CENTER fit keeps the aspect ratio, so
			// values[0] and values[4] hold one scale, min(dstWidth/inWidth, dstHeight/inHeight).
			// Example: 4000x3000 with maxLength 1000 gives 0.25 and 1000x750; 800x600 keeps scale
			// 1 and its size. The int casts truncate, and maxLength 0 gives a 0x0 target that
			// bitmap creation rejects.
			int dstWidth = Math.min(inWidth, maxLength);
			int dstHeight = Math.min(inHeight, maxLength);

			// 원본 비율을 유지한 채 dstWidth x dstHeight 안에 맞추는 배율을 구한다.
			Matrix matrix = new Matrix();
			RectF inRect = new RectF(0, 0, inWidth, inHeight);
			RectF outRect = new RectF(0, 0, dstWidth, dstHeight);

			matrix.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
			float[] values = new float[9];
			matrix.getValues(values);

			// resize bitmap
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (inWidth * values[0]), (int) (inHeight * values[4]),
					true);
			resultImage = new TRBitmapImage(resizedBitmap);
		} finally {
			TRResourceUtils.closeQuietly(in);
		}
		return resultImage;
	}

	@Override
	public File getBitmapFile() {
		return null;
	}

	@Override
	public Uri getBitmapUri() {
		return null;
	}

	@Override
	public String getMimeType() {
		return "image/jpeg";
	}

	@Override
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
		// Clearing the field makes a second call a no-op; getWidth and getHeight then fail on the
		// null bitmap.
		bitmap = null;
	}

	private TRBitmapImage() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();

		// The key must match the one createFromParcel reads back.
		b.putParcelable("bitmap", bitmap);
		dest.writeBundle(b);
	}

	public static final Parcelable.Creator<TRBitmapImage> CREATOR = new Parcelable.Creator<TRBitmapImage>() {
		@Override
		public TRBitmapImage createFromParcel(Parcel source) {
			TRBitmapImage image = new TRBitmapImage();

			Bundle b = source.readBundle();
			image.bitmap = b.getParcelable("bitmap");

			return image;
		}

		@Override
		public TRBitmapImage[] newArray(int size) {
			return new TRBitmapImage[size];
		}

	};

}
