/*
 * Base activity that gives subclasses a toolbar home button, toasts and a full-screen progress
 * dialog. Each of these UI actions is posted through one Handler, which is created on the thread
 * that builds the activity. The show and hide methods share mProgressDialog: show builds the
 * dialog only when the field is null, and hide dismisses it and clears the field. As a result,
 * repeated shows do not stack dialogs.
 */
package formula1.general.bis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BaseActivity extends Activity {

	// Attributi
	protected Dialog mProgressDialog;
	private LinearLayout mHomeToolbarLayout;

	protected final Handler mHandler = new Handler();

	/**
	 * Call this after setContentView. The button is wired only when the layout contains
	 * home_toolbar, and in that case home_layout must also be present.
	 */
	protected void initToolbar() {

		LinearLayout fidatyToolbar = (LinearLayout) findViewById(R.id.home_toolbar);
		if (fidatyToolbar != null) {

			mHomeToolbarLayout = (LinearLayout) findViewById(R.id.home_layout);
			ImageButton homeButton = (ImageButton) mHomeToolbarLayout.findViewById(R.id.home_button);

			homeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the main menu and finishes this screen, so it does not stay on the
					// back stack.
					Intent intent = new Intent(BaseActivity.this, Formula1Activity.class);
					BaseActivity.this.startActivity(intent);
					BaseActivity.this.finish();
				}
			});
		}
	}

	protected void postToast(final String toastMsg) {
		// Posting lets background threads call this, because the toast is shown on the handler's
		// thread.
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(BaseActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Metodo che permette di mostrare la progress dialog indicante l'inizio di
	 * una procedura
	 */
	protected void showProgressAsync() {
		mHandler.post(new Runnable() {
			public void run() {
				// The check runs inside the posted runnable, on the same thread where hide clears
				// the field. A second show before hide therefore does nothing.
				if (mProgressDialog == null) {
					mProgressDialog = new Dialog(BaseActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mProgressDialog.setContentView(R.layout.progress_layout);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}
			}
		});
	}

	/**
	 * Metodo che permette di nascondere la progress dialog indicante la
	 * conclusione di una procedura
	 */
	public void hideProgressAsync() {
		mHandler.post(new Runnable() {
			public void run() {
				if (mProgressDialog != null) {
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
						return;
					} finally {
						// This runs even when dismiss throws, so the next show always builds a new
						// dialog.
						mProgressDialog = null;
					}
				}
			}
		});
	}

}
