/*
 * Checks the Duyuru service against a local HTTP server that answers /push.aspx with the text in
 * yanitMetni, found through the push.url system property. Each test creates the service and waits
 * for its first poll to reach the main looper. It then checks the "pushId" preferences and the
 * "duyuru" notification. The last two tests open DuyuruDetay from that notification or with no
 * extras at all.
 */
package com.selleto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DuyuruTest {

	static final String BASLIK = "Kis firsatlari basladi, kacirmayin";
	static final String SAYFA = "http://m.firsatsitesi.example/kampanya/?id=42";

	HttpServer sunucu;
	/**
	 * One field per line as PushId:, PushTitle:, PushUrl:, PushState:. A test may replace this
	 * before calling yokla, since the handler reads the field on every request.
	 */
	String yanitMetni = "PushId:42\nPushTitle:" + BASLIK + "\nPushUrl:" + SAYFA + "\nPushState:1\n";
	Context uygulama = RuntimeEnvironment.getApplication();
	NotificationManager yonetici = (NotificationManager) uygulama.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowNotificationManager bildirimler = shadowOf(yonetici);

	@Before
	public void sunucuyuBaslat() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build push.url.
		sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sunucu.createContext("/push.aspx", istek -> {
			byte[] yanit = yanitMetni.getBytes(StandardCharsets.UTF_8);
			istek.sendResponseHeaders(200, yanit.length);
			istek.getResponseBody().write(yanit);
			istek.close();
		});
		sunucu.start();
		System.setProperty("push.url", "http://127.0.0.1:" + sunucu.getAddress().getPort() + "/push.aspx?key=test");
		// the poll's background work runs as soon as the main looper hands it over
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void sunucuyuDurdur() {
		sunucu.stop(0);
		System.clearProperty("push.url");
	}

	// Android creates the service; its Timer hands the first poll to the main looper at once
	void yokla() throws InterruptedException {
		Robolectric.buildService(Duyuru.class).create();
		long son = System.currentTimeMillis() + 5000;
		// Waits up to 5000 ms for the service's timer to post to the main looper, then idles it
		// once so the poll and its handling run. A poll that posts later than this is not seen by
		// the assertions.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < son) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yeniDuyuruKaydedilirVeBildirilir() throws Exception {
		yokla();

		SharedPreferences prefs = uygulama.getSharedPreferences("pushId", Activity.MODE_PRIVATE);
		assertEquals("42\n", prefs.getString("id", "")); // the id keeps its line's end
		assertEquals(BASLIK, prefs.getString("baslik", ""));
		assertEquals(SAYFA, prefs.getString("url", ""));
		Notification bildirim = bildirimler.getNotification("duyuru", 0);
		// The ticker holds only the first 20 characters of the title, here "Kis firsatlari basla".
		assertEquals(BASLIK.substring(0, 20), bildirim.tickerText.toString());
	}

	@Test
	public void ayniDuyuruIkinciKezBildirilmez() throws Exception {
		yokla();
		// With the first notification cleared, any notification found after the second poll came
		// from that poll. The stored id 42 must keep it from posting.
		yonetici.cancelAll();

		yokla();
		assertEquals(0, bildirimler.size());
	}

	@Test
	public void sunucuyaUlasilamazsaBildirimYok() throws Exception {
		// With the server stopped, the poll's connection fails and no notification may follow.
		sunucu.stop(0);

		yokla();
		assertEquals(0, bildirimler.size());
	}

	@Test
	public void alanlariOlmayanYanitBildirilmezVeKaydedilmez() throws Exception {
		yanitMetni = "<html><body>Service Unavailable</body></html>\n";

		yokla();
		assertEquals(0, bildirimler.size());
		// A reply without the expected fields must leave "id" unwritten, so the default "-" comes
		// back.
		assertEquals("-", uygulama.getSharedPreferences("pushId", Activity.MODE_PRIVATE).getString("id", "-"));
	}

	@Test
	public void bildirimeDokununcaDuyuruDetayiAcilir() throws Exception {
		yokla();
		bildirimler.getNotification("duyuru", 0).contentIntent.send();
		Intent acilan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DuyuruDetay.class.getName(), acilan.getComponent().getClassName());

		DuyuruDetay detay = Robolectric.buildActivity(DuyuruDetay.class, acilan).setup().get();
		assertEquals(BASLIK, ((TextView) detay.findViewById(R.id.textView2)).getText().toString());
		assertEquals(SAYFA, shadowOf((WebView) detay.findViewById(R.id.webView1)).getLastLoadedUrl());
		// Opening the detail screen also removes the notification.
		assertEquals(0, bildirimler.size());
	}

	@Test
	public void adresYoksaSayfaGizliKalir() {
		DuyuruDetay detay = Robolectric.buildActivity(DuyuruDetay.class).setup().get();

		// With no extras, the container around the web view stays GONE.
		assertEquals(View.GONE, detay.findViewById(R.id.relativeweb).getVisibility());
	}
}
