/*
 * Keeps share plugins keyed by the key in their info, and shares content through the plugin chosen
 * by key. The environment is passed to plugins when their info is read. updatePluginInfos
 * refreshes it and registers every plugin again under its new key. share() applies URL shortening
 * and the plugin's prepare step on a new thread, then posts the actual share and the start and
 * finish callbacks to the main looper.
 */
package com.alibaba.android.shareframework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.alibaba.android.shareframework.util.ShareTextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareFrameworkImpl implements IShareFramework {
	/**
	 * Keeps registration order for getPluginInfos; register, unregister and update synchronize on
	 * this map.
	 */
	private Map<String, ISharePlugin> plugins = new LinkedHashMap<String, ISharePlugin>();
	private ShareEnvironment environment = new ShareEnvironment();
	
	private Handler mainHandler;
	
	private List<String> shortenUrlPluginKeys;  // use to check which need shorten url, puginKey is SharePlugin's key
	
	public ISharePlugin registerSharePlugin(ISharePlugin sharePlugin) {
		synchronized (plugins) {
			// Gives back the plugin formerly held under the same key, or null.
			ISharePlugin ret = registerPlugin(sharePlugin);
			if (ret == null) {
				return null;
			} else {
				return ret;
			}
		}
	}

	private ISharePlugin registerPlugin(ISharePlugin sharePlugin) {
		if (sharePlugin == null) {
			return null;
		}
		SharePluginInfo info = sharePlugin.getSharePluginInfo(environment);
		if (info == null) {
			return null;
		}
		String key = info.key;
		if (!TextUtils.isEmpty(key)) {
			return plugins.put(key, sharePlugin);
		} else {
			return null;
		}
	}

	public ISharePlugin unRegisterSharePlugin(String key) {
		synchronized (plugins) {
			ISharePlugin ret = null;
			if (!TextUtils.isEmpty(key)) {
				ret = plugins.remove(key);
			}
			return ret;
		}
	}

	public List<SharePluginInfo> getPluginInfos() {
		synchronized (plugins) {
			List<SharePluginInfo> infoList = new ArrayList<SharePluginInfo>();
			for (ISharePlugin plugin : plugins.values()) {
				infoList.add(plugin.getSharePluginInfo(environment));
			}
			return infoList;
		}
	}

	public void updatePluginInfos(Context context) {
		environment.update(context);

		synchronized (plugins) {
			// Copies the plugins before clearing, because their keys may change with the new
			// environment. Plugins whose info is now null or whose key is empty are dropped.
			Collection<ISharePlugin> sharePlugins = plugins.values();
			Collection<ISharePlugin> tmp = new ArrayList<ISharePlugin>();
			for (ISharePlugin plugin : sharePlugins) {
				tmp.add(plugin);
			}
			plugins.clear();
			for (ISharePlugin plugin : tmp) {
				registerPlugin(plugin);
			}
		}
	}

	public void share(String key, ShareInfo shareInfo, final Context context, final IShareCallback callback) {
		// An unknown key makes the thread do nothing, and no callback is called.
		final ISharePlugin plugin = plugins.get(key);
		final ShareInfo info = shareInfo;
		
		if (mainHandler == null) {
			// Created on first share and bound to the main looper.
			mainHandler = new Handler(Looper.getMainLooper());
		}
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				if (plugin != null) {
					applyShortenUrl(info, plugin);
					if (plugin.needPrepare(info, context)) {
						callback.onSharePrepare();
						int ret = plugin.prepare(info, context);
						// 1 means prepare succeeded
						if (ret != 1) {
							// Any prepare result other than 1 is passed on as the error code, and
							// sharing stops.
							callback.onShareFail(ret);
							return;
						}
					}
					// The share call and its start and finish callbacks run on the main thread.
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							callback.onShareStart();
							plugin.share(info, context, callback);
							callback.onShareFinish();
						}
					});
				}
			}
		};
		thread.start();
	}

	public void setShouldShortenUrlPluginKeys(List<String> keys)
	{
		shortenUrlPluginKeys = keys;
	}
	
	private void applyShortenUrl(ShareInfo info, ISharePlugin plugin) {
		boolean shouldApply = false;
		if (shortenUrlPluginKeys != null && shortenUrlPluginKeys.size() > 0)
		{
			// Here the plugin's info is read with a null environment.
			String pluginKey = plugin.getSharePluginInfo(null).key;
			for (String key : shortenUrlPluginKeys) {
				if (key.equalsIgnoreCase(pluginKey)) {
					shouldApply = true;
					break;
				}
			}			
		}
		// The content is always formatted; the flag tells whether shortening applies.
		info.content = ShareTextUtils.formatContent(info.content, shouldApply);
		if (shouldApply && !TextUtils.isEmpty(info.linkUrl)) {
			info.linkUrl = ShareTextUtils.shortenUrl(info.linkUrl);
		}
	}
}
