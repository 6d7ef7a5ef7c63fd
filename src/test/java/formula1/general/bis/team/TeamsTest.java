/*
 * Robolectric tests of the team screens: the team list, a team's detail with its drivers and web
 * link, and a driver's detail with its web and Twitter links, checked against the app's own data.
 * Each test builds an activity and reads its views back by id. Taps and clicks do not open the
 * next screen; instead the recorded Intent is fed to the next activity by hand. Driver data is
 * shared through the Commons singleton, which Parser fills and DettagliCorridore reads by
 * position. The default locale decides which Wikipedia language a link points to.
 */
package formula1.general.bis.team;

import static formula1.general.bis.MainScreenTest.click;
import static formula1.general.bis.MainScreenTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import formula1.general.bis.R;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.Parser;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Locale;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

	@After
	public void resetLocale() {
		// Two tests switch the default locale to Italian, so it is restored here; otherwise a
		// later test would get it.wikipedia.org links where it expects en.
		Locale.setDefault(Locale.US);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row view for the position and clicks it, with the row id equal to the position.
	 * It returns the Intent the activity asked to start, which Robolectric records instead of
	 * launching, and taking it removes it from the queue.
	 */
	private static Intent tap(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Activity team(String name) {
		// The list activity is set up and thrown away first, so whatever it loads is in place
		// before the detail screen is built.
		Robolectric.buildActivity(Squadre.class).setup();
		Intent intent = new Intent().putExtra("formula1.general.bis.squadra", name);
		return Robolectric.buildActivity(DettagliSquadra.class, intent).setup().get();
	}

	@Test
	public void teamListShowsEveryTeamAndOpensTheTappedOne() {
		// The list is opened with the Intent that the main screen's teams button fires, not with
		// an empty one.
		Activity activity = Robolectric.buildActivity(Squadre.class, click(start(), R.id.squadre)).setup().get();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The app lists 11 teams, from Red Bull at index 0 to Marussia at index 10.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("Red Bull", list.getAdapter().getItem(0));
		assertEquals("Marussia", list.getAdapter().getItem(10));
		// Position 1 is Ferrari, and the team name travels to the detail screen as the extra.
		Intent intent = tap(activity, 1);
		assertEquals(DettagliSquadra.class.getName(), intent.getComponent().getClassName());
		assertEquals("Ferrari", intent.getStringExtra("formula1.general.bis.squadra"));
	}

	@Test
	public void teamDetailShowsTheTeamItsDriversAndLinks() {
		Activity activity = team("Force India");
		assertEquals("FORCE INDIA", text(activity, R.id.team_nome_squdra));
		assertEquals("2008 - 2013", text(activity, R.id.team_attivita));
		assertEquals("93", text(activity, R.id.team_gare));
		assertEquals("0", text(activity, R.id.team_vittorie));
		assertNotNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());

		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Force India shows two drivers, and row 1 is Adrian Sutil.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Adrian Sutil", ((TextView) row.findViewById(R.id.lista_corridori)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

		Intent intent = click(activity, R.id.link_web);
		assertEquals(WebViewGiro.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://en.wikipedia.org/wiki/Force_India", intent.getStringExtra("url"));
		// With Italian as the default language, the same page is linked on it.wikipedia.org
		// instead of en.
		Locale.setDefault(Locale.ITALIAN);
		assertEquals("http://it.wikipedia.org/wiki/Force_India",
				click(team("Force India"), R.id.link_web).getStringExtra("url"));

		intent = tap(activity, 1);
		assertEquals(DettagliCorridore.class.getName(), intent.getComponent().getClassName());
		// The driver screen receives the tapped row's index as a string, not the driver's name.
		assertEquals("1", intent.getStringExtra("formula1.general.bis.position"));
	}

	@Test
	public void driverDetailShowsTheDriverAndItsLinks() {
		Activity team = team("McLaren");
		// Row 0 of McLaren's drivers is Jenson Button.
		Activity driver = Robolectric.buildActivity(DettagliCorridore.class, tap(team, 0)).setup().get();
		assertNotNull(((ImageView) driver.findViewById(R.id.foto_corridore)).getDrawable());
		assertEquals("JENSON BUTTON", text(driver, R.id.nome));
		assertEquals("33", text(driver, R.id.age));
		assertEquals("229", text(driver, R.id.f1_pilota_gpdisputati));
		assertEquals("15", text(driver, R.id.f1_pilota_vittorie));
		assertEquals("1", text(driver, R.id.f1_pilota_titoli));
		assertEquals("http://en.wikipedia.org/wiki/Jenson_Button", click(driver, R.id.link_web).getStringExtra("url"));
		assertEquals("http://twitter.com/JensonButton", click(driver, R.id.link_twitter).getStringExtra("url"));
		Locale.setDefault(Locale.ITALY);
		// The same driver activity gives the Italian link after the locale changes, so the host is
		// chosen when the button is clicked.
		assertEquals("http://it.wikipedia.org/wiki/Jenson_Button", click(driver, R.id.link_web).getStringExtra("url"));

		driver = Robolectric.buildActivity(DettagliCorridore.class, tap(team("Red Bull"), 0)).setup().get();
		assertEquals("SEBASTIAN VETTEL", text(driver, R.id.nome));
		// A driver with no Twitter handle has the button hidden with GONE, not left empty.
		assertEquals(View.GONE, driver.findViewById(R.id.link_twitter).getVisibility());
	}

	@Test
	public void driversComeFromTheNamedTeamOnlyInOneOrder() throws Exception {
		// Team A has no drivers and team B has one. Every field of B's driver holds a different
		// value, so a field read from the wrong key would show up.
		JSONArray teams = new JSONArray("[{\"squadra\":\"A\",\"piloti\":[]},{\"squadra\":\"B\",\"piloti\":["
				+ "{\"nome\":\"X\",\"eta\":\"20\",\"nazione\":\"N\",\"caps\":\"1\",\"points\":\"2\",\"altezza\":\"3\","
				+ "\"peso\":\"4\",\"gpdisputati\":\"5\",\"vittorie\":\"6\",\"titoli\":\"7\"}]}]");
		Commons commons = Commons.getInstance();
		// Only the named team's drivers go into Commons' arrays.
		Parser.getInstance().parseCorridori(teams, "B");
		assertArrayEquals(new String[] { "X" }, commons.getCorridore());
		assertArrayEquals(new String[] { "N" }, commons.getNazione());
		assertArrayEquals(new String[] { "7" }, commons.getTitoli());
		// The driver screen reads Commons by index, so it has to be built after parseCorridori has
		// filled the arrays.
		Intent intent = new Intent().putExtra("formula1.general.bis.position", "0");
		Activity driver = Robolectric.buildActivity(DettagliCorridore.class, intent).setup().get();
		assertEquals("X", text(driver, R.id.nome));
		assertEquals("7", text(driver, R.id.f1_pilota_titoli));
		Parser.getInstance().parseCorridori(teams, "C");
		// An unknown team empties the arrays rather than leaving B's drivers there.
		assertEquals(0, commons.getCorridore().length);
		Parser.getInstance().parse(teams, "squadra");
		// Names are collected under the given key, in array order.
		assertArrayEquals(new String[] { "A", "B" }, commons.getSquadre());
		// An empty string stands for a driver with no Twitter handle.
		assertEquals("", GestioneStringhe.getInstance().controllaTwitter("Kimi Raikkonen"));
	}
}
