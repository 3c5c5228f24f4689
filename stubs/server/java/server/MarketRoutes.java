// The backend stand-in's marketing, boutique course and campaign endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonElement;
import java.util.Map;

final class MarketRoutes implements StubServer.Routes {
    private final Store store;

    MarketRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            default: return null;
        }
    }
}
