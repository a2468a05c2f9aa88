package com.selvanix.music.common.service.orange;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * 前端动态配置实体。<br><br>
 * 以主题配置为例:<br>
 * <br>
 * (1) 客户端本地创建配置实体类型ThemeConfigEntity 继承自 ConfigEntity,
 * 配置实体当做单例模式使用。<br>
 * <br>
 * (2) groupName 自定:ThemeConfigEntity.getGroupName() {return "theme"};<br>
 * <br>
 * (3) 该组名下包含多个keyName,根据业务逻辑自定keyName<br>
 * <br>
 * (4) 若需要获取各个配置参数,则暴露相应的public getter方法即可<br>
 * <br>
 * (5) 接口注册监听配置<br>
 * boolean result = OrangeManager.registerListener(ThemeConfigEntity.getInstance());<br>
 */
public abstract class ConfigEntity {

    /**
     * 配置组更新时的回调
     */
    public abstract void onConfigUpdate(String groupName, boolean fromCache, @NonNull final Map<String, String> configs);

    /**
     * 返回定义动态配置的组名
     *
     * @return 实现类决定组名
     */
    public abstract String getGroupName();

    /**
     * 返回 true 时, 注册监听前会先读取一次该组的配置
     */
    public boolean isDefaultLevel() {
        // Subclasses override this to return true so the group's configs are read once before the
        // listener is registered; the base default registers without that read.
        return false;
    }


}
