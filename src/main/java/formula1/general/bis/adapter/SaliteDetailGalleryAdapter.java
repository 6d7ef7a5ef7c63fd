/*
 * Binds each element of a JSON array of objects to a gallery item that shows a scaled-down
 * drawable and a caption. getView reads the object at a position and uses its "dafile" string as a
 * drawable name and its "nome" string as the caption. The picture is decoded again on every bind.
 * getCount and getItem return zero and null when the array is null.
 */
package formula1.general.bis.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import formula1.general.bis.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaliteDetailGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private JSONArray mStageArray;
	/**
	 * Holds the position most recently bound by getView and is overwritten on each call.
	 */
	private int position;
	
	public SaliteDetailGalleryAdapter(Context context, JSONArray stageArray){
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
		// Returns the raw element at the position, or null when the array is null or the index
		// can't be read.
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

	public void getSalita(){
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		LinearLayout view =(LinearLayout) convertView;
		if (view == null){
			try{
				// The salite_gallery_item layout is tried first; if inflating it throws,
				// salite_gallery is inflated instead, so the root of either layout must be a
				// LinearLayout.
				view = (LinearLayout) mLayoutInflater.inflate(R.layout.salite_gallery_item, null);
			} catch (Exception e) {
				view = (LinearLayout)mLayoutInflater.inflate(R.layout.salite_gallery, null);
			}
		}
		JSONObject o = null;
		try {
			o = (JSONObject) mStageArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Both strings start empty and are read in one try. If "dafile" is missing, "nome" is
		// never read and the caption stays empty too.
		String fileSalita = "";
		String nomeSalita = "";
		try {
			fileSalita = o.getString("dafile");
			nomeSalita = o.getString("nome");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int imageID = 0;
		
		imageID = mContext.getResources().getIdentifier(fileSalita,
					"drawable", mContext.getApplicationInfo().packageName);
		
		ImageView imageView = (ImageView)view.findViewById(R.id.salita_gallery_item_image);
		// decode at half resolution to save memory
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so a 1000x600 drawable decodes to 500x300, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), imageID, options);
		imageView.setImageBitmap(bm);
		
		TextView itemNumberText = (TextView) view.findViewById(R.id.salita_gallery_item__nome);
		itemNumberText.setText(nomeSalita);

		return view;
		}
	}
