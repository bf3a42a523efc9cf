package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The news page's calls; data under "newsDetail" in data.json: "info" holds each news item's
 * detail (NewsId, titles, CommentCount, LikeNum), "likes" who liked what, "comments" the comments
 * sent. A like counts once per user and item; a comment raises the item's CommentCount.
 */
public class NewsDetailCalls implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/AppletService/NewsService.ashx", "loadNewsInfo", request -> info(request));
        server.on("/ClientService/NewsAPI.ashx", "getLikeStatus", request -> new JsonPrimitive(liked(request)));
        server.on("/ClientService/NewsAPI.ashx", "like", request -> {
            JsonObject info = info(request);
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
            JsonObject info = info(request);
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

    private static JsonObject info(StubServer.Request request) {
        if (request.param("newsId") == null || request.param("newsId").isEmpty()) {
            throw new StubServer.Failure("新闻不存在");
        }
        JsonArray found = request.where(request.data("newsDetail").getAsJsonArray("info"), "NewsId", "newsId");
        if (found.size() == 0) {
            throw new StubServer.Failure("新闻不存在");
        }
        return found.get(0).getAsJsonObject();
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
