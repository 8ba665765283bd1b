// Stand-in for the app maker's server (latest version, copy check, unlock-ads code, payment info, ad counters,
// forgotten-password mail, error reports), listening on 127.0.0.1. It answers the latest version and the ads' counting mode from
// its data file (stubs/server/latest.properties), confirms no copy as genuine, knows no payment and no unlock code (every device
// is unpaid, every code refused), and
// appends each request it gets, with its data, as one line to its record file.
// Start (from the project root, after the build): java -cp target/classes server.MakerServer [port [record file]]
// (port: the one in the setting server_url, src/main/res/values/strings_server.xml; record file: target/maker-server.log)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MakerServer {
    static final Pattern FIELD = Pattern.compile("'(\\w+)':'(.*?)'(?=,'\\w+':|\\}$)", Pattern.DOTALL);

    public static HttpServer start(int port, File data, File records) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data, records));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File data, File records) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String name = String.valueOf(form.get("Pet")), request = String.valueOf(form.get("Dat"));
        Map<String, String> fields = new HashMap<>();
        for (Matcher m = FIELD.matcher(request.trim()); m.find(); ) fields.put(m.group(1), m.group(2));
        Properties latest = new Properties();
        try (InputStream in = new FileInputStream(data)) {
            latest.load(in);
        }
        String reply;
        switch (name) {
            case "UltVersApp": reply = latest.getProperty(String.valueOf(fields.get("NombApp")), "0"); break;
            case "VerifPQ": reply = "1"; break; // the copy check: no copy is confirmed genuine here
            case "InfoAppXaLiberarPubli": case "LiberarPubliApp": reply = "NO"; break;
            case "EstadPubliApp": reply = latest.getProperty("countingMode", "0"); break;
            case "OlvidoContraApp": case "InfoErroresApp": reply = "OK"; break;
            default: reply = null;
        }
        synchronized (MakerServer.class) {
            try (Writer out = new FileWriter(records, true)) {
                out.write(name + " " + request.replace("\n", "\\n") + "\n");
            }
        }
        byte[] body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Matcher setting = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(new String(Files.readAllBytes(Paths.get("src/main/res/values/strings_server.xml")), StandardCharsets.UTF_8));
        int port = Integer.parseInt(args.length > 0 ? args[0] : setting.find() ? setting.group(1) : "");
        File records = new File(args.length > 1 ? args[1] : "target/maker-server.log");
        start(port, new File("stubs/server/latest.properties"), records);
        System.out.println("MakerServer: 127.0.0.1:" + port + ", records in " + records);
    }
}
