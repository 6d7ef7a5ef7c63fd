/*
 * Fills each row of the list_dettagli_squadre layout with one string from the array and a picture.
 * The picture is a drawable whose name is built from that string. When the list hands back a
 * recycled row, the row is rebound rather than inflated again.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import formula1.general.bis.R;

public class DettagliSquadreArrayAdapter extends ArrayAdapter<String> {
	
	    private final Context mContext; 
	    private final String[] values;
	    private String mNomeSquadra;
	    
	    public DettagliSquadreArrayAdapter(Context context, String[] values, String nomeSquadra) {
	        super(context, R.layout.list_dettagli_squadre, values);
	        this.mContext = context;
	        this.values = values;
	        mNomeSquadra = nomeSquadra;
	    }

	    @Override
		public int getCount() {
	    	// Counts the stored array itself and treats a null array as zero rows.
	    	return values != null ? values.length : 0;
		}

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
        	if (convertView == null){
		        LayoutInflater inflater = (LayoutInflater) mContext
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		// Inflating with the parent but with attachToRoot false gives the row the list's
        		// layout parameters without adding it to the list, which the list does itself.
        		convertView = inflater.inflate(R.layout.list_dettagli_squadre, parent, false);

        	}
        	// Both the text and the picture are written on every call, so a recycled row never
        	// shows the previous row's text or picture.
        	TextView textView = (TextView) convertView.findViewById(R.id.lista_corridori);
	        textView.setText(values[position]);
	        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
	        
	        // driver picture: "pilota_" + name in lower case without spaces and apostrophes
	        int imageID = mContext.getResources().getIdentifier("pilota_"+
	        		(values[position].toLowerCase().replace(" ", "")).replace("'", ""), "drawable",
	        		mContext.getApplicationInfo().packageName);
	        
	        // getIdentifier returns 0 when no drawable matches: "Nome Cognome" looks up
	        // "pilota_nomecognome", and if that is absent a recycled row's old picture is cleared.
	        if (imageID != 0){
	        	imageView.setImageResource(imageID);
	        } else {
	        	imageView.setImageDrawable(null);
	        }
	        return convertView;
	    }
	  }
