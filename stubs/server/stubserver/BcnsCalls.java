package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The older screens' calls (com.gardalix.bcns, "/sjpp/..." reached through the JVM proxy settings);
 * data under "bcns" in data.json: "recommend" holds "slide" (the banner) and "info" (the recommend
 * feed, newest first); "articles" the articles of every category ("caid"; "isyc" "1" = original),
 * "comments" their comments, "photos" the photo sets with their pictures ("pics"), "videos",
 * "version" the newest release, and "members" / "feedback" what sign-ups and feedback add.
 */
public class BcnsCalls implements StubServer.Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.on("/sjpp/zx/tjj.php", null, request -> {
            JsonObject recommend = request.data("bcns").getAsJsonObject("recommend");
            JsonObject reply = new JsonObject();
            reply.add("slide", recommend.get("slide"));
            reply.add("info", page(recommend.getAsJsonArray("info"), request.intParam("gdp", 1)));
            return new StubServer.Raw("text/html; charset=utf-8", reply.toString());
        });
        // Articles of one category, a page at a time.
        server.on("/sjpp/zx/zxq.php", null, request -> text(reply("info",
                page(request.where(articles(request), "caid", "caid"), request.intParam("gdp", 1)))));
        // The original articles, with the banner.
        server.on("/sjpp/zx/yc.php", null, request -> {
            JsonArray original = new JsonArray();
            for (JsonElement a : articles(request)) {
                if ("1".equals(a.getAsJsonObject().get("isyc").getAsString())) {
                    original.add(a);
                }
            }
            JsonObject reply = reply("info", page(original, request.intParam("gdp", 1)));
            reply.add("slide", bcns(request).getAsJsonObject("recommend").get("slide"));
            return text(reply);
        });
        server.on("/sjpp/zx/pic.php", null, request -> {
            JsonObject reply = reply("info", page(bcns(request).getAsJsonArray("photos"), request.intParam("gdp", 1)));
            reply.add("slide", new JsonArray());
            return text(reply);
        });
        server.on("/sjpp/zx/video.php", null, request -> text(reply("info",
                page(bcns(request).getAsJsonArray("videos"), request.intParam("gdp", 1)))));
        server.on("/sjpp/cominfo.php", null, request -> text(reply("info",
                request.where(bcns(request).getAsJsonArray("comments"), "aid", "aid"))));
        // Keyword search in the article titles.
        server.on("/sjpp/zx/ssyc.php", null, request -> text(reply("info",
                request.search(articles(request), "ssyc", "subject"))));
        // The pictures of one photo set; none for an unknown set.
        server.on("/sjpp/mrcw/picin.php", null, request -> {
            JsonObject set = photoSet(request);
            return text(reply("info", set == null ? new JsonArray() : set.getAsJsonArray("pics")));
        });
        // A comment on a photo set, kept with the set.
        server.on("/sjpp/zx/commu.php", null, request -> {
            JsonObject set = photoSet(request);
            boolean ok = set != null && !isBlank(request.param("content"));
            if (ok) {
                if (!set.has("comments")) {
                    set.add("comments", new JsonArray());
                }
                set.getAsJsonArray("comments").add(fields(request, "mid", "mname", "ip", "content"));
            }
            return text(flag("iscommu", ok ? "1" : "0"));
        });
        // Feedback needs its text and a phone number.
        server.on("/sjpp/zx/appfk.php", null, request -> {
            boolean ok = !isBlank(request.param("content")) && !isBlank(request.param("twtel"));
            if (ok) {
                bcns(request).getAsJsonArray("feedback").add(fields(request, "mname", "mid", "twtitle", "content", "twname", "twtel"));
            }
            return text(flag("isfk", ok ? "1" : "0"));
        });
        // Sign-in with a QQ openid: the member of that openid, made on its first sign-in; isreg "0" = signed in.
        server.on("/sjpp/reg.php", null, request -> {
            String openid = request.param("openid");
            if (isBlank(openid)) {
                return text(flag("isreg", "1"));
            }
            JsonArray members = bcns(request).getAsJsonArray("members");
            JsonObject member = null;
            for (JsonElement m : members) {
                if (openid.equals(m.getAsJsonObject().get("openid").getAsString())) {
                    member = m.getAsJsonObject();
                }
            }
            if (member == null) {
                member = new JsonObject();
                member.addProperty("openid", openid);
                member.addProperty("mid", String.valueOf(20001 + members.size()));
                member.addProperty("mname", "qq_" + (20001 + members.size()));
                member.addProperty("password", Integer.toHexString(openid.hashCode()));
                members.add(member);
            }
            JsonObject reply = flag("isreg", "0");
            for (String key : new String[] { "mname", "mid", "password" }) {
                reply.add(key, member.get(key));
            }
            return text(reply);
        });
        server.on("/sjpp/json.php", null, request -> text(bcns(request).getAsJsonObject("version")));
        // The older category lists: banner and articles of a category in the recommend feed's shape.
        server.on("/sjpp/index.php", null, request -> {
            JsonArray info = new JsonArray();
            for (JsonElement a : request.where(articles(request), "caid", "caid")) {
                JsonObject item = a.getAsJsonObject().deepCopy();
                item.addProperty("type", "1");
                item.add("thumbs", new JsonArray());
                info.add(item);
            }
            JsonObject reply = reply("info", info);
            reply.add("slide", bcns(request).getAsJsonObject("recommend").get("slide"));
            return text(reply);
        });
    }

    private static JsonObject bcns(StubServer.Request request) {
        return request.data("bcns");
    }

    private static JsonArray articles(StubServer.Request request) {
        return bcns(request).getAsJsonArray("articles");
    }

    private static JsonObject photoSet(StubServer.Request request) {
        String tpid = request.param("tpid") != null ? request.param("tpid") : request.param("aid");
        for (JsonElement set : bcns(request).getAsJsonArray("photos")) {
            if (set.getAsJsonObject().get("pic_id").getAsString().equals(tpid)) {
                return set.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return reply;
    }

    private static JsonObject flag(String key, String value) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, value);
        return reply;
    }

    private static JsonObject fields(StubServer.Request request, String... names) {
        JsonObject object = new JsonObject();
        for (String name : names) {
            object.addProperty(name, request.param(name));
        }
        return object;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static StubServer.Raw text(JsonObject reply) {
        return new StubServer.Raw("text/html; charset=utf-8", reply.toString());
    }

    /** Page gdp (from 1) of the items; a page past the end is empty. */
    static JsonArray page(JsonArray items, int gdp) {
        JsonArray result = new JsonArray();
        int start = (Math.max(gdp, 1) - 1) * PAGE_SIZE;
        for (int i = start; i < Math.min(start + PAGE_SIZE, items.size()); i++) {
            result.add(items.get(i));
        }
        return result;
    }
}
