/*
 * Shows a stage's description and heading, both taken from string extras on the launching Intent,
 * after the toolbar is set up.
 */
package formula1.general.bis.stage;

import android.os.Bundle;
import android.widget.TextView;

import formula1.general.bis.BaseActivity;
import formula1.general.bis.R;

public class StageInfo extends BaseActivity{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_detail_info);
        
        initToolbar();
        
        String mDescription =  getIntent().getStringExtra("description"); 
        String mTappa =  getIntent().getStringExtra("tappa");
        ((TextView) findViewById(R.id.stage_detail_info_text)).setText(mDescription);

        ((TextView) findViewById(R.id.stage_detail_info_nome_text)).setText( getResources().getString(R.string.calendiario_circuito_info)+ " "+  mTappa );
        
        // This branch decides the final heading and overwrites the unconditional setText just
        // above: a "tappa" of "0" shows the prologue string, and any other value shows the
        // circuit-info label followed by that value.
        if(!mTappa.equals("0"))
        ((TextView) findViewById(R.id.stage_detail_info_nome_text)).setText( getResources().getString(R.string.calendiario_circuito_info)+ " "+  mTappa );
        else ((TextView) findViewById(R.id.stage_detail_info_nome_text)).setText( getResources().getString(R.string.Stage_Prologue_lowercase));
    }
		
}
