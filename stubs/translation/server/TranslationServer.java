// Stand-in for the translation endpoint (translate_a/single), which can't be reached here: a plain
// HTTP server on 127.0.0.1 that translates word by word with a small English-Spanish word list.
package translation.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers GET /translate_a/single with the sl, tl and q parameters in the endpoint's JSON shape:
 * [[["translation","original"], ...], null, "sl"], one segment per sentence. Words it doesn't know
 * pass through unchanged.
 */
public class TranslationServer {
    private static final String[] WORDS = {
            "hello", "hola", "good", "buenos", "morning", "días", "night", "noches", "thank", "gracias",
            "you", "tú", "please", "por favor", "friend", "amigo", "house", "casa", "water", "agua",
            "cat", "gato", "dog", "perro", "the", "el", "is", "es", "big", "grande", "small", "pequeño",
            "i", "yo", "love", "amo", "book", "libro", "red", "rojo", "and", "y", "yes", "sí", "no", "no",
            "today", "hoy", "food", "comida", "name", "nombre", "my", "mi", "world", "mundo"};
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");
    private static final Pattern SENTENCE = Pattern.compile("[^.!?]+[.!?]*\\s*");

    private final HttpServer server;

    private TranslationServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static TranslationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", TranslationServer::handle);
        server.start();
        return new TranslationServer(server);
    }

    /** The endpoint's address, for the app's translate setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/single";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String sl = params.get("sl"), tl = params.get("tl"), q = params.get("q");
        int status = 200;
        String body;
        if (sl == null || tl == null || q == null) {
            status = 400;
            body = "missing sl, tl or q";
        } else {
            JSONArray segments = new JSONArray();
            Matcher sentence = SENTENCE.matcher(q);
            while (sentence.find()) {
                JSONArray segment = new JSONArray();
                segment.put(translate(sentence.group(), sl, tl));
                segment.put(sentence.group());
                segments.put(segment);
            }
            body = new JSONArray().put(segments).put((Object) null).put(sl).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Replaces each known word, keeping a leading capital; other text stays as it is. */
    static String translate(String text, String sl, String tl) {
        // Any language pair other than en to es or es to en comes back untranslated here, unlike
        // the real endpoint, which translates between many languages.
        int from = "en".equals(sl) && "es".equals(tl) ? 0 : "es".equals(sl) && "en".equals(tl) ? 1 : -1;
        if (from < 0) {
            return text;
        }
        Map<String, String> words = new HashMap<>();
        for (int i = 0; i < WORDS.length; i += 2) {
            words.put(WORDS[i + from], WORDS[i + 1 - from]);
        }
        Matcher word = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            String found = word.group();
            String translated = words.get(found.toLowerCase());
            if (translated == null) {
                translated = found;
            } else if (Character.isUpperCase(found.charAt(0))) {
                translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
            }
            word.appendReplacement(out, Matcher.quoteReplacement(translated));
        }
        word.appendTail(out);
        return out.toString();
    }
}
