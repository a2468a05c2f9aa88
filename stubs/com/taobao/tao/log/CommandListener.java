// Stand-in for the TLog SDK's listener of user-defined remote commands of one service.
package com.taobao.tao.log;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface CommandListener {
    boolean parserCommand(String serviceName, int commandId, JSONObject data, Map<String, String> params);
}
