/*
 * Callbacks a ConnectionTask reports to: start, chunks of bytes read, the end with a result and an
 * error flag, and redirects. Two queries also let the listener skip the response body or reject a
 * response by its headers and code.
 */
package com.selvanix.core.network.connect;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ConnectionListener<V, P extends ConnectionTask> {

    void connectionStart();

    void connectionProgress(int done, int range, byte[] value,
                            int length)
            throws IOException;

    void connectionEnd(P task, V result, int errorFlag);

    void connectionRedirect(String url);

    boolean ignoreTotalResponseData();

    boolean isConnectionHeadsError(Map<String, List<String>> map, int respondCode);
}
