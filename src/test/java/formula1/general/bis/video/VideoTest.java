/*
 * Robolectric tests of the video screen. It downloads a JSON list of videos from the Dropbox
 * account on a background thread, shows each entry's description, and opens the tapped one in
 * YouTube. The account is the stub's local folder, which the dropbox.root property points at a
 * temporary folder, so a test can write, change or delete the list file. The download happens at
 * most once a day. Clearing the "giro" shared preferences makes the screen fetch the list again.
 */
package formula1.general.bis.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import formula1.general.bis.R;
import formula1.general.bis.util.Parser;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Rule
	public TemporaryFolder mAccount = new TemporaryFolder();

	@After
	public void resetAccount() {
		// Without this, the next test would read the previous test's temporary folder instead of
		// the stub's default one.
		System.clearProperty("dropbox.root");
	}

	/** Opens the screen and waits for its list, which comes when the download's thread ends. */
	private static ListView open() throws Exception {
		ListView list = (ListView) Robolectric.buildActivity(VideoActivity.class).setup().get().findViewById(R.id.list_stages);
		// Polls for up to 250 × 20 ms = 5 s. Each pass runs the main looper, so the adapter posted
		// by the download thread can be set.
		for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	private static String description(ListView list, int position) throws Exception {
		return ((JSONObject) list.getAdapter().getItem(position)).getString("descrizione");
	}

	private void account(String json) throws Exception {
		System.setProperty("dropbox.root", mAccount.getRoot().getPath());
		File file = new File(mAccount.getRoot(), "Public/formula1_2013_youtube_link.json");
		file.getParentFile().mkdirs();
		// Deleting the file makes the account appear to have no list.
		if (json == null) {
			file.delete();
		} else {
			Files.write(file.toPath(), json.getBytes("UTF-8"));
		}
	}

	@Test
	public void videoListShowsTheAccountsVideosAndPlaysTheTappedOne() throws Exception {
		ListView list = open();
		// The default account folder holds three videos.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Australian Grand Prix 2013 - Highlights", description(list, 0));
		assertEquals("Chinese Grand Prix 2013 - Highlights", description(list, 2));
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The tapped entry's link is opened as a vnd.youtube URI.
		assertEquals("vnd.youtube://g6H7i8J9k0L", intent.getData().toString());
	}

	@Test
	public void theListIsDownloadedOnceADayAndAMissingOneLeavesItEmpty() throws Exception {
		account("[{\"descrizione\":\"Monday\",\"link\":\"a\"}]");
		assertEquals("Monday", description(open(), 0));
		account("[{\"descrizione\":\"Tuesday\",\"link\":\"b\"}]");
		// A second open on the same day keeps the first download and does not fetch the changed
		// file.
		assertEquals("Monday", description(open(), 0));

		RuntimeEnvironment.getApplication().getSharedPreferences("giro", 0).edit().clear().commit();
		assertEquals("Tuesday", description(open(), 0));

		RuntimeEnvironment.getApplication().getSharedPreferences("giro", 0).edit().clear().commit();
		account(null);
		ListView list = open();
		// A missing file gives an empty list, and the screen stays open.
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(((android.app.Activity) list.getContext()).isFinishing());
		account("[{\"descrizione\":\"Wednesday\",\"link\":\"c\"}]");
		assertEquals("Wednesday", description(open(), 0));

		// A file there holding an object instead of an array makes createArrayJsonLink return an
		// empty array rather than throw.
		Files.write(new File(Environment.getExternalStorageDirectory(), "formula1_2013/link.json").toPath(),
				"{\"descrizione\":\"not a list\"}".getBytes("UTF-8"));
		assertEquals(0, Parser.getInstance().createArrayJsonLink(RuntimeEnvironment.getApplication()).length());
	}
}
