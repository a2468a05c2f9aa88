// Stand-in for the hybrid web container SDK's helpers: whether a file path names a picture, by its
// extension.
package android.taobao.windvane.util;

import java.util.Locale;

public class CommonUtils {
    private static final String[] PICTURE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isPicture(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ext : PICTURE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
