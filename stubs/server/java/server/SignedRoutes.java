// The backend stand-in's study-plan, VIP and discover endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonElement;
import java.util.Map;

final class SignedRoutes implements StubServer.Routes {
    private final Store store;

    SignedRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            default: return null;
        }
    }
}
