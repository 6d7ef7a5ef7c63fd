/*
 * Keeps a TextView showing the title of a ViewPager's current page. It registers itself as the
 * pager's page-change listener, rewrites its text whenever a page is selected or set, and passes
 * every pager event on to an optional second listener. setViewPager must be called before
 * setCurrentItem or notifyDataSetChanged, because both read the pager field and would otherwise
 * throw NullPointerException.
 */
package belbeVia.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the title of the pager's current page, taken from the adapter's TitleProvider.
 */
public class TitlePageIndicator extends TextView implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any listener already set on the pager, so other code that needs page
		// events must pass its listener through setOnPageChangeListener instead.
		mViewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void notifyDataSetChanged() {
		// The pager's adapter must implement TitleProvider; any other adapter throws
		// ClassCastException here.
		setText(((TitleProvider) mViewPager.getAdapter()).getTitle(mViewPager.getCurrentItem()));
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		notifyDataSetChanged();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
