/*
 * List-screen counterpart of the base activity. Subclasses get the same toolbar home button and
 * handler-posted toasts, but no progress dialog. initToolbar needs the content view to be set
 * already. The home button opens the main menu and finishes the current screen.
 */
package formula1.general.bis;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ListBaseActivity extends ListActivity {
	// Attributi
	private LinearLayout mHomeToolbarLayout;

	protected Handler mHandler = new Handler();

	protected void initToolbar() {

		LinearLayout fidatyToolbar = (LinearLayout) findViewById(R.id.home_toolbar);
		if (fidatyToolbar != null) {

			mHomeToolbarLayout = (LinearLayout) findViewById(R.id.home_layout);
			ImageButton homeButton = (ImageButton) mHomeToolbarLayout.findViewById(R.id.home_button);

			homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ListBaseActivity.this, Formula1Activity.class);
					ListBaseActivity.this.startActivity(intent);
					ListBaseActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Posting lets worker threads call this, since the toast is shown on the handler's thread.
	 */
	protected void postToast(final String toastMsg) {
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(ListBaseActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
