/*
 * Prints the launched menu and then waits up to ten seconds for the notification the service
 * posts, so it reports what happened and asserts nothing.
 */
package com.selleto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app under Robolectric as Android's launcher does, shows its menu, runs the Duyuru
// service that MainActivity starts and shows what it posts: mvn -q test -Dtest=Baslat [-Dpush.url=...]
@RunWith(RobolectricTestRunner.class)
public class Baslat {

	@Test
	public void baslat() throws Exception {
		Context uygulama = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the printed short class name shows which
		// activity the launcher would really open.
		Intent baslat = uygulama.getPackageManager().getLaunchIntentForPackage("com.selleto");
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, baslat).setup().get();
		System.out.println(menu.getTitle() + " - " + baslat.getComponent().getShortClassName());
		// Walks every sibling of the all-deals button and casts each one to Button, so any other
		// kind of child in that parent fails the cast.
		ViewGroup dugmeler = (ViewGroup) menu.findViewById(R.id.btntumFirsatlar).getParent();
		for (int i = 0; i < dugmeler.getChildCount(); i++) {
			System.out.println("  [" + ((Button) dugmeler.getChildAt(i)).getText() + "]");
		}

		// The intent MainActivity started during setup; this is null if the menu started no
		// service.
		Intent servis = shadowOf(menu).getNextStartedService();
		Robolectric.buildService(Duyuru.class, servis).create();
		System.out.println("Duyuru: " + System.getProperty("push.url", "(push.url unset: the site's address)"));
		NotificationManager yonetici = (NotificationManager) uygulama.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification bildirim = null;
		// Checks every 100 ms until a notification with tag "duyuru" and id 0 exists or 10000 ms
		// pass. Idling the main looper on each pass lets work the service posted there run.
		for (long son = System.currentTimeMillis() + 10000; bildirim == null && System.currentTimeMillis() < son; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			bildirim = shadowOf(yonetici).getNotification("duyuru", 0);
		}
		System.out.println(bildirim == null ? "  no announcement" : "  notification: " + bildirim.tickerText);
	}
}
