/*
 * Runs Tab on the framework's real TabActivity, ActivityGroup and TabHost code by replacing
 * Robolectric's tab shadows with empty ones. It checks which tab a menu button or the Fazlası
 * intent selects and what each tab's activity loads. It also checks how the fourth tab and the
 * Diger list start a new Tab. Coordinates written to "enlem" before each test make every built URL
 * end in x=41.0&y=29.0.
 */
package com.selleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabTest.GercekActivityGroup.class, TabTest.GercekTabActivity.class,
		TabTest.GercekTabHost.class, TabTest.GercekTabSpec.class, TabTest.SandboxYok.class})
public class TabTest {

	// Robolectric's own tab shadows run no real tabs: these declare nothing, so the framework's classes run
	@Implements(ActivityGroup.class)
	public static class GercekActivityGroup extends ShadowActivity {
	}

	// Extends the empty ActivityGroup shadow, matching TabActivity's place under ActivityGroup in
	// the framework.
	@Implements(TabActivity.class)
	public static class GercekTabActivity extends GercekActivityGroup {
	}

	@Implements(TabHost.class)
	public static class GercekTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class GercekTabSpec {
	}

	// Robolectric's package manager has no SDK sandbox for LocalActivityManager to ask about
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxYok {
		/**
		 * Always false, so no intent a tab starts is treated as an SDK sandbox activity intent.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Before
	public void konumKayitli() {
		// commit writes synchronously, so the MainActivity and Tab built later in the test read
		// these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("enlem", Activity.MODE_PRIVATE).edit()
				.putString("x", "41.0").putString("y", "29.0").commit();
	}

	Intent menudenAc(int dugme) {
		// Builds a fresh menu on each call; its button builds the Tab intent from the stored
		// coordinates.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(dugme).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	// the Fazlası list, as Tab's reload opens it
	Intent fazlasi() {
		// Matches the intent that the fourth-tab test below expects Tab to start: "isim" is "9"
		// and "url" is empty.
		return new Intent(RuntimeEnvironment.getApplication(), Tab.class).putExtra("url", "").putExtra("isim", "9");
	}

	Tab ac(Intent intent) {
		return Robolectric.buildActivity(Tab.class, intent).setup().get();
	}

	String yuklenen(Tab tab) {
		// Reads the WebView of the activity in the current tab, so it is only meaningful when that
		// activity has an R.id.webView.
		WebView sayfa = (WebView) tab.getCurrentActivity().findViewById(R.id.webView);
		return shadowOf(sayfa).getLastLoadedUrl();
	}

	@Test
	public void tumVeYakinFirsatlarIlkIkiSekmedeKonumlaAcilir() {
		Tab tab = ac(menudenAc(R.id.btntumFirsatlar));
		// The menu's "isim" of "5" selects tab 0, and below, "4" selects tab 1.
		assertEquals(0, tab.getTabHost().getCurrentTab());
		assertEquals("http://m.firsatsitesi.example/tum-firsatlar/?x=41.0&y=29.0", yuklenen(tab));

		tab = ac(menudenAc(R.id.btnyakinFirsatlar));
		assertEquals(1, tab.getTabHost().getCurrentTab());
		assertEquals("http://m.firsatsitesi.example/cevremdekiler/?x=41.0&y=29.0", yuklenen(tab));
	}

	@Test
	public void digerBolumlerDorduncuSekmedeAcilir() {
		Intent sehir = menudenAc(R.id.btnsehirFirsatlari);
		Tab tab = ac(sehir);
		// City deals ("2") land in tab 3 with Webview loading the menu's URL. With "isim" "9", the
		// same tab holds Diger instead.
		assertEquals(3, tab.getTabHost().getCurrentTab());
		assertTrue(tab.getCurrentActivity() instanceof Webview);
		assertEquals(sehir.getStringExtra("url"), yuklenen(tab));

		tab = ac(fazlasi());
		assertEquals(3, tab.getTabHost().getCurrentTab());
		assertTrue(tab.getCurrentActivity() instanceof Diger);
	}

	@Test
	public void dorduncuSekmeyeIlkDokunusTabiFazlasiListesiyleYenidenAcar() {
		Tab tab = ac(menudenAc(R.id.btntumFirsatlar));

		// The first tap on tab 3 finishes this Tab and starts a new one with "isim" "9" and an
		// empty url. A second tap on the same tab starts nothing more.
		tab.getTabWidget().getChildAt(3).performClick();
		assertTrue(tab.isFinishing());
		Intent yeni = shadowOf((Activity) tab).getNextStartedActivity();
		assertEquals(Tab.class.getName(), yeni.getComponent().getClassName());
		assertEquals("9", yeni.getStringExtra("isim"));
		assertEquals("", yeni.getStringExtra("url"));

		tab.getTabWidget().getChildAt(3).performClick();
		assertNull(shadowOf((Activity) tab).getNextStartedActivity());
	}

	@Test
	public void fazlasiListesiBolumuTabdaAcar() {
		Tab tab = ac(fazlasi());
		Diger diger = (Diger) tab.getCurrentActivity();
		ListView liste = diger.getListView();
		String[] bolumler = {"kategori/?k=turizm-seyahat&", "sehir-firsatlari/?", "kategori/?k=alisveris&",
				"hesabim/?", "firsatlarim/?", "iletisim/?"};
		assertEquals(bolumler.length, liste.getAdapter().getCount());

		for (int i = 0; i < bolumler.length; i++) {
			// Each row is clicked with the adapter's own view for it. Every row must reopen Tab
			// with "isim" "1" and its section path followed by the stored coordinates.
			liste.performItemClick(liste.getAdapter().getView(i, null, liste), i, i);
			Intent acilan = shadowOf((Activity) tab).getNextStartedActivity();
			assertEquals(Tab.class.getName(), acilan.getComponent().getClassName());
			assertEquals("http://m.firsatsitesi.example/" + bolumler[i] + "x=41.0&y=29.0", acilan.getStringExtra("url"));
			assertEquals("1", acilan.getStringExtra("isim"));
		}
	}
}
