/*
 * Searches the shared stage array for stages whose "nome" contains the label of the checked radio
 * option, ignoring case. When the search button is pressed, the first checked option of six
 * supplies the term, and nothing happens if none is checked. Matches are collected into a new
 * array, converted by the Parser and stored in Commons. The detail screen then opens with the
 * boolean extra "fromFinder" set to true. Since the Intent carries no stage data, the filtered
 * result reaches that screen only through Commons.
 */
package formula1.general.bis.stage.finder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.StagesAdapter;
import formula1.general.bis.stage.StageDetailActivity;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StagesFinderActivity extends BaseActivity {

	private RadioButton mOption1;
	private RadioButton mOption2;
	private RadioButton mOption3;
	private RadioButton mOption4;
	private RadioButton mOption5;
	private RadioButton mOption6;
	private Button mRicercaButton;
	private ListView mStagesList;
	private StagesAdapter mStagesAdapter;
	private JSONArray mTappeArray;

	private JSONArray mStagesArray = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stages_finder);

		initToolbar();

		mOption1 = (RadioButton) findViewById(R.id.option1);
		mOption2 = (RadioButton) findViewById(R.id.option2);
		mOption3 = (RadioButton) findViewById(R.id.option3);
		mOption4 = (RadioButton) findViewById(R.id.option4);
		mOption5 = (RadioButton) findViewById(R.id.option5);
		mOption6 = (RadioButton) findViewById(R.id.option6);

		mRicercaButton = (Button) findViewById(R.id.search);
		mRicercaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String stringToFind = "";

				// Options are tested in order and the first checked one wins; the option's visible
				// label is itself the search term.
				if (mOption1.isChecked()) {
					stringToFind = mOption1.getText().toString();
				} else if (mOption2.isChecked()) {
					stringToFind = mOption2.getText().toString();
				} else if (mOption3.isChecked()) {
					stringToFind = mOption3.getText().toString();
				} else if (mOption4.isChecked()) {
					stringToFind = mOption4.getText().toString();
				} else if (mOption5.isChecked()) {
					stringToFind = mOption5.getText().toString();
				} else if (mOption6.isChecked()) {
					stringToFind = mOption6.getText().toString();
				}

				// With no option checked the term stays empty, and the click returns before
				// touching Commons.
				if (stringToFind.equals("")) {
					return;
				}

				JSONArray tappeArray = Commons.getInstance().getStagesArray();

				// A fresh array collects the matches, so the shared stage array read above is
				// never modified by the filtering.
				JSONArray tappeArrayTemp = new JSONArray();
				for (int i = 0; i < tappeArray.length(); i++) {
					JSONObject iesimaTappa;
					try {
						iesimaTappa = tappeArray.getJSONObject(i);

						// This is a lowercase substring test, so a term "abc" matches a nome
						// "xABCy" anywhere inside it.
						if (!stringToFind.equals("")
								&& iesimaTappa.getString("nome")
										.toLowerCase()
										.indexOf(stringToFind.toLowerCase()) != -1) {
							tappeArrayTemp.put(iesimaTappa);
						}
					} catch (JSONException e) {
						// A stage entry that can't be read is logged and skipped, and the loop
						// moves on to the next one.
						e.printStackTrace();
					}
				}

				// With no match, a toast is shown and the current screen stays; the Commons stage
				// data keeps its previous value.
				if (tappeArrayTemp.length() == 0) {
					postToast("No result");
					return;
				}

				// This must come before startActivity, because the filtered stages are handed to
				// the detail screen through Commons rather than through the Intent.
				Commons.getInstance().setTappeArray(
						Parser.getInstance().createTappeArrayJson(
								tappeArrayTemp));

				Intent showStageDetail = new Intent(StagesFinderActivity.this,
						StageDetailActivity.class);

				showStageDetail.putExtra("fromFinder", true);

				startActivity(showStageDetail);

			}

		});
	}


}
