/*
 * Builds the news screen by inflating rss_pager, giving its ViewPager a TestTitleFragmentAdapter,
 * and then handing the pager to the indicator view. The adapter must be set before setViewPager,
 * because a TitlePageIndicator reads the adapter's titles at once.
 */
package formula1.general.bis.rss;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import belbeVia.tab.PageIndicator;
import belbeVia.tab.TestTitleFragmentAdapter;

import formula1.general.bis.R;

/**
 * News screen: one page per feed, with the current page's title above them.
 */
public class RssActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_pager);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TestTitleFragmentAdapter(getSupportFragmentManager(), this));

		PageIndicator indicator = (PageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
}
