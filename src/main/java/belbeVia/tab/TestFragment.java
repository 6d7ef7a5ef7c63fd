package belbeVia.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import formula1.general.bis.R;
import formula1.general.bis.rss.ExpandableListAdapter;
import formula1.general.bis.rss.RssReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class TestFragment extends Fragment {
	private ExpandableListAdapter adapter;
	private Context mContext;
	protected final Handler mHandler = new Handler();
	/**
	 * Holds one cached feed list per page, indexed by mPosition, so positions must stay within 0
	 * to 6.
	 */
	private JsonArrayArray mPageItems[] = new JsonArrayArray[7];
	private int mPosition = 0;

	public static TestFragment newInstance(int fragmentId, Context ctx) {
		final TestFragment f = new TestFragment();

		// The page index goes into the arguments, which the system hands back when it rebuilds the
		// fragment with its default constructor; the context is then the activity it is attached to.
		Bundle args = new Bundle();
		args.putInt("position", fragmentId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.rss, container, false);
		mPosition = getArguments().getInt("position");
		mContext = getActivity();

		adapter = null;

		ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.listViewExp);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return false;
			}
		});
		adapter = new ExpandableListAdapter(mContext);
		listView.setAdapter(adapter);

		// Reuses this page's cached list when it is non-empty; otherwise the feed is fetched
		// again.
		if (mPageItems.length != 0 && mPageItems[mPosition] != null
				&& mPageItems[mPosition].getItems().size() != 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.setList(mPageItems[mPosition].getItems());
				}
			});
		}else {
			getRssFeedArticle();
		}

		return v;
	}

	/**
	 * Loads the RSS feed for this page on a background thread
	 */
	private void getRssFeedArticle() {
		// The feed is read off the main thread, and the adapter is only touched through mHandler
		// on the thread that created the fragment.
		final Thread t = new Thread(new Runnable() {
			private List<JSONObject> mItems;
			@Override
			public void run() {
				try {
					mItems = RssReader.getLatestRssFeed(mPosition);

					if (mPageItems[mPosition] == null) 
						mPageItems[mPosition] = new JsonArrayArray();

					mPageItems[mPosition].setItems(mItems);

				} catch (Exception e) {
					Log.e("TestFragment", "Feed " + mPosition + " not loaded", e);
				}
				// Posted even when the fetch throws, so the adapter then receives whatever
				// mItems holds, possibly null.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.setList(mItems);
					}
				});
			}
		});
		t.start();
	}

	/**
	 * Holds one page's feed items and starts with an empty list until a fetch stores one.
	 */
	class JsonArrayArray {
		private List<JSONObject> items = new ArrayList<JSONObject>();

		public List<JSONObject> getItems() {
			return items;
		}

		public void setItems(List<JSONObject> items) {
			this.items = items;
		}
	}
}
