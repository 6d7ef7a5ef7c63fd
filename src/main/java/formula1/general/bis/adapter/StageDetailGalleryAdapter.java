/*
 * Builds race detail rows from a JSON array of race objects. Each row shows the Grand Prix name,
 * circuit name, date, description and a circuit drawable. getView reads one object's fields, fills
 * the row, and wires an info button that starts the StageInfo activity with that race's
 * description and "gara" value as extras. The drawable name is the "img" field lowercased and
 * passed through GestioneStringhe's adattaStringaWiki.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import formula1.general.bis.R;
import formula1.general.bis.stage.StageInfo;
import formula1.general.bis.util.GestioneStringhe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StageDetailGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private JSONArray mStageArray;
	private ImageButton mInfoButton;
	private String mDescrition;
	private String mTappa;
	
	public StageDetailGalleryAdapter(Context context, JSONArray stageArray){
		mContext = context;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		mStageArray = stageArray;
		
	}

	@Override
	public int getCount() {
		return mStageArray != null ? mStageArray.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mStageArray != null){
			try {
				return mStageArray.get(position);
					 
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
		if (view == null){
			// Inflated without a parent, so the list supplies the layout parameters when it adds
			// the row.
			view = (LinearLayout)mLayoutInflater.inflate(R.layout.stage_detail_item, null);
		}
		JSONObject o = null;
		try {
			o = (JSONObject) mStageArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// All five values start empty and are read in one try, so a missing key blanks that value
		// and every later one. For example, a missing "nomeCircuito" also blanks the description
		// and date but keeps "gara" and "nomeGP".
		String tappaStage = "";
		String nomeStage = "";
		String descritionStage = "";
		String dataStage = "";
		String stadioStage = "";
		try {
			tappaStage = o.getString("gara");
			nomeStage = o.getString("nomeGP");
			stadioStage = o.getString("nomeCircuito");
			descritionStage = o.getString("descrizioneCircuito");
			dataStage = o.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mDescrition = descritionStage;
		mTappa = tappaStage;
		// The listener captures these final locals rather than the fields, because each later bind
		// overwrites mDescrition and mTappa. Tapping an earlier row therefore still sends that
		// row's own race values.
		final String description = descritionStage;
		final String tappa = tappaStage;
		TextView itemNumberText = (TextView) view.findViewById(R.id.stage_detail_item_text);
		TextView itemNameText = (TextView) view.findViewById(R.id.stage_detail_item_name_text);
		TextView itemDetailText = (TextView) view.findViewById(R.id.stage_detail_item_detail_text);
		TextView itemDescText = (TextView) view.findViewById(R.id.stage_text_item);
		itemDescText.setText(descritionStage);

		TextView itemDataText = (TextView) view.findViewById(R.id.stage_detail_item_data_text);
		
		itemNumberText.setText(nomeStage);
		itemNameText.setText(stadioStage);
 
		itemDataText.setText( dataStage );
		
		
		ImageView circuit_image = (ImageView) view.findViewById(R.id.circuit_image);
		
		// Any failure here, including a missing "img", clears the picture, so a reused view doesn't
		// keep another race's circuit, and the rest of the row still binds.
		try {
			String circuito_image = o.getString("img");
			int nameResourceID = mContext.getResources().getIdentifier(
					GestioneStringhe.getInstance().adattaStringaWiki(
							circuito_image.toLowerCase()),
					"drawable",
					mContext.getApplicationInfo().packageName);
			
			circuit_image.setImageResource(nameResourceID);
		} catch (Exception e) {
			circuit_image.setImageDrawable(null);
		}

		mInfoButton = (ImageButton) view.findViewById(R.id.info_button);
		// Each bind replaces the previous listener, so the button on a recycled view always opens
		// the race the row now shows.
		mInfoButton.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Starting an activity from mContext this way needs an Activity context; any other
				// context would need FLAG_ACTIVITY_NEW_TASK.
				Intent intent = new Intent(mContext, StageInfo.class);
				intent.putExtra("description", description);
				intent.putExtra("tappa", tappa);
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
