package stubserver;

/**
 * The start's calls; data under "start" in data.json: "version" is the newest Android version of the app.
 */
public class StartCalls implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/ClientService/AppClientAPI.ashx", "loadAndroidVer",
                request -> request.data("start").get("version"));
    }
}
