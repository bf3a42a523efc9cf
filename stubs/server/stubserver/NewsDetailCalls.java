package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The news page's calls; data under "newsDetail" in data.json: "info" holds each news item's
 * detail (NewsId, titles, CommentCount, LikeNum), "likes" who liked what, "comments" the comments
 * sent. A news item listed anywhere else in the data (home, video...) gets its detail on first
 * ask. A like counts once per user and item; a comment raises the item's CommentCount.
 */
public class NewsDetailCalls implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        JsonObject all = server.data();
        server.on("/AppletService/NewsService.ashx", "loadNewsInfo", request -> info(request, all));
        server.on("/ClientService/NewsAPI.ashx", "getLikeStatus", request -> new JsonPrimitive(liked(request)));
        server.on("/ClientService/NewsAPI.ashx", "like", request -> {
            JsonObject info = info(request, all);
            if (liked(request)) {
                throw new StubServer.Failure("您已经点过赞了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("NewsId", request.param("newsId"));
            like.addProperty("UserId", user(request));
            like.addProperty("Type", request.param("type"));
            request.data("newsDetail").getAsJsonArray("likes").add(like);
            info.addProperty("LikeNum", info.get("LikeNum").getAsInt() + 1);
            return null;
        });
        server.on("/ClientService/NewsAPI.ashx", "comment", request -> {
            JsonObject info = info(request, all);
            String text = request.param("comment");
            if (text == null || text.trim().isEmpty()) {
                throw new StubServer.Failure("请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("NewsId", request.param("newsId"));
            comment.addProperty("UserId", user(request));
            comment.addProperty("Comment", text);
            comment.addProperty("ParentCommentId", request.param("parentcommentId"));
            comment.addProperty("Type", request.param("type"));
            request.data("newsDetail").getAsJsonArray("comments").add(comment);
            info.addProperty("CommentCount", info.get("CommentCount").getAsInt() + 1);
            return null;
        });
    }

    /** The item's detail; an item listed elsewhere in the data gets one with no comments or likes yet. */
    private static JsonObject info(StubServer.Request request, JsonObject all) {
        String newsId = request.param("newsId");
        if (newsId == null || newsId.isEmpty()) {
            throw new StubServer.Failure("新闻不存在");
        }
        JsonArray infos = request.data("newsDetail").getAsJsonArray("info");
        JsonArray found = request.where(infos, "NewsId", "newsId");
        if (found.size() > 0) {
            return found.get(0).getAsJsonObject();
        }
        JsonObject listed = findListed(all, newsId);
        if (listed == null) {
            throw new StubServer.Failure("新闻不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("NewsId", newsId);
        info.add("NewsTitle", listed.get("NewsTitle"));
        info.addProperty("ShortNewsTitle", "");
        info.addProperty("CommentCount", 0);
        info.addProperty("LikeNum", 0);
        infos.add(info);
        return info;
    }

    private static JsonObject findListed(JsonElement element, String newsId) {
        if (element.isJsonArray()) {
            for (JsonElement each : element.getAsJsonArray()) {
                JsonObject found = findListed(each, newsId);
                if (found != null) return found;
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement id = object.get("NewsId");
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(newsId) && object.has("NewsTitle")) {
                return object;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonObject found = findListed(entry.getValue(), newsId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String user(StubServer.Request request) {
        String userId = request.param("userId");
        if (userId == null || userId.isEmpty()) {
            throw new StubServer.Failure("请先登录");
        }
        return userId;
    }

    private static boolean liked(StubServer.Request request) {
        String userId = user(request);
        for (JsonElement like : request.data("newsDetail").getAsJsonArray("likes")) {
            JsonObject each = like.getAsJsonObject();
            if (each.get("NewsId").getAsString().equals(request.param("newsId"))
                    && each.get("UserId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }
}
