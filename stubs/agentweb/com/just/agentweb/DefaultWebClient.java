// Stand-in for AgentWeb's DefaultWebClient: only the OpenOtherPageWays choice this app passes.
package com.just.agentweb;

public class DefaultWebClient {
    /** ASK: a link to another app's scheme asks the user before opening that app. */
    public enum OpenOtherPageWays { ASK }
}
