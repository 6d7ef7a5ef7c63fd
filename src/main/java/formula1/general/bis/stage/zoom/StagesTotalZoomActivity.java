/*
 * Supplies the plan_generale drawable to the zoom base screen. The decoded bitmap is kept in a
 * field so that recycleBitmap can free that same bitmap on destroy.
 */
package formula1.general.bis.stage.zoom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import formula1.general.bis.R;

public class StagesTotalZoomActivity extends ImageRootActivity {

	private Bitmap mBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Bitmap getBitmapImage(BitmapFactory.Options options) {
		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plan_generale, options);
		return mBitmap;
	}

	@Override
	protected void recycleBitmap() {
		mBitmap.recycle();
	}

}
