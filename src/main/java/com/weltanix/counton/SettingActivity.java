/*
 * Lets the player pick difficulty level 1, 2 or 3 and saves it under "lvl" in the private
 * preferences file "com.weltanix.counton.prefs". onCreate checks the radio button for the stored
 * level. The save button's listener writes the chosen level back, then opens GameScreen and closes
 * this screen.
 */
package com.weltanix.counton;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SettingActivity extends Activity {

	RadioButton levelButton, easy,hard,med;
	RadioGroup levels ;
	Button saveSettings ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsscreen);
		levels = (RadioGroup) findViewById(R.id.levels); 
		saveSettings = (Button)  findViewById(R.id.saveSettings);
		easy = (RadioButton) findViewById(R.id.radio0);
		med = (RadioButton) findViewById(R.id.radio1);
		hard = (RadioButton) findViewById(R.id.radio2);
		SharedPreferences sharedPref = getSharedPreferences("com.weltanix.counton.prefs", MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();
		// -1 means no level is stored yet, so 1 is written. The default branch checks easy for
		// that case and for any value outside 1..3.
		int selected = sharedPref.getInt("lvl", -1);		
		if(selected==-1){
			editor.putInt("lvl", 1);
		}
		
		switch(selected){
		case 1: easy.setChecked(true);
				break;
		case 2: med.setChecked(true);
				break;
		case 3: hard.setChecked(true);
				break;
		default:
				easy.setChecked(true);
		}
		editor.commit();		

		saveSettings.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// get selected radio button from radioGroup
				int selectedId = levels.getCheckedRadioButtonId();
				// find the radiobutton by returned id
				levelButton = (RadioButton) findViewById(selectedId);
				// The level is read from the button's label, not its id. A label other than easy,
				// medium or hard (in any case) leaves the stored level unchanged.
				String lvl = levelButton.getText().toString();
				if(lvl.equalsIgnoreCase("EASY")){
					editor.putInt("lvl", 1);
				}else if (lvl.equalsIgnoreCase("MEDIUM")){
					editor.putInt("lvl", 2);
				}else if (lvl.equalsIgnoreCase("HARD")){
					editor.putInt("lvl", 3);
				}
				editor.commit();				
				Intent gameScreenIntent = new Intent(SettingActivity.this, GameScreen.class);				
				startActivity(gameScreenIntent);
				finish();
			}
		});

	}	
	
}
