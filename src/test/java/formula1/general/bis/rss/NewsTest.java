/*
 * Checks the news pager against feeds served inside the test. The JVM proxy setting sends every
 * plain-HTTP fetch to one local server, whose reply names the requested address, so each page can
 * prove which feed it loaded. page switches the pager and then polls until the fragment's list
 * fills, because the list fills only after its fetch completes. The tests cover per-page feeds and
 * titles, the read button, the older reader, pages rebuilt after recreation, and a feed that
 * fails.
 */
package formula1.general.bis.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import formula1.general.bis.R;
import formula1.general.bis.util.web.WebViewGiro;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The feeds come from a server on the loopback that the JVM's proxy setting points every feed
 * address at; it serves each feed's own items, and nothing for the addresses named in missing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private HttpServer mServer;
	/**
	 * Addresses to answer with 404 instead of 200. Tests add to it before building the activity.
	 */
	private final List<String> mMissing = new ArrayList<String>();

	@Before
	public void startFeeds() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			// Through a proxy the request line carries the absolute address, so this is the full
			// feed address and not just its path.
			String address = exchange.getRequestURI().toString();
			// The body holds two items. The first has every field and a link under the feed
			// address; the second has only a title and a link. A page should therefore list two
			// groups, with one child under the first.
			byte[] body = ("<rss><channel><title>Feed</title><item><title>News of " + address + "</title>"
					+ "<description>All about it</description><pubDate>Sun, 17 Mar 2013</pubDate><link>" + address
					+ "/item?id=1</link></item><item><title>Second</title><link>http://a.test/2</link></item>"
					+ "</channel></rss>").getBytes("UTF-8");
			// The body is sent even with a 404, but URL.openStream throws on that status, so the
			// page is expected to stay empty anyway.
			exchange.sendResponseHeaders(mMissing.contains(address) ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
		// Java's URL connections read both properties, so every http address the app fetches
		// reaches this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
	}

	@After
	public void stopFeeds() {
		// Clearing the proxy keeps later tests in the same JVM from trying the stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		mServer.stop(0);
		Locale.setDefault(Locale.US);
	}

	/**
	 * The fragment is found by the tag FragmentPagerAdapter gives its pages: "android:switcher:",
	 * the pager id and the position. Up to 100 tries run 50 ms apart. The list returns as soon as
	 * it has groups, or on the last try, so an empty page comes back after about five seconds
	 * instead of failing here.
	 */
	private static ExpandableListView page(RssActivity activity, int position) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ExpandableListView list = (ExpandableListView) activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()
					.findViewById(R.id.listViewExp);
			if (list.getExpandableListAdapter().getGroupCount() > 0 || i == 99) {
				return list;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static String title(RssActivity activity) {
		return ((TextView) activity.findViewById(R.id.indicator)).getText().toString();
	}

	@Test
	public void eachPageLoadsItsOwnFeedUnderItsTitle() throws Exception {
		RssActivity activity = Robolectric.buildActivity(RssActivity.class).setup().get();
		assertEquals("Formula 1", title(activity));
		String[] feeds = { "http://www.formula1.com/rss/news/latest.rss", "http://www.planetf1.com/rss/3371",
				"http://www.planetf1.com/rss/3373", "http://www.planetf1.com/rss/3370", "http://www.planetf1.com/rss/3369",
				"http://www.planetf1.com/rss/3375", "http://www.planetf1.com/rss/3378" };
		for (int i = 0; i < feeds.length; i++) {
			ExpandableListAdapter adapter = page(activity, i).getExpandableListAdapter();
			assertEquals(2, adapter.getGroupCount());
			assertEquals("News of " + feeds[i], ((TextView) adapter.getGroupView(0, false, null, null)
					.findViewById(R.id.tvGroup)).getText().toString());
			assertEquals(1, adapter.getChildrenCount(0));
			assertEquals("All about it", adapter.getChild(0, 0).toString());
		}
		// After paging to the last feed, the indicator shows that page's title, which shows that
		// it follows onPageSelected.
		assertEquals("Williams", title(activity));
	}

	@Test
	public void theReadButtonOpensTheItemInTheBrowser() throws Exception {
		RssActivity activity = Robolectric.buildActivity(RssActivity.class).setup().get();
		ExpandableListAdapter adapter = page(activity, 0).getExpandableListAdapter();
		adapter.getChildView(0, 0, true, null, new FrameLayout(activity)).findViewById(R.id.browser_button).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewGiro.class.getName(), intent.getComponent().getClassName());
		// The button is expected to open the item's own link, which the server built from the feed
		// address.
		assertEquals("http://www.formula1.com/rss/news/latest.rss/item?id=1", intent.getStringExtra("url"));
	}

	@Test
	public void theOlderReaderKeepsThePathAndTheAdapterPutsTheHostBack() throws Exception {
		// RssReaderOld is expected to keep links as bare paths and, under a French default locale,
		// to read a different feed, whose first title is checked.
		List<JSONObject> items = RssReaderOld.getLatestRssFeed();
		assertEquals("/cyclingnews/news", items.get(0).getString("url"));
		Locale.setDefault(Locale.FRANCE);
		items = RssReaderOld.getLatestRssFeed();
		assertTrue(items.get(0).getString("title").contains("feedsportal"));

		// The same items must resolve to a different host per locale. The first pass runs under
		// the French locale set above, and the second under the UK locale set at the end of the
		// loop.
		String[] hosts = { "http://sports.feedsportal.com", "http://feedproxy.google.com" };
		for (String host : hosts) {
			formula1.general.bis.rss.ExpandableListAdapter adapter = new formula1.general.bis.rss.ExpandableListAdapter(
					RuntimeEnvironment.getApplication(), true);
			adapter.setList(items);
			adapter.getChildView(0, 0, true, null, null).findViewById(R.id.browser_button).performClick();
			assertEquals(host + "/c/282/f/3666/index.rss/item",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
			Locale.setDefault(Locale.UK);
		}
	}

	@Test
	public void aPageThatTheSystemRebuildsLoadsItsOwnFeed() throws Exception {
		ActivityController<RssActivity> controller = Robolectric.buildActivity(RssActivity.class).setup();
		page(controller.get(), 3);
		// recreate destroys and rebuilds the activity, so the fragment manager restores the page-3
		// fragment instead of making a new one, and that restored fragment must still load the
		// fourth feed.
		ExpandableListAdapter adapter = page(controller.recreate().get(), 3).getExpandableListAdapter();
		assertEquals("News of http://www.planetf1.com/rss/3370", ((TextView) adapter.getGroupView(0, false, null, null)
				.findViewById(R.id.tvGroup)).getText().toString());
	}

	@Test
	public void aFeedThatCantBeFetchedLeavesItsPageEmpty() throws Exception {
		// Only the second feed fails. Page 2 checks that one failure does not empty the
		// neighbouring page, and the title checks that the indicator still follows the pager.
		mMissing.add("http://www.planetf1.com/rss/3371");
		RssActivity activity = Robolectric.buildActivity(RssActivity.class).setup().get();
		assertEquals(0, page(activity, 1).getExpandableListAdapter().getGroupCount());
		assertEquals("Red Bull", title(activity));
		assertEquals(2, page(activity, 2).getExpandableListAdapter().getGroupCount());
		assertEquals("McLaren", title(activity));
	}
}
