/*
 * The constructor already starts it on a free loopback port; read url() for the SDK settings and
 * call stop() to free it. Missing files get 404, reports an empty 200.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the ad server, not the real one. On 127.0.0.1 at a free port it serves
 * the files under the folder it is given (the ad lists at json/shitInfo and json/bannerInfo, the
 * ad images) and records the body of each report POSTed under json/report/.
 */
public class AdServer {

	private final HttpServer server;
	private final File root;
	private final List<String> reports = new CopyOnWriteArrayList<>();

	public AdServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base URL, ending in "/", for the SDK's key_ad_url and key_report_url settings. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The bodies of the reports received so far. */
	public List<String> reports() {
		return reports;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = null;
		if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("json/report/")) {
			reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			body = new byte[0];
		} else if (new File(root, path).isFile()) {
			body = Files.readAllBytes(new File(root, path).toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}
}
