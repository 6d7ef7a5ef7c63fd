/*
 * Drives the main screen through Robolectric and checks what each button starts, the launch-count
 * warning kept in the giro preferences, the double back press needed to leave, the
 * locale-dependent standings address and the offline toast. start and click are static so that the
 * other screen tests reuse them. click returns null when the click started nothing.
 */
package formula1.general.bis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import formula1.general.bis.stage.StagesActivity;
import formula1.general.bis.team.Squadre;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Tests change the default locale, and restoring it keeps later tests' expected texts and
	 * addresses in English.
	 */
	@After
	public void resetLocale() {
		Locale.setDefault(Locale.US);
	}

	public static Formula1Activity start() {
		return Robolectric.buildActivity(Formula1Activity.class).setup().get();
	}

	public static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Running the posted work lets click handlers that go through the main looper start their
		// activity before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void launchedBefore(int count) {
		// Seeds the stored launch count before start reads it. commit writes synchronously, so the
		// count is in place when the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("giro", 0).edit().putInt("numLogin", count).commit();
	}

	@Test
	public void firstLaunchShowsTheButtonsWiredAtOnce() {
		Formula1Activity activity = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Teams", ((android.widget.Button) activity.findViewById(R.id.squadre)).getText().toString());
		assertEquals(StagesActivity.class.getName(), click(activity, R.id.info_tappe).getComponent().getClassName());
		assertEquals(Squadre.class.getName(), click(activity, R.id.squadre).getComponent().getClassName());
	}

	@Test
	public void warningOnSecondAndEverySeventhLaunchWiresButtonsOnlyAfterOk() {
		// One earlier launch makes this the second launch, which is expected to warn and to leave
		// the buttons inert until OK.
		launchedBefore(1);
		Formula1Activity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(click(activity, R.id.info_tappe));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(click(activity, R.id.info_tappe));
		// Handling this launch is expected to raise the stored count from 1 to 2.
		assertEquals(2, activity.getSharedPreferences("giro", 0).getInt("numLogin", 0));

		// reset clears the recorded dialog, so a null below means that launch showed none. With 5
		// earlier launches no warning shows; with 6 earlier, the seventh launch warns again.
		ShadowAlertDialog.reset();
		launchedBefore(5);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		launchedBefore(6);
		start();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backTwiceFinishesAndLeavingResetsIt() {
		Formula1Activity activity = start();
		// The first press only shows a toast. The pause is expected to forget it, so two more
		// presses are needed to finish.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
		activity.onPause();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void standingsOpenTheLocalePageInTheBrowser() {
		Formula1Activity activity = start();
		Intent intent = click(activity, R.id.classifiche);
		assertEquals(WebViewGiro.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://uk.eurosport.yahoo.com/formula-1/driver-table/", intent.getStringExtra("url"));
		// The same button is expected to build a different address once the default locale
		// changes, so the locale is read at click time and not at startup.
		Locale.setDefault(Locale.ITALY);
		assertEquals("http://it.eurosport.yahoo.com/formula-1/classifica-piloti/",
				click(activity, R.id.classifiche).getStringExtra("url"));

		// Building the browser from the captured intent checks that the extra is what the WebView
		// actually loads.
		Activity browser = Robolectric.buildActivity(WebViewGiro.class, intent).setup().get();
		assertEquals(intent.getStringExtra("url"),
				shadowOf((android.webkit.WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content))
						.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void offlineTheOnlineButtonsOnlyShowAToast() {
		Formula1Activity activity = start();
		// With no active network, ConnectNet.isOnline returns false for the rest of this test.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.classifiche, R.id.rss, R.id.video }) {
			// Each button's toast is checked on its own, so a reset comes before every click.
			ShadowToast.reset();
			assertNull(click(activity, id));
			assertEquals("No Internet connected", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void homeButtonReturnsToTheMainScreen() {
		start();
		// start runs first so the main screen's startup has happened before these screens are
		// built.
		for (Class<? extends Activity> screen : new Class[] { StagesActivity.class, Squadre.class }) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			Intent intent = click(activity, R.id.home_button);
			assertEquals(Formula1Activity.class.getName(), intent.getComponent().getClassName());
			// The home button is expected both to start the main screen and to finish the current
			// one.
			assertTrue(activity.isFinishing());
		}
	}
}
