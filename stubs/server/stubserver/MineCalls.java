/*
 * Keeps the accounts in the "mine" data and creates its "codes" and "signIns" objects on first use
 * through child. sendCode accepts only an 11-digit number starting with 1, stores a zero-padded
 * four-digit code and prints it to standard output. login must follow with the same code, which it
 * then removes. For a new phone, login creates a user whose id is 10001 plus the user count. reply
 * adds FullHeadImgUrl by putting server.url() before a relative head path. signIn records today's
 * date at most once per user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Random;

/**
 * The Mine tab's calls; data under "mine" in data.json: "users" (the accounts), "headIcons" (paths
 * of the system avatars), "videos" (the video news, category 91, which HomeCalls lists with the
 * other categories), and, made as requests come, "codes" (the SMS code last sent to each phone
 * number) and "signIns" (the days each user signed in). The SMS service is a stand-in: sendCode makes a 4-digit code for the number and
 * prints it; login accepts only that code, once.
 */
public class MineCalls implements StubServer.Area {
    private static final String USER = "/ClientService/UserAPI.ashx";
    private final Random random = new Random();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on(USER, "SMSCode", this::sendCode);
        server.on(USER, "login", this::login);
        server.on(USER, "getUserInfo", request -> reply(user(request)));
        server.on(USER, "signIn", this::signIn);
        server.on(USER, "modifyUserInfo", this::modifyUserInfo);
        server.on(USER, "getSysHeadIcon", this::headIcons);
    }

    private JsonObject mine() {
        return server.data().getAsJsonObject("mine");
    }

    private JsonObject child(String name) {
        if (!mine().has(name)) mine().add(name, new JsonObject());
        return mine().getAsJsonObject(name);
    }

    private Object sendCode(StubServer.Request request) {
        String phone = request.param("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) throw new StubServer.Failure("请输入正确的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        child("codes").addProperty(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private Object login(StubServer.Request request) {
        String phone = request.param("phoneNumber");
        JsonElement code = phone == null ? null : child("codes").get(phone);
        if (code == null || !code.getAsString().equals(request.param("smscode"))) throw new StubServer.Failure("验证码错误");
        child("codes").remove(phone);
        JsonArray users = mine().getAsJsonArray("users");
        for (JsonElement user : users) {
            if (phone.equals(user.getAsJsonObject().get("PhoneNumber").getAsString())) return reply(user.getAsJsonObject());
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserId", String.valueOf(10001 + users.size()));
        user.addProperty("UserName", "");
        user.addProperty("HeadImgUrl", "");
        user.addProperty("Sex", 0);
        user.addProperty("Birthday", "");
        user.addProperty("PhoneNumber", phone);
        user.addProperty("Level", "Lv1");
        user.addProperty("LevelName", "新手上路");
        users.add(user);
        return reply(user);
    }

    private JsonObject user(StubServer.Request request) {
        JsonArray found = request.where(mine().getAsJsonArray("users"), "UserId", "userId");
        if (request.param("userId") == null || found.size() != 1) throw new StubServer.Failure("用户不存在");
        return found.get(0).getAsJsonObject();
    }

    /** The user as the app reads it: with the address of the head image. */
    private JsonObject reply(JsonObject user) {
        JsonObject reply = user.deepCopy();
        String head = user.get("HeadImgUrl").getAsString();
        reply.addProperty("FullHeadImgUrl", head.isEmpty() || head.startsWith("http") ? head : server.url() + head);
        return reply;
    }

    /** type 1 asks whether the user signed in today, type 2 signs in (once a day). */
    private Object signIn(StubServer.Request request) {
        String userId = user(request).get("UserId").getAsString();
        if (!child("signIns").has(userId)) child("signIns").add(userId, new JsonArray());
        JsonArray days = child("signIns").getAsJsonArray(userId);
        String today = LocalDate.now().toString();
        boolean signed = false;
        for (JsonElement day : days) signed |= day.getAsString().equals(today);
        if ("2".equals(request.param("type"))) {
            if (signed) throw new StubServer.Failure("您今天已签到");
            days.add(today);
            signed = true;
        }
        JsonObject status = new JsonObject();
        status.addProperty("IsSignIn", signed ? 1 : 0);
        return status;
    }

    /** Stores the fields sent. */
    private Object modifyUserInfo(StubServer.Request request) {
        JsonObject user = user(request);
        String name = request.param("userName");
        if (name != null) user.addProperty("UserName", name);
        if (request.param("sex") != null) user.addProperty("Sex", request.intParam("sex", 0));
        if (request.param("birthday") != null) user.addProperty("Birthday", request.param("birthday"));
        if (request.param("headImg") != null) user.addProperty("HeadImgUrl", request.param("headImg"));
        return null;
    }

    private Object headIcons(StubServer.Request request) {
        JsonArray icons = new JsonArray();
        for (JsonElement path : mine().getAsJsonArray("headIcons")) {
            JsonObject icon = new JsonObject();
            icon.addProperty("Value", path.getAsString());
            icon.addProperty("Url", server.url() + path.getAsString());
            icons.add(icon);
        }
        return icons;
    }
}
