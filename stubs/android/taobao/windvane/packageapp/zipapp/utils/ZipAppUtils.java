// Stand-in for the hybrid web container's offline package lookup: no offline packages are
// installed here, so no url has a local copy.
package android.taobao.windvane.packageapp.zipapp.utils;

public class ZipAppUtils {
    /** The local file of the url inside an installed offline package, or null when none holds it. */
    public static String getLocPathByUrl(String url, boolean checkHash) {
        return null;
    }
}
