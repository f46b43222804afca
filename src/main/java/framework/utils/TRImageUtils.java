/*
 * Static helpers for Android images. They read the rotation a photo was stored with, turn a bitmap
 * upright, decode files scaled down to a size limit, read only an image's dimensions, save a
 * resized JPEG copy, and dump or copy EXIF attributes. Rotation comes from the media store's
 * orientation column for content URIs and from the EXIF orientation tag for files. The decoding
 * paths look up the rotation after building the bitmap, so the bitmap they return is already
 * upright. Both rotate helpers recycle their input bitmap when they produce a new one, so callers
 * must keep only the returned reference.
 */
package framework.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 
 * @brief 이미지 관련 유틸 클래스모음 
 */
public class TRImageUtils {
	/**
	 * Tag for the Log calls in this class, except replaceImage, which logs under its own tag.
	 */
	static private final String LOG_TAG = TRImageUtils.class.getSimpleName();
		
	/**
	 * 회전각도
	 * @param resolver
	 * @param imageUri
	 * @return 회전각도
	 */
	static public int getRotationForImageUri(ContentResolver resolver, Uri imageUri) {
		// Stays 0 when the resolver or URI is null, when the scheme is neither content nor file,
		// or when the cursor has no row.
		int degree = 0;
		if (resolver!=null && imageUri != null) {
			if (imageUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				Cursor cursor = null;
				try {					
					String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
					// Only the orientation column is requested, and its value is already in
					// degrees, unlike the EXIF code used for file URIs.
					cursor = resolver.query(imageUri, projection, null, null, null);
					if (cursor.moveToFirst()) {
						// Returning from inside the try still runs the finally block, so the
						// cursor is closed on this path as well.
						return cursor.getInt(0);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}				
			} else if (imageUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
				// For file URIs the URI path is the file path, and the rotation is read from that
				// file's EXIF data.
				File file = new File(imageUri.getPath()); 
				return getRotationForImageFile(file);
			}
		}
		return degree;
	}
	
	
	/**
	 * 회전각도
	 * @param file
	 * @return 회전각도
	 */
	static public int getRotationForImageFile(File file){
		int degree = 0;
		if(file != null) {
			try {
				ExifInterface ei = new ExifInterface(file.getAbsolutePath());
				// A missing tag defaults to ORIENTATION_NORMAL, which maps to 0 degrees.
				int orientation = 
						ei.getAttributeInt(
								ExifInterface.TAG_ORIENTATION, 
								ExifInterface.ORIENTATION_NORMAL);
				degree = (int)_exifOrientationToDegrees(orientation);
			} catch (IOException e) {
				Log.e(LOG_TAG, "Error checking exif", e);
			}
		}	
		return degree;
	}
	
	/**
	 * Only the three pure rotation codes are recognised, so normal, undefined and the mirrored or
	 * transposed codes all give 0.
	 */
	static private float _exifOrientationToDegrees(int exifOrientation) {
		if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
	        return 90.0f;
	    } 
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
	        return 180.0f;
	    }
	    else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
	        return 270.0f;
	    }			
		return 0.0f;
	}

	/**
	 * Uri로 부터 File 객체 구하기 
	 * @param resolver
	 * @param imageUri
	 * @return File
	 */
	static public File getFileForUri(ContentResolver resolver, Uri imageUri) {
		File file = null;
		if (resolver!=null && imageUri != null) {
			if (imageUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				Cursor cursor = null;
				try {					
					// All columns are requested, and the DATA column is then looked up by name,
					// because not every provider has it.
					cursor = resolver.query(imageUri, null, null, null, null); 
					if (cursor != null && cursor.moveToFirst()) {
						int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// getColumnIndex returns -1 when the column is absent, so in that case the
						// path is null and the method falls through to return null.
						String path = column_index >= 0 ? cursor.getString(column_index) : null;
						if (path != null) {
							return new File(path);
						}
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else if (imageUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
				// The file is built from the URI path without checking that it exists.
				file = new File(imageUri.getPath());
			}
		}

		return file;
	}

	
	/**
	 * 이미지를 사진정상각도로 회전
	 * @param Bitmap bitmap 이미지
	 * @param int degree 회전각도
	 * @return Bitmap
	 */
	static public Bitmap _rotateLogic1(Bitmap bitmap, int degree) {
		Log.e(LOG_TAG, "_rotateLogic1 degrees=" + degree);
		
	    // A zero angle or a null bitmap returns the argument unchanged, with no new allocation.
	    if (degree != 0 && bitmap != null) {
	        Matrix m = new Matrix();
	        // Rotates about the centre, and createBitmap then shifts the mapped bounds to start at
	        // 0,0, so a 400x300 bitmap rotated 90 degrees comes back 400 tall and 300 wide.
	        m.setRotate(degree, (float) bitmap.getWidth() / 2,
	                (float) bitmap.getHeight() / 2);
	        // On OutOfMemoryError the catch leaves bitmap pointing at the unrotated original,
	        // which is still valid and is returned.
	        try {
	            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0,
	                    bitmap.getWidth(), bitmap.getHeight(), m, true);
	            // createBitmap can return the same object, so the source is recycled only when a
	            // distinct bitmap came back; otherwise the result itself would be freed.
	            if (bitmap != converted) {
	            	Log.w(LOG_TAG, degree + "도 회전 성공");
	                // After this the caller's original reference points at freed pixels and must
	                // not be used.
	                bitmap.recycle();
	                bitmap = converted;
	            }
	        } catch (OutOfMemoryError ex) {
	            // 매트릭스를 적용하는 중에 메모리가 부족하면 예외처리 적용
	            ex.printStackTrace();
	        }
	    }
	    return bitmap;
	}

	
	/**
	 * 이미지를 사진정상각도로 회전
	 * @param Bitmap bitmap 이미지
	 * @param int degree 회전각도
	 * @return Bitmap
	 */
	static public Bitmap _rotateLogic2(Bitmap bitmap, int degree) {
		Log.e(LOG_TAG, "_rotateLogic2 degrees=" + degree);
		
		if (degree != 0 && bitmap != null) {
			Matrix m = new Matrix();
			// Rotates about the origin, not the centre; because createBitmap re-offsets the mapped
			// bounds, the output matches _rotateLogic1.
			m.preRotate(degree);
			try {
				Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);						
				if (bitmap != converted) {
					Log.w(LOG_TAG, degree + "도 회전 성공");
					bitmap.recycle();
					bitmap = converted;
				}					
				else {
					Log.w(LOG_TAG, "회전해도 똑같네??");
				}
			} catch (OutOfMemoryError ex) {
				// 매트릭스를 적용하는 중에 메모리가 부족하면 예외처리 적용
				ex.printStackTrace();
			}
		}
		return bitmap;
	}


	
	/**
	 * 사진의각도를 반영하여 rotate
	 * @param contentResolver 컨텐츠리졸버
	 * @param imageUri 이미지 uri
	 * @return 이미지정상각도로 돌린결과 비트맵
	 */
	static public Bitmap rotateToPhotoOrientation(ContentResolver contentResolver, Uri imageUri) {
		Bitmap resultbmp = null;				
		
		try {			
			// The URI path is decoded directly as a file path at full size; if nothing decodes,
			// null is returned before any rotation lookup.
			resultbmp = BitmapFactory.decodeFile(imageUri.getPath());
			 
		} catch(Exception ex) {
			Log.e(LOG_TAG, String.valueOf(ex.getMessage()));
		}
		
		if(resultbmp == null)
			return resultbmp;

		// 사진의 회전각도 구하기 
		int degree = getRotationForImageUri(contentResolver, imageUri);
		
		// logic 1 
		resultbmp = TRImageUtils._rotateLogic1(resultbmp, degree);			

		return resultbmp;
	}
	
	
	/**
	 * Overload that only delegates to _rotateLogic1, so the same recycle rule applies to the
	 * bitmap passed in.
	 */
	static public Bitmap rotateToPhotoOrientation(Bitmap bitmap, int degree) {
		bitmap = _rotateLogic1(bitmap, degree);
		return bitmap; 
	}


	/**
	* @brief 파일을 디코딩하여 이미지 프로세싱
	* @param 이미지파일
	* @param 최대 길이 , 최대길이로부터 계산된 ratio로 디코딩된다 
	* @return Bitmap 이미지 
	*/
	static public Bitmap decodeBitmapFile(File imageFile, final int maxLength) {
		// Stays null when the file does not exist or decoding runs out of memory.
		Bitmap resultBitmap = null;
		try {			
			if (imageFile.exists()) {
				// 처음에는 이미지의 정보만을 읽어들여서 사이즈를 가져온다..  
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				// A bounds-only pass fills outWidth and outHeight without allocating pixels.
				bfo.inJustDecodeBounds = true;		
				BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bfo);
				
				// 최대길이보다 큰 이미지일때 리사이징 하기 
				if ((bfo.outHeight * bfo.outWidth) >= (maxLength*maxLength) )
				{
					// 사이즈 줄이는 비율을 계산하기
					double ratio = 
							(double) maxLength /
							(double) Math.max(bfo.outHeight, bfo.outWidth);
					// Picks the power of two nearest the scale ratio. Example: 4000x3000 with
					// maxLength 1000 gives ratio 0.25, log 2 and inSampleSize 4, about 1000x750.
					// Rounding can keep the image above the limit: ratio 0.4 gives 1.32, which
					// rounds to 1 and a sample size of 2. Since the area test implies the longer
					// side is at least maxLength, the ratio is at most 1 and logha is never
					// negative.
					int logha = 
							(int)Math.round(Math.log(ratio)/Math.log(0.5));

					bfo.inSampleSize = (int)Math.pow(2, logha);				
				}
				
				// 리사이징된 이미지의 정보까지 읽어들이기 
				bfo.inJustDecodeBounds = false; 
				bfo.inPurgeable = true;
				bfo.inDither = true; 
				// The same options object is reused, so the sample size from the bounds pass
				// applies; below the size threshold it stays at its default and the image decodes
				// at full size.
				resultBitmap = BitmapFactory.decodeFile(
						imageFile.getAbsolutePath(), 
						bfo);				
				
				// 이미지의 회전 여부를 파악하고 회전시키기 
				int degrees = getRotationForImageFile(imageFile);
				// A null decode result passes through unchanged because the rotate helper checks
				// for null.
				resultBitmap = TRImageUtils.rotateToPhotoOrientation(resultBitmap, degrees);
			}
			
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
		}
			
		return resultBitmap;
	}

	
	/**
	 * 사진비율 계산을 위해 이미지의 크기정보만 블러오기 
	 * @param resolver 
	 * @param uri
	 * @return BitmapFactory.Options
	 */
	static public BitmapFactory.Options decodeBoundsOnly(ContentResolver resolver, Uri uri) {
		InputStream is = null;
		try {
			is = resolver.openInputStream(uri);
			// The finally block closes the stream after the bounds are read; null is returned when
			// the URI cannot be opened.
			return decodeBoundsOnly(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			TRResourceUtils.closeQuietly(is);
		}
	}


	/**
	 * 사진비율 계산을 위해 이미지의 크기정보만 블러오기 
	 * @param is 인풋스트림
	 * @return BitmapFactory.Options
	 */
	static public BitmapFactory.Options decodeBoundsOnly(InputStream is) {
		BitmapFactory.Options bfo; 		
		
		// 이미지의 정보만을 읽어들여서 사이즈를 가져온다..  
		bfo = new BitmapFactory.Options();
		bfo.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the out fields of bfo are filled; no bitmap is kept.
		BitmapFactory.decodeStream(is, null, bfo);

		return bfo;
	}
	
	
	/**
	 * 사진비율 계산을 위해 이미지의 크기정보만 블러오기  
	 * @param file 파일
	 * @return BitmapFactory.Options
	 */
	static public BitmapFactory.Options decodeBoundsOnly(File file) {
		FileInputStream fis = null; 
		try {
			// A missing file gives null; the stream is closed in finally on both paths.
			fis = new FileInputStream(file);
			return decodeBoundsOnly(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();			
			return null;
		} finally {
			TRResourceUtils.closeQuietly(fis);
		}
	}
		
		
	/**
	 * @breif 이미지를 리사이징하여 저장하기
	 * @param final InputStream in
	 * @param BitmapFactory.Options options
	 * @param String destImagePath 경로
	 * @param int dstWidth 가로
	 * @param int dstHeight
	 * @return boolean filesave 진행결과
	 */
	static public boolean replaceImage(final InputStream in, BitmapFactory.Options options,
			String destImagePath, int dstWidth, int dstHeight) {  
		
		// options must hold the bounds of this same image. in is decoded from its current
		// position, so it must not be a stream the bounds pass already consumed.
		int inWidth  = options.outWidth;
		int inHeight = options.outHeight;
		
		// 리사이징된 비트맵을 가져오기 위해 옵션 설정 
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		// Integer division gives a rough downsample: 4000x3000 to 1000x1000 gives max(4, 3) = 4. A
		// source smaller than the target gives 0, which the decoder treats as no subsampling.
		options1.inSampleSize = Math.max(inWidth / dstWidth, inHeight / dstHeight);
		
		Bitmap roughBitmap = null;
			
		// 러프한 리사이즈된 이미지가져오기 
		roughBitmap = BitmapFactory.decodeStream(in, null, options1);
		if (roughBitmap == null) {
			return false;
		}

		// 정확한 비율로 바꾸는 로직 
		Matrix m = new Matrix();
		RectF inRect = new RectF(0, 0, roughBitmap.getWidth(), roughBitmap.getHeight());				
		RectF outRect = new RectF(0, 0, dstWidth, dstHeight);
		// CENTER keeps the aspect ratio and fits inside the target box: a 1000x750 rough bitmap
		// into 800x800 scales by 0.8 to 800x600.
		m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
		
		// Indices 0 and 4 of the matrix values are the x and y scale factors.
		float[] values = new float[9];
		m.getValues(values);
		// resize bitmap
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(roughBitmap, 
				(int) (roughBitmap.getWidth() * values[0]),
				(int) (roughBitmap.getHeight() * values[4]), true);
																	
		FileOutputStream out = null;
		try { 
			
			// 리사이징된 이미지 저장하기 
			out = new FileOutputStream(destImagePath);
			// jpg
			boolean saved = resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			// Closed before recycling so the JPEG is fully written before the result is returned; the
			// close in finally covers the failure path.
			TRResourceUtils.closeQuietly(out);
			
			// 비트맵 해제 
	        resizedBitmap.recycle();
			
			// The result reports whether the JPEG compression (quality 80) succeeded.
			return saved;
		} catch (Exception e) {
			Log.e("Image", e.getMessage(), e);			
			return false;
		} finally {
			TRResourceUtils.closeQuietly(out);
		}    
	}
	
	
	static public String getExifString(ContentResolver resolver, Uri imageUri) {
		// If no file is found for the URI, the null file reaches getExifString's catch, and the
		// text holds the exception message instead of tags.
		File file = getFileForUri(resolver, imageUri);
		return getExifString(file);
	}
	
	
	static public String getExifString(File file) {		
		// Each attribute goes on its own line as NAME: value, and a missing attribute prints as
		// null.
		StringBuilder sbuf = new StringBuilder();

		try
		{
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());

			sbuf.append("\nIMAGE_LENGTH: " + exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
			sbuf.append("\nIMAGE_WIDTH: " + exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));

			sbuf.append("\n DATETIME: " + exif.getAttribute(ExifInterface.TAG_DATETIME));
			sbuf.append("\n TAG_MAKE: " + exif.getAttribute(ExifInterface.TAG_MAKE));
			sbuf.append("\n TAG_MODEL: " + exif.getAttribute(ExifInterface.TAG_MODEL));
			sbuf.append("\n TAG_ORIENTATION: " + exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			
			sbuf.append("\n TAG_WHITE_BALANCE: " + exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
			sbuf.append("\n TAG_FOCAL_LENGTH: " + exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
			sbuf.append("\n TAG_FLASH: " + exif.getAttribute(ExifInterface.TAG_FLASH));
			sbuf.append("\nGPS related:");
			sbuf.append("\n TAG_GPS_DATESTAMP: " + exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
			sbuf.append("\n TAG_GPS_TIMESTAMP: " + exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
			sbuf.append("\n TAG_GPS_LATITUDE: " + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
			sbuf.append("\n TAG_GPS_LATITUDE_REF: " + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
			sbuf.append("\n TAG_GPS_LONGITUDE: " + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
			sbuf.append("\n TAG_GPS_LONGITUDE_REF: " + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
			sbuf.append("\n TAG_GPS_PROCESSING_METHOD: " + exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
		}
		catch (Exception e1)
		{
			// On failure, the lines gathered so far are followed by the exception message.
			sbuf.append(e1.getMessage());
		}

		return sbuf.toString();
	}
	
	
	static public String getExifString2(ContentResolver resolver, Uri imageUri) {
		File file = getFileForUri(resolver, imageUri);
		return getExifString2(file);
	}
	
	
	static public String getExifString2(File file) {
		StringBuilder sb = new StringBuilder();
				
		try {
		  	ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			Class<?> targetClass = ExifInterface.class;
			
			// Every public field of ExifInterface whose name starts with TAG_ is treated as
			// holding an EXIF tag name.
			for (Field f : targetClass.getFields()) {
					
				if (f.getName().startsWith("TAG_")) {					
					String fieldName = "";
					try {
						// The constants are static, so get takes null; a field that cannot be read
						// or cast to String is skipped.
						fieldName = (String)f.get(null);
						if(fieldName == null)
							continue;																		
					}catch (Exception e) {
						continue;
					}

					// 값이 있는것만 요기에 보여줌 
					String value =  exif.getAttribute(fieldName);
					// Only tags that have a value are listed, each on its own line as tag=value.
					if(value != null) {
						sb.append("\n" + fieldName+ "=" + value);
					}					
				}				 					
			}								
		}
		catch (Exception e) {
			sb.append(e.getMessage());
		}
		return sb.toString();
	}

	
	
	/**
	 * Copies every readable tag from src into dest's attributes except image length and width, and
	 * sets orientation to normal. Nothing is written to disk here; dest.saveAttributes() does
	 * that.
	 */
	static public void copyExifWithoutLengthWidth(ExifInterface src, ExifInterface dest) {
		Class<?> targetClass = ExifInterface.class;
		
		for (Field f : targetClass.getFields()) {
				
			// TAG_ 로 시작하는 필드들에 대해서 
			if (f.getName().startsWith("TAG_")) {					
				String fieldName = "";
				try {
					fieldName = (String)f.get(null);
					if(fieldName == null)
						continue;																		
				}catch (Exception e) {
					continue;
				}
				
				// ImageLength and ImageWidth are the tag names read from TAG_IMAGE_LENGTH and
				// TAG_IMAGE_WIDTH.
				if(fieldName.equals("ImageLength"))					
					continue;
				if(fieldName.equals("ImageWidth"))					
					continue;					

				// 값이 있을때만 저장한다.
				String value = src.getAttribute(fieldName);
				if(value != null) {

					// 방향은 정상방향으로 저장한다
					if(fieldName.equals("Orientation")) {	
						// Orientation is written as normal whatever value src holds.
						dest.setAttribute(fieldName, String.valueOf( ExifInterface.ORIENTATION_NORMAL));
					}
					else		
						dest.setAttribute(fieldName, value);
				}					
			}				 					
		}								
	}
	
	
	static public byte[] bitmapToByteArray(Bitmap bmp) {

		byte[] data = null;
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();
			// JPEG at quality 100; a null bmp or any other exception leaves data null.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			data = stream.toByteArray();
			
		} catch (Exception e) {
			Log.e(LOG_TAG, "bitmapToByteArray error", e);
		}finally{
			TRResourceUtils.closeQuietly(stream);
		}

		return data;
	}
	
}
