/*
 * Shows a plain text label as its own content and, in the same onCreate, starts the web view
 * screen with a fixed standings page passed as the "url" extra, so leaving that screen returns to
 * the label.
 */
package formula1.general.bis.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.util.web.WebViewGiro;

public class Generale extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textview = new TextView(this);
		textview.setText("Classifica Generale tab");
		setContentView(textview);

		Intent intent = new Intent(this, WebViewGiro.class);

		intent.putExtra("url",
				"http://www.gazzetta.it/Speciali/Giroditalia/2011/classifiche/it/t_01_class.shtml?lang=it");

		startActivity(intent);
	}
}
