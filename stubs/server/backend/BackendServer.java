/*
 * Stand-in for MiCalendario's backend (the CalendarioConstants.SERVER_* services: listar, registro,
 * calendario, recuperar, citas) and for the framework's outside calls (Google's reverse geocoding
 * named by MyGeocoder, and the tracking post of TrackingController), for running and testing here.
 * Not the real service: a small HTTP server on 127.0.0.1 that does the work from what the app
 * sends, all state in memory, in the request and reply shapes the app's code uses.
 *
 * Paths: GET /listar; POST /registro, /calendario, /recuperar, /citas, /tracking; any method on
 * /maps/api/geocode/json (reached as a proxy request when http.proxyHost/http.proxyPort point
 * here). Every answered request gets HTTP 200 and a JSON body, refusals told in its status block;
 * unknown paths get 404. Place lists and the reverse-geocoding table come from lugares.json,
 * read from the class path next to this class.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Profile keys kept from registro (contrasenia1 is ignored). */
    private static final String[] PERFIL = {"nombres", "apellidos", "correo", "contrasenia",
            "fechanacimiento", "pais", "departamento", "distrito"};
    private static final List<String> LUGAR = Arrays.asList("pais", "departamento", "distrito");
    private static final String[] FECHAS = {"fechaInicioCiclo", "fechaFinPeriodo", "fechaFinCiclo",
            "fechaOvulacion"};
    private static final String[] SINTOMAS = {"acne", "dolorespalda", "hinchazon", "dolorcuerpo",
            "calambre", "mancha", "dolorcabeza"};

    private static class Usuario {
        final String codigo;
        final JsonObject perfil = new JsonObject();
        String duracion = "0";
        String duracionPeriodo = "0";
        /** One cycle per local start day. */
        final Map<LocalDate, JsonObject> ciclos = new HashMap<LocalDate, JsonObject>();

        Usuario(String codigo) {
            this.codigo = codigo;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject lugares;
    private final Map<String, Usuario> usuarios = new LinkedHashMap<String, Usuario>();
    private final List<JsonObject> citas = new ArrayList<JsonObject>();
    private final List<String> tracking = new ArrayList<String>();
    private int siguienteCodigo = 1001;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("lugares.json")) {
            if (in == null) throw new IOException("lugares.json not next to BackendServer.class");
            lugares = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        contexto("/", null);
        contexto("/listar", (ex, body) -> listar());
        contexto("/registro", (ex, body) -> registro(objeto(body)));
        contexto("/calendario", (ex, body) -> calendario(objeto(body)));
        contexto("/recuperar", (ex, body) -> recuperar(objeto(body)));
        contexto("/citas", (ex, body) -> cita(objeto(body)));
        contexto("/tracking", (ex, body) -> {
            synchronized (this) {
                tracking.add(body);
            }
            return estado("false", "Recibido.");
        });
        // The JDK routes a proxy-style request line (absolute URI) by its path, so this context
        // gets http://maps.googleapis.com/maps/api/geocode/json?... whatever the host.
        contexto("/maps/api/geocode/json", (ex, body) -> geocode(ex.getRequestURI()));
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    private static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Appointments accepted by /citas, in order, as sent. */
    public synchronized List<JsonObject> appointments() {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject c : citas) {
            r.add(c.deepCopy());
        }
        return r;
    }

    /** Every body posted to /tracking, in order. */
    public synchronized List<String> trackingBodies() {
        return new ArrayList<String>(tracking);
    }

    /**
     * A copy of the user registered with this correo, or null: the stored profile keys (nombres,
     * apellidos, correo, contrasenia, fechanacimiento, pais, departamento, distrito) plus
     * codigo_usuario, Duracion, DuracionPeriodo and Ciclo (the stored cycles, oldest first).
     */
    public synchronized JsonObject user(String correo) {
        Usuario u = porCorreo(correo);
        return u == null ? null : vista(u);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---- services ----

    private JsonObject listar() {
        JsonObject data = new JsonObject();
        for (String k : new String[] {"paises", "departamentos", "distritos"}) {
            JsonArray lista = new JsonArray();
            for (JsonElement e : lugares.getAsJsonArray(k)) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                    o.addProperty(c.getKey(), texto(c.getValue()));
                }
                lista.add(o);
            }
            data.add(k, lista);
        }
        JsonObject r = estado("false", "Listado correcto.");
        r.add("data", data);
        return r;
    }

    private synchronized JsonObject registro(JsonObject p) {
        if (p == null) return estado("true", "Datos inválidos.");
        String id = texto(p.get("identificador"));
        Usuario u = id.isEmpty() ? null : usuarios.get(id);
        if (!id.isEmpty() && u == null) return estado("true", "Usuario no encontrado.");
        String correo = texto(p.get("correo"));
        if (correo.trim().isEmpty() || texto(p.get("contrasenia")).isEmpty()) {
            return estado("true", "Ingrese el correo y la contraseña.");
        }
        Usuario otro = porCorreo(correo);
        if (otro != null && otro != u) {
            return estado("true", "El correo ya se encuentra registrado.");
        }
        String mensaje = "Datos actualizados correctamente.";
        if (u == null) {
            u = new Usuario(String.valueOf(siguienteCodigo++));
            usuarios.put(u.codigo, u);
            mensaje = "Usuario registrado correctamente.";
        }
        for (String k : PERFIL) {
            String v = texto(p.get(k));
            u.perfil.addProperty(k, LUGAR.contains(k) ? idLugar(v) : v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("codigo_usuario", u.codigo);
        JsonObject r = estado("false", mensaje);
        r.add("data", data);
        return r;
    }

    private synchronized JsonObject calendario(JsonObject p) {
        if (p == null) return estado("true", "Datos inválidos.");
        Usuario u = usuarios.get(texto(p.get("idUsuario")));
        if (u == null) return estado("true", "Usuario no encontrado.");
        Long opcion = numero(p.get("opcion"));
        if (opcion != null && opcion == 1) {
            Long d = numero(p.get("Duracion"));
            Long dp = numero(p.get("DuracionPeriodo"));
            if (d == null || dp == null) return estado("true", "Duración inválida.");
            u.duracion = d.toString();
            u.duracionPeriodo = dp.toString();
            return estado("false", "Duración del ciclo registrada.");
        }
        if (opcion == null || opcion != 2) return estado("true", "Opción inválida.");
        JsonObject ciclo = new JsonObject();
        for (String k : FECHAS) {
            Long v = numero(p.get(k));
            if (v == null) return estado("true", "Falta " + k + ".");
            ciclo.addProperty(k, v);
        }
        JsonArray dias = new JsonArray();
        JsonElement enviados = p.get("dias");
        if (enviados != null && enviados.isJsonArray()) {
            for (JsonElement e : enviados.getAsJsonArray()) {
                if (e.isJsonObject() && !texto(e.getAsJsonObject().get("fecha")).isEmpty()) {
                    dias.add(dia(e.getAsJsonObject()));
                }
            }
        }
        ciclo.add("dias", dias);
        LocalDate inicio = Instant.ofEpochMilli(ciclo.get("fechaInicioCiclo").getAsLong())
                .atZone(ZoneId.systemDefault()).toLocalDate();
        u.ciclos.put(inicio, ciclo);
        return estado("false", "Ciclo registrado.");
    }

    /** One day as recover gives it back: fecha, intensidad, intimidad, sintomas (7 levels). */
    private static JsonObject dia(JsonObject d) {
        JsonObject r = new JsonObject();
        r.addProperty("fecha", texto(d.get("fecha")));
        r.addProperty("intensidad", numeroO0(d.get("intensidad")));
        r.addProperty("intimidad", numeroO0(d.get("intimidad")));
        JsonArray sintomas = new JsonArray();
        JsonElement enviados = d.get("sintomas");
        if (enviados != null && enviados.isJsonArray()) {
            for (JsonElement e : enviados.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                Map<String, JsonElement> bajas = new HashMap<String, JsonElement>();
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                    bajas.put(c.getKey().toLowerCase(Locale.ROOT), c.getValue());
                }
                JsonObject s = new JsonObject();
                for (String k : SINTOMAS) {
                    s.addProperty(k, numeroO0(bajas.get(k)));
                }
                sintomas.add(s);
            }
        }
        r.add("sintomas", sintomas);
        return r;
    }

    private synchronized JsonObject recuperar(JsonObject p) {
        if (p == null) return estado("true", "Datos inválidos.");
        Usuario u = porCorreo(texto(p.get("correo")));
        if (u == null || !texto(u.perfil.get("contrasenia")).equals(texto(p.get("contrasenia")))) {
            return estado("true", "Correo o contraseña incorrectos.");
        }
        JsonObject v = vista(u);
        JsonObject data = new JsonObject();
        for (String k : new String[] {"codigo_usuario", "nombres", "apellidos", "fechanacimiento",
                "idpais", "iddepartamento", "iddistrito", "Duracion", "DuracionPeriodo", "Ciclo"}) {
            data.add(k, v.get(k.startsWith("id") ? k.substring(2) : k)); // idpais <- pais ...
        }
        JsonObject r = estado("false", "Datos recuperados correctamente.");
        r.add("data", data);
        return r;
    }

    private synchronized JsonObject cita(JsonObject p) {
        if (p == null) return estadoCita(true, "Datos inválidos.");
        for (String k : new String[] {"nombres", "correo", "fecha", "hora"}) {
            if (texto(p.get(k)).trim().isEmpty()) {
                return estadoCita(true, "Falta el dato: " + k + ".");
            }
        }
        citas.add(p.deepCopy());
        return estadoCita(false, "Cita registrada.");
    }

    /** Google's reverse-geocoding reply for the table place nearest to latlng. */
    private JsonObject geocode(URI uri) {
        double[] punto = latlng(uri.getRawQuery());
        JsonArray tabla = lugares.getAsJsonArray("lugares");
        JsonObject cerca = null;
        double mejor = Double.MAX_VALUE;
        if (punto != null && tabla != null) {
            for (JsonElement e : tabla) {
                JsonObject l = e.getAsJsonObject();
                double lat = l.get("lat").getAsDouble();
                double dLat = lat - punto[0];
                double dLon = (l.get("lon").getAsDouble() - punto[1] + 540) % 360 - 180;
                dLon *= Math.cos(Math.toRadians((lat + punto[0]) / 2));
                // This stub returns at most one result: the nearest row of the lugares table by
                // squared degree distance, rather than the real address lookup of Google's
                // service, which can return several results. Longitude is wrapped into -180..180
                // and scaled by the cosine of the mean latitude; for example, a row at 179 and a
                // point at -179 give (179 + 179 + 540) % 360 - 180 = -2.
                double dist = dLat * dLat + dLon * dLon;
                if (dist < mejor) {
                    mejor = dist;
                    cerca = l;
                }
            }
        }
        JsonObject r = new JsonObject();
        JsonArray results = new JsonArray();
        r.add("results", results);
        if (cerca == null) {
            r.addProperty("status", "ZERO_RESULTS");
            return r;
        }
        JsonArray comp = new JsonArray();
        String[][] partes = {{"ruta", "ruta", "route"}, {"distrito", "distrito", "locality"},
                {"provincia", "provincia", "administrative_area_level_2"},
                {"departamento", "departamento", "administrative_area_level_1"},
                {"pais", "codigoPais", "country"}};
        for (String[] t : partes) {
            JsonObject c = new JsonObject();
            c.addProperty("long_name", texto(cerca.get(t[0])));
            c.addProperty("short_name", texto(cerca.get(t[1])));
            JsonArray tipos = new JsonArray();
            tipos.add(t[2]);
            if (!t[2].equals("route")) {
                tipos.add("political");
            }
            c.add("types", tipos);
            comp.add(c);
        }
        JsonObject res = new JsonObject();
        // Each result here carries only address_components: five entries with the types route,
        // locality, administrative_area_level_2, administrative_area_level_1 and country. Google's
        // results also carry formatted_address, geometry, place_id and types.
        res.add("address_components", comp);
        results.add(res);
        r.addProperty("status", "OK");
        return r;
    }

    // ---- helpers ----

    /** Serves path exactly (other paths under it get 404); a null servicio serves only 404s. */
    private void contexto(final String path,
            final BiFunction<HttpExchange, String, JsonObject> servicio) {
        http.createContext(path, ex -> {
            try {
                String body = leer(ex.getRequestBody());
                JsonObject reply;
                int code = 200;
                if (servicio == null || !path.equals(ex.getRequestURI().getPath())) {
                    reply = estado("true", "Ruta desconocida: " + ex.getRequestURI().getPath());
                    code = 404;
                } else {
                    try {
                        reply = servicio.apply(ex, body);
                    } catch (RuntimeException e) {
                        reply = estado("true", "Error en el servidor: " + e);
                    }
                }
                byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                ex.sendResponseHeaders(code, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.flush();
            } finally {
                ex.close();
            }
        });
    }

    private static String leer(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null if it is not one. */
    private static JsonObject objeto(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject estado(String error, String mensaje) {
        JsonObject status = new JsonObject();
        status.addProperty("error", error);
        status.addProperty("mensaje", mensaje);
        JsonObject r = new JsonObject();
        r.add("status", status);
        return r;
    }

    /** The citas status block, with error as a JSON boolean (CitaController uses getBoolean). */
    private static JsonObject estadoCita(boolean error, String mensaje) {
        JsonObject r = estado("", mensaje);
        r.getAsJsonObject("status").addProperty("error", error);
        return r;
    }

    /** A JSON primitive as text; "" for absent or null; other JSON as its text. */
    private static String texto(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number or numeric string as a long, or null. */
    private static Long numero(JsonElement e) {
        if (e == null || !e.isJsonPrimitive() || e.getAsJsonPrimitive().isBoolean()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            return p.isNumber() ? p.getAsNumber().longValue()
                    : Long.parseLong(p.getAsString().trim());
        } catch (NumberFormatException x) {
            return null;
        }
    }

    private static long numeroO0(JsonElement e) {
        Long n = numero(e);
        return n == null ? 0 : n;
    }

    /** A place id as stored: its decimal digits, or "0" for "" or anything not a number. */
    private static String idLugar(String v) {
        v = v.trim();
        return v.matches("\\d{1,18}") ? String.valueOf(Long.parseLong(v)) : "0";
    }

    private Usuario porCorreo(String correo) {
        for (Usuario u : usuarios.values()) {
            if (texto(u.perfil.get("correo")).equals(correo)) return u;
        }
        return null;
    }

    private static JsonObject vista(Usuario u) {
        JsonObject v = u.perfil.deepCopy();
        v.addProperty("codigo_usuario", u.codigo);
        v.addProperty("Duracion", u.duracion);
        v.addProperty("DuracionPeriodo", u.duracionPeriodo);
        List<JsonObject> orden = new ArrayList<JsonObject>(u.ciclos.values());
        Collections.sort(orden, Comparator.comparingLong(
                (JsonObject c) -> c.get("fechaInicioCiclo").getAsLong()));
        JsonArray ciclos = new JsonArray();
        for (JsonObject c : orden) {
            ciclos.add(c.deepCopy());
        }
        v.add("Ciclo", ciclos);
        return v;
    }

    /** The latlng parameter "LAT,LON" of a query as two numbers in range, or null. */
    private static double[] latlng(String rawQuery) {
        for (String par : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (!par.startsWith("latlng=")) continue;
            try {
                String[] partes = URLDecoder.decode(par.substring(7), "UTF-8").split(",");
                double lat = Double.parseDouble(partes[0].trim());
                double lon = Double.parseDouble(partes[1].trim());
                return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[] {lat, lon} : null;
            } catch (UnsupportedEncodingException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
