/*
 * Shows an array of strings with the list_squadre row layout. That layout's root must be a
 * TextView, since this ArrayAdapter constructor is given no text view id.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import formula1.general.bis.R;

/**
 * Team list: one team name per row.
 */
public class SquadreArrayAdapter extends ArrayAdapter<String> {

	public SquadreArrayAdapter(Context context, String[] values) {
		super(context, R.layout.list_squadre, values);
	}
}
