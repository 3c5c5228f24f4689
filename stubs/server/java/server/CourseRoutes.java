// The backend stand-in's course endpoints beyond the generic table calls.
package server;

import com.google.gson.JsonElement;
import java.util.Map;

final class CourseRoutes implements StubServer.Routes {
    private final Store store;

    CourseRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            default: return null;
        }
    }
}
