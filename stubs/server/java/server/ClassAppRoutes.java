// The backend stand-in's endpoints for the H5 pages that the Flutter page host opens: a page's address and the user's
// mini-program open id.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

final class ClassAppRoutes implements StubServer.Routes {
    private final Store store;

    ClassAppRoutes(Store store) {
        this.store = store;
    }

    @Override
    public JsonElement route(String name, Map<String, String> p) {
        switch (name) {
            case "Exam/LiveTool/H5address": {
                // the page of the type (table h5Address), for the user
                JsonObject page = store.first("h5Address", "TYPE", String.valueOf(p.get("type")));
                return page == null ? StubServer.envelope(400, "no page of type " + p.get("type"), JsonNull.INSTANCE)
                        : StubServer.ok(new JsonPrimitive(Store.value(page, "URL") + "?userId=" + p.get("userId")));
            }
            case "Exam/User/getXcxOpenId": {
                // the open id of the user with the phone (table xcxUser)
                JsonObject user = store.first("xcxUser", "STU_TEL", String.valueOf(p.get("phone")));
                return user == null ? StubServer.envelope(400, "no open id for " + p.get("phone"), JsonNull.INSTANCE)
                        : StubServer.ok(user.get("XCX_OPENID"));
            }
            default:
                return null;
        }
    }
}
