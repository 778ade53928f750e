/*
 * Background service that polls a push endpoint once an hour and raises a notification when the
 * response carries an announcement id different from the one saved before. A Timer fires at a
 * fixed rate and hands off to the main thread. An arkaPlanIsleri task then fetches the response
 * into result on a worker thread and parses it back on the main thread, saving id, title and
 * address to the "pushId" preferences that DuyuruDetay reads when the notification is tapped.
 */
package com.selleto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("ShowToast")
public class Duyuru extends Service {

	Handler yardimci;
	Timer zamanlayici;

	/**
	 * 1000 ms × 60 × 60 = 3,600,000 ms, one poll per hour, the first at start-up with zero delay.
	 */
	static final long ZAMAN = 1000 * 60 * 60;
	
	String id = "-1";
	String baslik = "";
	String url = "";
	/**
	 * "-" means no response has arrived yet; after a failed fetch result keeps the previous
	 * response, which is parsed again.
	 */
	String result = "-";
	String eskiId = "0";
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * The service is started with startService and offers no binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	
	@Override
	public void onCreate() {
		
		super.onCreate();

		prefs = getBaseContext().getSharedPreferences("pushId", Activity.MODE_PRIVATE);	   	
		editor = prefs.edit();
		
		zamanlayici = new Timer();
		yardimci = new Handler(Looper.getMainLooper());
		try {
			zamanlayici.scheduleAtFixedRate(new TimerTask() {
	
				@Override
				public void run() {
					veriCek();
				}
	
				private void veriCek() {
					// Timer threads have no Looper, so the task is posted to the main-thread
					// Handler and started there, where AsyncTask expects execute to be called.
					yardimci.post(new Runnable() {
	
						@Override
						public void run() {
							new arkaPlanIsleri().execute();
						}
					});
				}
	
			}, 0, ZAMAN);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e + "", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onDestroy() {
		zamanlayici.cancel();
		super.onDestroy();
	}

	public class arkaPlanIsleri extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void t) {
			// A notification needs a parsed response whose id differs from the id stored before
			// this parse.
			if (!result.equals("-") && veriTemizle()) {
				if (!id.equals(eskiId)) {
					dialogOlustur();
				}
			}
		}

		// Reads the PushId, PushTitle and PushUrl fields from the response and stores them;
		// returns false, storing nothing, when the response lacks them or has them out of order
		private boolean veriTemizle() {

			
			int pushId = result.indexOf("PushId:");
			int pushTitle = result.indexOf("PushTitle:");
			int pushUrl = result.indexOf("PushUrl:");
			int pushState = result.indexOf("PushState:");
			// indexOf gives -1 for a missing marker, so once PushId is found, each later
			// comparison proves both that the marker exists and that it follows the previous one.
			if (pushId < 0 || pushTitle < pushId || pushUrl < pushTitle || pushState < pushUrl) {
				return false;
			}
			
			// 7, 10 and 8 are the lengths of "PushId:", "PushTitle:" and "PushUrl:"; title and
			// address also drop the one character before the next marker, the id keeps it.
			// "PushId:5 PushTitle:Sale PushUrl:u PushState:1" gives id "5 ", baslik "Sale", url
			// "u".
			id = result.substring(pushId + 7, pushTitle);
			baslik = result.substring(pushTitle + 10, pushUrl - 1);
			url = result.substring(pushUrl + 8, pushState - 1);
			
			// The previous id has to be read before the editor writes the new one, or it would
			// always equal id.
			eskiId = prefs.getString("id", "-");
			
			editor.putString("id", id);
			editor.putString("baslik", baslik);
			editor.putString("url", url);
			editor.commit();
			return true;
		}

		private void dialogOlustur() {
 
			String detay = baslik;

			if (baslik.length() > 20) {
				detay = detay.substring(0, 20);
			}

			NotificationManager bildirimYoneticisi = (NotificationManager) Duyuru.this
					.getSystemService(NOTIFICATION_SERVICE);

			Notification bildirim = new Notification(R.drawable.bildirim,
					detay, System.currentTimeMillis());
			
			Intent detayEkraniIntent = new Intent(Duyuru.this, DuyuruDetay.class);
			PendingIntent detayEkrani = PendingIntent.getActivity(Duyuru.this, 0, detayEkraniIntent, 0);
			bildirim.setLatestEventInfo(Duyuru.this, "Fırsat Sitesi", detay, detayEkrani);
			// Tag "duyuru" with id 0 is the pair DuyuruDetay cancels, and each new announcement
			// replaces the last one.
			bildirimYoneticisi.notify("duyuru", 0, bildirim);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {


			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(
					System.getProperty("push.url", "http://service.firsatsitesi.example/push.aspx?key=YOUR_PUSH_KEY"));

			try {
				
				// Any network or read failure is dropped by the catch below, leaving result
				// unchanged.
				HttpResponse response = httpclient.execute(httpget);
				Log.i("Praeda", response.getStatusLine().toString());
				HttpEntity entity = response.getEntity();

				if (entity != null) {

					InputStream instream = entity.getContent();
					result = convertStreamToString(instream);
					instream.close();
				}

			} catch (Exception e) {

			}
			return null;
		}

		private String convertStreamToString(InputStream is) {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();

			String line = null;
			try {
				// Lines are re-joined with "\n"; a read error returns whatever was read before it.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return sb.toString();
		}
	}

}
