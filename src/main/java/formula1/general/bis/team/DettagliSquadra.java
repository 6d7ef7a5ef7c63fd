/*
 * Shows one team's logo, stats and driver list for the team named in the ".squadra" extra. First,
 * Parser.parseCorridori fills the Commons driver arrays for that team, and the non-null names
 * become the list. Next, the team's record in the shared team array supplies the stats and the
 * Wikipedia URL. Tapping a driver passes only its list position to DettagliCorridore, which
 * indexes those same Commons arrays, so the list order must match theirs.
 */
package formula1.general.bis.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import formula1.general.bis.ListBaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.DettagliSquadreArrayAdapter;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.Parser;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DettagliSquadra extends ListBaseActivity {

	

	private JSONArray squadreArray = null;
	private String[] corridori = null;
	/**
	 * Set while the matching team record is read, and used only when the link icon is tapped; it
	 * stays "" if no record matches.
	 */
	private String queryWiki = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dettagli_squadre);
		
		initToolbar();

		Intent dati = getIntent();

		String s = getPackageName();
		final String nomeSquadra = dati.getStringExtra(s + ".squadra");
		ImageView image = (ImageView) findViewById(R.id.icon);
		setImageTeam(image, nomeSquadra);
		
		try {
			// This must run before getCorridore below, since it fills the Commons driver arrays
			// for this team only.
			Parser.getInstance().parseCorridori(Commons.getInstance().getsquadreArray(), nomeSquadra);

			String[] temp = Commons.getInstance().getCorridore();
			// Counting the non-null names sizes the list, and the copy below keeps each name at
			// its original index. This relies on the nulls coming after the names, e.g. [A, B,
			// null] gives [A, B].
			int count = 0;
			for (int i = 0; i < temp.length; i++) {
				if (temp[i] != null) {
					count += 1;
				}
			}
			corridori = new String[count];
			for (int i = 0; i < temp.length; i++) {
				if (temp[i] != null) {
					corridori[i] = temp[i];
				}

			}
			
			// Every team record is scanned, and the one whose "squadra" equals the extra exactly
			// fills the stats views.
			for(int i=0;i< Commons.getInstance().getsquadreArray().length();i++)
			{
			JSONObject squadra = null;
			try {
				squadra = (JSONObject) Commons.getInstance().getsquadreArray().get(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(squadra.getString("squadra").equals(nomeSquadra)){
						String attivita = squadra.getString("attivita");
						String gare = squadra.getString("gare");
						String vittorie = squadra.getString("vittorie");
						String titoli = squadra.getString("titoli");
						String nome = squadra.getString("squadra");
						
					     Locale current = Locale.getDefault();							
				
						// The Italian language locale or Italy picks the "wikipedia" field, and
						// any other locale picks "wikien". The chosen value is then opened as the
						// full URL by the link icon.
						if (current.equals(Locale.ITALIAN) || current.equals(Locale.ITALY)) {
							queryWiki = squadra.getString("wikipedia");
						}else{
							queryWiki = squadra.getString("wikien");
						}
						
					TextView nomesquadra = (TextView) findViewById(R.id.team_nome_squdra);

					TextView attivitasquadra = (TextView) findViewById(R.id.team_attivita);
					
					TextView garesquadra = (TextView) findViewById(R.id.team_gare);

					TextView vittoriesquadra = (TextView) findViewById(R.id.team_vittorie);
					
					TextView titolisquadra = (TextView) findViewById(R.id.team_titoli);

					nomesquadra.setText(nome.toUpperCase());
					attivitasquadra.setText(attivita);	
					garesquadra.setText(gare);
					vittoriesquadra.setText(vittorie);
					titolisquadra.setText(titoli);
					
					} 
			} 
			
		} catch (JSONException e) {
			// JSON errors are only logged, so the adapter below is still built with whatever
			// corridori holds.
			e.printStackTrace();
		}

		


		DettagliSquadreArrayAdapter adapter = new DettagliSquadreArrayAdapter(this, corridori, nomeSquadra);
		setListAdapter(adapter);

		final ListView lv = getListView();
		lv.setTextFilterEnabled(true);

		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
				Intent i = new Intent(getApplicationContext(), DettagliCorridore.class);
				String s = getPackageName();
				Object corridore = lv.getItemAtPosition(position);
				// The position is sent as a string, and DettagliCorridore parses it back to index
				// its Commons arrays; the other two extras are not used there.
				i.putExtra(s + ".position", String.valueOf(position));
				i.putExtra(s + ".corridore", corridore.toString());
				i.putExtra(s + ".squadra", nomeSquadra);
				startActivity(i);

			}

		});
	}


	/**
	 * Loads the logo drawable named "logo_car_" plus the team name after lowercasing and
	 * adaptaStringaWiki. It also wires the web icon, which opens queryWiki.
	 */
	private void setImageTeam(ImageView imageView, String s) {

		int nameResourceID;
		nameResourceID = getResources().getIdentifier(
				"logo_car_" + GestioneStringhe.getInstance().adattaStringaWiki(s.toLowerCase())  , "drawable", getApplicationInfo().packageName);
		imageView.setImageResource(nameResourceID);	
		
		
		ImageView imgViewW = (ImageView) findViewById(R.id.link_web);
		imgViewW.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(DettagliSquadra.this, WebViewGiro.class);
				// queryWiki is read at click time, not at wiring time, so it reflects the value
				// set once the team record was found.
				myIntent.putExtra("url", queryWiki);
				DettagliSquadra.this.startActivity(myIntent);
			}
		});
				

	}

	

}
