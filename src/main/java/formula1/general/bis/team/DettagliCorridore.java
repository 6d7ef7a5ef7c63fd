/*
 * Shows one driver's photo, name, age, grand prix count, wins and titles. These come from parallel
 * Commons arrays, read at the index passed as the ".position" string extra. The arrays are read as
 * the launching team screen left them, so that index must point at the same driver in each. One
 * icon opens the Italian or English Wikipedia article, depending on the default locale. A second
 * icon opens the page built by controllaTwitter, and it is hidden when that returns an empty
 * string.
 */
package formula1.general.bis.team;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Locale;

public class DettagliCorridore extends BaseActivity {
	
		/**
		 * Parallel per-driver arrays from Commons, all addressed by the same position.
		 */
		private String[]  points;
		private String[]  caps;
		private String[]  corridore;
		private String[]  eta;
		private String[]  nazione;	
		
		private String[]  altezza;
		private String[]  peso;
		private String[]  gpdisputati;
		private String[]  vittorie;
		private String[]  titoli;

	@Override
	protected void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
		    setContentView(R.layout.dettagli_corridore);
		    
		    initToolbar();
		    Intent dati = getIntent();
		    String s = getPackageName(); 
		    dati.getStringExtra(s + ".squadra");
		    dati.getStringExtra(s + ".corridore");
		    // The position arrives as a string and is parsed again at each use. It is the row
		    // tapped in the team list, so it must be a valid index into every array below.
		    String position = dati.getStringExtra(s + ".position");
		    eta = Commons.getInstance().getEta();
			nazione = Commons.getInstance().getNazione();
		    corridore = Commons.getInstance().getCorridore();
			caps = Commons.getInstance().getCaps();
			points = Commons.getInstance().getPoints();
			altezza = Commons.getInstance().getAltezza();
			peso = Commons.getInstance().getPeso();
			gpdisputati = Commons.getInstance().getGpdisputati();
			vittorie = Commons.getInstance().getVittorie();
			titoli = Commons.getInstance().getTitoli();
			
			ImageView imageviewCorridore = (ImageView)findViewById(R.id.foto_corridore);
			
			// GESTIONE FOTO PILOTA
			int corridoreID ; 
			
	        // The drawable name is "pilota_" plus the driver name, lowercased, with spaces and
	        // apostrophes removed; for example "A B'C" becomes pilota_abc.
	        corridoreID = getResources().getIdentifier("pilota_"+corridore[Integer.parseInt(position)].toLowerCase().replace(" ", "").replace("'", ""), "drawable", getPackageName());
	        Log.d("DettagliCorridore", "pilota_"+corridore[Integer.parseInt(position)].toLowerCase().replace(" ", "").replace("'", ""));
	        // getIdentifier returns 0 when no drawable has that name, and in that case the
	        // layout's own image stays in place.
	        if(corridoreID != 0 ){
	        	imageviewCorridore.setImageResource(corridoreID);
	        }
	        
		    TextView nomeCorridoreView = (TextView) findViewById(R.id.nome);
		    TextView etaCorridoreView = (TextView) findViewById(R.id.age);
			
		    nomeCorridoreView.setText(corridore[Integer.parseInt(position)].toUpperCase());
		    etaCorridoreView.setText(eta[Integer.parseInt(position)]);
			
			 TextView f1_gpdisputati = (TextView) findViewById(R.id.f1_pilota_gpdisputati);
			 TextView f1_vittorie = (TextView) findViewById(R.id.f1_pilota_vittorie);
			 TextView f1_titoli = (TextView) findViewById(R.id.f1_pilota_titoli);
			 
			 
				f1_gpdisputati.setText(gpdisputati[Integer.parseInt(position)]);
				f1_vittorie.setText(vittorie[Integer.parseInt(position)]);
				f1_titoli.setText(titoli[Integer.parseInt(position)]);
				
				
				ImageView imgViewW = (ImageView) findViewById(R.id.link_web);
				// The adapted name is computed once and captured for the click handler below.
				final String queryWiki = GestioneStringhe.getInstance().adattaStringaWiki(corridore[Integer.parseInt(position)]);
				imgViewW.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(DettagliCorridore.this, WebViewGiro.class);
						Locale current = Locale.getDefault();
						// Only the Italian language locale or Italy gets the Italian article.
						// Locale.ITALIAN carries no country, so a locale such as it_CH matches
						// neither and gets English.
						if (current.equals(Locale.ITALIAN) || current.equals(Locale.ITALY)) {
							myIntent.putExtra("url", "http://it.wikipedia.org/wiki/" + queryWiki);
						}else{
							myIntent.putExtra("url", "http://en.wikipedia.org/wiki/" + queryWiki);
						}					
						DettagliCorridore.this.startActivity(myIntent);
					}
				});
				
				ImageView imgViewTw = (ImageView) findViewById(R.id.link_twitter);					
				final String queryTwi = GestioneStringhe.getInstance().controllaTwitter(corridore[Integer.parseInt(position)]);			
				// An empty result hides the icon; the listener is still attached below but can't
				// be reached.
				if(queryTwi.equals("")){
					imgViewTw.setVisibility(View.GONE);
				}
				imgViewTw.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(DettagliCorridore.this, WebViewGiro.class);
						// Only a scheme is prefixed, so the value from controllaTwitter must be a
						// host and path without one.
						myIntent.putExtra("url","http://"+queryTwi);
						DettagliCorridore.this.startActivity(myIntent);
					}
				});
	}
	 
}
