/*
 * Shows each video's "descrizione" string as one row of the videos_item layout, taking rows from a
 * JSON array in order. getCount and getItem treat a null array as empty.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import formula1.general.bis.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends BaseAdapter{
	private Context mContext;
	private JSONArray mVideoList;
	
	public VideoAdapter(Context context, JSONArray videoArray){
		mContext = context;
		mVideoList = videoArray;
	}

	@Override
	public int getCount() {
		return mVideoList != null ? mVideoList.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mVideoList != null){
			try {
				return mVideoList.get(position);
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
		// A view the list offers for reuse is kept, so only the colour and text below need setting
		// for each row.
		LinearLayout view =(LinearLayout) convertView;
		Log.d("Ciao", ""+position);
		if (convertView == null){
			 LayoutInflater inflater = (LayoutInflater) mContext
			            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = (LinearLayout)inflater.inflate(R.layout.videos_item, null);
		}
		TextView videoNumber = (TextView) view.findViewById(R.id.video_name);
		videoNumber.setTextColor(mContext.getResources().getColor(R.color.blue));
		JSONObject o = null;
		try {
			o = (JSONObject) mVideoList.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A missing "descrizione" is logged and leaves the row's text empty.
		try {
			// The text is set in both outcomes, so a reused row never shows another video's
			// description.
			videoNumber.setText(o.getString("descrizione"));
		} catch (JSONException e) {
			videoNumber.setText("");
			e.printStackTrace();
		}
		
		
		return view;
	}

}
