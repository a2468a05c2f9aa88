// Stand-in for the bare-bones-digest library: answers an HTTP Digest challenge (RFC 2617, MD5,
// qop "auth" or none) read from a 401/407 response.
package com.albroco.barebonesdigest;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigestAuthentication {
    private static final Pattern PARAM = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|[^,\\s]+)");

    private final Map<String, String> challenge;
    private String username;
    private String password;
    private int nonceCount = 0;

    private DigestAuthentication(Map<String, String> challenge) {
        this.challenge = challenge;
    }

    public static DigestAuthentication fromResponse(HttpURLConnection connection) {
        Map<String, List<String>> headers = connection.getHeaderFields();
        Map<String, String> found = null;
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                String name = e.getKey();
                if (name == null || !(name.equalsIgnoreCase("WWW-Authenticate") || name.equalsIgnoreCase("Proxy-Authenticate"))) {
                    continue;
                }
                for (String value : e.getValue()) {
                    if (value != null && value.trim().toLowerCase(Locale.US).startsWith("digest")) {
                        found = parse(value.trim().substring(6));
                    }
                }
            }
        }
        return new DigestAuthentication(found);
    }

    private static Map<String, String> parse(String params) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = PARAM.matcher(params);
        while (m.find()) {
            map.put(m.group(1).toLowerCase(Locale.US), m.group(3) != null ? m.group(3) : m.group(2));
        }
        return map;
    }

    public DigestAuthentication username(String username) {
        this.username = username;
        return this;
    }

    public DigestAuthentication password(String password) {
        this.password = password;
        return this;
    }

    /**
     * True when an MD5 digest challenge with realm and nonce was found and credentials are set.
     */
    public boolean canRespond() {
        if (challenge == null || username == null || password == null
                || !challenge.containsKey("realm") || !challenge.containsKey("nonce")) {
            return false;
        }
        String algorithm = challenge.get("algorithm");
        String qop = challenge.get("qop");
        // Only MD5, or no algorithm, with qop "auth" or none counts as answerable in this stub,
        // while the bare-bones-digest library also answers MD5-sess, SHA-256 and SHA-256-sess
        // challenges and qop auth-int.
        return (algorithm == null || algorithm.equalsIgnoreCase("MD5"))
                && (qop == null || qop.toLowerCase(Locale.US).contains("auth"));
    }

    public synchronized String getAuthorizationForRequest(String method, String uri) {
        if (!canRespond()) {
            throw new IllegalStateException("digest challenge can't be answered");
        }
        String realm = challenge.get("realm");
        String nonce = challenge.get("nonce");
        String qop = challenge.get("qop") != null ? "auth" : null;
        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        StringBuilder sb = new StringBuilder("Digest ");
        sb.append("username=\"").append(username).append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce).append("\", uri=\"").append(uri).append('"');
        String response;
        if (qop != null) {
            String nc = String.format(Locale.US, "%08x", ++nonceCount);
            byte[] c = new byte[8];
            new SecureRandom().nextBytes(c);
            String cnonce = hex(c);
            response = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);
            sb.append(", qop=").append(qop).append(", nc=").append(nc).append(", cnonce=\"").append(cnonce).append('"');
        } else {
            response = md5(ha1 + ":" + nonce + ":" + ha2);
        }
        sb.append(", response=\"").append(response).append('"');
        if (challenge.containsKey("opaque")) {
            sb.append(", opaque=\"").append(challenge.get("opaque")).append('"');
        }
        sb.append(", algorithm=MD5");
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
