/*
 * Stand-in for the shop's backend (its store API, saving-plan and payment-order endpoints) and for
 * Cloudinary's image upload and delivery, none of which can be had here. A small loopback HTTP
 * server that answers the app's wire contract from seed.json and the state the requests build up.
 * It is a stand-in, not the real backend.
 */
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final String[] FLAGS = {"is_new", "tre_pro", "rec_pro", "is_men", "is_women", "is_kids"};
    private static final String[] ORDER_FIELDS = {"pro_name", "weight_from", "weight_to", "purity", "size", "width",
            "count", "count_type", "due_date", "remarks", "priority", "seal", "stone_wt", "sample_wt"};
    private static final List<String> STATUSES = List.of("pending", "declined", "accepted", "karigar", "inprogress",
            "ready", "delivered", "cancelled");
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private final HttpServer http;
    private final String base;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject db;
    private int orders;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port() + "/";
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8585).base);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Reloads the seed; dates written "@-3" or "@+2 10:00:00" become days from today. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            db = dates(JsonParser.parseReader(r)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        orders = 0;
    }

    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(dates(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, dates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("@")) {
            String[] v = e.getAsString().substring(1).split(" ", 2);
            return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(v[0])) + (v.length > 1 ? " " + v[1] : ""));
        }
        return e;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] in = ex.getRequestBody().readAllBytes();
        // An image name with no stored upload gets a generated 32 x 32 solid-colour PNG rather
        // than a 404, unlike Cloudinary delivery.
        if (path.startsWith("images/")) {
            byte[] b;
            synchronized (this) {
                b = uploads.get(path.substring(7));
            }
            if (b == null) b = png(path.hashCode() & 0xFFFFFF);
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
            send(ex, 200, type != null ? type : "application/octet-stream", b);
            return;
        }
        JsonObject out;
        try {
            synchronized (this) {
                if (path.matches("v1_1/[^/]+/image/upload")) out = upload(ex.getRequestHeaders().getFirst("Content-Type"), in);
                else if (path.equals("reset")) {
                    reset();
                    out = ok();
                } else out = api(path, form(new String(in, UTF_8)));
            }
        } catch (RuntimeException e) {
            out = fail(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                (out == null ? fail("Unknown endpoint") : out).toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> q = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    private JsonObject api(String path, Map<String, String> q) {
        if (!"jalrabex_key".equals(q.get("api_key"))) return fail("Invalid api key");
        String cs = q.getOrDefault("cs_id", ""), pid = q.getOrDefault("p_id", "");
        JsonObject me = cs.isEmpty() ? null : find("customers", "cs_id", cs);
        if (!cs.isEmpty() && (me == null || !s(me, "api_cust_key").equals(q.get("api_cust_key"))
                || !s(me, "api_token").equals(q.get("api_token")))) return fail("Invalid session");
        switch (path) {
            case "api/login": {
                JsonObject c = find("customers", "c_mobile", q.getOrDefault("mobile", "").trim());
                if (c == null) return fail("Customer not found");
                return ok("data", pick(c, "cs_id", "c_name", "c_mobile", "c_type", "api_cust_key", "api_token"));
            }
            case "api/get_app_settings":
                return ok("data", db.get("settings"));
            case "api/get_contact_us":
                return ok("data", db.get("contact"));
            case "api/get_products": {
                List<JsonObject> ps = products(q);
                String sort = q.getOrDefault("sort", "");
                Comparator<JsonObject> c = switch (sort) {
                    case "1", "2" -> Comparator.comparing((JsonObject p) -> s(p, "created"));
                    case "3", "4" -> Comparator.comparingDouble((JsonObject p) -> num(s(p, "weight")));
                    case "5", "6" -> Comparator.comparingLong((JsonObject p) -> price(p)[4]);
                    default -> null;
                };
                if (c != null) ps.sort(List.of("1", "3", "5").contains(sort) ? c.reversed() : c);
                int from = Math.min((int) num(q.getOrDefault("slimit", "")), ps.size());
                int to = q.getOrDefault("elimit", "").isEmpty() ? ps.size() : (int) num(q.get("elimit"));
                return ok("products", list(ps.subList(from, Math.max(from, Math.min(to, ps.size()))), me));
            }
            case "api/get_search_suggestions": {
                String t = q.getOrDefault("search_str", "").trim();
                return ok("data", list(t.isEmpty() ? List.of() : products(Map.of("search_str", t)), me));
            }
            case "api/get_corp_tags":
                return ok("data", tags(products(q)));
            case "api/get_subcategories": {
                JsonArray a = new JsonArray();
                for (JsonObject sc : all("subcategories")) {
                    List<JsonObject> ps = products(Map.of("subcat_id", s(sc, "subcat_id")));
                    JsonObject o = pick(sc, "subcat_id", "subcat_name", "cat_icon");
                    o.addProperty("subcat_icon", img(s(sc, "subcat_icon")));
                    o.addProperty("pro_img1", ps.isEmpty() ? "" : s(ps.get(0), "img1"));
                    o.addProperty("p_count", String.valueOf(ps.size()));
                    o.addProperty("tag_count", String.valueOf(tags(ps).size()));
                    a.add(o);
                }
                return ok("data", a);
            }
            case "api/get_subcat_tags": {
                String id = q.getOrDefault("subcat_id", "");
                if (find("subcategories", "subcat_id", id) == null) return fail("Sub-category not found");
                JsonObject o = ok("tags", tags(products(Map.of("subcat_id", id))));
                o.addProperty("subcat_id", id);
                return o;
            }
            case "api/get_product_details": {
                JsonObject p = product(pid), o = prod(p, me);
                long[] pr = price(p);
                String[] k = {"metal_price", "making_charges", "stone_price", "gst", "total"};
                for (int i = 0; i < k.length; i++) o.addProperty(k[i], String.valueOf(pr[i]));
                return ok("data", o);
            }
            case "api/get_product_attributes": {
                JsonObject p = product(pid), line = me == null ? null : line(cs, pid);
                JsonArray a = new JsonArray();
                if (p.has("attributes")) for (JsonElement e : p.getAsJsonArray("attributes")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("cc_count", 0);
                    if (line != null && line.has("custom_pro")) for (JsonElement c : line.getAsJsonArray("custom_pro"))
                        if (s(c.getAsJsonObject(), "pa_id").equals(s(o, "pa_id"))) o.addProperty("cc_count", c.getAsJsonObject().get("count").getAsInt());
                    a.add(o);
                }
                return ok("data", a);
            }
            case "api/add_to_wishlist":
                need(me);
                product(pid);
                if (!wish(cs).contains(new JsonPrimitive(pid))) wish(cs).add(pid);
                return ok();
            case "api/remove_from_wishlist":
                need(me);
                wish(cs).remove(new JsonPrimitive(pid));
                return ok();
            case "api/get_wishlist": {
                need(me);
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : wish(cs)) l.add(product(e.getAsString()));
                return ok("data", list(l, me));
            }
            case "api/add_to_cart":
            case "api/move_to_cart": {
                need(me);
                JsonObject p = product(pid);
                int n = Integer.parseInt(or(q.get("count"), "1"));
                if (n < 1) return fail("Invalid count");
                JsonArray custom = q.containsKey("custom_pro") ? JsonParser.parseString(q.get("custom_pro")).getAsJsonArray() : null;
                if (custom != null) for (JsonElement e : custom) attribute(p, s(e.getAsJsonObject(), "pa_id"));
                JsonObject l = line(cs, pid);
                if (l == null) l = newLine(cs, pid);
                l.addProperty("count", String.valueOf(n));
                l.addProperty("comment", q.getOrDefault("comment", ""));
                if (custom != null) l.add("custom_pro", custom);
                else l.remove("custom_pro");
                if (path.equals("api/move_to_cart")) wish(cs).remove(new JsonPrimitive(pid));
                return ok();
            }
            case "api/update_cart": {
                need(me);
                String cid = q.getOrDefault("cart_id", "");
                JsonObject l = cid.isEmpty() ? line(cs, pid) : find("cart", "cart_id", cid);
                if (l != null && !s(l, "cs_id").equals(cs)) l = null;
                int n = Integer.parseInt(or(q.get("count"), "1"));
                if (l == null) {
                    if (!cid.isEmpty() || n < 1) return fail("Cart item not found");
                    product(pid);
                    l = newLine(cs, pid);
                }
                if (n < 1) {
                    db.getAsJsonArray("cart").remove(l);
                    return ok();
                }
                if (!s(l, "count").equals(String.valueOf(n))) l.remove("custom_pro");
                l.addProperty("count", String.valueOf(n));
                if (q.containsKey("comment")) l.addProperty("comment", q.get("comment"));
                return ok();
            }
            case "api/get_cart": {
                need(me);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : lines(cs)) l.add(product(s(c, "p_id")));
                return ok("data", list(l, me));
            }
            case "api/get_cart_count": {
                need(me);
                int n = 0;
                double w = 0;
                for (JsonObject c : lines(cs)) {
                    n += Integer.parseInt(s(c, "count"));
                    w += weight(c);
                }
                JsonObject o = ok("count", new JsonPrimitive(String.valueOf(n)));
                o.addProperty("weight", f3(w));
                return o;
            }
            case "api/add_custom_order": {
                need(me);
                if (q.getOrDefault("pro_name", "").trim().isEmpty()) return fail("Product name should not be empty");
                JsonObject o = new JsonObject();
                o.addProperty("id", nextId(all("custom_orders"), "id"));
                o.addProperty("cs_id", cs);
                o.addProperty("karigar_id", "");
                for (String f : ORDER_FIELDS) o.addProperty(f, q.getOrDefault(f, ""));
                o.addProperty("status", "pending");
                o.addProperty("ordered_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                o.addProperty("karigar_due_date", "");
                o.add("images", new JsonArray());
                db.getAsJsonArray("custom_orders").add(o);
                return answer(o);
            }
            case "api/update_custom_order": {
                need(me);
                JsonObject o = find("custom_orders", "id", q.getOrDefault("id", ""));
                if (o == null || !(s(o, "cs_id").equals(cs) || s(o, "karigar_id").equals(cs))) return fail("Order not found");
                String st = q.getOrDefault("status", "");
                if (!st.isEmpty() && !STATUSES.contains(st)) return fail("Invalid status");
                for (String f : ORDER_FIELDS) if (q.containsKey(f)) o.addProperty(f, q.get(f));
                if (!st.isEmpty()) o.addProperty("status", st);
                if (q.containsKey("images")) {
                    List<JsonObject> known = new ArrayList<>();
                    for (JsonObject c : all("custom_orders")) for (JsonElement i : c.getAsJsonArray("images")) known.add(i.getAsJsonObject());
                    for (JsonElement e : JsonParser.parseString(q.get("images")).getAsJsonArray()) {
                        String image = s(e.getAsJsonObject(), "image");
                        if (image.isEmpty()) continue;
                        JsonObject i = new JsonObject();
                        i.addProperty("id", nextId(known, "id"));
                        i.addProperty("order_id", s(o, "id"));
                        i.addProperty("image", image);
                        o.getAsJsonArray("images").add(i);
                        known.add(i);
                    }
                }
                return answer(o);
            }
            case "api/get_custom_orders": {
                need(me);
                String k = "2".equals(s(me, "c_type")) ? "karigar_id" : "cs_id";
                List<JsonObject> l = all("custom_orders");
                Collections.reverse(l);
                JsonArray a = new JsonArray();
                for (JsonObject o : l) if (s(o, k).equals(cs)) a.add(strip(o));
                return ok("data", a);
            }
            case "api/get_notifications":
                return ok("data", db.get("notifications"));
            case "api/get_order_details": {
                need(me);
                JsonArray a = new JsonArray();
                for (JsonObject i : all("order_items")) {
                    if (!s(i, "cs_id").equals(cs)) continue;
                    JsonObject p = product(s(i, "p_id")), o = i.deepCopy();
                    o.remove("cs_id");
                    o.addProperty("pro_name", s(p, "name"));
                    o.addProperty("pro_img1", img(s(p, "img1")));
                    o.addProperty("stone_weight", f3(num(s(p, "stone_weight"))));
                    a.add(o);
                }
                return ok("data", a);
            }
            case "api/subscribe_newsletter":
                if (!q.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+")) return fail("Invalid email");
                return ok("message", new JsonPrimitive("Subscribed"));
            case "savings/get_saving_plans": {
                JsonArray a = new JsonArray();
                for (JsonObject sp : all("plans")) a.add(plan(sp, null));
                return ok("data", a);
            }
            case "savings/get_my_saving_plans": {
                need(me);
                JsonArray a = new JsonArray();
                for (JsonObject sc : all("enrolments"))
                    if (s(sc, "cs_id").equals(cs)) a.add(plan(find("plans", "sp_id", s(sc, "sp_id")), sc));
                return ok("data", a);
            }
            case "savings/get_payment_history": {
                need(me);
                JsonObject sc = find("enrolments", "sc_id", q.getOrDefault("sc_id", ""));
                if (sc == null || !s(sc, "cs_id").equals(cs)) return fail("Plan not found");
                JsonObject sp = find("plans", "sp_id", s(sc, "sp_id"));
                JsonArray a = new JsonArray();
                for (JsonObject i : installments(s(sc, "sc_id"))) {
                    JsonObject o = i.deepCopy();
                    o.remove("sc_id");
                    o.addProperty("scp_gold_gram", f3(grams(i)));
                    a.add(o);
                }
                double[] t = paid(s(sc, "sc_id"));
                JsonObject o = ok("payments", a);
                o.addProperty("sp_id", s(sp, "sp_id"));
                o.addProperty("rate_cut", s(sp, "sp_rate_cut"));
                o.addProperty("purity", s(sp, "purity"));
                o.addProperty("total_gold_locked", f3(t[1]));
                o.addProperty("total_amount_paid", String.valueOf((long) t[0]));
                return o;
            }
            case "savings/get_saving_switches": {
                need(me);
                JsonObject o = ok("has_kyc", me.get("has_kyc"));
                // A customer's own switch value, if seeded, wins over the store's.
                for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("switches").entrySet())
                    o.add(e.getKey(), me.has(e.getKey()) ? me.get(e.getKey()) : e.getValue());
                return o;
            }
            case "savings/update_kyc":
                need(me);
                if (q.getOrDefault("id_number", "").trim().isEmpty()) return fail("ID number required");
                me.addProperty("has_kyc", "1");
                return ok();
            case "savings/pending_payment_success": {
                need(me);
                JsonObject i = find("installments", "scp_id", q.getOrDefault("scp_id", ""));
                JsonObject sc = i == null ? null : find("enrolments", "sc_id", s(i, "sc_id"));
                if (sc == null || !"pending".equals(s(i, "scp_status")) || !s(sc, "cs_id").equals(cs)) return fail("Installment not payable");
                if (q.getOrDefault("tr_id", "").isEmpty()) return fail("Payment id required");
                i.addProperty("scp_status", "paid");
                i.addProperty("scp_paid_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                // The day's rate of the plan's purity locks the gold for this installment.
                i.addProperty("scp_gold_rate", s(db.getAsJsonObject("rates"), s(find("plans", "sp_id", s(sc, "sp_id")), "purity")));
                return ok();
            }
            case "payment/create_order": {
                JsonObject sp = find("plans", "sp_id", q.getOrDefault("plan_id", ""));
                if (sp == null) return fail("Plan not found");
                String scp = q.getOrDefault("scp_id", "");
                if (!scp.isEmpty()) {
                    JsonObject i = find("installments", "scp_id", scp);
                    JsonObject sc = i == null ? null : find("enrolments", "sc_id", s(i, "sc_id"));
                    if (sc == null || !"pending".equals(s(i, "scp_status")) || !s(sc, "cs_id").equals(cs)
                            || !s(sc, "sp_id").equals(s(sp, "sp_id"))) return fail("Installment not payable");
                } else if (q.getOrDefault("name", "").trim().isEmpty()) return fail("Name required");
                JsonObject o = ok("id", new JsonPrimitive("order_" + ++orders));
                o.addProperty("razor_key", "rzp_test_key");
                o.addProperty("account_id", "");
                return o;
            }
            default:
                return null;
        }
    }

    /**
     * Signature, timestamp and upload-preset fields are ignored, so any multipart body with a file
     * part is accepted. Cloudinary would reject such an unsigned upload.
     */
    private JsonObject upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String folder = "", name = "";
        byte[] file = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = PART.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            if (m.group(1).equals("file")) {
                file = value;
                name = m.group(3) != null ? m.group(3).replaceFirst("\\.[^.]*$", "") : "";
            } else if (m.group(1).equals("folder")) folder = new String(value, UTF_8);
        }
        // A missing file gives this shop-style status/message body with HTTP 200, not Cloudinary's
        // error object with a 4xx code.
        if (file == null) return fail("Missing file");
        // The public id is a running count of uploads in this server, not a random id as
        // Cloudinary assigns.
        String id = (folder.isEmpty() ? "" : folder + "/") + "upload_" + (uploads.size() + 1);
        uploads.put(id, file);
        JsonObject o = new JsonObject();
        o.addProperty("url", img(id));
        o.addProperty("secure_url", img(id));
        o.addProperty("public_id", id);
        o.addProperty("original_filename", name);
        return o;
    }

    private static byte[] png(int rgb) {
        int w = 32, row = 1 + w * 3;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < raw.length; i++) if (i % row != 0) raw[i] = (byte) (rgb >> (16 - 8 * ((i % row - 1) % 3)));
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int n = d.deflate(z);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(z, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- data helpers

    private List<JsonObject> all(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : all(key)) if (s(o, field).equals(value)) return o;
        return null;
    }

    private JsonObject product(String id) {
        JsonObject p = find("products", "p_id", id);
        if (p == null) throw new IllegalArgumentException("Product not found");
        return p;
    }

    private static JsonObject attribute(JsonObject p, String id) {
        if (p.has("attributes")) for (JsonElement e : p.getAsJsonArray("attributes"))
            if (s(e.getAsJsonObject(), "pa_id").equals(id)) return e.getAsJsonObject();
        throw new IllegalArgumentException("Attribute not found");
    }

    private List<JsonObject> products(Map<String, String> q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : all("products")) if (matches(p, q)) l.add(p);
        return l;
    }

    private boolean matches(JsonObject p, Map<String, String> q) {
        for (String f : FLAGS) if ("1".equals(q.get(f)) && !"1".equals(s(p, f))) return false;
        String tag = q.getOrDefault("tag_id", "");
        return s(p, "name").toLowerCase(Locale.ROOT).contains(q.getOrDefault("search_str", "").trim().toLowerCase(Locale.ROOT))
                && off(q, "subcat_id", s(p, "subcat_id"))
                && off(q, "cat_id", s(find("subcategories", "subcat_id", s(p, "subcat_id")), "cat_id"))
                && (tag.isEmpty() || p.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))
                && within(q, "pro_wt", num(s(p, "weight"))) && within(q, "diamond_wt", num(s(p, "pro_diamond_weight")));
    }

    private static boolean off(Map<String, String> q, String k, String v) {
        String w = q.getOrDefault(k, "");
        return w.isEmpty() || w.equals(v);
    }

    private static boolean within(Map<String, String> q, String k, double v) {
        String from = q.getOrDefault(k + "_from", ""), to = q.getOrDefault(k + "_to", "");
        return (from.isEmpty() || v >= num(from)) && (to.isEmpty() || v <= num(to));
    }

    /** metal (weight x rate of its purity), making, stone, 3% gst, total; whole rupees. */
    private long[] price(JsonObject p) {
        long metal = Math.round(num(s(p, "weight")) * num(s(db.getAsJsonObject("rates"), s(p, "purity"))));
        long making = Math.round(num(s(p, "making"))), stone = Math.round(num(s(p, "stone_price")));
        long gst = Math.round((metal + making + stone) * 0.03);
        return new long[]{metal, making, stone, gst, metal + making + stone + gst};
    }

    private JsonObject prod(JsonObject p, JsonObject me) {
        String cs = s(me, "cs_id"), id = s(p, "p_id");
        JsonObject o = pick(p, "p_id", "name", "purity", "views", "rating");
        o.addProperty("img1", img(s(p, "img1")));
        o.addProperty("status", or(s(p, "status"), "1"));
        o.addProperty("is_new", "1".equals(s(p, "is_new")) ? "1" : "0");
        for (String k : List.of("weight", "pro_gross_weight", "pro_diamond_weight", "stone_weight")) o.addProperty(k, f3(num(s(p, k))));
        o.addProperty("pro_purity", String.join(",", db.getAsJsonObject("rates").keySet()));
        o.addProperty("p_subcat", s(p, "subcat_id"));
        o.addProperty("subcat_label", s(find("subcategories", "subcat_id", s(p, "subcat_id")), "subcat_name"));
        o.addProperty("label", "1".equals(s(p, "is_new")) ? "New" : "1".equals(s(p, "tre_pro")) ? "Trending" : "");
        o.addProperty("pro_link", img(s(p, "img1")));
        o.addProperty("total", String.valueOf(price(p)[4]));
        JsonObject line = me == null ? null : line(cs, id);
        o.addProperty("is_wish", me != null && wish(cs).contains(new JsonPrimitive(id)) ? "1" : "0");
        o.addProperty("is_cart", line == null ? "0" : "1");
        JsonObject cart = line == null ? null : pick(line, "cart_id", "count", "comment");
        if (line != null && line.has("custom_pro")) cart.add("custom_pro", line.get("custom_pro"));
        o.add("cart", cart == null ? JsonNull.INSTANCE : cart);
        o.addProperty("count", line == null ? "1" : s(line, "count"));
        return o;
    }

    private JsonArray list(List<JsonObject> ps, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject p : ps) a.add(prod(p, me));
        return a;
    }

    private JsonArray tags(List<JsonObject> ps) {
        JsonArray a = new JsonArray();
        for (JsonObject t : all("tags")) {
            int n = 0;
            for (JsonObject p : ps) if (p.getAsJsonArray("tags").contains(t.get("ct_id"))) n++;
            if (n == 0) continue;
            JsonObject o = pick(t, "ct_id", "ct_name");
            o.addProperty("p_count", String.valueOf(n));
            o.addProperty("img", img(s(t, "img")));
            a.add(o);
        }
        return a;
    }

    private JsonArray wish(String cs) {
        JsonObject w = db.getAsJsonObject("wish");
        if (!w.has(cs)) w.add(cs, new JsonArray());
        return w.getAsJsonArray(cs);
    }

    private List<JsonObject> lines(String cs) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("cart")) if (s(c, "cs_id").equals(cs)) l.add(c);
        return l;
    }

    private JsonObject line(String cs, String pid) {
        for (JsonObject c : lines(cs)) if (s(c, "p_id").equals(pid)) return c;
        return null;
    }

    private JsonObject newLine(String cs, String pid) {
        JsonObject l = new JsonObject();
        l.addProperty("cart_id", nextId(all("cart"), "cart_id"));
        l.addProperty("cs_id", cs);
        l.addProperty("p_id", pid);
        l.addProperty("comment", "");
        db.getAsJsonArray("cart").add(l);
        return l;
    }

    /** count x net weight, or the chosen attributes' count x weight. */
    private double weight(JsonObject line) {
        JsonObject p = product(s(line, "p_id"));
        if (!line.has("custom_pro")) return Integer.parseInt(s(line, "count")) * num(s(p, "weight"));
        double w = 0;
        for (JsonElement e : line.getAsJsonArray("custom_pro")) {
            JsonObject c = e.getAsJsonObject();
            w += num(s(c, "count")) * num(s(attribute(p, s(c, "pa_id")), "pa_weight"));
        }
        return w;
    }

    private List<JsonObject> installments(String sc) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : all("installments")) if (s(i, "sc_id").equals(sc)) l.add(i);
        return l;
    }

    private static double grams(JsonObject i) {
        return "paid".equals(s(i, "scp_status")) ? num(s(i, "scp_total")) / num(s(i, "scp_gold_rate")) : 0;
    }

    /** amount paid and grams locked so far. */
    private double[] paid(String sc) {
        double[] t = new double[2];
        for (JsonObject i : installments(sc)) {
            if (!"paid".equals(s(i, "scp_status"))) continue;
            t[0] += num(s(i, "scp_total"));
            t[1] += Double.parseDouble(f3(grams(i)));
        }
        return t;
    }

    private JsonObject plan(JsonObject sp, JsonObject sc) {
        JsonObject o = pick(sp, "sp_id", "sp_name", "sp_short_desc", "sp_months", "sp_amount", "sp_rate_cut");
        for (String k : List.of("sc_id", "sc_acc_no", "sc_name", "sc_start_date")) o.addProperty(k, s(sc, k));
        o.addProperty("sc_end_date", sc == null ? ""
                : LocalDate.parse(s(sc, "sc_start_date")).plusMonths((long) num(s(sp, "sp_months"))).toString());
        double[] t = paid(s(sc, "sc_id"));
        o.addProperty("total_paid", String.valueOf((long) t[0]));
        o.addProperty("total_gold", f3(t[1]));
        return o;
    }

    private static JsonObject strip(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("cs_id");
        o.remove("karigar_id");
        return o;
    }

    /** The order's fields beside the answer's "status" (which takes the place of the order's own). */
    private static JsonObject answer(JsonObject order) {
        JsonObject o = strip(order);
        o.addProperty("status", "true");
        return o;
    }

    private static String nextId(List<JsonObject> l, String field) {
        int max = 0;
        for (JsonObject o : l) max = Math.max(max, Integer.parseInt(s(o, field)));
        return String.valueOf(max + 1);
    }

    // ---- small helpers

    private String img(String name) {
        return base + "images/" + name;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String or(String v, String d) {
        return v == null || v.isEmpty() ? d : v;
    }

    private static double num(String v) {
        return v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
    }

    private static String f3(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    private static void need(JsonObject me) {
        if (me == null) throw new IllegalArgumentException("Please login");
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("message", message);
        return o;
    }
}
