// The backend stand-in's user centre and order endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonElement;
import java.util.Map;

final class UserCenterRoutes implements StubServer.Routes {
    private final Store store;

    UserCenterRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            default: return null;
        }
    }
}
