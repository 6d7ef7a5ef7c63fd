/*
 * Supplies a freshly created TestFragment for each page, with a page count that starts at the
 * number of labels in the shared static array.
 */
package belbeVia.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TestFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * This is static, so every adapter instance and subclass shares it, and each constructor call
	 * rewrites the same seven labels.
	 */
	protected static String[] mContent = new String[7];

	protected Context mContext;
	private int mCount;

	public TestFragmentAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		mContent[0] = "Formula 1";
		mContent[1] = "Red Bull";
		mContent[2] = "McLaren";
		mContent[3] = "Ferrari";
		mContent[4] = "Mercedes GP";
		mContent[5] = "Lotus";
		mContent[6] = "Williams";
		mContext = ctx;
		mCount = mContent.length;
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(position, mContext);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored without notice, and the current count is kept.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

}
