// Stand-in for the HTTP DNS SDK's kinds of background work.
package com.zenrelin.httpdns;

public enum ThreadType {
    HTTPDNSREQUEST, SYSTEMDNSTEST, SYSTEMHTTPTEST, HTTPDNSFILE_READ, HTTPDNSFILE_WRITE
}
