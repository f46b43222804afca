package framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An image read through a content URI, after it went through a parcel. */
@RunWith(RobolectricTestRunner.class)
public class TRUriImageTest {

    @Test
    public void aParcelledImageStillReadsItsPixels() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File png = new File(ctx.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Parcel parcel = Parcel.obtain();
        new TRUriImage(ctx.getContentResolver(), Uri.fromFile(png)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        TRUriImage image = TRUriImage.CREATOR.createFromParcel(parcel);
        assertNotNull(image.getBitmap());
        assertEquals(4, image.getWidth());
    }
}
