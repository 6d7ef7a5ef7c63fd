/*
 * Shows the detail page of one race. Its position comes from Commons, where StageDetailActivity
 * stores it before starting this screen, and selects a JSONObject from the shared stages array.
 * The object's fields fill the labels and pick a drawable for the circuit image, and a link icon
 * opens the circuit's Wikipedia article in the web view screen, in Italian or English by device
 * language.
 */
package formula1.general.bis.stage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;
import formula1.general.bis.util.Commons;
import formula1.general.bis.util.GestioneStringhe;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailActivity extends BaseActivity {

    private Bitmap mBitmap;
    private MatchDetailActivity mActivity;
    private int mNameResourceID;
    private String mImgCircuitString;
    private int mStageNumber;
    /**
     * Race data is kept as a field so the link click listener can read "nomeCircuito" after
     * onCreate has returned; it stays null if the lookup below fails.
     */
    private JSONObject mJsonObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_detail_info);

        mActivity = this;

        initToolbar();

        TextView nameText = (TextView) this.findViewById(R.id.stage_detail_item_text);
        TextView circuito_nome_Text = (TextView) this
                .findViewById(R.id.circuito_nome);
        TextView circuito_inaugurazione_Text = (TextView) this
                .findViewById(R.id.circuito_inaugurazione);
        TextView circuito_lunghezza_Text = (TextView) this
                .findViewById(R.id.circuito_lunghezza);

        TextView ciruito_record_date_Text = (TextView) this
                .findViewById(R.id.ciruito_record_date);
        TextView ciruito_record_pilota_Text = (TextView) this
                .findViewById(R.id.ciruito_record_pilota);
        TextView ciruito_record_team_Text = (TextView) this
                .findViewById(R.id.ciruito_record_team);

        TextView ciruito_record_tempo_Text = (TextView) this
                .findViewById(R.id.ciruito_record_tempo);

        ImageView circuit_image = (ImageView) this
                .findViewById(R.id.circuito_img);

        JSONArray jsonArray = Commons.getInstance().getStagesArray();

        // The stored position is 1-based, hence the - 1 below: race 1 reads index 0. A 0, or an
        // index past the end, makes get throw JSONException, leaving every label unset.
        mStageNumber = Commons.getInstance().getSelectItemPosition();
        mJsonObject = null;
        try {
            mJsonObject = (JSONObject) jsonArray.get(mStageNumber - 1);

            // Image lookup has its own catch of any Exception, so a bad or missing "img" only
            // loses the picture while the text fields below are still filled.
            try {
                String img = mJsonObject.getString("img");
                // The drawable is found by name at run time: the lowercased "img" value, adapted
                // by adattaStringaWiki, must match a drawable name in this package, and
                // getIdentifier returns 0 when none does.
                int nameResourceID = getResources().getIdentifier(
                        GestioneStringhe.getInstance().adattaStringaWiki(
                                img.toLowerCase()), "drawable",
                        getApplicationInfo().packageName);

                Log.d("MatchDetailActivity",
                        GestioneStringhe.getInstance().adattaStringaWiki(
                                img.toLowerCase()));

                circuit_image.setImageResource(nameResourceID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each getString throws JSONException if its key is absent, and the outer catch then
            // skips every later field, so all keys must be present for a full page.
            nameText.setText(mJsonObject.getString("nomeGP"));

            circuito_nome_Text.setText(mJsonObject.getString("nomeCircuito"));

            circuito_inaugurazione_Text.setText(mJsonObject
                    .getString("dateBuild"));

            circuito_lunghezza_Text.setText(mJsonObject.getString("lunghezza"));

            ciruito_record_date_Text
                    .setText(mJsonObject.getString("anno record"));

            ciruito_record_pilota_Text.setText(mJsonObject
                    .getString("record di"));

            ciruito_record_team_Text.setText(mJsonObject
                    .getString("team record"));

            ciruito_record_tempo_Text.setText(mJsonObject
                    .getString("tempo record"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ImageView imgViewW = (ImageView) findViewById(R.id.link_web);
        imgViewW.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MatchDetailActivity.this,
                        WebViewGiro.class);
                // Only the language code is compared, so any Italian locale, such as it_IT or
                // it_CH, gets the Italian article. The circuit name is appended as stored, with no
                // encoding, as the article title.
                String language = Locale.getDefault().getLanguage();

                try {
                    if (language.equals("it")) {
                        intent.putExtra("url",
                                "http://it.wikipedia.org/wiki/"
                                        + mJsonObject.getString("nomeCircuito"));
                    } else {
                        intent.putExtra("url",
                                "http://en.wikipedia.org/wiki/"
                                        + mJsonObject.getString("nomeCircuito"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }

}
