/*
 * Base for tab screens that adds only the toolbar home button, which opens the main menu and
 * finishes the current screen.
 */
package formula1.general.bis;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TabBaseActivity extends TabActivity {

	private LinearLayout mHomeToolbarLayout;

	protected Handler mHandler = new Handler();

	protected void initToolbar() {

		LinearLayout fidatyToolbar = (LinearLayout) findViewById(R.id.home_toolbar);
		// When the layout has no home_toolbar view, nothing is wired. When it has one, home_layout
		// and its home_button must exist too.
		if (fidatyToolbar != null) {

			mHomeToolbarLayout = (LinearLayout) findViewById(R.id.home_layout);
			ImageButton homeButton = (ImageButton) mHomeToolbarLayout.findViewById(R.id.home_button);

			homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(TabBaseActivity.this, Formula1Activity.class);
					TabBaseActivity.this.startActivity(intent);
					TabBaseActivity.this.finish();
				}
			});
		}
	}

}
