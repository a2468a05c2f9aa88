/*
 * Holds a fixed set of URI schemes and answers whether a given URI or scheme string is in it.
 */
package com.selvanix.music.config.scheme;

import android.net.Uri;

import java.util.HashSet;

/**
 * Scheme 的统一安全处理
 */
public class SchemeWhitelist {

    public static class SchemeChecker{
        /**
         * Filled once by the static initialiser below and only read afterwards. Matching is exact
         * and case-sensitive, so "HTTP" is not accepted.
         */
        private static HashSet<String> allowedSchemes = new HashSet<String>();

        static {
            allowedSchemes.add("http");
            allowedSchemes.add("https");
            allowedSchemes.add("file");
            allowedSchemes.add("xiami");
            allowedSchemes.add("solvara");
            allowedSchemes.add("ttpod");
            allowedSchemes.add("taobao");
            allowedSchemes.add("poplayer");
            allowedSchemes.add("amcommand");
            allowedSchemes.add("amhybrid");

        }

        public static boolean isAllowedUri(Uri uri) {
            // A URI without a scheme gives a null scheme, which is not in the set, so that URI is
            // rejected.
            return isAllowedScheme(uri.getScheme());
        }

        public static boolean isAllowedScheme(String uriScheme) {
            return allowedSchemes.contains(uriScheme);
        }
    }
}
