package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The select-car tab's calls: brands, a brand's series, a series' detail with its models, news,
 * videos, dealers and salespeople, and series favourites. Data under "car" in data.json:
 * "brands" (brands by first letter), "hotBrands", "series" (each with the "Group" it is listed
 * under for its brand), "models" (each with SeriesId and ModelYear), "galleries" (by series id),
 * "news" (each with SeriesId; IsVideo tells videos apart), "dealers" (each with the SeriesIds it
 * sells, its Lng/Lat and its Salers) and "favorites" (series ids by user id; changed by requests).
 */
public class CarCalls implements StubServer.Area {
    private static final String AUTO = "/ClientService/AutoAPI.ashx";
    private static final String DEALER = "/ClientService/DealerAPI.ashx";

    @Override
    public void register(StubServer server) {
        server.on(AUTO, "loadAutoBrand", request -> car(request).get("brands"));
        server.on(AUTO, "loadAutoSeries", CarCalls::brandSeries);
        server.on(AUTO, "loadSeriesData", CarCalls::seriesData);
        server.on(DEALER, "loadDealerSalers", CarCalls::dealerSalers);
        server.on(DEALER, "loadDealerBySeries", CarCalls::dealers);
        server.on("/ClientService/NewsAPI.ashx", "loadNewsBySeriesTop4", CarCalls::topNews);
        server.on("/AppletService/NewsService.ashx", "loadPictureNewsBySeries", request -> seriesNews(request, false));
        server.on("/AppletService/NewsService.ashx", "loadVideoNewsBySeries", request -> seriesNews(request, true));
        server.on("/ClientService/UserAPI.ashx", "getSeriesCStatus", request -> new JsonPrimitive(favorites(request).contains(series(request))));
        server.on("/ClientService/UserAPI.ashx", "setSeriesCStatus", CarCalls::setFavorite);
    }

    /** The hot brands, as many as "qty" asks (loadLabelList, categoryId 102). */
    public static JsonArray hotBrands(StubServer.Request request) {
        JsonArray all = car(request).getAsJsonArray("hotBrands");
        JsonArray result = new JsonArray();
        for (int i = 0; i < Math.min(request.intParam("qty", all.size()), all.size()); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static JsonObject car(StubServer.Request request) {
        return request.data("car");
    }

    private static JsonPrimitive series(StubServer.Request request) {
        return new JsonPrimitive(request.param("seriesId"));
    }

    /** The brand's series in groups, in the order the groups first appear. */
    private static JsonElement brandSeries(StubServer.Request request) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement series : request.where(car(request).getAsJsonArray("series"), "BrandId", "brandId")) {
            String group = series.getAsJsonObject().get("Group").getAsString();
            groups.computeIfAbsent(group, key -> new JsonArray()).add(series);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("FirstLetter", group.getKey());
            item.add("Seriess", group.getValue());
            result.add(item);
        }
        return result;
    }

    /** A series with its years (newest first) and the models of the year asked for (else the newest), by displacement. */
    private static JsonElement seriesData(StubServer.Request request) {
        JsonArray found = request.where(car(request).getAsJsonArray("series"), "SeriesId", "seriesId");
        if (found.size() == 0) {
            throw new StubServer.Failure("车系不存在");
        }
        JsonArray models = request.where(car(request).getAsJsonArray("models"), "SeriesId", "seriesId");
        List<String> years = new ArrayList<>();
        for (JsonElement model : models) {
            String year = model.getAsJsonObject().get("ModelYear").getAsString();
            if (!years.contains(year)) {
                years.add(year);
            }
        }
        years.sort((a, b) -> b.compareTo(a));
        String year = request.param("year");
        if ((year == null || year.isEmpty()) && !years.isEmpty()) {
            year = years.get(0);
        }
        Map<String, JsonArray> byDisplacement = new LinkedHashMap<>();
        for (JsonElement model : models) {
            if (model.getAsJsonObject().get("ModelYear").getAsString().equals(year)) {
                byDisplacement.computeIfAbsent(model.getAsJsonObject().get("Displacement").getAsString(), key -> new JsonArray()).add(model);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> group : byDisplacement.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("Displacement", group.getKey());
            item.add("models", group.getValue());
            groups.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("series", found.get(0));
        result.add("gallery", car(request).getAsJsonObject("galleries").get(request.param("seriesId")));
        JsonArray yearList = new JsonArray();
        years.forEach(yearList::add);
        result.add("years", yearList);
        result.add("models", groups);
        return result;
    }

    private static JsonArray sellers(StubServer.Request request) {
        JsonArray result = new JsonArray();
        for (JsonElement dealer : car(request).getAsJsonArray("dealers")) {
            if (dealer.getAsJsonObject().getAsJsonArray("SeriesIds").contains(series(request))) {
                result.add(dealer.deepCopy());
            }
        }
        return result;
    }

    /** The salespeople of the dealers selling the series, each with their dealer's short name. */
    private static JsonElement dealerSalers(StubServer.Request request) {
        JsonArray result = new JsonArray();
        for (JsonElement dealer : sellers(request)) {
            for (JsonElement saler : dealer.getAsJsonObject().getAsJsonArray("Salers")) {
                saler.getAsJsonObject().add("ShortDealerName", dealer.getAsJsonObject().get("CompactDealerName"));
                result.add(saler);
            }
        }
        return result;
    }

    /** The dealers selling the series with their distance in km from lng/lat, nearest first for orderby=distance. */
    private static JsonElement dealers(StubServer.Request request) {
        JsonArray dealers = sellers(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement dealer : dealers) {
            JsonObject item = dealer.getAsJsonObject();
            item.addProperty("Distance", distance(request, item));
            list.add(item);
        }
        if ("distance".equalsIgnoreCase(request.param("orderby"))) {
            list.sort((a, b) -> Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble()));
        }
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    private static double distance(StubServer.Request request, JsonObject dealer) {
        try {
            double lng1 = Math.toRadians(Double.parseDouble(request.param("lng")));
            double lat1 = Math.toRadians(Double.parseDouble(request.param("lat")));
            double lng2 = Math.toRadians(dealer.get("Lng").getAsDouble());
            double lat2 = Math.toRadians(dealer.get("Lat").getAsDouble());
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray newsOf(StubServer.Request request, boolean video) {
        JsonArray result = new JsonArray();
        for (JsonElement news : request.where(car(request).getAsJsonArray("news"), "SeriesId", "seriesId")) {
            if (news.getAsJsonObject().get("IsVideo").getAsBoolean() == video) {
                result.add(news);
            }
        }
        return result;
    }

    /** The first four news items of the series. */
    private static JsonElement topNews(StubServer.Request request) {
        JsonArray result = new JsonArray();
        for (JsonElement news : newsOf(request, false)) {
            if (result.size() == 4) {
                break;
            }
            JsonObject item = new JsonObject();
            item.add("NewsId", news.getAsJsonObject().get("NewsId"));
            item.add("NewsTitle", news.getAsJsonObject().get("NewsTitle"));
            item.add("LinkUrl", news.getAsJsonObject().get("NewsUrl"));
            result.add(item);
        }
        return result;
    }

    /** A page of the series' news (or videos), with the total. */
    private static JsonElement seriesNews(StubServer.Request request, boolean video) {
        JsonArray all = newsOf(request, video);
        JsonObject result = new JsonObject();
        result.addProperty("TalCount", all.size());
        result.add(video ? "news" : "News", request.page(all));
        return result;
    }

    private static JsonArray favorites(StubServer.Request request) {
        String userId = request.param("userId");
        if (userId == null || userId.isEmpty()) {
            throw new StubServer.Failure("请先登录");
        }
        JsonObject favorites = car(request).getAsJsonObject("favorites");
        if (!favorites.has(userId)) {
            favorites.add(userId, new JsonArray());
        }
        return favorites.getAsJsonArray(userId);
    }

    /** type=add adds the series to the user's favourites, type=cancel takes it off. */
    private static JsonElement setFavorite(StubServer.Request request) {
        JsonArray favorites = favorites(request);
        favorites.remove(series(request));
        if ("add".equalsIgnoreCase(request.param("type"))) {
            favorites.add(series(request));
        }
        return null;
    }
}
