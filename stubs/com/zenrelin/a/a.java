// Stand-in for the SPDY SDK's connection client (shrunk name a): opens the url as a plain
// HttpURLConnection with the client's connect timeout; there is no SPDY on this machine.
package com.zenrelin.a;

import com.zenrelin.client.SpduClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class a extends SpduClient {

    public HttpURLConnection open(URL url, int protocol, InetSocketAddress address) throws IOException {
        return open(url);
    }
}
