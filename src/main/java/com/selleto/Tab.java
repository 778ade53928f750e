/*
 * Four-tab screen: three tabs load fixed site sections with the coordinates from the "enlem"
 * preferences, and the fourth shows either the Diger list or the address passed in the "url"
 * extra. The "isim" extra decides both what the fourth tab holds and which tab opens first, so
 * callers must always supply it. The first click on the fourth tab's indicator restarts the screen
 * through reload.
 */
package com.selleto;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

public class Tab extends TabActivity {

	TabHost tabHost;

	TabHost.TabSpec tabSpecTum;
	TabHost.TabSpec tabSpecCevremdekiler;
	TabHost.TabSpec tabSpecBanaOzel;
	TabHost.TabSpec tabSpecDiger;

	Intent intentDiger;

	boolean kontrol = false;
	/**
	 * True until this instance has reloaded; a restarted Tab is a new instance, so the flag starts
	 * true again.
	 */
	boolean yenilenmedi = true;

	String x, y;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab);

		Resources ressources = getResources();

		tabHost = getTabHost();

		Bundle extras = getIntent().getExtras();

		String webURL = extras.getString("url");
		String webISIM = extras.getString("isim");
		
		SharedPreferences prefs = getSharedPreferences("enlem",
				Activity.MODE_PRIVATE);

		// Empty when no location has been saved yet, which gives "x=&y=" in the addresses.
		x = prefs.getString("x", "");
		y = prefs.getString("y", "");

		Intent intentFirsatlar = new Intent().setClass(this, Webview.class);
		intentFirsatlar.putExtra("url", "http://m.firsatsitesi.example/tum-firsatlar/?x=" + x + "&y=" + y);
		tabSpecTum = tabHost
				.newTabSpec("Tüm Fırsatlar")
				.setIndicator("", ressources.getDrawable(R.drawable.tumfirsatlar))
				.setContent(intentFirsatlar);

		Intent intentCevrem = new Intent().setClass(this, Webview.class);
		intentCevrem.putExtra("url", "http://m.firsatsitesi.example/cevremdekiler/?x=" + x + "&y=" + y);
		tabSpecCevremdekiler = tabHost
				.newTabSpec("Yakın Fırsatlar")
				.setIndicator("", ressources.getDrawable(R.drawable.cevremdekiler))
				.setContent(intentCevrem);

		Intent intentBanaOzel = new Intent().setClass(this, Webview.class);
		intentBanaOzel.putExtra("url", "http://m.firsatsitesi.example/populer-firsatlar/?x=" + x + "&y=" + y);
		tabSpecBanaOzel = tabHost.newTabSpec("Popüler")
				.setIndicator("", ressources.getDrawable(R.drawable.banaozel))
				.setContent(intentBanaOzel);

		intentDiger = new Intent().setClass(this, Diger.class);
		// For codes 1, 2, 3, 6, 7 and 8 the fourth tab loads the passed address; for 4, 5, 9 or
		// any other code it shows the Diger list.
		if (webISIM.equals("1") || webISIM.equals("2") || webISIM.equals("3")
				|| webISIM.equals("6") || webISIM.equals("7")
				|| webISIM.equals("8")) {
			intentDiger = new Intent().setClass(this, Webview.class);
			intentDiger.putExtra("url", webURL);
		}
		tabSpecDiger = tabHost.newTabSpec("Fazlası")
				.setIndicator("", ressources.getDrawable(R.drawable.diger))
				.setContent(intentDiger);

		tabHost.addTab(tabSpecTum);
		tabHost.addTab(tabSpecCevremdekiler);
		tabHost.addTab(tabSpecBanaOzel);
		tabHost.addTab(tabSpecDiger);

		getTabHost().getTabWidget().getChildAt(0)
				.setBackgroundResource(R.drawable.menubg);

		getTabHost().getTabWidget().getChildAt(1)
				.setBackgroundResource(R.drawable.menubg);

		getTabHost().getTabWidget().getChildAt(2)
				.setBackgroundResource(R.drawable.menubg);

		getTabHost().getTabWidget().getChildAt(3)
				.setBackgroundResource(R.drawable.menubg);

		
		// Only the first click on the fourth indicator in an instance calls reload.
		getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yenilenmedi) {
					reload();
					yenilenmedi = false;
				}

			}
		});

		 // Code 5 opens the all-deals tab, 4 the nearby tab, and the fourth-tab codes, 9 included,
		 // the fourth tab; any other code leaves the first tab.
		 if (webISIM.equals("5")) {
			tabHost.setCurrentTab(0);
		} else if (webISIM.equals("4")) {
			tabHost.setCurrentTab(1);
		} else if (webISIM.equals("1") || webISIM.equals("2")
				|| webISIM.equals("3") || webISIM.equals("6")
				|| webISIM.equals("7") || webISIM.equals("8")
				|| webISIM.equals("9")) {
			tabHost.setCurrentTab(3);
		}
	}

	public void reload() {

		// Zero transitions plus NO_ANIMATION make the finish and restart look like a single
		// screen.
		overridePendingTransition(0, 0);
		getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		finish();
		Intent intent2 = new Intent().setClass(this, Tab.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		intent2.putExtra("url", "");
		// Code 9 with an empty address makes the new Tab show the Diger list and open on the
		// fourth tab.
		intent2.putExtra("isim", "9");

		startActivity(intent2);
		overridePendingTransition(0, 0);

	}
}
