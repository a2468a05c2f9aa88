/*
 * Splits http(s) image URLs on two host families into base, directory path, file name, extension
 * and an optional size spec read from an '@' suffix. parse rejects other schemes. parseUrl
 * rewrites img.cdn.example to pic.cdn.example, then splits the last path segment and tries
 * parseSuffix on it. For vthumb.ykimg.com it instead drops any x-oss-process query and splits the
 * rest with parsePlainPath, and any other host yields null. findDimension and parseNumber read the
 * digits that come before 'w' and 'h' in the suffix.
 */
package com.selvanix.music.image;

import android.support.annotation.NonNull;

public class ImageUrl {

    /**
     * parseUrl always sets this to 1.
     */
    public final int version;

    public String baseUrl;

    public String path;

    public String fileName;

    /**
     * Holds the '@...' tail, cut right after the last 100Q when one is present.
     */
    public String suffix;

    /**
     * Includes the dot, e.g. .jpg, and is empty when there is none.
     */
    public String extension = "";

    public int width;

    public int height;

    /**
     * Set whenever '@' appears after the first character, even if no size is found.
     */
    public boolean hasSuffix;

    /**
     * True only when parseSuffix read a nonzero width or height.
     */
    public boolean hasSizeSpec;

    public ImageUrl(int type) {
        version = type;
    }

    public static ImageUrl parse(String uri) {
        ImageUrl ret;

        if (uri.startsWith("http://")
            || uri.startsWith("https://")) {
            ret = parseUrl(uri);
        } else {
            ret = null;
        }
        return ret;
    }

    private static ImageUrl parseUrl(String uri) {
        ImageUrl ret = new ImageUrl(1);  // use version 1
        int i = uri.indexOf("//img.cdn.example");
        if (i > 0) {
            uri = uri.substring(0, i) + "//pic.cdn.example" + uri.substring(i + "//img.cdn.example".length(), uri.length());
        }
        if (i <= 0) {
            i = uri.indexOf("//pic.cdn.example");
        }
        if (i > 0) {
            ret.baseUrl = uri.substring(0, i);

            int len = uri.length();
            int idx = uri.lastIndexOf('/', len - 1);
            // A URL that ends in '/' leaves path and fileName null.
            if (idx >= 0 && idx < len - 1) {
                ret.path = uri.substring(0, idx + 1);
                String str = uri.substring(idx + 1, len);
                ret.extension = getExtension(str);

                // trying to parse as xiami path
                if (parseSuffix(str, ret)) {
                    ret.hasSizeSpec = true;
                } else {
                    ret.fileName = str;
                }
            }

        } else {
            i = uri.indexOf("//vthumb.ykimg.com");
            if (i > 0) {
                ret.baseUrl = uri.substring(0, i);
                int j = uri.lastIndexOf("?x-oss-process=image");

                if (j < 0) {
                    parsePlainPath(uri, ret);
                } else {
                    parsePlainPath(uri.substring(0, j), ret);
                }

            } else {
                ret = null;
            }
        }

        return ret;
    }

    private static boolean parseSuffix(String str, ImageUrl ret) {
        boolean ret1 = false;
        int i = str.lastIndexOf('@');

        if (i > 0) {
            ret.hasSuffix = true;
        }

        if (i >= 0 && str.indexOf('-', i) <= 0 && str.indexOf('|', i) <= 0) {
            String s = str.substring(i, str.length());
            // If "100Q" is absent, the whole of s is kept as the suffix.
            int q = s.lastIndexOf("100Q");
            ret.suffix = q >= 0 ? s.substring(0, q + 4) : s;
            ret.width = findDimension(str, i, 'w');
            ret.height = findDimension(str, i, 'h');

            if (ret.width != 0 || ret.height != 0) {
                ret.fileName = str.substring(0, i);
                ret1 = true;
            }

        }

        return ret1;
    }

    /**
     * Splits at the last '/'. It returns false and leaves the fields unset when there is no slash
     * or the string ends in one.
     */
    private static boolean parsePlainPath(String str, ImageUrl ret) {
        boolean ret1 = false;
        int len = str.length();
        int idx = str.lastIndexOf('/', len - 1);
        if (idx >= 0 && idx < len - 1) {
            ret.path = str.substring(0, idx + 1);
            ret.fileName = str.substring(idx + 1, len);
            ret1 = true;
        }
        return ret1;
    }

    private static String getExtension(@NonNull String filename) {
        String extension = "";
        int lastDot = filename.lastIndexOf('.');
        // Because lastDot must be above 0, a name whose only dot is its first character, like
        // .png, gets no extension.
        if (lastDot > 0) {
            extension = filename.substring(lastDot);
        }
        return extension;
    }

    /**
     * Takes the first dim character after endIndex that ends a token (followed by '.', '_' or the
     * end of the string) and has nonzero digits before it. After each miss, endIndex moves past
     * that hit, which also bounds the next backward read. Returns 0 when nothing matches.
     */
    private static int findDimension(String str, int endIndex, char dim) {
        int ret = 0;
        int i = str.indexOf(dim, endIndex);

        while (i > endIndex) {
            if (isDimensionDelimiter(str, i)) {
                ret = parseNumber(str, i, false, endIndex);
                if (ret != 0) {
                    break;
                }
            }

            endIndex = i + 1;
            i = str.indexOf(dim, endIndex);
        }

        return ret;
    }

    /**
     * Also true when i is the last character.
     */
    private static boolean isDimensionDelimiter(String str, int i) {
        boolean ret = true;
        if (i + 1 < str.length()) {
            char c = str.charAt(i + 1);
            if (c != '.' && c != '_') {
                ret = false;
            }
        }
        return ret;
    }

    /*
     * isDirection == true:     parse forward
     * isDirection == false:    parse backward
     */
    private static int parseNumber(String str, int i, boolean isDirection, int endIndex) {
        int ret = 0;

        if (i >= 0) {
            if (isDirection) {
                for (int j = i + 1; j < endIndex; j++) {
                    int m = str.charAt(j) - '0';

                    if (m < 0 || m > 9) {
                        break;
                    }

                    ret = ret * 10 + m;
                }
            } else {
                // Reads digits right to left, weighting each by a power of ten, and stops at a
                // non-digit or at endIndex, which is never read. For example, 120 before 'w' sums
                // 0 + 20 + 100.
                for (int j = i - 1, e = 0; j > endIndex; j--, e++) {
                    int m = str.charAt(j) - '0';

                    if (m < 0 || m > 9) {
                        break;
                    }

                    ret = ret + (m * ((int) Math.pow(10, e)));
                }
            }
        }

        return ret;
    }

}
