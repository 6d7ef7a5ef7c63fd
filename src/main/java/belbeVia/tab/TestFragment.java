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
	private JsonArrayArray mJobsArrayArray[] = new JsonArrayArray[7];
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
		if (mJobsArrayArray.length != 0 && mJobsArrayArray[mPosition] != null
				&& mJobsArrayArray[mPosition].getmJobsArrayArray().size() != 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					adapter.setList(mJobsArrayArray[mPosition].getmJobsArrayArray());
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
			private List<JSONObject> mJobsArray;
			@Override
			public void run() {
				try {
					mJobsArray = RssReader.getLatestRssFeed(mPosition);

					if (mJobsArrayArray[mPosition] == null) 
						mJobsArrayArray[mPosition] = new JsonArrayArray();

					mJobsArrayArray[mPosition].setmJobsArrayArray(mJobsArray);

				} catch (Exception e) {
					Log.e("TestFragment", "Feed " + mPosition + " not loaded", e);
				}
				// Posted even when the fetch throws, so the adapter then receives whatever
				// mJobsArray holds, possibly null.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.setList(mJobsArray);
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
		private List<JSONObject> jobsArrayArray = new ArrayList<JSONObject>();

		public List<JSONObject> getmJobsArrayArray() {
			return jobsArrayArray;
		}

		public void setmJobsArrayArray(List<JSONObject> jobsArrayArray) {
			this.jobsArrayArray = jobsArrayArray;
		}
	}
}
