// The backend stand-in's learning centre and points mall endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonElement;
import java.util.Map;

final class EvraLinRoutes implements StubServer.Routes {
    private final Store store;

    EvraLinRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            default: return null;
        }
    }
}
