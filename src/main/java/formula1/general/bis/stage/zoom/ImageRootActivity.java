/*
 * Base screen for a zoomable full-screen image: subclasses decode the bitmap and release it when
 * the screen is destroyed. onCreate decodes at full resolution (inSampleSize 1) and shows the
 * result in a TouchImageView capped at 5x zoom.
 */
package formula1.general.bis.stage.zoom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.util.TouchImageView;

public abstract class ImageRootActivity extends BaseActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom);
		TouchImageView touch = new TouchImageView(this);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		Bitmap icon = getBitmapImage(options);
		touch.setImageBitmap(icon);
		touch.setMaxZoom(5f);
		// This second setContentView replaces the zoom layout set above with the touch image view
		// alone.
		setContentView(touch);

	}

	@Override
	protected void onDestroy() {
		// The subclass frees its bitmap before the base class is torn down.
		recycleBitmap();

		super.onDestroy();
	}

	protected abstract Bitmap getBitmapImage(BitmapFactory.Options options);
	protected abstract void recycleBitmap();

}
