/*
 * Lists all teams. It reads the bundled raw squadre JSON, stores the array in Commons for the
 * detail screens, and has the Parser fill Commons' team-name array from each record's "squadra"
 * field. Tapping a row opens DettagliSquadra with the row's text as the ".squadra" extra. That
 * screen compares the extra exactly against the records' names.
 */
package formula1.general.bis.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import formula1.general.bis.ListBaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.SquadreArrayAdapter;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.Parser;

import org.json.JSONArray;
import org.json.JSONException;

public class Squadre extends ListBaseActivity {

	
	private JSONArray squadreArray = null;
	private String[] squadre = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.squadre);
		
		initToolbar();

		squadreArray = Parser.getInstance().createArrayJson(this, R.raw.squadre );
		// The team array is stored in Commons before parsing and before any detail screen opens,
		// since DettagliSquadra reads the team records back from Commons.
		Commons.getInstance().setSquadreArray(squadreArray);

		try {
			Parser.getInstance().parse(Commons.getInstance().getsquadreArray(), "squadra");

		} catch (JSONException e) {
			// A parse error is only logged; the list is then built from whatever getSquadre holds.
			e.printStackTrace();
		}

		squadre = Commons.getInstance().getSquadre();

		SquadreArrayAdapter adapter = new SquadreArrayAdapter(this, squadre);
		setListAdapter(adapter);

		final ListView lv = getListView();
		lv.setTextFilterEnabled(true);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getApplicationContext(), DettagliSquadra.class);
				String s = getPackageName();
				Object o = lv.getItemAtPosition(position);
				// The row's text is used as the team key, so it must equal the record's "squadra"
				// value exactly.
				i.putExtra(s + ".squadra", o.toString());
				startActivity(i);
			}
		});

	}

	

}
