/*
 * Shows a swipeable gallery of races from a shared array in Commons, with the current index, a
 * total count and three buttons. The array and starting position depend on the "fromFinder" extra
 * read by init, which must run before the gallery is set up. On start and after each swipe, the
 * results button is shown or hidden by comparing now with the selected race's date. Pressing a
 * button stores the race number in Commons and opens either the race detail screen or the results
 * page in the web view screen.
 */
package formula1.general.bis.stage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.StageDetailGalleryAdapter;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageDetailActivity extends BaseActivity {

	private Button mDetailButton; // planimetria
	private Button mSaliteButton;
	private Button mAltimetriaButton;
	private StageDetailGalleryAdapter mStageDetailGalleryAdapter;
	private Gallery mStageDetailGallery;

	private StageDetailActivity mStageDetailActivity;

	/**
	 * Races shown in the gallery; gallery position n reads entry n, and each entry supplies
	 * "data", "gara" and "url_risultato".
	 */
	private JSONArray mTappeArray;
	private TextView mIndexFormattedText;
	/**
	 * True when the activity was started with the "fromFinder" extra. In that case the gallery
	 * shows Commons' current races from the first entry; otherwise it shows the backup array at
	 * the saved position.
	 */
	private Boolean mFromFinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stage_detail);

		initToolbar();

		init();
		mStageDetailActivity = this;
		int tappaPosition = 0;
		if (!mFromFinder) {
			tappaPosition = Commons.getInstance().getSelectTappaPosition();
		}

		// manage galleria

		mStageDetailGallery.setAdapter(mStageDetailGalleryAdapter);
		// The selection is set before the post below, so the posted refresh reads the chosen
		// position; the shown index is 1-based, hence + 1.
		mStageDetailGallery.setSelection(tappaPosition);

		// Refresh the index once the gallery selection has been applied
		mHandler.post(new Runnable() {

			public void run() {
				mStageDetailGalleryAdapter.notifyDataSetChanged();
				mIndexFormattedText.setText(Integer
						.toString(mStageDetailGallery.getSelectedItemPosition() + 1));
			}
		});

		// Done manage galleria

		try {
			Date now = new Date();
			String matchDate = mTappeArray.getJSONObject(
					mStageDetailGallery.getSelectedItemPosition()).getString(
					"data");
			// The deprecated Date constructor takes years since 1900 and a zero-based month, and
			// the race time is fixed at 02:00 local. With the two checks below, results count as
			// available only from the day after the race date: for a race on the 10th, the button
			// is hidden through the 10th and shown from the 11th.
			Date d = new Date(GestioneStringhe.getInstance().getAnno(matchDate),
					GestioneStringhe.getInstance().getMese(matchDate),
					GestioneStringhe.getInstance().getGiorno(matchDate), 2, 0);

			// GONE: risultati non ancora disponibili
			if (now.compareTo(d) < 0) {
				mAltimetriaButton.setVisibility(View.GONE);

				// GONE: risultati non ancora disponibili
			} else if (now.getDate() == d.getDate()
					&& now.getMonth() == d.getMonth()
					&& now.getYear() == d.getYear()) {
				mAltimetriaButton.setVisibility(View.GONE);
			} else {
				mAltimetriaButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		mSaliteButton.setVisibility(View.GONE);
		mStageDetailGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		// 200 ms after the finger lifts, the index label and button visibility are recomputed from
		// the gallery's selected position. Returning false leaves the event to the gallery so it
		// still scrolls.
		mStageDetailGallery.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mIndexFormattedText.postDelayed(new Runnable() {

						public void run() {
							mIndexFormattedText
									.setText(Integer
											.toString(mStageDetailGallery
													.getSelectedItemPosition() + 1));

							mSaliteButton.setVisibility(View.GONE);
							try {
								Date now = new Date();
								String matchDate = mTappeArray
										.getJSONObject(
												mStageDetailGallery
														.getSelectedItemPosition())
										.getString("data");
								Date d = new Date(GestioneStringhe
										.getInstance().getAnno(matchDate),
										GestioneStringhe.getInstance().getMese(
												matchDate), GestioneStringhe
												.getInstance().getGiorno(
														matchDate), 2, 0);
								// On this path the results button is hidden only while the race
								// time is still ahead; on the race day after 02:00 it is shown, as
								// on later days.
								if (now.compareTo(d) < 0) {
									mAltimetriaButton
											.setVisibility(View.GONE);
								} else if (now.getDate() == d.getDate()
										&& now.getMonth() == d.getMonth()
										&& now.getYear() == d.getYear()) {

									mAltimetriaButton
											.setVisibility(View.VISIBLE);

								} else {

									mAltimetriaButton
											.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
						}
					}, 200);
				}
				return false;
			}
		});

		// manage button

		View.OnClickListener buttonListener = new View.OnClickListener() {
			// Runs before the switch for every button, so both targets start with the selection
			// already stored. "gara" must hold an integer string, because optString gives "" for a
			// missing key and parseInt then throws NumberFormatException.
			public void onClick(View v) {
				// set selected match: its race number, the 1-based place in the full stages array
				// that MatchDetailActivity reads, also when the gallery shows the finder's races
				Commons.getInstance().setSelectItemPosition(Integer.parseInt(mTappeArray
						.optJSONObject(mStageDetailGallery.getSelectedItemPosition()).optString("gara")));
				switch (v.getId()) {
				case R.id.planimetria_button: {
					Intent intent = new Intent(mStageDetailActivity,
							MatchDetailActivity.class);
					intent.putExtra("fromDetail", "Planimetria");
					startActivity(intent);
					break;
				}
				case R.id.altimetria_button: {
					try {
						// The results link comes from "url_risultato" of the selected race,
						// whatever the locale.
						JSONObject o = (JSONObject) mTappeArray
								.get(mStageDetailGallery
										.getSelectedItemPosition());

						Intent intent = new Intent(mStageDetailActivity,
								WebViewGiro.class);

						Locale locale = Locale.getDefault();
						if ((locale.equals(Locale.ITALIAN) || locale
								.equals(Locale.ITALY))) {
							intent.putExtra("url", o.getString("url_risultato"));
						} else {
							intent.putExtra("url", o.getString("url_risultato"));
						}
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				default: {
					break;
				}
				}
			}
		};

		mDetailButton.setOnClickListener(buttonListener);
		mAltimetriaButton.setOnClickListener(buttonListener);
		mSaliteButton.setOnClickListener(buttonListener);

	}

	private void init() {
		Intent intent = getIntent();
		// getBooleanExtra defaults to false, so an intent without the extra takes the backup array
		// path.
		mFromFinder = intent.getBooleanExtra("fromFinder", false);

		mDetailButton = (Button) this.findViewById(R.id.planimetria_button);
		mSaliteButton = (Button) this.findViewById(R.id.salite_button);
		mAltimetriaButton = (Button) this.findViewById(R.id.altimetria_button);

		if (!mFromFinder) {
			mTappeArray = Commons.getInstance().getTappeArrayJsonBackup();
		} else {
			mTappeArray = Commons.getInstance().getTappeArrayJson();
		}

		// The adapter gets the same array the listeners index into, so gallery positions and array
		// indices agree; the total label is filled once, here, from its count.
		mStageDetailGalleryAdapter = new StageDetailGalleryAdapter(this,
				mTappeArray);
		mStageDetailGallery = (Gallery) this.findViewById(R.id.stages_gallery);

		TextView index_total_text = (TextView) this
				.findViewById(R.id.stage_detail_total_text);
		index_total_text.setText(Integer.toString(mStageDetailGalleryAdapter
				.getCount()));
		mIndexFormattedText = (TextView) this
				.findViewById(R.id.stage_detail_index_text);
	}
}
