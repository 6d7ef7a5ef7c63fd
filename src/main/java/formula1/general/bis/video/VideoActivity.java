package formula1.general.bis.video;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.VideoAdapter;
import formula1.general.bis.util.Parser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends BaseActivity {

	private final boolean TEST = false;

	private ListView mVideoList;

	private DropboxAPI<AndroidAuthSession> mDBApi;

	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
	private static final String ACCOUNT_SECRET = "YOUR_ACCOUNT_SECRET";

	private static final Session.AccessType ACCESS_TYPE = Session.AccessType.DROPBOX;

	private VideoAdapter mVideoAdapter;
	private JSONArray mVideoArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videos);

		initToolbar();

		AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);

		AndroidAuthSession session = new AndroidAuthSession(appKeys,
				ACCESS_TYPE);
		mDBApi = new DropboxAPI<AndroidAuthSession>(session);

		AccessTokenPair pair = new AccessTokenPair(ACCOUNT_KEY,
				ACCOUNT_SECRET);
		// A fixed token pair is set directly, so no interactive Dropbox login is started.
		mDBApi.getSession().setAccessTokenPair(pair);

		final SharedPreferences settings = getSharedPreferences("giro", MODE_PRIVATE);

		if (settings != null) {
			final String data = settings
					.getString("giornoLink", "");

			final GregorianCalendar gc = new GregorianCalendar();
			final int giorno = gc.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
			final int mese = gc.get(Calendar.MONTH) + 1;
			final int anno = gc.get(Calendar.YEAR);
			// Fields are joined with a separator, e.g. day 5, month 12, year 2013 gives
			// "5/12/2013", so 11 January and 1 November stay apart.
			final String date_now = giorno + "/" + mese + "/" + anno;

			// The link list is downloaded again at most once per day
			if (date_now.equals(data)) {
				Log.d("Ciao", "data uguale ho file");
				initActivity();
			} else {
				Log.d("Ciao", "data diversa prendo file");
				// The download reaches the network, so it runs off the main thread, and the
				// list is shown when it ends.
				new Thread(new Runnable() {
					public void run() {
						try {
							// Saved only after a download that worked, so a later launch on
							// the same day skips it, and one after a failure tries again.
							if (downloadDropboxFile()) {
								SharedPreferences.Editor editor = settings.edit();
								editor.putString("giornoLink", date_now);
								editor.commit();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						mHandler.post(new Runnable() {
							public void run() {
								initActivity();
							}
						});
					}
				}).start();
			}
		}

	}

	private void initActivity() {

		mVideoArray = Parser.getInstance().createArrayJsonLink(this);
		Log.d("Ciao", "creato Array" + mVideoArray.length());
		mVideoAdapter = new VideoAdapter(this, mVideoArray);

		mVideoList = (ListView) findViewById(R.id.list_stages);
		mVideoList.setAdapter(mVideoAdapter);
		mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JSONObject o = (JSONObject) mVideoList
						.getItemAtPosition(position);

				String url = "";
				try {
					url = o.getString("link");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The "link" value is appended to the vnd.youtube scheme. If the key is missing,
				// the intent is still sent with url left as "".
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("vnd.youtube://" + url));
				startActivity(i);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fetches the JSON list from Dropbox into formula1_2013/link.json on external storage,
	 * replacing any earlier copy. Returns false when Dropbox fails, which is logged. An
	 * IOException from opening or closing the file reaches the caller.
	 */
	private boolean downloadDropboxFile() throws IOException {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/formula1_2013");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/formula1_2013/link.json");
		if (file.exists()) {
			file.delete();
		}

		File outputFile = new File(Environment.getExternalStorageDirectory()
				+ "/formula1_2013/link.json");

		OutputStream out = new BufferedOutputStream(new FileOutputStream(
				outputFile));
		try {

			mDBApi.getFile(
					"/Public/formula1_2013_youtube_link.json", null, out, null);
			Log.d("DbExampleLog", "The file's contents are: "
					+ out.toString());

		} catch (DropboxException e) {
			Log.d("DbExampleLog", "Something went wrong while downloading.");
			e.printStackTrace();
			return false;
		} finally {
			// Closed in finally so the file handle is released even when the download fails.
			out.close();
		}
		return true;
	}
}
