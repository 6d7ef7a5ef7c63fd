/*
 * Lists a season's races from a JSON array and styles each row by how its date compares with the
 * moment the adapter was built. The constructor captures the current time once in mDate. getView
 * parses each race's "data" string into a Date through GestioneStringhe and picks one of three row
 * styles. It then sets a circuit thumbnail from "img" with a "_little" suffix and fills the name,
 * circuit and date texts. Because mDate is fixed at construction, rows keep that moment's styling
 * until a new adapter is made.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import formula1.general.bis.R;
import formula1.general.bis.util.GestioneStringhe;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StagesAdapter extends BaseAdapter{
	private Context mContext;
	private JSONArray mStagesList;
	/**
	 * A snapshot of the current time taken once; every row is compared with it.
	 */
	private Date mDate;
	
	public StagesAdapter(Context context, JSONArray stagesArray){
		mContext = context;
		mStagesList = stagesArray;
		mDate = new Date();
		
		Log.d(getClass().getSimpleName(),"Mese Corrente: "+mDate.getMonth());
		Log.d(getClass().getSimpleName(),"Giorno Corrente: "+mDate.getDate());
		Log.d(getClass().getSimpleName(),"Anno Corrente: "+mDate.getYear());
		Log.d(getClass().getSimpleName(),"Data Corrente: "+mDate.toGMTString());
	}

	@Override
	public int getCount() {
		return mStagesList != null ? mStagesList.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mStagesList != null){
			try {
				return mStagesList.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view =(LinearLayout) convertView;
		// Inflated without a parent, so the list supplies the layout parameters when the row is
		// added.
		if (convertView == null){
			 LayoutInflater inflater = (LayoutInflater) mContext
			            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (LinearLayout)inflater.inflate(R.layout.stages_item, null);
		}
		JSONObject o = null;
		try {
			o = (JSONObject) mStagesList.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			String matchDate = o.getString("data");
			Log.d(getClass().getSimpleName() , "Data del Match: "+matchDate);
			// The deprecated Date(year, month, day, hours, minutes) constructor reads year as
			// years since 1900 and month as 0 to 11, in the default time zone. The three getters
			// must therefore return values in those terms. The race time is fixed at 02:00.
			Date d1 = new Date(
					GestioneStringhe.getInstance().getAnno(matchDate),
					GestioneStringhe.getInstance().getMese(matchDate),
					GestioneStringhe.getInstance().getGiorno(matchDate),
					2,0);
			
			Log.d(getClass().getSimpleName() , "Data del Match rielaborata: "+d1.toGMTString());
			// upcoming race: plain; race day: highlighted; past race: "done" label shown
			if (mDate.compareTo(d1) <0){
				Log.d(getClass().getSimpleName() , "Sono minore");
				// Every branch sets both the background and the label visibility, so a recycled
				// row never keeps the previous race's style.
				LinearLayout stageLayoutItem = (LinearLayout) view.findViewById(R.id.stage_layout_item);
				stageLayoutItem.setBackgroundColor(Color.TRANSPARENT);
				TextView stageDone = (TextView) view.findViewById(R.id.text_selected);
				stageDone.setVisibility(View.GONE);
			} else if ((mDate.getDate() == d1.getDate()) && (mDate.getMonth() == d1.getMonth()) && (mDate.getYear() == d1.getYear())){
				Log.d(getClass().getSimpleName() , "Sono nello stesso giorno");
				LinearLayout stageLayoutItem = (LinearLayout) view.findViewById(R.id.stage_layout_item);
				stageLayoutItem.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.background_done_match));
				TextView stageDone = (TextView) view.findViewById(R.id.text_selected);
				stageDone.setVisibility(View.GONE);
			}
			else{
				Log.d(getClass().getSimpleName() , "Sono successiva");
				LinearLayout stageLayoutItem = (LinearLayout) view.findViewById(R.id.stage_layout_item);
				stageLayoutItem.setBackgroundColor(Color.TRANSPARENT);
				TextView stageDone = (TextView) view.findViewById(R.id.text_selected);
				stageDone.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		TextView stageNumber = (TextView) view.findViewById(R.id.stage_number);
		TextView stageName = (TextView) view.findViewById(R.id.stage_name);
		TextView stageKm = (TextView) view.findViewById(R.id.stage_km);
		TextView stageData = (TextView) view.findViewById(R.id.stage_data);
		
		
		// The colours are set from the blue resource on every bind, replacing whatever a recycled
		// row had.
		stageNumber.setTextColor(mContext.getResources().getColor(R.color.blue));
		stageName.setTextColor(mContext.getResources().getColor(R.color.blue));
		stageKm.setTextColor(mContext.getResources().getColor(R.color.blue));
		stageData.setTextColor(mContext.getResources().getColor(R.color.blue));
		
		ImageView circuito_image = (ImageView) view.findViewById(R.id.circuit_image);
		
		try {
			String circuito = o.getString("img");
			Log.d("CIRCUITI", GestioneStringhe.getInstance().adattaStringa(circuito.toLowerCase()));

			// The looked-up name is "img" lowercased, adapted by adattaStringaWiki and suffixed
			// with "_little". The log above uses adattaStringa instead, so the logged name can
			// differ from the one looked up.
			int nameResourceID = mContext.getResources().getIdentifier(
														GestioneStringhe.getInstance().adattaStringaWiki(circuito.toLowerCase())+"_little",
														"drawable",
														mContext.getApplicationInfo().packageName);
			circuito_image.setImageResource(nameResourceID);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// a race without "img" must not keep a recycled row's circuit
			circuito_image.setImageDrawable(null);
			e.printStackTrace();
		}

		// The three texts share one try, so a missing key leaves that text and the ones after it
		// unchanged.
		try {
			stageNumber.setText(o.getString("nomeGP"));
			stageName.setText(o.getString("nomeCircuito"));
			stageData.setText(o.getString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
