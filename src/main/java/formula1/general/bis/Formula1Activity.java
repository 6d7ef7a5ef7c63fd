/*
 * Main menu screen. On each launch it increases a stored launch counter and shows a warning dialog
 * on some launches. It then loads the stage data and wires up the menu buttons. Stage arrays are
 * parsed from a bundled raw resource and stored in the shared Commons singleton, where other
 * screens can read them. Buttons that need the network check connectivity first and show a toast
 * when offline. To exit, back must be pressed twice with no pause of the activity in between.
 */
package formula1.general.bis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import belbeVia.Net.ConnectNet;

import formula1.general.bis.rss.RssActivity;
import formula1.general.bis.stage.StagesActivity;
import formula1.general.bis.team.Squadre;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.Parser;
import formula1.general.bis.util.web.WebViewGiro;
import formula1.general.bis.video.VideoActivity;

import java.util.Locale;

import org.json.JSONArray;

public class Formula1Activity extends BaseActivity {

	private JSONArray mStagesArray;
	private JSONArray mTappeArray;
	private boolean mBackAlreadyPressed;
	private Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		checkFirstLogin();
	}

	private void checkFirstLogin() {

		SharedPreferences settings = getSharedPreferences("giro", MODE_PRIVATE);
		if (settings != null) {
			int count = settings.getInt("numLogin", 0);
			// count holds the number of launches before this one. The first launch reads 0 and
			// skips the dialog, while counts 1, 6 and 11 show it, that is launches 2, 7 and 12.
			// When the dialog appears, startGiro runs only after Ok is pressed.
			if (count % 5 == 1) {
				new AlertDialog.Builder(Formula1Activity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.warning).setMessage(R.string.msg_warning)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								startGiro();
							}

						}).show();
			} else {
				startGiro();
			}

			// The counter is saved straight away, even while the dialog is still open, because
			// show() does not block.
			SharedPreferences.Editor editor = settings.edit();
			count++;
			editor.putInt("numLogin", count);
			editor.commit();

		}// end if settings
	}

	/**
	 * Must run after setContentView(R.layout.main), since the buttons are looked up there. The
	 * parse order matters because the second array is derived from the first.
	 */
	public void startGiro() {

		Button info_tappe = (Button) findViewById(R.id.info_tappe);
		Button classifica = (Button) findViewById(R.id.classifiche);
		Button squadre = (Button) findViewById(R.id.squadre);
		Button rss = (Button) findViewById(R.id.rss);
		Button video = (Button) findViewById(R.id.video);

		// creo i due json array
		mStagesArray = Parser.getInstance().createArrayJson(this, R.raw.gare);
		mTappeArray = Parser.getInstance().createTappeArrayJson(mStagesArray);

		mActivity = this;

		Commons.getInstance().setStagesArray(mStagesArray);
		Commons.getInstance().setTappeArray(mTappeArray);
		Commons.getInstance().setTappeArrayJsonBackup(mTappeArray);

		classifica.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// mActivity is the context that the listeners use for the connectivity check and
				// the toast.
				if (ConnectNet.isOnline(mActivity)) {
					Intent intent = new Intent(Formula1Activity.this, WebViewGiro.class);
					Locale locale = Locale.getDefault();
					// Only a default locale equal to plain Italian or to Italian for Italy picks
					// the Italian page. Any other locale, it_CH for example, gets the English one.
					if (locale.equals(Locale.ITALIAN) || locale.equals(Locale.ITALY)) {
						intent.putExtra("url", "http://it.eurosport.yahoo.com/formula-1/classifica-piloti/");
					} else {
						intent.putExtra("url", "http://uk.eurosport.yahoo.com/formula-1/driver-table/");
					}

					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "No Internet connected", Toast.LENGTH_LONG).show();
				}

			}

		});

		info_tappe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Formula1Activity.this, StagesActivity.class);
				startActivity(intent);
			}

		});
		
		rss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (ConnectNet.isOnline(mActivity)) {
					Intent intent = new Intent(Formula1Activity.this, RssActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "No Internet connected", Toast.LENGTH_LONG).show();
				}

			}

		});

		squadre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(Formula1Activity.this, Squadre.class);
				startActivity(intent);
			}

		});

		video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (ConnectNet.isOnline(mActivity)) {
					Intent intent = new Intent(Formula1Activity.this, VideoActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "No Internet connected", Toast.LENGTH_LONG).show();
				}

			}

		});

	}

	@Override
	public void onBackPressed() {
		// The first press only sets the flag and shows a hint, and a second press finishes the
		// activity.
		if (mBackAlreadyPressed)
			finish();
		else {
			mBackAlreadyPressed = true;
			Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		// Clearing the flag here resets the double press, so after returning to this screen a
		// single press only shows the hint again.
		mBackAlreadyPressed = false;
		super.onPause();
	}

}
