/*
 * Converts density-independent sizes to pixels and reads the screen size, all from the activity's
 * display metrics.
 */
package belbeVia.ViewUtility;

import android.app.Activity;

public class PixDipUtility {


	public static int getPIXfromDIP(Activity ctx ,int dip) {

		 float density = ctx.getResources().getDisplayMetrics().density;
		 // The cast truncates, so 3 dp at density 1.5 gives 4.5, which is returned as 4.
		 int pixel = (int) (dip * density);

     return pixel;
	}
	
	public static int getPIXwidth (Activity ctx ){
		int width = ctx.getResources().getDisplayMetrics().widthPixels;
		return width;
	}
	public static int getPIXheight (Activity ctx ){
		int height = ctx.getResources().getDisplayMetrics().heightPixels;
		return height;
	}
	
	
	
	
	
}
