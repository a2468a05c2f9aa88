// Stand-in for the push channel's service base: only the extra info handed with each callback.
package com.taobao.accs.base;

import java.util.HashMap;
import java.util.Map;

public class TaoBaseService {
    public static class ExtraInfo {
        public Map<String, String> extHeader = new HashMap<String, String>();
        public String fromHost;
        public String fromPackage;
    }
}
