package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the app's three services (news-api.example, market-api.example and
 * update-server.example): every endpoint of ArticleApi and MarketApi, the update check and the files
 * it links, each reply computed from the request and the JSON files in data/. The app reaches it
 * through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port); requests arrive in
 * absolute form and are routed by path. Data directory: system property apiserver.data, else
 * stubs/apiserver/data under the working directory.
 * Data: news.json (categories, authors, articles; times as yyyy-MM-dd HH:mm:ss in the default zone),
 * market.json (USD prices per coin, oldest first, on the grid that "steps" [hours, count] lays back
 * from "end"; market rows [exchange, quote, price deviation %, 24 h volume in USD]), update.json (the
 * release) and files/ (served by name: covers, avatars, the APK).
 */
public final class ApiServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern ID_PATH = Pattern.compile("/api/v1/(articles|authors)/(\\d+)/(content|profile|article)");
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;
    /** Length of chartStep 0 day, 1 week, 2 month, 3 year and 4 all. */
    private static final long[] PERIODS = {DAY, 7 * DAY, 30 * DAY, 365 * DAY, Long.MAX_VALUE};
    private static final Set<String> TOP_FIELDS = Set.of("price_rmb", "change_percent", "vol_rmb", "market_value");
    private static final Set<String> QUOTE_FIELDS = Set.of("price_rmb", "change_percent", "vol_rmb");
    private static final String NEWS = "http://news-api.example/files/";
    private static final String UPDATE = "http://update-server.example/";

    private static HttpServer server;

    /** A failure answered inside the service's envelope. */
    private static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private record Article(int id, int cat, int author, long time, JsonObject src) {
    }

    private record Coin(String code, String name, double supply, double[] prices, JsonArray markets) {
        double usd() {
            return prices[prices.length - 1];
        }
    }

    private final Path files;
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> authors = new HashMap<>();
    /** Newest first. */
    private final List<Article> articles = new ArrayList<>();
    private final JsonObject exchanges;
    private final JsonObject fx;
    private final long[] times;
    private final int dayAgo;
    private final Map<String, Coin> coins = new LinkedHashMap<>();
    private final Map<String, Integer> ranks = new HashMap<>();
    private final JsonObject release;
    /** Recommended article ids already given, per device. */
    private final Map<String, Set<Integer>> given = new ConcurrentHashMap<>();

    private ApiServer(Path dir) throws IOException {
        files = dir.resolve("files");
        JsonObject news = read(dir.resolve("news.json"));
        news.getAsJsonObject("categories").entrySet().forEach(e -> categories.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement e : news.getAsJsonArray("authors")) {
            authors.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : news.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            articles.add(new Article(o.get("id").getAsInt(), o.get("cat").getAsInt(), o.get("author").getAsInt(),
                    millis(o.get("time").getAsString()) / 1000, o));
        }
        articles.sort(Comparator.comparingLong(Article::time).reversed());

        JsonObject market = read(dir.resolve("market.json"));
        exchanges = market.getAsJsonObject("exchanges");
        fx = market.getAsJsonObject("fx");
        List<Long> grid = new ArrayList<>();
        long t = millis(market.get("end").getAsString());
        grid.add(t);
        for (JsonElement step : market.getAsJsonArray("steps")) {
            for (int i = 0; i < step.getAsJsonArray().get(1).getAsInt(); i++) {
                t -= step.getAsJsonArray().get(0).getAsLong() * HOUR;
                grid.add(0, t);
            }
        }
        times = grid.stream().mapToLong(Long::longValue).toArray();
        int ago = 0;
        while (times[ago + 1] <= times[times.length - 1] - DAY) {
            ago++;
        }
        dayAgo = ago;
        for (JsonElement e : market.getAsJsonArray("coins")) {
            JsonObject o = e.getAsJsonObject();
            double[] prices = GSON.fromJson(o.get("prices"), double[].class);
            if (prices.length != times.length) {
                throw new IOException(o.get("code").getAsString() + ": " + prices.length + " prices for " + times.length + " times");
            }
            coins.put(o.get("code").getAsString(), new Coin(o.get("code").getAsString(), o.get("name").getAsString(),
                    o.get("supply").getAsDouble(), prices, o.getAsJsonArray("markets")));
        }
        List<Coin> byValue = new ArrayList<>(coins.values());
        byValue.sort(Comparator.comparingDouble((Coin c) -> c.usd() * c.supply()).reversed());
        for (int i = 0; i < byValue.size(); i++) {
            ranks.put(byValue.get(i).code(), i + 1);
        }
        release = read(dir.resolve("update.json"));
    }

    /** Starts a fresh server (stopping one started before) on 127.0.0.1 and returns its port; 0 picks a free one. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Path dir = Paths.get(System.getProperty("apiserver.data", "stubs/apiserver/data")).toAbsolutePath();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", new ApiServer(dir));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        // Started from a daemon thread so that the dispatcher thread is a daemon too and never keeps the JVM alive.
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server alone: argument port (default 8080); clients use 127.0.0.1:port as their HTTP proxy. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer: use 127.0.0.1:" + port + " as HTTP proxy, e.g. curl -x http://127.0.0.1:" + port
                + " http://market-api.example/guavaHomeApi.do");
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Map<String, String> q = params(uri.getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            }
            JsonObject reply;
            try {
                reply = route(path, q);
            } catch (Fail | NumberFormatException e) {
                String msg = e instanceof Fail ? e.getMessage() : "参数错误";
                reply = new JsonObject();
                reply.addProperty(path.startsWith("/guava") ? "result" : "status", 0);
                reply.addProperty("msg", msg);
            }
            if (reply != null) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Path file = files.resolve(name);
            if (name.matches("[\\w.-]+") && !name.startsWith(".") && Files.isRegularFile(file)) {
                send(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", Files.readAllBytes(file));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, Map<String, String> q) {
        switch (path) {
            case "/api/v1/articles/index/refresh": {
                Long max = q.containsKey("maxTime") ? Long.valueOf(q.get("maxTime")) : null;
                List<Article> batch = inCategory(q.get("categoryId")).stream()
                        .filter(a -> max == null || a.time() > max).limit(10).collect(Collectors.toList());
                return result(infoList(batch, max == null ? 0 : max));
            }
            case "/api/v1/articles/index/loading": {
                Long min = q.containsKey("minTime") ? Long.valueOf(q.get("minTime")) : null;
                int size = Math.max(1, Math.min(100, Integer.parseInt(q.getOrDefault("pageSize", "10"))));
                List<Article> batch = inCategory(q.get("categoryId")).stream()
                        .filter(a -> min == null || a.time() < min).limit(size).collect(Collectors.toList());
                return result(infoList(batch, 0));
            }
            case "/api/v1/recommendRefresh":
                return result(recommend(q, 10));
            case "/api/v1/recommendPaging":
                return result(recommend(q, 20));
            case "/guavaHomeApi.do": {
                JsonObject price = new JsonObject();
                price.add("company_info_list", companies());
                price.add("market_top_list", sorted(coins.values().stream().map(this::coinRow).collect(Collectors.toList()),
                        "market_value", "desc", TOP_FIELDS));
                return resource(price);
            }
            case "/guavaHomeMarketTop.do": {
                JsonObject price = new JsonObject();
                price.add("market_top_list", sorted(coins.values().stream().map(this::coinRow).collect(Collectors.toList()),
                        q.getOrDefault("field", "market_value"), q.getOrDefault("order", "desc"), TOP_FIELDS));
                return resource(price);
            }
            case "/guavaMarketBitDetailApi.do": {
                Coin coin = coin(q);
                JsonObject detail = new JsonObject();
                detail.add("market_bit_char", chart(coin, 0));
                detail.add("market_bit_detail", coinRow(coin));
                JsonArray rows = new JsonArray();
                marketRows(coin).stream().limit(30).forEach(rows::add);
                detail.add("market_detail_list", rows);
                return resource(detail);
            }
            case "/guavaMarketBitDetailKlineApi.do": {
                Coin coin = coin(q);
                int step = Integer.parseInt(q.getOrDefault("chartStep", "0"));
                if (step < 0 || step >= PERIODS.length) {
                    throw new Fail("不支持的周期");
                }
                JsonObject detail = new JsonObject();
                detail.add("market_bit_char", chart(coin, step));
                return resource(detail);
            }
            case "/guavaMarketBitDetailQuoApi.do": {
                Coin coin = coin(q);
                int page = Integer.parseInt(q.getOrDefault("pageNow", "1"));
                int size = Integer.parseInt(q.getOrDefault("numPerPage", "30"));
                if (page < 1 || size < 1) {
                    throw new Fail("分页参数错误");
                }
                JsonArray all = sorted(marketRows(coin), q.getOrDefault("field", "vol_rmb"), q.getOrDefault("order", "desc"), QUOTE_FIELDS);
                JsonArray rows = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
                    rows.add(all.get(i));
                }
                JsonObject detail = new JsonObject();
                detail.add("market_detail_list", rows);
                return resource(detail);
            }
            case "/appupdate.do":
                return update(q);
            default:
        }
        Matcher m = ID_PATH.matcher(path);
        if (!m.matches()) {
            return null;
        }
        int id = Integer.parseInt(m.group(2));
        if (m.group(1).equals("articles")) {
            if (!m.group(3).equals("content")) {
                return null;
            }
            Article article = articles.stream().filter(a -> a.id() == id).findFirst().orElseThrow(() -> new Fail("文章不存在"));
            return result(articleDetail(article));
        }
        JsonObject author = authors.get(id);
        if (author == null) {
            throw new Fail("作者不存在");
        }
        switch (m.group(3)) {
            case "profile":
                return result(author(author));
            case "article":
                int page = Integer.parseInt(q.getOrDefault("page", "1"));
                if (page < 1) {
                    throw new Fail("页码错误");
                }
                return result(infoList(articles.stream().filter(a -> a.author() == id)
                        .skip((page - 1) * 10L).limit(10).collect(Collectors.toList()), 0));
            default:
                return null;
        }
    }

    // ---- news ----

    private List<Article> inCategory(String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return articles;
        }
        if (!categories.containsKey(categoryId)) {
            throw new Fail("分类不存在");
        }
        int cat = Integer.parseInt(categoryId);
        return articles.stream().filter(a -> a.cat() == cat).collect(Collectors.toList());
    }

    /** InfoListBean: the batch with its newest and oldest times (unix seconds); an empty batch gives emptyMax and 0. */
    private JsonObject infoList(List<Article> batch, long emptyMax) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        batch.forEach(a -> data.add(listItem(a)));
        o.add("data", data);
        o.addProperty("maxTime", batch.isEmpty() ? emptyMax : batch.get(0).time());
        o.addProperty("minTime", batch.isEmpty() ? 0 : batch.get(batch.size() - 1).time());
        return o;
    }

    /** The recommended articles (newest first) this device was not given yet, at most size of them. */
    private JsonArray recommend(Map<String, String> q, int size) {
        String device = q.get("userIden");
        if (device == null || device.isEmpty()) {
            throw new Fail("缺少设备标识");
        }
        Set<Integer> seen = given.computeIfAbsent(device + "/" + q.get("platForm"), k -> new HashSet<>());
        JsonArray list = new JsonArray();
        synchronized (seen) {
            for (Article a : articles) {
                if (list.size() < size && isRecommended(a) && seen.add(a.id())) {
                    list.add(recommendItem(a));
                }
            }
        }
        return list;
    }

    private static boolean isRecommended(Article a) {
        return !a.src().has("rec") || a.src().get("rec").getAsInt() != 0;
    }

    /** InfoListBean.DataBean. */
    private JsonObject listItem(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id());
        o.addProperty("title", a.src().get("title").getAsString());
        o.addProperty("cover", NEWS + a.src().get("cover").getAsString());
        o.addProperty("author_id", a.author());
        o.add("author", author(authors.get(a.author())));
        o.addProperty("type_text", categories.get(String.valueOf(a.cat())));
        o.addProperty("audit_status_text", "已通过");
        int reads = a.src().get("reads").getAsInt();
        o.addProperty("read_count", reads);
        o.addProperty("read_num", reads);
        o.addProperty("real_read", reads);
        String time = format(a.time() * 1000);
        o.addProperty("source_time", time);
        o.addProperty("created_at", time);
        o.addProperty("updated_at", time);
        return o;
    }

    /** ArticleDetailBean: the list fields plus category, summary, source and the HTML content. */
    private JsonObject articleDetail(Article a) {
        JsonObject o = listItem(a);
        String html = a.src().get("content").getAsString();
        o.addProperty("category_id", a.cat());
        o.addProperty("type", 1);
        o.addProperty("summary", summary(html));
        o.addProperty("source_name", a.src().get("source").getAsString());
        o.addProperty("push_at", o.get("source_time").getAsString());
        o.addProperty("is_recommend", isRecommended(a) ? 1 : 0);
        o.addProperty("audit_status", 1);
        o.addProperty("online_status", 1);
        o.addProperty("content_id", a.id());
        JsonObject content = new JsonObject();
        content.addProperty("id", a.id());
        content.addProperty("content", html);
        content.addProperty("md5_content", md5(html));
        content.addProperty("created_at", o.get("created_at").getAsString());
        content.addProperty("updated_at", o.get("updated_at").getAsString());
        o.add("content", content);
        return o;
    }

    /** RecommendListBean. */
    private JsonObject recommendItem(Article a) {
        JsonObject author = author(authors.get(a.author()));
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id());
        o.addProperty("type", 1);
        o.addProperty("title", a.src().get("title").getAsString());
        o.addProperty("summary", summary(a.src().get("content").getAsString()));
        o.addProperty("cover", NEWS + a.src().get("cover").getAsString());
        o.addProperty("category", categories.get(String.valueOf(a.cat())));
        o.addProperty("source_name", a.src().get("source").getAsString());
        o.addProperty("push_at", format(a.time() * 1000));
        o.addProperty("read_count", a.src().get("reads").getAsInt());
        o.addProperty("read_number", a.src().get("reads").getAsInt());
        o.addProperty("author_name", author.get("name").getAsString());
        o.addProperty("author_avator", author.get("avatar").getAsString());
        o.addProperty("author_has_article", author.get("has_article").getAsInt());
        o.addProperty("author_has_follower", author.get("follower").getAsInt());
        o.addProperty("video_info", "");
        return o;
    }

    /** AuthorDetailBean (and the nested AuthorBean): article count and last update from the articles. */
    private JsonObject author(JsonObject src) {
        int id = src.get("id").getAsInt();
        List<Article> own = articles.stream().filter(a -> a.author() == id).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", src.get("name").getAsString());
        o.addProperty("avatar", NEWS + src.get("avatar").getAsString());
        o.addProperty("follower", src.get("follower").getAsInt());
        o.addProperty("has_article", own.size());
        o.addProperty("created_at", src.get("since").getAsString());
        o.addProperty("updated_at", own.isEmpty() ? src.get("since").getAsString() : format(own.get(0).time() * 1000));
        return o;
    }

    private static String summary(String html) {
        return html.replaceFirst("</p>.*", "").replaceAll("<[^>]*>", "");
    }

    // ---- market ----

    private Coin coin(Map<String, String> q) {
        Coin coin = coins.get(q.getOrDefault("bitCode", "").toUpperCase());
        if (coin == null) {
            throw new Fail("币种不存在");
        }
        return coin;
    }

    private double cny() {
        return fx.get("CNY").getAsDouble();
    }

    /** The coin's MarketDetailListBean: price and 24 h change from its history, volume summed over its markets. */
    private JsonObject coinRow(Coin c) {
        double vol = 0;
        for (JsonElement m : c.markets()) {
            vol += m.getAsJsonArray().get(3).getAsDouble();
        }
        JsonObject o = new JsonObject();
        o.addProperty("bit_code", c.code());
        o.addProperty("bit_name", c.name());
        o.addProperty("price_usd", price(c.usd()));
        o.addProperty("price_rmb", price(c.usd() * cny()));
        o.addProperty("change_percent", percent(c.usd() / c.prices()[dayAgo] - 1));
        o.addProperty("vol_usd", whole(vol));
        o.addProperty("vol_rmb", whole(vol * cny()));
        o.addProperty("market_value", whole(c.usd() * cny() * c.supply()));
        o.addProperty("rank", String.valueOf(ranks.get(c.code())));
        o.addProperty("top_id", ranks.get(c.code()));
        o.addProperty("top_state", 1);
        o.addProperty("price_type", 1);
        o.addProperty("price_time", format(times[times.length - 1]));
        o.addProperty("create_time", format(times[times.length - 1]));
        return o;
    }

    /** The coin's market rows by volume, largest first; price_usd is the price in the pair's quote currency. */
    private List<JsonObject> marketRows(Coin c) {
        List<JsonArray> markets = new ArrayList<>();
        c.markets().forEach(m -> markets.add(m.getAsJsonArray()));
        markets.sort(Comparator.comparingDouble((JsonArray m) -> m.get(3).getAsDouble()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonArray m : markets) {
            JsonObject o = marketRow(c, m);
            o.addProperty("rank", String.valueOf(rows.size() + 1));
            rows.add(o);
        }
        return rows;
    }

    private JsonObject marketRow(Coin c, JsonArray m) {
        String quote = m.get(1).getAsString();
        double usd = c.usd() * (1 + m.get(2).getAsDouble() / 100);
        double inQuote = fx.has(quote) ? usd * fx.get(quote).getAsDouble() : usd / coins.get(quote).usd();
        JsonArray exchange = exchanges.getAsJsonArray(m.get(0).getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("bit_code", c.code());
        o.addProperty("bit_name", c.name());
        o.addProperty("market_from", m.get(0).getAsString());
        o.addProperty("market_name", exchange.get(0).getAsString());
        o.addProperty("market_alias", exchange.get(1).getAsString());
        o.addProperty("market_pair", c.code() + "/" + quote);
        o.addProperty("market_type", "1");
        o.addProperty("price_usd", price(inQuote));
        o.addProperty("price_rmb", price(usd * cny()));
        o.addProperty("change_percent", percent(usd / c.prices()[dayAgo] - 1));
        o.addProperty("vol_usd", whole(m.get(3).getAsDouble()));
        o.addProperty("vol_rmb", whole(m.get(3).getAsDouble() * cny()));
        o.addProperty("price_type", 1);
        o.addProperty("top_state", 1);
        o.addProperty("price_time", format(times[times.length - 1]));
        o.addProperty("create_time", format(times[times.length - 1]));
        return o;
    }

    /** CompanyInfoListBean per exchange: its largest market row over all coins (USD price), by volume. */
    private JsonArray companies() {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (Coin c : coins.values()) {
            for (JsonElement e : c.markets()) {
                JsonObject row = marketRow(c, e.getAsJsonArray());
                row.addProperty("price_usd", price(c.usd() * (1 + e.getAsJsonArray().get(2).getAsDouble() / 100)));
                best.merge(row.get("market_from").getAsString(), row,
                        (a, b) -> a.get("vol_usd").getAsDouble() >= b.get("vol_usd").getAsDouble() ? a : b);
            }
        }
        List<JsonObject> list = new ArrayList<>(best.values());
        list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("vol_usd").getAsDouble()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            o.remove("market_alias");
            o.remove("market_pair");
            o.addProperty("top_id", out.size() + 1);
            out.add(o);
        }
        return out;
    }

    /** The rows sorted numerically by field, "asc" or "desc". */
    private static JsonArray sorted(List<JsonObject> rows, String field, String order, Set<String> fields) {
        if (!fields.contains(field) || !(order.equals("asc") || order.equals("desc"))) {
            throw new Fail("不支持的排序方式");
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort(order.equals("desc") ? by.reversed() : by);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** MarketBitCharBean: the [epoch ms, USD price] points within the period before the newest point. */
    private JsonObject chart(Coin c, int step) {
        long newest = times[times.length - 1];
        JsonArray points = new JsonArray();
        for (int i = 0; i < times.length; i++) {
            if (newest - times[i] <= PERIODS[step]) {
                JsonArray p = new JsonArray();
                p.add(times[i]);
                p.add(c.prices()[i]);
                points.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("bit_code", c.code());
        o.addProperty("bit_name", c.name());
        o.add("chart_data", points);
        o.addProperty("chart_id", ranks.get(c.code()));
        o.addProperty("chart_state", 1);
        o.addProperty("chart_step", String.valueOf(step));
        o.addProperty("price_type", 1);
        o.addProperty("price_time", format(newest));
        o.addProperty("create_time", format(newest));
        return o;
    }

    // ---- update ----

    /** CheckUpdateBean: status 1 with the release as InnerBean JSON text when it is newer than versioncode. */
    private JsonObject update(Map<String, String> q) {
        String pkg = q.get("packagename");
        if (pkg != null && !pkg.equals(release.get("packagename").getAsString())) {
            throw new Fail("未知应用");
        }
        JsonObject o = new JsonObject();
        if (release.get("versioncode").getAsInt() <= Integer.parseInt(q.getOrDefault("versioncode", "0"))) {
            o.addProperty("status", 0);
            o.addProperty("msg", "已经是最新版本");
            return o;
        }
        String file = release.get("file").getAsString();
        long size;
        try {
            size = Files.size(files.resolve(file));
        } catch (IOException e) {
            throw new Fail("安装包不存在");
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("appname", release.get("appname").getAsString());
        inner.addProperty("appversion", release.get("appversion").getAsString());
        inner.addProperty("updatecontent", release.get("updatecontent").getAsString());
        inner.addProperty("is_force_update_android", release.get("is_force_update_android").getAsString());
        inner.addProperty("downloadurl", UPDATE + file);
        inner.addProperty("filesize", size < 1 << 20 ? String.format("%.1fKB", size / 1024.0) : String.format("%.1fMB", size / 1048576.0));
        o.addProperty("status", 1);
        o.addProperty("msg", "发现新版本");
        o.addProperty("value", GSON.toJson(inner));
        return o;
    }

    // ---- helpers ----

    private static JsonObject result(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "success");
        o.add("result", result);
        return o;
    }

    private static JsonObject resource(JsonElement resource) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", "success");
        o.add("resource", resource);
        return o;
    }

    private static String price(double v) {
        BigDecimal d = v >= 1 ? BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP) : BigDecimal.valueOf(v).round(new MathContext(4));
        return d.stripTrailingZeros().toPlainString();
    }

    private static String percent(double ratio) {
        return BigDecimal.valueOf(ratio * 100).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String whole(double v) {
        return BigDecimal.valueOf(v).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String format(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
