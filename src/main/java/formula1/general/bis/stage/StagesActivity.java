/*
 * Lists the stages held in the shared Commons stage array. When a row is tapped, it stores that
 * stage's index in Commons and then opens the detail screen. The detail Intent carries no extras,
 * so setSelectTappaPosition must run before startActivity for the detail screen to see the chosen
 * stage.
 */
package formula1.general.bis.stage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.adapter.StagesAdapter;
import formula1.general.bis.util.Commons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StagesActivity extends BaseActivity {

	private JSONArray mStagesArray = null;
	private StagesAdapter mStagesAdapter;
	private ListView mStagesList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stages);

		initToolbar();
		mStagesArray = Commons.getInstance().getStagesArray();
		mStagesAdapter = new StagesAdapter(this, mStagesArray);
		mStagesList = (ListView) findViewById(R.id.list_stages);
		mStagesList.setAdapter(mStagesAdapter);
		mStagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Intent showStageDetail = new Intent(StagesActivity.this,
						StageDetailActivity.class);

				JSONObject item = (JSONObject) mStagesAdapter.getItem(pos);
				String gara = "";
				try {
					gara = item.getString("gara");
					// Rows whose "gara" is "Riposo" open no detail screen; the click is simply
					// ignored.
					if (gara.equals("Riposo")) {
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Subtracting one turns the "gara" value into the stored position, e.g. "3" gives
				// 2.
				int numTappa = Integer.parseInt(gara) - 1;
				Commons.getInstance().setSelectTappaPosition(numTappa);
				startActivity(showStageDetail);

			}

		});
	}


}
