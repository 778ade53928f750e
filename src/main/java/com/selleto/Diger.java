/*
 * Shows a list of six section labels and, when one is tapped, opens Tab with that section's site
 * address, carrying the coordinates MainActivity last saved in the "enlem" preferences. The
 * coordinates are read once in onCreate, so a location saved later is only picked up when the list
 * is created again.
 */
package com.selleto;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Diger extends ListActivity {
	
	String x;
	String y;
	
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		SharedPreferences prefs = getSharedPreferences("enlem", Activity.MODE_PRIVATE);
	    	
		x = prefs.getString("x", "");
		y = prefs.getString("y", "");
	    
	    String [] adi = {"Tatil", "Şehir Fırsatları", "Alışveriş", "Hesabım", "Fırsatlarım", "İletişim"};
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.diger_tasarim, R.id.textduyurubaslik, adi);
        setListAdapter(adapter);
	
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		String webURL = "http://m.firsatsitesi.example/?x=" + x + "&y=" + y;
		// Positions start at 0, so position + 1 lines each case up with the label order in adi;
		// tapping the third label, "Alışveriş", is position 2 and takes case 3.
		switch (position + 1) {
          case 1:
        	  webURL = "http://m.firsatsitesi.example/kategori/?k=turizm-seyahat&x=" + x + "&y=" + y;
              break;
          case 2:
        	  webURL = "http://m.firsatsitesi.example/sehir-firsatlari/?x=" + x + "&y=" + y;
              break;
          case 3:
        	  webURL = "http://m.firsatsitesi.example/kategori/?k=alisveris&x=" + x + "&y=" + y;
              break;
          case 4:
        	  webURL = "http://m.firsatsitesi.example/hesabim/?x=" + x + "&y=" + y;
              break;
          case 5:
        	  webURL = "http://m.firsatsitesi.example/firsatlarim/?x=" + x + "&y=" + y;
              break;
          case 6:
        	  webURL = "http://m.firsatsitesi.example/iletisim/?x=" + x + "&y=" + y;
              break;
        }
	Intent intent = new Intent(getBaseContext(),
        Tab.class);
	intent.putExtra("url", webURL);
	// Code "1" makes Tab put this address in its fourth tab and open on that tab.
	intent.putExtra("isim", "1");
	startActivity(intent);

}

	
}
