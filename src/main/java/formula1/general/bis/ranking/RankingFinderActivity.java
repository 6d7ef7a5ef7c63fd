/*
 * Builds a screen of two spinners filled from string-array resources. Choosing an entry in the
 * stage spinner starts the web view screen and hands it a classification page address in the "url"
 * extra, built from the fields below.
 */
package formula1.general.bis.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.util.web.WebViewGiro;

public class RankingFinderActivity extends BaseActivity {

	private String lingua;
	/**
	 * Stage pages are prefix + stage number + postfix; the prologue has no stage number, so
	 * prologo holds its own fixed page.
	 */
	private String urlPrefix = "http://www.letour.fr/le-tour/2012/us/stage-";
	private String urlPostfix = "/classifications.html";
	private String prologo = "http://www.letour.fr/le-tour/2012/us/classifications.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_finder);
		initToolbar();

		lingua = "en";

		Spinner spinner_tappa = (Spinner) findViewById(R.id.spinner_tappa);
		// Entries come from R.array.stage_array, so their order must match the position mapping in
		// the listener below: the prologue second, then the stages in order.
		ArrayAdapter<CharSequence> adapter_tappa = ArrayAdapter
				.createFromResource(this, R.array.stage_array,
						android.R.layout.simple_spinner_item);
		adapter_tappa
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tappa.setAdapter(adapter_tappa);

		spinner_tappa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// The spinner reports its starting selection, position 0, when it is first laid out,
			// so the position 0 check also keeps the screen from opening a page by itself.
			@Override
			public void onItemSelected(AdapterView<?> parent, final View view,
					int position, long id) {
				// Position 0 opens nothing, so the stage_array entry at position 0 is never a
				// page. Position 1 opens the prologue page. Position n holds stage n - 1, whose
				// number goes between prefix and postfix; for example, 3 gives
				// "stage-2/classifications.html".
				if (position != 0) {
					Intent intent = new Intent(RankingFinderActivity.this,
							WebViewGiro.class);
					if (position == 1) {
						intent.putExtra("url", prologo);
					} else {
						intent.putExtra("url", urlPrefix + (position - 1)
								+ urlPostfix);
					}
					startActivity(intent);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) { // Do Nothing
			}

		});

		Spinner spinner_tipo = (Spinner) findViewById(R.id.spinner_tipo);
		ArrayAdapter<CharSequence> adapter_tipo = ArrayAdapter
				.createFromResource(this, R.array.jersey_array,
						android.R.layout.simple_spinner_item);
		adapter_tipo
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tipo.setAdapter(adapter_tipo);

	}

}
