/*
 * Starts MainActivity from the launcher intent and feeds it network-provider locations through
 * Robolectric's location manager. It checks the service the menu starts, the Tab intent each menu
 * button builds and the coordinates stored in the "enlem" preferences. It also checks how the menu
 * reacts to a disabled provider and to being destroyed.
 */
package com.selleto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> denetleyici;
	MainActivity menu;
	ShadowLocationManager konumYoneticisi;

	@Before
	public void ac() {
		Context uygulama = RuntimeEnvironment.getApplication();
		Intent baslat = uygulama.getPackageManager().getLaunchIntentForPackage("com.selleto");
		assertEquals(MainActivity.class.getName(), baslat.getComponent().getClassName());
		// setup runs create, start and resume, so anything the menu registers in those steps is in
		// place before a test sends a location.
		denetleyici = Robolectric.buildActivity(MainActivity.class, baslat).setup();
		menu = denetleyici.get();
		konumYoneticisi = shadowOf((LocationManager) uygulama.getSystemService(Context.LOCATION_SERVICE));
	}

	void konumGelir(double enlem, double boylam) {
		Location konum = new Location(LocationManager.NETWORK_PROVIDER);
		konum.setLatitude(enlem);
		konum.setLongitude(boylam);
		konumYoneticisi.simulateLocation(konum);
		// Idling the main looper delivers the simulated location to its listeners before the test
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuDuyuruServisiniBaslatir() {
		assertEquals(Duyuru.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bolumDugmesiTabiBolumunSayfasiVeKonumuylaAcar() {
		konumGelir(41.0, 29.5);

		// Each row holds a button id, that section's URL path and the expected "isim" extra.
		// Coordinates are appended as x=latitude&y=longitude, so 41.0 and 29.5 give x=41.0&y=29.5.
		Object[][] bolumler = {
				{R.id.btntumFirsatlar, "tum-firsatlar/?", "5"},
				{R.id.btnsehirFirsatlari, "sehir-firsatlari/?", "2"},
				{R.id.btntatil, "kategori/?k=turizm-seyahat&", "1"},
				{R.id.btnyakinFirsatlar, "cevremdekiler/?", "4"},
				{R.id.btnalisVeris, "kategori/?k=alisveris&", "3"},
				{R.id.btnhesabim, "hesabim/?", "6"},
				{R.id.btnKayitOl, "kayit-ol/?", "8"},
				{R.id.btngirisYap, "giris/?", "7"}};
		for (Object[] bolum : bolumler) {
			menu.findViewById((Integer) bolum[0]).performClick();
			// getNextStartedActivity consumes the intent it returns, so each pass sees only the
			// start made by its own button.
			Intent acilan = shadowOf(menu).getNextStartedActivity();
			assertEquals(Tab.class.getName(), acilan.getComponent().getClassName());
			assertEquals("http://m.firsatsitesi.example/" + bolum[1] + "x=41.0&y=29.5", acilan.getStringExtra("url"));
			assertEquals(bolum[2], acilan.getStringExtra("isim"));
		}
	}

	@Test
	public void konumEnlemTercihlerineYazilir() {
		konumGelir(39.9, 32.8);

		SharedPreferences prefs = menu.getSharedPreferences("enlem", Activity.MODE_PRIVATE);
		// The coordinates are stored as strings in their double text form, e.g. 39.9 becomes
		// "39.9".
		assertEquals("39.9", prefs.getString("x", ""));
		assertEquals("32.8", prefs.getString("y", ""));
	}

	@Test
	public void kapananMenuKonumDinlemez() {
		// After destroy, a location update must no longer reach the menu, so "x" stays unwritten.
		denetleyici.pause().stop().destroy();
		konumGelir(39.9, 32.8);

		assertEquals("", menu.getSharedPreferences("enlem", Activity.MODE_PRIVATE).getString("x", ""));
	}

	@Test
	public void konumSaglayicisiKapanincaUyariVerir() {
		// Disabling the network provider alone must make the menu show this toast.
		konumYoneticisi.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

		assertEquals("Service mevcut değil Konum gerektiren işlemlerden yararlanamazsınız.", ShadowToast.getTextOfLatestToast());
	}
}
