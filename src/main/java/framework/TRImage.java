package framework;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;

import java.io.File;

/**
 * Being Parcelable lets an image travel in a Bundle; TRImagePair writes its original and thumbnail
 * this way.
 */
public interface TRImage extends Parcelable {

	/**
	 * 이미지파일 리소스를 클로즈한다.
	 */
	void recycle();

	/**
	 * 이미지를 최대크기가 성정된값으로 축소하여 비트트맵객체로 돌려준다.
	 * 
	 * @param maxSize
	 *            이미지의 최대크기
	 * @return 축소된 크기의 이미지
	 */
	TRBitmapImage resizeToBitmap(int maxSize);

	/**
	 * 이미지를 최대크기가 성정된값으로 축소하여 캐쉬디렉토리에 capturePicFile의 이름으로 파일을 출력한다.
	 * 
	 * @param capturePicFile
	 *            이미지를 게장하는 파일의 이름(상대경로)
	 * @param optimalSize
	 *            이미지의 최대크기
	 * @return 축소된 크기의 이미지
	 */
	TRFileImage resizeToFile(String capturePicFile, int optimalSize);

	/**
	 * 이미지의 Mime 형식을 얻는다.
	 */
	String getMimeType();

	Bitmap getBitmap();

	Uri getBitmapUri();

	File getBitmapFile();

	int getWidth();

	int getHeight();
}
