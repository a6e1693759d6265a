/*
 * Stand-in for the certificate server, JDK only. Start: java stubs/server/CertServer.java PORT
 * (0 takes a free port). It listens on loopback alone.
 *   POST /upload.php  form name, sex ("1" or "0"), age (0 to 99), id (a certificate code): draws the
 *                     certificate as a JPEG and answers show('/cert/N.jpg'); bad fields: "error".
 *   GET /cert/N.jpg   that JPEG, with its Content-Length.
 *   GET /androidwebData/ShowAdControl.aspx  True: the ad switch is on.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class CertServer {

	/** The certificate codes the app sends, and the title drawn for each. */
	static final List<String> CODES = Arrays.asList("34", "35", "36", "38", "39", "40", "42");
	static final String[] TITLES = { "未婚证", "发春证", "寻找异性证", "网恋许可证", "痴情证", "失恋证", "征婚证" };

	private final HttpServer http;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	public CertServer(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if (method.equals("POST") && path.equals("/upload.php")) {
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			byte[] image = draw(form);
			String reply = "error";
			if (image != null) {
				String imagePath = "/cert/" + (images.size() + 1) + ".jpg";
				images.put(imagePath, image);
				reply = "<script>show('" + imagePath + "');</script>";
			}
			send(exchange, 200, "text/html; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8), false);
		} else if (method.equals("GET") && path.equals("/androidwebData/ShowAdControl.aspx")) {
			// Text answers go out chunked, with no Content-Length.
			send(exchange, 200, "text/plain", "True".getBytes(StandardCharsets.UTF_8), false);
		} else if (method.equals("GET") && images.containsKey(path)) {
			send(exchange, 200, "image/jpeg", images.get(path), true);
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), true);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body,
			boolean withLength) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, withLength ? body.length : 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** The certificate as a JPEG, or null when a field is missing or out of range. */
	static byte[] draw(Map<String, String> form) throws IOException {
		String name = form.getOrDefault("name", "");
		String sex = form.get("sex");
		int type = CODES.indexOf(form.get("id"));
		int age;
		try {
			age = Integer.parseInt(form.get("age"));
		} catch (NumberFormatException e) {
			return null;
		}
		if (name.isEmpty() || type < 0 || !("1".equals(sex) || "0".equals(sex)) || age < 0 || age > 99) {
			return null;
		}
		BufferedImage image = new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xfff3d9));
		g.fillRect(0, 0, 480, 300);
		g.setColor(new Color(0xbd7d4d));
		g.drawRect(4, 4, 471, 291);
		// The photo slot that the app frames at (387, 34) to (461, 121).
		g.fillRect(388, 35, 73, 86);
		g.setColor(new Color(0x5a2d0c));
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		g.drawString(TITLES[type], 24, 60);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
		g.drawString("姓名: " + name, 24, 120);
		g.drawString("性别: " + ("1".equals(sex) ? "男" : "女"), 24, 160);
		g.drawString("年龄: " + age + "岁", 24, 200);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		CertServer server = new CertServer(Integer.parseInt(args[0]));
		System.out.println("certificate server on http://127.0.0.1:" + server.port() + "/");
	}
}
