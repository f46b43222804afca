/*
 * Wraps an image file on disk and produces bitmaps from it on demand. Width and height start at 0
 * unless given, and are read lazily from a bounds-only decode. getBitmap decodes the full file
 * once and caches it. resizeToBitmap uses subsampling and scaling to fit the image in a maxLength
 * square, then applies the EXIF rotation; resizeToFile saves that result as a JPEG at a new path.
 * Parceling carries only the file and sizes in a Bundle, which CREATOR rebuilds through the
 * private no-argument constructor.
 */
package framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.utils.TRImageUtils;
import framework.utils.TRResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TRFileImage implements TRImage{

	private File bitmapFile;
	private int width;
	private int height;
	
	/**
	 * Filled by the first getBitmap call and returned on every later call; recycle leaves it
	 * untouched.
	 */
	private Bitmap _decodedBitmap;
	
	public TRFileImage(File bitmapFile, int width, int height) {
		this.bitmapFile = bitmapFile;
		this.width = width;
		this.height = height;
	}

    @SuppressWarnings("unused")
    private TRFileImage() {}	
	
	public TRFileImage(File bitmapFile) {
		this.bitmapFile = bitmapFile;
		// Zero marks the size as unknown, so getWidth or getHeight will read it from the file on
		// first use.
		width = 0;
		height = 0;
	}
		
	/**
	 * A single bounds decode fills both width and height, so a later call for the other dimension
	 * finds it already set.
	 */
	private void calculateSize() {
		BitmapFactory.Options opt = TRImageUtils.decodeBoundsOnly(bitmapFile);
		width = opt.outWidth;
		height = opt.outHeight;
	}
	
	@Override
	public Bitmap getBitmap() {	
		if(_decodedBitmap != null)
			return _decodedBitmap;
		else
			_decodedBitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
		
		return _decodedBitmap;
		
	}

	@Override
	public int getWidth() {
		if(bitmapFile != null && width == 0)
			calculateSize();
		return width;
	}

	@Override
	public int getHeight() {
		if(bitmapFile != null && height == 0)
			calculateSize();
		return height;
	}

	@Override
	public TRFileImage resizeToFile(String path, int maxLength) {
		TRFileImage ret = null;
		FileOutputStream f = null;		
		
		// A null result means the decode failed, so no output file is opened.
		TRBitmapImage resizedImage = resizeToBitmap(maxLength);
		if(resizedImage == null)
			return null;
				
		try {
			//resized bitmap를 jpeg 파일로 저장
			f = new FileOutputStream(path);
			resizedImage.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, f);
			// The new image takes its size from the resized bitmap, so it never needs a bounds
			// decode of the written file.
			ret = new TRFileImage(new File(path), resizedImage.getWidth(), resizedImage.getHeight());
			resizedImage.recycle();
		} catch (Exception e) {
			Log.e("Image", e.getMessage(), e);
		} finally {
			TRResourceUtils.closeQuietly(f);
		}
		
		return ret;
	}
	
	@Override 
	public TRBitmapImage resizeToBitmap(int maxLength) {
		TRBitmapImage resultImage = null;
		int originWidth, originHeight;
		int destWidth, destHeight;
		float ratioW, ratioH;
		InputStream inStream = null;
    
		try {
			//원본에서 target 크기로 비율만큼 줄인다.
			originWidth = getWidth();
			originHeight = getHeight();
			// Each axis is capped separately, giving a maxLength-by-maxLength box at most; for
			// 4000x3000 with maxLength 1000 the box is 1000x1000.
			destWidth = Math.min(originWidth, maxLength);
			destHeight = Math.min(originHeight, maxLength);
			
			inStream = new FileInputStream(bitmapFile);
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			ratioW = (float) originWidth / destWidth;
			ratioH = (float) originHeight / destHeight;			
			// For that example ratioW is 4 and ratioH is 3, so inSampleSize is 4 and the decode
			// yields about 1000x750, keeping memory near the target size.
			opts.inSampleSize = (int) Math.ceil(Math.max(ratioW, ratioH)); //OOM안나도록 메모리층 조율
			Bitmap decodedBitmap = BitmapFactory.decodeStream(inStream, null, opts);
			if(decodedBitmap == null)
				return null;
			
			//*createScaledBitmap
			Matrix matrix = new Matrix();		
			RectF src = new RectF(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight());
			RectF dst = new RectF(0, 0, destWidth, destHeight);
			// CENTER applies one uniform scale that fits the decoded bitmap inside dst; for
			// 1000x750 into 1000x1000 the scale is 1.0, giving 1000x750 and keeping the aspect
			// ratio.
			matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
			
			float[] matrixValues = new float[9];
			matrix.getValues(matrixValues);
			ratioW = matrixValues[Matrix.MSCALE_X];
			ratioH = matrixValues[Matrix.MSCALE_Y];
		
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap,
					(int)(decodedBitmap.getWidth() * ratioW),
					(int)(decodedBitmap.getHeight() * ratioH), 
					true);
			// Rotation runs after scaling, so a 90-degree orientation swaps the result's width and
			// height relative to the box.
			int orientation = TRImageUtils.getRotationForImageFile(bitmapFile);
			if(orientation != 0)
				scaledBitmap = TRImageUtils.rotateToPhotoOrientation(scaledBitmap, orientation);
			
			resultImage = new TRBitmapImage(scaledBitmap);
			
		} catch (IOException e) {
			Log.e("Image", e.getMessage(), e);
		} finally {
			TRResourceUtils.closeQuietly(inStream); 
		}	
		
		return resultImage;
	}
	
	/**
	 * Copies EXIF tags from fromFile onto this image's file, except the length and width tags,
	 * then saves them. Any failure is printed and ignored.
	 */
	public void copyExif(File fromFile) {
		try {
			ExifInterface fromExif = new ExifInterface(fromFile.getAbsolutePath());
			ExifInterface toExif = new ExifInterface (this.bitmapFile.getAbsolutePath());
			TRImageUtils.copyExifWithoutLengthWidth(fromExif, toExif);

			toExif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		} 		
	}

	@Override
	public File getBitmapFile() {
		return bitmapFile;
	}

	@Override
	public Uri getBitmapUri() {
		return bitmapFile != null ? Uri.fromFile(bitmapFile) : null;
	}
	
	@Override
	public String getMimeType() {
		return "image/jpeg";
	}

	@Override
	public void recycle() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		// The cached bitmap is not written, so an unparceled copy decodes the file again when
		// asked.
		b.putSerializable("bitmapFile", bitmapFile);
		b.putInt("width", width);
		b.putInt("height", height);
		dest.writeBundle(b);
	}

	@Override
	public String toString() {
		return TRImageUtils.getExifString(bitmapFile);
	}

	public static final Parcelable.Creator<TRFileImage> CREATOR = new Parcelable.Creator<TRFileImage>() {
		public TRFileImage createFromParcel(Parcel source) {
			TRFileImage decoded = new TRFileImage();
			Bundle b = source.readBundle();
			// Reads back the same keys that writeToParcel stored.
			decoded.bitmapFile = (File) b.getSerializable("bitmapFile");
			decoded.width = b.getInt("width");
			decoded.height = b.getInt("height");
			return decoded;
		}

		public TRFileImage[] newArray(int size) {
			return new TRFileImage[size];
		}
	};
}
