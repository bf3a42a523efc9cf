package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The older screens' calls (com.gardalix.bcns, "/sjpp/..." reached through the JVM proxy settings);
 * data under "bcns" in data.json: "recommend" holds "slide" (the banner) and "info" (the recommend
 * feed, newest first).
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
