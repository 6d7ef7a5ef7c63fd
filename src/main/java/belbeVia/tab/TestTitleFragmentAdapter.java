/*
 * Adds page titles to the fragment adapter by reading the shared label array.
 */
package belbeVia.tab;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public class TestTitleFragmentAdapter extends TestFragmentAdapter implements TitleProvider {
	public TestTitleFragmentAdapter(FragmentManager fm, Context ctx) {
		super(fm, ctx);
	}

	@Override
	public String getTitle(int position) {
		// The modulo wraps positions past the end, so position 8 with 7 labels reads index 1.
		return mContent[position % mContent.length];
	}
}
