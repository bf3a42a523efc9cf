/*
 * Keeps forum state in the shared "forum" data and in two instance collections: the upload tokens
 * it has issued and the uploaded files by key. The handlers change the data in place: addLike
 * raises PraiseNum, comment appends to "comments", and edit puts a new post first with a ThreadId
 * one above the largest numeric id. threads recomputes PostNum on every post before paging. The
 * order of calls matters: uploadtoken must come before the "/" upload, and the upload must come
 * before an edit that names its keys, because an unknown key fails the edit. The upload checks
 * only that the token is one it issued. comment and edit look the user up in the "mine" data.
 * multipart splits the body on the boundary as ISO-8859-1 text and drops each part's trailing
 * CRLF. When no key is sent, the key is the file's SHA-1 in hex. A bad upload answers an error
 * JSON rather than a Failure.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The forum's calls and the Qiniu upload host's; data under "forum" in data.json: "focus" (the
 * banner items), "threads" (the posts, newest first), "comments" and "likes" (each with the
 * ThreadId it belongs to). uploadtoken issues a token in Qiniu's form (access key, sign, encoded
 * policy); a form upload to "/" with an issued token keeps the file and answers its key (its SHA-1).
 */
public class ForumCalls implements StubServer.Area {
    private static final String THREAD = "/ClientService/ThreadAPI.ashx";
    private final Set<String> tokens = new HashSet<>();
    /** The uploaded files by key. */
    private final Map<String, byte[]> files = new HashMap<>();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on(THREAD, "loadFocusMap", request -> {
            JsonObject result = new JsonObject();
            result.add("items", firstOf(forum().getAsJsonArray("focus"), request.intParam("qty", 5)));
            return result;
        });
        server.on(THREAD, "loadThread", this::threads);
        server.on(THREAD, "addLike", request -> {
            JsonObject thread = thread(request);
            thread.addProperty("PraiseNum", thread.get("PraiseNum").getAsInt() + 1);
            return null;
        });
        server.on(THREAD, "loadLikeList", request -> {
            thread(request);
            JsonObject result = new JsonObject();
            result.add("likes", request.page(request.where(forum().getAsJsonArray("likes"), "ThreadId", "threadId")));
            return result;
        });
        server.on(THREAD, "loadCommentList", request -> {
            thread(request);
            JsonArray comments = request.where(forum().getAsJsonArray("comments"), "ThreadId", "threadId");
            JsonObject result = new JsonObject();
            result.addProperty("count", comments.size());
            result.add("comments", request.page(comments));
            return result;
        });
        server.on(THREAD, "comment", this::comment);
        server.on(THREAD, "edit", this::edit);
        server.on("/ClientService/syssettingapi.ashx", "uploadtoken", request -> {
            String policy = "{\"scope\":\"forum\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "standin:" + tokens.size() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            tokens.add(token);
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            return new StubServer.Raw("application/json", result.toString());
        });
        server.on("/", null, this::upload);
    }

    private JsonObject forum() {
        return server.data().getAsJsonObject("forum");
    }

    private static JsonArray firstOf(JsonArray items, int count) {
        JsonArray result = new JsonArray();
        for (int i = 0; i < Math.min(count, items.size()); i++) result.add(items.get(i));
        return result;
    }

    /** A page of posts, each with its count of comments. */
    private Object threads(StubServer.Request request) {
        JsonArray threads = forum().getAsJsonArray("threads");
        for (JsonElement thread : threads) {
            JsonObject post = thread.getAsJsonObject();
            int count = 0;
            for (JsonElement comment : forum().getAsJsonArray("comments")) {
                if (comment.getAsJsonObject().get("ThreadId").getAsString().equals(post.get("ThreadId").getAsString())) count++;
            }
            post.addProperty("PostNum", count);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", Math.max(request.intParam("page", 1), 1));
        result.addProperty("pagesize", request.intParam("pagesize", 10));
        result.addProperty("totalCount", threads.size());
        result.add("threads", request.page(threads));
        return result;
    }

    private JsonObject thread(StubServer.Request request) {
        JsonArray found = request.where(forum().getAsJsonArray("threads"), "ThreadId", "threadId");
        if (request.param("threadId") == null || found.size() == 0) throw new StubServer.Failure("帖子不存在");
        return found.get(0).getAsJsonObject();
    }

    /** The account of the user id, from the Mine tab's data; refused when there is none. */
    private JsonObject user(StubServer.Request request) {
        String userId = request.param("userId");
        JsonObject mine = server.data().getAsJsonObject("mine");
        if (userId != null && !userId.isEmpty() && mine != null) {
            for (JsonElement user : mine.getAsJsonArray("users")) {
                if (userId.equals(user.getAsJsonObject().get("UserId").getAsString())) return user.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("请先登录");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Object comment(StubServer.Request request) {
        JsonObject thread = thread(request);
        JsonObject user = user(request);
        String text = request.param("comment");
        if (text == null || text.trim().isEmpty()) throw new StubServer.Failure("评论内容不能为空");
        JsonObject comment = new JsonObject();
        comment.add("ThreadId", thread.get("ThreadId"));
        comment.add("UserName", user.get("UserName"));
        comment.add("HeadImgUrl", user.get("HeadImgUrl"));
        comment.addProperty("strCreateTime", now());
        comment.addProperty("PostMessage", text);
        forum().getAsJsonArray("comments").add(comment);
        return null;
    }

    /** A new post, listed first: its text, then its pictures or video (uploaded keys). */
    private Object edit(StubServer.Request request) {
        JsonObject user = user(request);
        String title = request.param("title");
        if (title == null || title.trim().isEmpty()) throw new StubServer.Failure("请输入内容");
        JsonArray details;
        try {
            details = new JsonParser().parse(request.param("details")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.Failure("图片或视频有误");
        }
        boolean video = "2".equals(request.param("threadType"));
        JsonArray threads = forum().getAsJsonArray("threads");
        int id = 0;
        for (JsonElement thread : threads) id = Math.max(id, thread.getAsJsonObject().get("ThreadId").getAsInt());
        JsonObject post = new JsonObject();
        post.addProperty("ThreadId", String.valueOf(id + 1));
        post.addProperty("ThreadType", video ? 2 : 1);
        post.addProperty("Title", title);
        post.addProperty("strCreateTime", now());
        post.addProperty("ReadTimes", 0);
        post.addProperty("PraiseNum", 0);
        post.add("UserName", user.get("UserName"));
        post.add("HeadImgUrl", user.get("HeadImgUrl"));
        post.addProperty("IsFavorite", 0);
        post.addProperty("IsExistVideo", video);
        JsonArray list = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("type", "text");
        text.addProperty("value", title);
        list.add(text);
        for (JsonElement detail : details) {
            JsonObject item = detail.getAsJsonObject();
            String key = item.get("value").getAsString();
            if (!files.containsKey(key)) throw new StubServer.Failure("文件未上传: " + key);
            item.addProperty(video ? "thumbImgPic" : "FullFileUrl", key);
            list.add(item);
        }
        if (!video && details.size() > 0) post.addProperty("ThreadCover", details.get(0).getAsJsonObject().get("value").getAsString());
        post.add("DetailsList", list);
        JsonArray updated = new JsonArray();
        updated.add(post);
        updated.addAll(threads);
        forum().add("threads", updated);
        return null;
    }

    /** Qiniu's form upload: multipart fields "token", "key" (optional) and "file". */
    private Object upload(StubServer.Request request) {
        Map<String, byte[]> parts = multipart(request);
        byte[] token = parts.get("token");
        byte[] file = parts.get("file");
        if (token == null || !tokens.contains(new String(token, StandardCharsets.UTF_8)) || file == null) {
            return new StubServer.Raw("application/json", "{\"error\":\"invalid upload\"}");
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : sha1(file);
        files.put(key, file);
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("hash", sha1(file));
        return new StubServer.Raw("application/json", result.toString());
    }

    private static Map<String, byte[]> multipart(StubServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.contentType();
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so the file's bytes come back unchanged.
        String body = new String(request.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
