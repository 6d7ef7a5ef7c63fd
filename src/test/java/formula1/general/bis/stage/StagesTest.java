/*
 * Exercises the race screens: the race list, the detail gallery with its circuit, results and info
 * pages, the finder, the ranking pages and the zoomable plan, plus the string and parser helpers
 * they use. Most tests call start first so the main screen's startup has run. Some then overwrite
 * Commons' arrays with races dated relative to today, to drive the past, race-day and future
 * cases.
 */
package formula1.general.bis.stage;

import static formula1.general.bis.MainScreenTest.click;
import static formula1.general.bis.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import formula1.general.bis.R;
import formula1.general.bis.ranking.Generale;
import formula1.general.bis.ranking.RankingFinderActivity;
import formula1.general.bis.stage.finder.StagesFinderActivity;
import formula1.general.bis.stage.zoom.StagesTotalZoomActivity;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.Parser;
import formula1.general.bis.util.TouchImageView;
import formula1.general.bis.util.web.WebViewGiro;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {

	/**
	 * Captured when the test object is built so that resetTimeZone can undo the change
	 * racesFromToday makes.
	 */
	private final TimeZone mTimeZone = TimeZone.getDefault();

	@After
	public void resetTimeZone() {
		TimeZone.setDefault(mTimeZone);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		// idleFor also advances the looper clock, so posts delayed up to that time run, not only
		// the ones already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Races dated these days from today, in a time zone where it is midday now. */
	private static JSONArray racesFromToday(int... days) throws Exception {
		// Picks the GMT offset that puts local time at about noon now. At 15:00 GMT the zone is
		// GMT-3, giving 12:00 local. A race dated today then stays today for hours either side, so
		// the result cannot flip at midnight during a run.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + String.format("%+d", 12 - Calendar.getInstance(
				TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY))));
		JSONArray races = new JSONArray();
		for (int i = 0; i < days.length; i++) {
			// Calendar.getInstance reads the new default zone, so the day offsets count from the
			// local date.
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, days[i]);
			// gara is numbered from 1 by position, and the date uses the dd/MM/yyyy form that
			// GestioneStringhe splits.
			races.put(new JSONObject().put("gara", "" + (i + 1)).put("nome", "Place " + i).put("nomeGP", "GP " + i)
					.put("nomeCircuito", "Circuit " + i).put("descrizioneCircuito", "About " + i).put("img", "Monza")
					.put("data", new SimpleDateFormat("dd/MM/yyyy").format(day.getTime())).put("url_risultato", "r" + i));
		}
		return races;
	}

	@Test
	public void raceListShowsEveryRaceInOrderAndOpensTheTappedOne() throws Exception {
		Intent intent = click(start(), R.id.info_tappe);
		Activity activity = Robolectric.buildActivity(StagesActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_stages);
		// 19 races are expected, listed in gara order.
		assertEquals(19, list.getAdapter().getCount());
		for (int i = 0; i < 19; i++) {
			assertEquals("" + (i + 1), ((JSONObject) list.getAdapter().getItem(i)).getString("gara"));
		}
		// Clicking position 5 is expected to start the detail screen and store 5 in Commons for
		// it.
		list.performItemClick(null, 5, 5);
		assertEquals(StageDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, Commons.getInstance().getSelectTappaPosition());
	}

	@Test
	public void raceRowsAreDonePastHighlightedOnRaceDayAndPlainBefore() throws Exception {
		start();
		// Races three days ago, today and in three days replace whatever was loaded. start runs
		// first so that startup cannot overwrite them.
		Commons.getInstance().setStagesArray(racesFromToday(-3, 0, 3));
		Activity activity = Robolectric.buildActivity(StagesActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_stages);
		// Only the past race shows the done marker, and only today's row gets a bitmap background.
		int[] done = { View.VISIBLE, View.GONE, View.GONE };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(done[i], row.findViewById(R.id.text_selected).getVisibility());
			assertEquals(i == 1, row.findViewById(R.id.stage_layout_item).getBackground() instanceof BitmapDrawable);
			assertEquals("GP " + i, ((TextView) row.findViewById(R.id.stage_number)).getText().toString());
		}
	}

	@Test
	public void detailGalleryOpensCircuitResultsAndInfoOfTheRaceShown() throws Exception {
		start();
		Commons.getInstance().setSelectTappaPosition(2);
		Activity activity = Robolectric.buildActivity(StageDetailActivity.class).setup().get();
		// idle(0) runs the work posted during setup before the texts are read.
		idle(0);
		// The index is shown counting from 1, so selected position 2 shows 3, out of 19.
		assertEquals("3", text(activity, R.id.stage_detail_index_text));
		assertEquals("19", text(activity, R.id.stage_detail_total_text));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.altimetria_button).getVisibility());

		Intent intent = click(activity, R.id.planimetria_button);
		Activity circuit = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
		assertEquals("Chinese Grand Prix", text(circuit, R.id.stage_detail_item_text));
		assertEquals("5.451 km", text(circuit, R.id.circuito_lunghezza));
		assertEquals("Michael Schumacher", text(circuit, R.id.ciruito_record_pilota));
		assertNotNull(((ImageView) circuit.findViewById(R.id.circuito_img)).getDrawable());
		intent = click(circuit, R.id.link_web);
		assertEquals(WebViewGiro.class.getName(), intent.getComponent().getClassName());
		// The expected address keeps the spaces of the circuit name.
		assertEquals("http://en.wikipedia.org/wiki/Shanghai International Circuit", intent.getStringExtra("url"));

		Gallery gallery = (Gallery) activity.findViewById(R.id.stages_gallery);
		gallery.setSelection(5);
		// A touch release after setSelection lets the gallery report the new selection, and
		// idle(250) lets delayed updates run, so position 5 then shows 6.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(250);
		assertEquals("6", text(activity, R.id.stage_detail_index_text));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.altimetria_button).getVisibility());
		// The results address is expected to take race number 6 from the selected page.
		assertEquals("http://www.formula1.com/results/season/2013/6/",
				click(activity, R.id.altimetria_button).getStringExtra("url"));

		View page = gallery.getAdapter().getView(5, null, gallery);
		page.findViewById(R.id.info_button).performClick();
		Activity info = Robolectric.buildActivity(StageInfo.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The info screen is expected to name race 6 and show the description of that same race.
		assertEquals("Race 6", text(info, R.id.stage_detail_info_nome_text));
		assertEquals(((JSONObject) gallery.getAdapter().getItem(5)).getString("descrizioneCircuito"),
				text(info, R.id.stage_detail_info_text));
	}

	@Test
	public void resultsStayHiddenForComingRacesAndInfoNamesThePrologue() throws Exception {
		start();
		// These races go into the backup array, which the detail screen is expected to read here.
		// The past race and today's race show results, and the race in two days does not.
		Commons.getInstance().setTappeArrayJsonBackup(racesFromToday(-1, 0, 2));
		Commons.getInstance().setSelectTappaPosition(0);
		Activity activity = Robolectric.buildActivity(StageDetailActivity.class).setup().get();
		Gallery gallery = (Gallery) activity.findViewById(R.id.stages_gallery);
		int[] results = { View.VISIBLE, View.VISIBLE, View.GONE };
		for (int i = 0; i < 3; i++) {
			gallery.setSelection(i);
			gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
			idle(250);
			assertEquals(results[i], activity.findViewById(R.id.altimetria_button).getVisibility());
		}

		// Stage 0 is expected to be named as the prologue instead of as a numbered race.
		Intent intent = new Intent().putExtra("description", "Opening").putExtra("tappa", "0");
		Activity info = Robolectric.buildActivity(StageInfo.class, intent).setup().get();
		assertEquals("prologue", text(info, R.id.stage_detail_info_nome_text));
	}

	@Test
	public void finderOpensTheMatchingRacesOnly() throws Exception {
		start();
		Activity finder = Robolectric.buildActivity(StagesFinderActivity.class).setup().get();
		// With no option chosen, search is expected to start nothing.
		assertNull(click(finder, R.id.search));

		((RadioButton) finder.findViewById(R.id.option2)).setChecked(true);
		Intent intent = click(finder, R.id.search);
		// The fromFinder flag makes the detail screen show only the matching races, of which there
		// is one here.
		assertTrue(intent.getBooleanExtra("fromFinder", false));
		Activity detail = Robolectric.buildActivity(StageDetailActivity.class, intent).setup().get();
		assertEquals("1", text(detail, R.id.stage_detail_total_text));
		Activity circuit = Robolectric.buildActivity(MatchDetailActivity.class, click(detail, R.id.planimetria_button))
				.setup().get();
		assertEquals("Monaco Grand Prix", text(circuit, R.id.stage_detail_item_text));

		// An option whose text matches no circuit is expected to start nothing and show a toast.
		RadioButton option = (RadioButton) finder.findViewById(R.id.option1);
		option.setText("Zandvoort");
		option.setChecked(true);
		assertNull(click(finder, R.id.search));
		assertEquals("No result", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingsOpenTheChosenStagePage() {
		Activity activity = Robolectric.buildActivity(RankingFinderActivity.class).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_tappa);
		// Nothing is expected to start from the spinner's initial selection. Positions 1, 2 and 21
		// open the overall page and then stages 1 and 20, so a position p above 1 maps to stage p
		// minus 1.
		idle(0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		String[] urls = { "http://www.letour.fr/le-tour/2012/us/classifications.html",
				"http://www.letour.fr/le-tour/2012/us/stage-1/classifications.html",
				"http://www.letour.fr/le-tour/2012/us/stage-20/classifications.html" };
		int[] positions = { 1, 2, 21 };
		for (int i = 0; i < 3; i++) {
			spinner.setSelection(positions[i]);
			idle(0);
			assertEquals(urls[i], shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
		}

		// Generale is expected to start the browser as soon as it is created.
		Activity generale = Robolectric.buildActivity(Generale.class).setup().get();
		Intent intent = shadowOf(generale).getNextStartedActivity();
		assertEquals(WebViewGiro.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url").contains("classifiche"));
	}

	/**
	 * Builds a two-finger event with both pointers at y 200, so the span between them is right
	 * minus left.
	 */
	private static MotionEvent pinch(int action, float left, float right) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? left : right;
			coords[i].y = 200;
		}
		long now = SystemClock.uptimeMillis();
		// The event has pointer count 2, no meta or button state, and precision 1 on both axes.
		return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void zoomPinchesThePlanUpToFiveTimesAndReleasesIt() {
		ActivityController<StagesTotalZoomActivity> controller = Robolectric.buildActivity(StagesTotalZoomActivity.class)
				.setup();
		ImageView zoom = (ImageView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content))
				.getChildAt(0);
		assertTrue(zoom instanceof TouchImageView);
		Bitmap plan = ((BitmapDrawable) zoom.getDrawable()).getBitmap();

		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0);
		zoom.dispatchTouchEvent(down);
		// The second finger goes down at 400, so the starting span is 300.
		zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
		float[] values = new float[9];
		// The first move only starts the detector's gesture, so the scale stays 1. From a span of
		// 400 to 800 the factor is 2, and from 800 to 2000 it is 2.5, reaching 5. From 2000 to
		// 4000 the step is clamped to 1, since 5 is the maximum the screen is expected to set.
		float[] expected = { 1, 2, 5, 5 };
		float[] spans = { 500, 900, 2100, 4100 };
		for (int i = 0; i < 4; i++) {
			zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 100, spans[i]));
			zoom.getImageMatrix().getValues(values);
			assertEquals(expected[i], values[Matrix.MSCALE_X], 0.01f);
		}
		// Tearing the screen down is expected to recycle the plan's bitmap.
		controller.pause().stop().destroy();
		assertTrue(plan.isRecycled());
	}

	@Test
	public void datesAndNamesTakeTheFormsTheScreensUse() throws Exception {
		GestioneStringhe strings = GestioneStringhe.getInstance();
		assertEquals(113, strings.getAnno("08/09/2013"));
		assertEquals(8, strings.getMese("08/09/2013"));
		assertEquals(8, strings.getGiorno("08/09/2013"));
		assertEquals("spa_francorchamps", strings.adattaStringaWiki("spa francorchamps"));
		assertEquals("yasmarina", strings.adattaStringa("yas marina"));

		// The rest day is dropped and the remaining order kept, so the second race is gara 2.
		JSONArray stages = new JSONArray("[{\"gara\":\"1\"},{\"gara\":\"Riposo\"},{\"gara\":\"2\"}]");
		JSONArray races = Parser.getInstance().createTappeArrayJson(stages);
		assertEquals(2, races.length());
		assertEquals("2", races.getJSONObject(1).getString("gara"));
	}
}
