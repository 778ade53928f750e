/*
 * Main menu screen: it tracks the device location, saves it for the other screens, starts the
 * Duyuru announcement service, and sends each menu button to Tab with a section address and a code
 * that picks Tab's opening tab. Location arrives through a network-provider listener that updates
 * the fields x and y and the "enlem" preferences, which Diger and Tab read; button addresses here
 * use the fields directly. Updates are requested in onCreate and removed in onDestroy.
 */
package com.selleto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {
	
	Button tumFirsat;
	Button sehirFirsat;
	Button tatil;
	Button alisVeris;
	Button yakinFirsat;
	Button hesap;
	Button kayit;
	Button giris;
	boolean internet;
	Dialog dialog;
	
	SharedPreferences.Editor editor;
	
	/**
	 * Latitude and longitude; they stay 0 until the first fix, so an early tap sends
	 * "x=0.0&y=0.0".
	 */
	double x = 0;
	double y = 0;
	String provider;
	boolean gps;
	LocationListener konumDinleyicisi;
	LocationManager konumYoneticisi;
	String konum = "Konum Bilgileriniz Alındı";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		provider = LocationManager.NETWORK_PROVIDER;
		konumYoneticisi = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		konumDinleyicisi = new LocationListener() {

			@Override
			public void onLocationChanged(Location konum) {
				
				x = konum.getLatitude();
				y = konum.getLongitude();
	                
	            SharedPreferences prefs = getSharedPreferences("enlem", Activity.MODE_PRIVATE);
	             
	            editor = prefs.edit();
	            // Stored as strings by concatenation, so 41.01 becomes "41.01", which the other
	            // screens paste into addresses unchanged.
	            editor.putString("x", x + "");
	            editor.putString("y", y + "");

	            editor.commit();
	            
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
				Toast.makeText(getApplicationContext(),
						"Service mevcut değil Konum gerektiren işlemlerden yararlanamazsınız.", Toast.LENGTH_LONG)
						.show();
			}
		};

		// Asks for a network-based fix at most every 10 × 60000 ms = 10 minutes, with no minimum
		// distance.
		konumYoneticisi.requestLocationUpdates(provider, 10 * 60000, 0,
					konumDinleyicisi);
		
		tatil = (Button)findViewById(R.id.btntatil);
		tatil.setOnClickListener(this);
		
		sehirFirsat = (Button)findViewById(R.id.btnsehirFirsatlari);
		sehirFirsat.setOnClickListener(this);
		
		alisVeris = (Button)findViewById(R.id.btnalisVeris);
		alisVeris.setOnClickListener(this);
		
		yakinFirsat = (Button)findViewById(R.id.btnyakinFirsatlar);
		yakinFirsat.setOnClickListener(this);
		
		tumFirsat = (Button)findViewById(R.id.btntumFirsatlar);
		tumFirsat.setOnClickListener(this);
		
		hesap = (Button)findViewById(R.id.btnhesabim);
		hesap.setOnClickListener(this);

		kayit = (Button)findViewById(R.id.btnKayitOl);
		kayit.setOnClickListener(this);
		
		giris = (Button)findViewById(R.id.btngirisYap);
		giris.setOnClickListener(this);
		
		// startService on an already running service does not create a second copy, so reopening
		// this screen keeps a single poller.
		Intent startServiceIntent = new Intent(this, Duyuru.class);
	    startService(startServiceIntent); // çalıştırılması

	}

	@Override
	protected void onDestroy() {
		// Removing the listener here stops updates from reaching a destroyed activity.
		konumYoneticisi.removeUpdates(konumDinleyicisi);
		super.onDestroy();
	}
	
	/**
	 * Answers true as soon as any running service belongs to this app's package, so it cannot tell
	 * which of them is running.
	 */
	private boolean servisCalisiyorMu()
	{
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
	    {
	        if (getApplication().getPackageName().equals(service.service.getPackageName()))
	        {
	            return true;
	        }
	    }
	    return false;
	}
	
	
	@Override
	public void onClick(View v) {
	// The default address and name apply only to a view id that no case matches; Tab has no branch
	// for "Ana Sayfa" and opens on its first tab.
	String webURL = "http://m.firsatsitesi.example/?x=" + x + "&y=" + y;
	String webURLisim = "Ana Sayfa";
	switch (v.getId()) {
      case R.id.btntumFirsatlar:
    	  webURL = "http://m.firsatsitesi.example/tum-firsatlar/?x=" + x + "&y=" + y;
    	  // The isim codes tell Tab what to show: 4 and 5 select its nearby and all-deals tabs,
    	  // the others put this address in the fourth tab.
    	  webURLisim = "5";
          break;
      case R.id.btnsehirFirsatlari:
    	  webURL = "http://m.firsatsitesi.example/sehir-firsatlari/?x=" + x + "&y=" + y;
    	  webURLisim = "2";
          break;
      case R.id.btntatil:
    	  webURL = "http://m.firsatsitesi.example/kategori/?k=turizm-seyahat&x=" + x + "&y=" + y;
    	  webURLisim = "1";
          break;
      case R.id.btnyakinFirsatlar:
    	  webURL = "http://m.firsatsitesi.example/cevremdekiler/?x=" + x + "&y=" + y;
    	  webURLisim = "4";
          break;
      case R.id.btnalisVeris:
    	  webURL = "http://m.firsatsitesi.example/kategori/?k=alisveris&x=" + x + "&y=" + y;
    	  webURLisim = "3";
          break;
      case R.id.btnhesabim:
    	  webURL = "http://m.firsatsitesi.example/hesabim/?x=" + x + "&y=" + y;
    	  webURLisim = "6";
          break;
      case R.id.btnKayitOl:
    	  webURL = "http://m.firsatsitesi.example/kayit-ol/?x=" + x + "&y=" + y;
    	  webURLisim = "8";
          break;
      case R.id.btngirisYap:
    	  webURL = "http://m.firsatsitesi.example/giris/?x=" + x + "&y=" + y;
    	  webURLisim = "7";
          break;
    }
	Intent intent = new Intent(getBaseContext(),
            Tab.class);
	intent.putExtra("url", webURL);
	intent.putExtra("isim", webURLisim);
	startActivity(intent);

	}
 
}
