package com.selvanix.music.uikit.lego;

import android.support.annotation.Nullable;

import com.selvanix.music.uikit.lego.registry.LegoItemViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Cache of view holders, kept in one stack per ViewHolder class.
 */
public class LegoCache {
    /**
     * Starts empty, so acquire returns null until the map has been filled.
     */
    private Map<Class, Stack<LegoItemViewHolder>> holderStacks = new HashMap<>();

    @Nullable
    LegoItemViewHolder acquire(Class<?> clazz) {
        Stack<LegoItemViewHolder> stack = holderStacks.get(clazz);
        // An unknown class and an empty stack both give null, which tells the caller to build a
        // new holder.
        return (stack == null || stack.empty()) ? null : stack.pop();
    }
}
