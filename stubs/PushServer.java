// Stand-in for the deals site's push server, which can't be had here: it answers GET /push.aspx
// with the announcement held in FILE (its id, title, page URL and state, one a line), read anew on
// every request, in the form Duyuru reads. Start: java stubs/PushServer.java PORT FILE

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class PushServer {

	public static void main(String[] args) throws Exception {
		Path dosya = Path.of(args[1]);
		HttpServer sunucu = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		sunucu.createContext("/push.aspx", istek -> {
			List<String> duyuru = Files.readAllLines(dosya, StandardCharsets.UTF_8);
			byte[] yanit = ("PushId:" + duyuru.get(0) + "\nPushTitle:" + duyuru.get(1) + "\nPushUrl:" + duyuru.get(2)
					+ "\nPushState:" + duyuru.get(3) + "\n").getBytes(StandardCharsets.UTF_8);
			istek.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			istek.sendResponseHeaders(200, yanit.length);
			istek.getResponseBody().write(yanit);
			istek.close();
		});
		sunucu.start();
		System.out.println("PushServer: http://localhost:" + args[0] + "/push.aspx reads " + dosya);
	}
}
