/*
 * Answers the car-search calls from the "cond" section of the shared data. loadSeriesByCondition
 * narrows the series by each query parameter in CONDITION_FIELDS through request.where, then by a
 * "lo-hi" price range on MinPrice, and sorts the result by numeric BrandId. In that range the
 * lower bound is inclusive, the upper is exclusive, and either side may be empty. The ranking
 * copies the series that have sales in the chosen month, adds SalesCount, sorts highest first and
 * pages; with no month or an unknown one, it uses the first month key in the data. newModels
 * treats a seven-character date as a month prefix and any other date as a lower bound, then gives
 * one group per launch day in date order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Condition search, sales ranking, new-car calendar and new-energy news. Data under "cond" in
 * data.json: "conditions" (the choices of each condition), "series" (each with the condition
 * values it meets: Level, Structure, Displacement, LocalityName, Energy, Gearbox, Manufacturer;
 * its ranking AutoType/SubAutoType; its NewModelDate when it is a new car), "sales" (sales count by
 * month, then by series id), "newModelMonths" (the calendar's months) and "news".
 */
public class CondCalls implements StubServer.Area {
    private static final String AUTO = "/ClientService/AutoAPI.ashx";

    /** Query parameter of loadSeriesByCondition and the series field it must equal. */
    private static final String[][] CONDITION_FIELDS = {
            {"brandId", "BrandId"}, {"level", "Level"}, {"structure", "Structure"},
            {"displacement", "Displacement"}, {"locality", "LocalityName"}, {"energy", "Energy"},
            {"gearbox", "Gearbox"}, {"manufacturer", "Manufacturer"}};

    @Override
    public void register(StubServer server) {
        server.on(AUTO, "loadCondition", request -> cond(request).get("conditions"));
        server.on(AUTO, "loadSeriesByCondition", CondCalls::seriesByCondition);
        server.on(AUTO, "loadAutoSalesRanking", CondCalls::ranking);
        server.on("/AppletService/CommonService.ashx", "loadMonthList", request -> cond(request).get("newModelMonths"));
        server.on("/AppletService/AutoService.ashx", "loadNewModelList", CondCalls::newModels);
        server.on("/AppletService/NewsService.ashx", "loadNewsListByKeywords", request -> {
            JsonObject result = new JsonObject();
            result.add("news", request.page(request.search(cond(request).getAsJsonArray("news"), "keywords", "NewsTitle")));
            return result;
        });
    }

    private static JsonObject cond(StubServer.Request request) {
        return request.data("cond");
    }

    /** The series meeting every condition given, by brand; price "lo-hi" (万) holds MinPrice. */
    private static JsonElement seriesByCondition(StubServer.Request request) {
        JsonArray series = cond(request).getAsJsonArray("series");
        for (String[] condition : CONDITION_FIELDS) {
            series = request.where(series, condition[1], condition[0]);
        }
        String price = request.param("price");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : series) {
            double minPrice = item.getAsJsonObject().get("MinPrice").getAsDouble();
            if (price == null || price.isEmpty() || inRange(price, minPrice)) {
                found.add(item.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt(item -> Integer.parseInt(item.get("BrandId").getAsString())));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject result = new JsonObject();
        result.addProperty("Count", list.size());
        result.add("SeriesList", list);
        return result;
    }

    private static boolean inRange(String range, double value) {
        String[] bounds = range.split("-", -1);
        double low = bounds[0].isEmpty() ? 0 : Double.parseDouble(bounds[0]);
        double high = bounds.length < 2 || bounds[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(bounds[1]);
        return value >= low && value < high;
    }

    /** One page of the month's (else the latest month's) sales of the type and sub-type, best first. */
    private static JsonElement ranking(StubServer.Request request) {
        JsonObject sales = cond(request).getAsJsonObject("sales");
        String month = request.param("month");
        if (month == null || !sales.has(month)) {
            month = sales.keySet().iterator().next();
        }
        JsonObject monthSales = sales.getAsJsonObject(month);
        JsonArray series = request.where(request.where(cond(request).getAsJsonArray("series"), "AutoType", "autotype"),
                "SubAutoType", "subAutoType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : series) {
            String id = item.getAsJsonObject().get("SeriesId").getAsString();
            if (monthSales.has(id)) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.addProperty("SalesCount", monthSales.get(id).getAsString());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("SalesCount").getAsInt()).reversed());
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return request.page(all);
    }

    /**
     * The new cars of a month ("yyyy-MM"), or those from a day ("yyyy-MM-dd") on, grouped by
     * launch date in date order.
     */
    private static JsonElement newModels(StubServer.Request request) {
        String date = request.param("date") == null ? "" : request.param("date");
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : cond(request).getAsJsonArray("series")) {
            JsonElement launch = item.getAsJsonObject().get("NewModelDate");
            if (launch == null) continue;
            String day = launch.getAsString();
            if (date.length() == 7 ? day.startsWith(date) : day.compareTo(date) >= 0) {
                found.add(item.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing(item -> item.get("NewModelDate").getAsString()));
        for (JsonObject item : found) {
            byDate.computeIfAbsent(item.get("NewModelDate").getAsString(), key -> new JsonArray()).add(item);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byDate.entrySet()) {
            String[] parts = entry.getKey().split("-");
            JsonObject group = new JsonObject();
            group.addProperty("StrNewModelDate", entry.getKey());
            group.addProperty("ShortNewModelDate", Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日");
            group.add("SeriesList", entry.getValue());
            result.add(group);
        }
        return result;
    }
}
