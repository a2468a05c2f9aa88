package com.selvanix.music.navigator.hook;

import android.net.Uri;

import com.selvanix.music.navigator.entity.NavHookTarget;

/**
 * @doc 导航Hook, 可以实现导航前的拦截处理
 */
public interface NavHook {
	/**
	 * Tells which part of a Uri a hook matches on, from scheme and host up to the full Uri.
	 */
	enum HookType {
		SCHEME_HOST,
		SCHEME,
		HOST,
		PATTERN,
		FULL
	}

	/**
	 * - 判断 NavHook 能否Hook的类型是否和传入的参数一致
	 * @param navUri
	 * @return
	 */
	boolean canHook(Uri navUri);

	/**
	 * - 进入NavHook执行环节
	 * @param hookTarget
	 * @return boolean
	 */
	boolean hook(NavHookTarget hookTarget);

	/**
	 * Reports which HookType this hook matches on.
	 */
	HookType getType();
}
