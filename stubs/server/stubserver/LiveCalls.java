/*
 * Pages the "live" list unchanged.
 */
package stubserver;

/**
 * The Live tab's calls; data under "live" in data.json: "list" holds the live items in the order they are listed.
 */
public class LiveCalls implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/AppletService/NewsService.ashx", "loadLatestLiveList",
                request -> request.page(request.data("live").getAsJsonArray("list")));
    }
}
