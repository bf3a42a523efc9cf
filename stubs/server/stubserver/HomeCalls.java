/*
 * Answers the home tab's list calls from the "home" data, mostly by filtering with request.where
 * and paging with request.page, and wraps news pages as {"news": ...}. Some calls read other
 * sections: category 102 labels come from CarCalls.hotBrands, the category news also takes in the
 * "mine" videos, and search adds the "car" series to the home ones. Search keeps the first item
 * for each NewsId across recommend, news and baika, and skips items that have no NewsId. baika
 * sorts ReadTimes as numbers and StrPublishTime as text, both highest first. A seriesId of "0"
 * returns the list unfiltered.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home tab's calls: banners and other labels, the recommend feed, the news by category, the
 * original news, the 百咖号 news, the rank months, the keyword search, the galleries and the media
 * news. Data under "home" in data.json: "labels" (banners, hot news, adverts and editors, each
 * with its CategoryId), "recommend" (the feed in order), "news" (each with its CategoryId; "100" is
 * the original news), "baika" (the authors' news; IsVideo tells videos apart), "rankMonths",
 * "series" (the series the feed's hot-series card lists), "galleries" and "media" (each with its SeriesId).
 */
public class HomeCalls implements StubServer.Area {
    private static final String COMMON = "/AppletService/CommonService.ashx";
    private static final String NEWS = "/ClientService/NewsAPI.ashx";

    @Override
    public void register(StubServer server) {
        server.on(COMMON, "loadLabelList", HomeCalls::labels);
        server.on(NEWS, "loadRecommendNewsForBuyCar", request -> news(request.page(home(request).getAsJsonArray("recommend"))));
        server.on(NEWS, "loadOriginalNews", request -> news(request.page(byCategory(request, "100"))));
        server.on("/AppletService/NewsService.ashx", "loadNewsListByParentCategory",
                request -> news(request.page(byCategory(request, request.param("categoryid")))));
        server.on("/AppletService/AuthorService.ashx", "loadAuthorNewsListForNew", request -> baika(request, "StrPublishTime"));
        server.on("/AppletService/AuthorService.ashx", "loadAuthorNewsListForHot", request -> baika(request, "ReadTimes"));
        server.on("/ClientService/AutoAPI.ashx", "loadDateDictionarys", request -> home(request).get("rankMonths"));
        server.on("/ClientService/SearchAPI.ashx", "keywordSearch", HomeCalls::search);
        server.on("/ClientService/galleryapi.ashx", "loadLatestGallery", request -> {
            JsonObject result = new JsonObject();
            result.add("Gallerys", request.page(bySeries(request, "galleries")));
            return result;
        });
        server.on(NEWS, "loadLatestMediaNews", request -> news(request.page(bySeries(request, "media"))));
    }

    /** The items of that list of the series asked for; "0" or no series means all of them. */
    private static JsonArray bySeries(StubServer.Request request, String list) {
        JsonArray items = home(request).getAsJsonArray(list);
        return "0".equals(request.param("seriesId")) ? items : request.where(items, "SeriesId", "seriesId");
    }

    private static JsonObject home(StubServer.Request request) {
        return request.data("home");
    }

    private static JsonObject news(JsonArray page) {
        JsonObject result = new JsonObject();
        result.add("news", page);
        return result;
    }

    /** The labels of the category asked for, as many as "qty" asks; the hot brands (102) are the car area's. */
    private static JsonArray labels(StubServer.Request request) {
        if ("102".equals(request.param("categoryid"))) {
            return CarCalls.hotBrands(request);
        }
        JsonArray all = request.where(home(request).getAsJsonArray("labels"), "CategoryId", "categoryid");
        JsonArray result = new JsonArray();
        for (int i = 0; i < Math.min(request.intParam("qty", all.size()), all.size()); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    /** The news of a category; the videos (category 91) are the Video tab's, under "mine". */
    private static JsonArray byCategory(StubServer.Request request, String categoryId) {
        JsonArray all = new JsonArray();
        all.addAll(home(request).getAsJsonArray("news"));
        JsonObject mine = request.data("mine");
        if (mine != null && mine.has("videos")) {
            all.addAll(mine.getAsJsonArray("videos"));
        }
        JsonArray result = new JsonArray();
        for (JsonElement item : all) {
            if (item.getAsJsonObject().get("CategoryId").getAsString().equals(categoryId)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The authors' articles (newsType 1) or videos (newsType 3), latest or most read first. */
    private static JsonArray baika(StubServer.Request request, String sortField) {
        boolean videos = "3".equals(request.param("newsType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : home(request).getAsJsonArray("baika")) {
            if (item.getAsJsonObject().get("IsVideo").getAsBoolean() == videos) {
                list.add(item.getAsJsonObject());
            }
        }
        Comparator<JsonObject> order = "ReadTimes".equals(sortField)
                ? Comparator.comparingLong(item -> item.get(sortField).getAsLong())
                : Comparator.comparing(item -> item.get(sortField).getAsString());
        list.sort(order.reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return request.page(sorted);
    }

    /**
     * The news whose title holds the keyword (a page of them) and the series whose name or brand
     * holds it (the home ones and the car area's).
     */
    private static JsonObject search(StubServer.Request request) {
        JsonArray news = new JsonArray();
        Set<String> ids = new HashSet<>();
        for (String list : new String[]{"recommend", "news", "baika"}) {
            for (JsonElement item : request.search(home(request).getAsJsonArray(list), "keyword", "NewsTitle")) {
                JsonElement id = item.getAsJsonObject().get("NewsId");
                if (id != null && ids.add(id.getAsString())) {
                    news.add(item);
                }
            }
        }
        JsonObject car = request.data("car");
        JsonArray series = new JsonArray();
        series.addAll(home(request).getAsJsonArray("series"));
        if (car != null && car.has("series")) {
            series.addAll(car.getAsJsonArray("series"));
        }
        JsonObject result = new JsonObject();
        result.add("NewsItems", request.page(news));
        result.add("SeriesItems", request.search(series, "keyword", "SeriesName", "BrandName"));
        return result;
    }
}
