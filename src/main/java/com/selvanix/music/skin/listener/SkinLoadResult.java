/*
 * Outcome of a skin load, held as an integer code plus an optional throwable. Only code 0 means
 * success. The static table maps codes -1 through 7 to descriptions that toString prints, and a
 * code outside the table prints null.
 */
package com.selvanix.music.skin.listener;

import java.util.HashMap;
import java.util.Map;

public class SkinLoadResult {
    private static Map<Integer, String> descriptions = new HashMap<>();

    static {
        descriptions.put(-1, "加载异常");
        descriptions.put(0, "成功");
        descriptions.put(1, "皮肤为空");
        descriptions.put(2, "皮肤重复");
        descriptions.put(3, "皮肤未定义");
        descriptions.put(4, "皮肤文件路径为空");
        descriptions.put(5, "皮肤文件路径无效");
        descriptions.put(6, "皮肤文件不存在");
        descriptions.put(7, "皮肤拷贝失败");
    }

    public int result = 0;
    /**
     * Filled in by whoever builds the result; toString leaves it out.
     */
    public Throwable error;

    public SkinLoadResult(int result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result == 0;
    }

    @Override
    public String toString() {
        return "SkinLoadResult [result,desc="
                + result
                + ","
                + descriptions.get(result)
                + "]";
    }
}
