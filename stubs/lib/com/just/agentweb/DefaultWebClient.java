// Stand-in for AgentWeb's DefaultWebClient: only the OpenOtherPageWays constant this app passes.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
