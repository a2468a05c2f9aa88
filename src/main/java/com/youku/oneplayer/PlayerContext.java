/*
 * Holds the shared state of one player instance (activity and application context, player, view,
 * track, config URIs, service provider and event bus) and assembles the plugin framework on
 * request. Construction only builds the bus. loadPlugins then loads the layer manager from the
 * layer config URI, creates a PluginManager and EventPoster, registers this object on the bus and
 * has the plugin manager load its config and create plugins, either on the caller's thread or on
 * the bus executor. Config URIs and plugin creators must therefore be set before loadPlugins.
 * After loading, this object listens on the bus to log plugin creation timings and to release
 * layers when the player is destroyed.
 */
package com.youku.oneplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.NoProguard;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.IPlayerServiceProvider;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.oneplayer.config.LayerConfigLoader;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.playerservice.IPlayerTrack;
import com.youku.playerservice.IPlayerView;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerConfig;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * OnePlayer's root context. Each instance owns its own {@link EventBus},
 * so this object is not a singleton: there is one per owning Activity or Fragment.
 */
@NoProguard
public class PlayerContext {
    private static final String TAG = "PlayerContext";

    private IPlayerTrack mPlayerTrack;

    private IPlayerView mPlayerView;

    private View mVideoView;

    private PluginManager mPluginManager;
    private PlayerConfig mPlayerConfig;

    private Activity mActivity;
    private Context mContext;

    /**
     * Guards loadPlugins against a second run and setPluginCreators against a late call; in the
     * async path it is written on the executor thread only after the worker finishes.
     */
    private boolean mPluginInstalled;
    /**
     * Passed to the EventBus builder and gates most timing logs.
     */
    private boolean mLoggable = true;

    /**
     * EventBus instance owned by this context.
     */
    private EventBus mEventBus;
    private Player mPlayer;
    /**
     * Volatile because the async load assigns it on an executor thread while other threads read
     * it; null before loading, and loading itself may yield null.
     */
    private volatile ILMLayerManager<ViewGroup> mLayerManager;

    private Bundle mExtras = new Bundle();

    /**
     * Created eagerly but replaceable, even with null, through setActivityCallbackManager;
     * initDefaultManager recreates a default before checkState requires one.
     */
    private ActivityCallbackManager mActivityDelegate = new ActivityCallbackManager();

    private Uri mPluginConfigUri;
    private Uri mLayerConfigUri;
    private IPlayerServiceProvider mServiceProvider = new DefaultPlayerServiceProvider();
    /**
     * Null until loadPlugins creates it around this context's bus.
     */
    private EventPoster mEventPoster;

    /**
     * Name-to-creator map copied into the plugin factory during loading; null or empty means
     * nothing is added.
     */
    private Map<String, IPluginCreator> mCreators;
    private IPluginCreator mDefaultCreator;

    /**
     * Uptime at the start of loadPlugins; load-phase log lines print the time elapsed since it.
     */
    private long loadTime;

    /**
     * beginTime, createTime and count are reset by the create-begin event: total time since the
     * round began, time since the previous plugin, and the index printed per plugin.
     */
    private long beginTime;
    private long createTime;
    private long count;

    public PlayerContext(Activity activity) {
        this(activity, null);
    }

    public PlayerContext(Activity activity, PlayerConfig playerConfig) {
        this(activity, playerConfig, true);
    }

    public PlayerContext(Activity activity, PlayerConfig playerConfig, boolean loggable) {
        this.mActivity = activity;
        // A null activity fails here with NullPointerException, before checkState could report it.
        this.mContext = mActivity.getApplicationContext();
        this.mPlayerConfig = playerConfig;

        this.mLoggable = loggable;

        // The bus exists from construction, so subscribers can register before plugins load.
        initEventBus();
    }

    private void initEventBus() {
        mEventBus = new EventBusBuilder()
                .loggable(mLoggable)
                .build();
    }

    private PlayerContext() {
        // invisible constructor
    }

    /**
     * Used only by the synchronous path, where layers and the plugin manager are set up one after
     * another on the caller's thread.
     */
    private void initFramework() {
        initDefaultManager();
        initLayers();     // 初始化 layermanager
        initPluginManagerAndPoster();  // 初始化 插件管理器和事件分发
    }

    private void initDefaultManager() {
        // Restores defaults replaced by null through setters, so checkState can only fail on the
        // activity.
        if (mActivityDelegate == null) {
            mActivityDelegate = new ActivityCallbackManager();
        }

        if (mServiceProvider == null) {
            mServiceProvider = new DefaultPlayerServiceProvider();
        }
        checkState();
    }

    /**
     * With async true this returns at once and loading continues on the bus executor; completion
     * is not reported back to the caller.
     */
    public void loadPlugins(boolean async) {
        if (async) {
            loadPluginsAsync();
        } else {
            loadPluginsSync();
        }
    }

    private void loadPluginsSync() {
        if (mPluginInstalled) {
            throw new IllegalStateException("plugins has been inited, don't reload again");
        }
        loadTime = SystemClock.uptimeMillis();
        initFramework();
        // Skips everything if mPluginManager is null, though initFramework has just created one.
        initPluginsFromConfig(); // initiate all plugins defined in plugin config.
        // Any exception in an earlier step leaves the flag false.
        mPluginInstalled = true;
    }

    public void loadPlugins() {
        loadPlugins(false);
    }

    private void loadPluginsAsync() {
        if (mPluginInstalled) {
            throw new IllegalStateException(
                    "plugins has been inited, don't reload again");
        }
        loadTime = SystemClock.uptimeMillis();
        // Runs on the caller's thread, so a missing activity throws to the caller rather than on
        // the executor.
        initDefaultManager();
        // layer config is loaded in parallel with the plugin config
        final Future<ILMLayerManager<ViewGroup>> future = mEventBus
                .getExecutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        mLayerManager = new LayerConfigLoader(mContext)
                                .loadLayersConfig(mLayerConfigUri);
                    }
                }, mLayerManager);

        // Builds the plugin manager and poster, loads plugin config, then blocks on the layer task
        // because plugin creation is handed the layer manager.
        mEventBus.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    initPluginManagerAndPoster();
                    mPluginManager.loadPluginConfig(mPluginConfigUri);
                    if (mLoggable) {
                        Log.v(TAG, "loadPluginConfig cost loadTime "
                                + (SystemClock.uptimeMillis() - loadTime) + " ms in "
                                + Thread.currentThread());
                    }
                    // An exception thrown while loading layers surfaces here as
                    // ExecutionException, ending this task before plugins are created or the flag
                    // is set.
                    future.get();

                    // If layers loaded as null, no plugins are created, yet the flag below is
                    // still set, so a later loadPlugins call throws.
                    if (mLayerManager != null) {
                        mPluginManager.setLayerManager(mLayerManager);
                        mPluginManager.createRealPlugin();
                    } else {
                        Log.e(TAG, "loadLayersConfig result is null in "
                                + Thread.currentThread());
                    }

                    if (mLoggable) {
                        Log.v(TAG, "initPluginsFromConfig cost loadTime "
                                + (SystemClock.uptimeMillis() - loadTime) + " ms in "
                                + Thread.currentThread());
                    }
                    mPluginInstalled = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Registers the subscriber on this context's EventBus unless it is already registered.
     *
     * @param subscriber The object to register
     */
    public void registerSubscriber(Object subscriber) {
        // The isRegistered check makes repeat calls harmless, and a null bus turns the call into a
        // no-op.
        if (mEventBus != null && !mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unregisterSubscriber(Object subscriber) {
        if (mEventBus != null && mEventBus.isRegistered(subscriber)) {
            mEventBus.unregister(subscriber);
        }
    }

    /**
     * Null before loading or when the layer config yielded nothing.
     */
    public ILMLayerManager getLayerManager() {
        return mLayerManager;
    }

    public IPlayerTrack getPlayerTrack() {
        return mPlayerTrack;
    }

    public void setPlayerTrack(IPlayerTrack playerTrack) {
        mPlayerTrack = playerTrack;
    }

    public IPlayerView getPlayerView() {
        return mPlayerView;
    }

    public void setPlayerView(IPlayerView playerView) {
        mPlayerView = playerView;
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    /**
     * Null until layers are loaded; otherwise the layer manager's root container.
     */
    public ViewGroup getPlayerContainerView() {
        ViewGroup rootUIContainer = null;
        if (mLayerManager != null) {
            rootUIContainer = mLayerManager.getRootUIContainer();
        }
        return rootUIContainer;
    }

    public View getVideoView() {
        return mVideoView;
    }

    /**
     * Returns its argument so a caller can store and use the view in one expression.
     */
    public View setVideoView(View videoView) {
        mVideoView = videoView;
        return videoView;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void setPlayer(Player player) {
        mPlayer = player;

    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    private void initLayers() {
        // Loads on the calling thread; the result may be null.
        mLayerManager = new LayerConfigLoader(mContext).loadLayersConfig(mLayerConfigUri);
    }

    private void initPluginsFromConfig() {
        if (mPluginManager != null) {
            mPluginManager.loadPluginConfig(mPluginConfigUri);
            Log.v(TAG, "loadPluginConfig cost loadTime "
                    + (SystemClock.uptimeMillis() - loadTime) + " ms in " + Thread.currentThread());
            mPluginManager.createRealPlugin();
            Log.v(TAG, "initPluginsFromConfig cost loadTime "
                    + (SystemClock.uptimeMillis() - loadTime) + " ms in " + Thread.currentThread());
        }
    }

    private void initPluginManagerAndPoster() {
        mPluginManager = new PluginManager(this);
        mEventPoster = new EventPoster(mEventBus);
        if (mActivityDelegate != null) {
            // The poster is subscribed to the delegate's activity lifecycle callbacks.
            mActivityDelegate.addActivityLifeCycleListener(mEventPoster);
        }

        mEventBus.register(this); // register self to mEventBus

        installCustomCreator();
    }

    private void installCustomCreator() {
        // A null or empty map leaves the factory as the manager created it; otherwise each entry
        // is added under its key.
        if (mCreators != null && mCreators.size() > 0) {
            for (Map.Entry<String, IPluginCreator> entry : mCreators.entrySet()) {
                mPluginManager.getPluginFactory().addPluginCreator(entry.getKey(),
                        entry.getValue());
            }
        }
    }

    public ActivityCallbackManager getActivityCallbackManager() {
        return mActivityDelegate;
    }

    public void setActivityCallbackManager(ActivityCallbackManager activityCallbackManager) {
        this.mActivityDelegate = activityCallbackManager;
    }

    /**
     * Runs on the posting thread. Clearing sticky events keeps later subscribers on this bus from
     * receiving stale ones, and unregistering stops this object's handlers.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 0, threadMode = ThreadMode.POSTING)
    public void onDestroy(final Event event) {
        // Layers are released only if a layer manager was loaded; loading may have failed or
        // never run.
        if (mLayerManager != null) {
            mLayerManager.removeAllLayers();
            mLayerManager.release();
        }
        mEventBus.removeAllStickyEvents();
        mEventBus.unregister(this);
    }


    /**
     * BACKGROUND mode means the timing fields are written on a background thread rather than the
     * poster's.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_begin", priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateBegin(final Event event) {
        beginTime = SystemClock.uptimeMillis();
        createTime = beginTime;
        count = 0;
    }


    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateFinish(final Event event) {
        // Logs total time since the begin event, padded to six digits.
        if (mLoggable) {
            Log.v(TAG,
                    String.format("cost %6d ms for create plugins",
                            SystemClock.uptimeMillis() - beginTime));
        }
    }

    /**
     * Expects event.data to be a Map holding "plugin" and "config"; a null event or data is
     * ignored, but a null plugin or an empty name throws IllegalStateException on the handler
     * thread. With the begin event at 1000 ms and plugins at 1040 and 1065 ms, it logs 40 ms for
     * index 0, then 25 ms for index 1.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(eventType = "kubus://player/notification/on_plugin_created", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreated(final Event event) {
        if (event != null && event.data != null) {
            // Data of another type throws ClassCastException here.
            Map<String, Object> pluginMap = (Map<String, Object>) event.data;
            if (pluginMap != null) {
                IPlugin plugin = (IPlugin) pluginMap.get("plugin");
                PluginConfig config = (PluginConfig) pluginMap
                        .get("config");
                if (plugin == null) {
                    if (config != null) {
                        throw new IllegalStateException("plugin [" + config.getName()
                                + "] create failed, plugin is null");
                    } else {
                        throw new IllegalStateException("plugin create failed, plugin and config is null");
                    }
                }
                if (TextUtils.isEmpty(plugin.getName())) {
                    throw new IllegalStateException("must be some thing wrong, the plugin has no name");
                }
                if (mLoggable) {
                    Log.v(TAG, String.format("cost %5d ms for create plugin [%2d:%s] ",
                            SystemClock.uptimeMillis() - createTime, count++,
                            plugin.getName()));
                }
                // Updated whether or not logging is on, so each gap is measured from the previous
                // plugin.
                createTime = SystemClock.uptimeMillis();
            }
        }
    }

    public EventPoster getEventPoster() {
        return mEventPoster;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns the map given to setPluginCreators, or null.
     */
    public Map<String, IPluginCreator> gePluginCreators() {
        return mCreators;
    }

    /**
     * In the async path the flag is set late, so a call made during loading is accepted and
     * reaches the factory only if installCustomCreator has not yet run.
     */
    public void setPluginCreators(Map<String, IPluginCreator> creators) {
        if (mPluginInstalled) {
            throw new IllegalStateException(
                    "setPluginCreators only can be called before loadPlugins!!!");
        }

        this.mCreators = creators;
    }

    /**
     * Called for its exceptions: throws IllegalStateException naming the null activity or callback
     * manager.
     */
    private boolean checkState() {
        checkNull(mActivity, "mActivity should not be null");
        checkNull(mActivityDelegate, "mActivityCallbackManager should not be null");

        return false;
    }

    private void checkNull(Object objToCheck, String errorMsg) {
        if (objToCheck == null) {
            throw new IllegalStateException(errorMsg);
        }
    }

    public Uri getPluginConfigUri() {
        return mPluginConfigUri;
    }

    /**
     * Read when loadPlugins runs, so it must be set before that call.
     */
    public void setPluginConfigUri(Uri pluginConfigUri) {
        this.mPluginConfigUri = pluginConfigUri;
    }

    public Uri getLayerConfigUri() {
        return mLayerConfigUri;
    }

    /**
     * Read by both load paths when layers are loaded, so it must be set before loadPlugins.
     */
    public void setLayerConfigUri(Uri layerConfigUri) {
        this.mLayerConfigUri = layerConfigUri;
    }

    /**
     * Returns the player service registered under the given name.
     *
     * @param name service name
     */
    public IPlayerService getServices(String name) {
        // Works before loadPlugins too; the default provider is created with the context.
        return mServiceProvider.getService(name);
    }

    /**
     * Registers a player service under the given name.
     *
     * @param name    service name
     * @param service the service to register
     */
    public void setServices(String name, IPlayerService service) {
        // Delegates to the provider held since construction, so services can be registered before
        // plugins load.
        mServiceProvider.setService(name, service);
    }

    /**
     * One mutable Bundle shared with every holder of this context.
     */
    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * Only stored and returned here; the loading code in this class does not read it.
     */
    public void setDefaultCreator(IPluginCreator defaultCreator) {
        this.mDefaultCreator = defaultCreator;
    }

    public IPluginCreator getDefaultCreator() {
        return mDefaultCreator;
    }

}
