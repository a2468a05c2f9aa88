/*
 * Runs the app's skin system as a lazily created singleton. init stores the config, builds the
 * resource proxy and storage, picks the saved skin or falls back to the official white skin,
 * starts loading it, and installs a LayoutInflater factory. Loading builds a result on an io
 * thread; then, on the main thread, it records the new current skin, applies or restores colors
 * and notifies update listeners. The first result of any kind marks the manager initialized and
 * notifies init listeners. init must run before the other methods, since they read config, storage
 * and currentSkin.
 */
package com.selvanix.music.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.selvanix.music.skin.entity.Skin;
import com.selvanix.music.skin.entity.SkinStorage;
import com.selvanix.music.skin.listener.ISkinInitListener;
import com.selvanix.music.skin.listener.ISkinListener;
import com.selvanix.music.skin.listener.ISkinLoadListener;
import com.selvanix.music.skin.listener.SkinLoadResult;
import com.selvanix.music.skin.util.SkinFileUtils;
import com.selvanix.music.skin.util.SkinLogger;
import com.selvanix.music.util.DigestUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 皮肤管理器
 */
public class SkinManager {
    private static SkinManager instance;
    private static final Object LOCK = new Object();
    private SkinStorage storage;
    private Skin currentSkin;//当前使用的皮肤
    /**
     * Package-private so that SkinPreloadTask, in the same package, can read config.context
     * directly.
     */
    SkinConfig config;
    private SkinResourceProxy skinResources;
    /**
     * A LinkedHashSet: adding the same listener twice keeps one entry, and notification follows
     * registration order.
     */
    private Set<ISkinListener> skinListeners = new LinkedHashSet<>();
    private Set<ISkinInitListener> initListeners = new LinkedHashSet<>();
    private SkinInflaterFactory layoutFactory;
    /**
     * Written on the main thread when the first load result arrives and read in addInitListener;
     * volatile makes the write visible to other threads.
     */
    private volatile boolean initialized = false;//是否初始化完成

    /**
     * Creates the instance on the first call, re-checking inside the LOCK block so that two
     * threads racing past the outer check do not each construct one.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(SkinConfig config) {
        SkinLogger.log("SkinManager init");
        //初始化配置
        this.config = config;

        //初始化资源代理类
        skinResources = new SkinResourceProxy(this.config.context);

        //初始化存储类
        storage = new SkinStorage();

        //获取当前正在使用的皮肤信息，初始状态先用白皮肤
        currentSkin = storage.getCurrentUsingSkin();
        // A null from storage means no skin was saved. The white skin is used instead and is then
        // saved as current once its load succeeds.
        if (currentSkin == null) {
            currentSkin = Skin.buildOfficialWhiteSkin();
            SkinLogger.logWithTag("skin_load_flow", "first load skin: " + currentSkin.name);
        }
        // The load below is asynchronous and isInit is true, so it runs even though the skin
        // equals currentSkin. injectLayoutInflater runs before the load result arrives.
        SkinLogger.logWithTag("skin_load_flow", "init cur used skin: " + currentSkin.name);
        //加载皮肤
        loadSkin(currentSkin, null, true);

        //给App注入LayoutInflaterFactory
        injectLayoutInflater();
    }

    public Context getContext() {
        return config.context;
    }

    public SkinResourceProxy getSkinResources() {
        return skinResources;
    }

    /**
     * currentSkin is only non-null after init has assigned it; the check methods below also
     * dereference it.
     */
    @NonNull
    public Skin getCurrentSkin() {
        return currentSkin;
    }

    /**
     * 是否是默认皮肤
     */
    public boolean isDefaultSkin() {
        return currentSkin.isDefaultSkin();
    }

    /**
     * 标题栏是否是白色
     */
    public boolean isTopbarWhite() {
        return currentSkin.isTopbarWhite;
    }

    /**
     * 是否是白背景皮肤
     */
    public boolean isWhiteBgSkin() {
        return currentSkin.isWhiteBgSkin();
    }

    /**
     * 是否是夜间模式皮肤
     */
    public boolean isNightModeSkin() {
        return currentSkin.type == 4;
    }

    /**
     * 是否是颜色皮肤(自定义、预设颜色或夜间模式皮肤)
     */
    public boolean isColorSkin() {
        // True if any of the four checks holds. A resource skin whose package supplied a preset
        // color counts here, because loadSkin sets that flag on it.
        return currentSkin.isCustomColorSkin() ||
                currentSkin.isPresetColorSkin() ||
                currentSkin.isResourcePresetColor()||
                currentSkin.isNightModeSkin();
    }

    /**
     * 是否是资源皮肤
     */
    public boolean isResourceSkin() {
        // A night mode skin satisfies both this method and isColorSkin.
        return currentSkin.isInternalResourceSkin() || currentSkin.isExternalResourceSkin()||currentSkin.isNightModeSkin();
    }

    /**
     * 加载皮肤
     */
    private void loadSkin(final Skin skin, final ISkinLoadListener listener, final boolean isInit) {
        SkinLogger.log("SkinManager loadSkin (prepare) = " + skin);
        // Captured on the calling thread; handleResult subtracts it so the logged cost includes
        // thread scheduling.
        final long startTime = System.currentTimeMillis();
        // onSkinLoadStart runs synchronously on the caller's thread, before the background work is
        // subscribed.
        if (listener != null) {
            //回调加载开始
            listener.onSkinLoadStart();
        }
        //执行异步操作
        Observable.create(new ObservableOnSubscribe<SkinLoadResult>() {
            @Override
            public void subscribe(ObservableEmitter<SkinLoadResult> emitter) throws Exception {
                // Results are sent with onNext only, and onComplete is never called. Anything
                // thrown is caught and sent as a result with code -1 and the error attached, so
                // the observer's onError is not reached from here.
                try {
                    if (skin == null) {
                        //参数非法
                        emitter.onNext(new SkinLoadResult(1));
                    } else {
                        // The duplicate check below is skipped on init. At init, currentSkin is
                        // the same object being loaded, so without isInit the first load would end
                        // with code 2.
                        SkinStorage.netLog("load skin : " + skin + ", isInit = " + isInit);
                        //1，如果与当前皮肤相同则返回
                        if (isInit || currentSkin == null || !currentSkin.equals(skin)) {
                            //2.1，如果是默认皮肤或颜色皮肤，则清空SkinPackage
                            if (skin.isDefaultSkin() || skin.isCustomColorSkin()|| skin.isPresetColorSkin()) {
                                // Default, custom color and preset color skins need no package.
                                // The proxy's skin package is cleared and the load reports code 0
                                // at once.
                                skinResources.setSkinPackage(null, null);
                                emitter.onNext(new SkinLoadResult(0));
                            }
                            //2.2，如果是内部资源皮肤，则加载内置皮肤包
                            else if (skin.isInternalResourceSkin()) {
                                // filePath is validated before any file work: an empty path gives
                                // code 4, and a path failing isSkinFile gives code 5.
                                if (SkinFileUtils.isEmpty(skin.filePath)) {
                                    emitter.onNext(new SkinLoadResult(4));
                                } else if (!SkinFileUtils.isSkinFile(skin.filePath)) {
                                    emitter.onNext(new SkinLoadResult(5));
                                } else {
                                    // Stays true when the installed copy already exists and
                                    // matches, so the load goes straight to building Resources
                                    // without copying.
                                    boolean success = true;
                                    // The copy source is the skin asset folder plus fileName,
                                    // while the target is filePath. For example, fileName
                                    // official_white.skin reads skin/official_white.skin from
                                    // assets.
                                    String assetSkinFile = "skin" + File.separator + skin.fileName;
                                    String installedSkinFile = skin.filePath;
                                    //本地文件不存在，则重新复制
                                    if (!SkinFileUtils.fileExists(installedSkinFile)) {
                                        SkinLogger.log("SkinManager loadSkin (local not exist)");
                                        success = SkinFileUtils.copyAsset(config.context.getAssets(), assetSkinFile, installedSkinFile);
                                    }
                                    //本地文件存在，但与asset中的文件md5不匹配，则重新复制
                                    else {
                                        String md5AssetSkinFile = DigestUtil.Md5.hex(config.context.getAssets().open(assetSkinFile));
                                        String md5InstalledSkinFile = DigestUtil.Md5.hex(new File(installedSkinFile));
                                        // A null digest on either side is treated like a mismatch
                                        // and forces a fresh copy from assets.
                                        if (md5AssetSkinFile == null
                                                || md5InstalledSkinFile == null
                                                || !md5AssetSkinFile.equals(md5InstalledSkinFile)) {
                                            SkinLogger.log("SkinManager loadSkin (md5 not match)");
                                            success = SkinFileUtils.copyAsset(config.context.getAssets(), assetSkinFile, installedSkinFile);
                                        }
                                    }
                                    //加载内置皮肤
                                    if (success) {
                                        // getPackageArchiveInfo returns null for a file it cannot
                                        // parse. The packageName access then throws, and the catch
                                        // block reports code -1.
                                        PackageInfo packageInfo = config.context.getPackageManager().getPackageArchiveInfo(skin.filePath, PackageManager.GET_ACTIVITIES);
                                        String skinPackageName = packageInfo.packageName;
                                        // A fresh AssetManager is created reflectively. Its
                                        // addAssetPath method, looked up by name, is then invoked
                                        // with the skin file so that it reads resources from that
                                        // archive.
                                        AssetManager assetManager = AssetManager.class.newInstance();
                                        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                                        addAssetPath.invoke(assetManager, skin.filePath);//反射设置路径
                                        Resources superResource = skinResources.getBaseResources();
                                        // The new Resources reuses the base display metrics and
                                        // configuration, so density and locale qualifiers resolve
                                        // as they do for the app itself.
                                        Resources skinResource = new Resources(assetManager, superResource.getDisplayMetrics(), superResource.getConfiguration());
                                        skinResources.setSkinPackage(skinResource, skinPackageName);
                                        // Called after setSkinPackage. A non-null value overwrites
                                        // skin.color and flags the skin as a resource preset
                                        // color, which makes handleResult apply theme colors
                                        // instead of restoring them.
                                        Integer presetColor = skinResources.getPresetColor();
                                        SkinLogger.log("SkinManager loadSkin (internal:presetColor) = " + presetColor);
                                        if (presetColor != null) {
                                            // The passed Skin object is changed here, on the io
                                            // thread, before it becomes currentSkin.
                                            skin.color = presetColor;
                                            skin.setResourcePresetColor(true);
                                        }
                                        // A null value leaves the skin's existing isTopbarWhite
                                        // value unchanged.
                                        Boolean topbarWhite = skinResources.getTopBarWhite();
                                        SkinLogger.log("SkinManager loadSkin (internal:topbarWhite) = " + topbarWhite);
                                        if (topbarWhite != null) {
                                            skin.isTopbarWhite = topbarWhite;
                                        }
                                        emitter.onNext(new SkinLoadResult(0));
                                    } else {
                                        // Code 7 means copying the asset to filePath failed.
                                        emitter.onNext(new SkinLoadResult(7));
                                    }
                                }
                            }
                            //2.3，如果是外部资源皮肤，则加载外部皮肤包
                            else if (skin.isExternalResourceSkin()) {
                                // External skins are never copied from assets. Besides the
                                // empty-path check (code 4) and the isSkinFile check (code 5), the
                                // file must already exist, or the result is code 6.
                                if (SkinFileUtils.isEmpty(skin.filePath)) {
                                    emitter.onNext(new SkinLoadResult(4));
                                } else if (!SkinFileUtils.isSkinFile(skin.filePath)) {
                                    emitter.onNext(new SkinLoadResult(5));
                                } else if (!SkinFileUtils.fileExists(skin.filePath)) {
                                    emitter.onNext(new SkinLoadResult(6));
                                } else {
                                    // Builds Resources the same way as the internal branch,
                                    // including the null PackageInfo case that ends in code -1.
                                    PackageInfo packageInfo = config.context.getPackageManager().getPackageArchiveInfo(skin.filePath, PackageManager.GET_ACTIVITIES);
                                    String skinPackageName = packageInfo.packageName;
                                    AssetManager assetManager = AssetManager.class.newInstance();
                                    Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                                    addAssetPath.invoke(assetManager, skin.filePath);//反射设置路径
                                    Resources superResource = skinResources.getBaseResources();
                                    Resources skinResource = new Resources(assetManager, superResource.getDisplayMetrics(), superResource.getConfiguration());
                                    skinResources.setSkinPackage(skinResource, skinPackageName);
                                    Integer presetColor = skinResources.getPresetColor();
                                    SkinLogger.log("SkinManager loadSkin (external:presetColor) = " + presetColor);
                                    if (presetColor != null) {
                                        skin.color = presetColor;
                                        skin.setResourcePresetColor(true);
                                    }
                                    Boolean topbarWhite = skinResources.getTopBarWhite();
                                    SkinLogger.log("SkinManager loadSkin (external:topbarWhite) = " + topbarWhite);
                                    if (topbarWhite != null) {
                                        skin.isTopbarWhite = topbarWhite;
                                    }
                                    emitter.onNext(new SkinLoadResult(0));
                                }
                            } else {
                                //3，不支持的皮肤，直接返回
                                emitter.onNext(new SkinLoadResult(3));
                            }
                        } else {
                            //1.1，皮肤重复不可重复加载
                            emitter.onNext(new SkinLoadResult(2));
                            SkinStorage.netLog("skin duplicate : "+skin);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, including reflection and IO failures from the MD5 reads,
                    // lands here. The result still goes through onNext, so handleResult runs and
                    // the listeners receive a result.
                    e.printStackTrace();
                    //加载失败
                    SkinLoadResult result = new SkinLoadResult(-1);
                    result.error = e;
                    emitter.onNext(result);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SkinLoadResult>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            // Because of observeOn(mainThread), this method and handleResult run on the main
            // thread, so updates to currentSkin, storage writes and all listener callbacks happen
            // there.
            @Override
            public void onNext(SkinLoadResult result) {
                handleResult(result);
            }

            // The load itself never reaches this method, since failures arrive as result -1
            // through onNext.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handleResult(SkinLoadResult result) {
                long endTime = System.currentTimeMillis();
                SkinLogger.log("SkinManager loadSkin (loadSkinCost) = " + (endTime - startTime));
                SkinLogger.log("SkinManager loadSkin (result,cost) = " + result + "," + (endTime - startTime));

                // Only successful results change currentSkin, storage or colors; a failed switch
                // leaves the previous skin fully in place.
                if (result.isSuccess()) {
                    // For a user switch, the previous skin is copied and saved as last used before
                    // currentSkin is replaced. For example, switching from white to a preset color
                    // saves the white skin as last used.
                    if (!isInit) {
                        //保存上一次使用的皮肤
                        Skin lastUsed = Skin.copySkin(currentSkin);
                        storage.saveLastUsedSkin(lastUsed);
                        SkinLogger.log("change skin, save last used skin " + lastUsed.name);
                        //当前使用皮肤
                        currentSkin = skin;
                        //保存继续使用的皮肤
                        storage.saveCurrentUsingSkin(currentSkin);
                        SkinLogger.log("change skin, save using skin " + currentSkin.name);
                    } else {
                        //初始化时只需保存当前使用的皮肤
                        storage.saveCurrentUsingSkin(currentSkin);
                    }
                    // Checked on the new currentSkin. A resource skin whose package supplied a
                    // preset color also takes the apply branch, while default and plain resource
                    // skins restore colors.
                    if (currentSkin.isCustomColorSkin() || currentSkin.isPresetColorSkin() || currentSkin.isResourcePresetColor()) {
                        //应用颜色
                        SkinColorHelper.applyThemeColors();
                    } else {
                        //恢复资源颜色
                        SkinColorHelper.restoreSkinColors();
                    }
                    //加载成功，则遍历通知监听者
                    notifySkinUpdate();
                    SkinLogger.log("SkinManager loadSkin (updateSkinCost) = "+(System.currentTimeMillis() - endTime));
                }

                // Set on the first result whether or not it succeeded, so init listeners fire even
                // when the initial skin fails to load. Later loads leave it true.
                if (!initialized) {
                    initialized = true;
                    //初始化完成，则遍历通知监听者
                    notifySkinInited();
                }
                // The caller's listener is called last, after storage, colors and update listeners
                // have been handled.
                if (listener != null) {
                    //回调加载结果
                    listener.onSkinLoadResult(result);
                }
            }
        });
    }

    /**
     * 添加皮肤改变监听器
     */
    public void addListener(ISkinListener listener) {
        skinListeners.add(listener);
    }

    /**
     * 添加皮肤初始化监听器
     */
    public void addInitListener(ISkinInitListener listener) {
        // If initialization has already finished, notifySkinInited calls every registered init
        // listener, so listeners added earlier receive onSkinInited again.
        initListeners.add(listener);
        if (initialized) {
            //(如果皮肤已经初始化过了，即使之前没有此listener也立即执行)
            notifySkinInited();
        }
    }

    /**
     * 移除皮肤改变监听器
     */
    public void removeListener(ISkinListener listener) {
        skinListeners.remove(listener);
    }

    /**
     * 颜色资源是否在颜色映射表中
     */
    public boolean hasColorRes(@ColorRes int res) {
        return config.resColors.keySet().contains(res);
    }

    /**
     * 颜色值是否在颜色映射表中
     */
    public boolean hasColorValue(@ColorInt int color) {
        // Searches the map's values, which is a linear scan; several resource ids can map to the
        // same color value.
        return config.resColors.values().contains(color);
    }

    public SkinConfig getConfig() {
        return config;
    }

    /**
     * 通知皮肤更新
     */
    private void notifySkinUpdate() {
        // Iterates the set directly, so a listener that adds or removes listeners from inside
        // onSkinUpdate would cause a ConcurrentModificationException.
        for (ISkinListener listener : skinListeners) {
            listener.onSkinUpdate();
        }
    }

    /**
     * 通知皮肤初始化完成
     */
    private void notifySkinInited() {
        for (ISkinInitListener listener : initListeners) {
            listener.onSkinInited();
        }
    }

    /**
     * 设置布局加载器的Factory
     */
    private void injectLayoutInflater() {
        SkinLogger.log("SkinManager injectAppSkinLayoutInflater");
        // The factory is set on the application context's LayoutInflater. LayoutInflater accepts
        // setFactory only once, so a second init would throw IllegalStateException.
        Context context = config.context.getApplicationContext();
        layoutFactory = new SkinInflaterFactory();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.setFactory(layoutFactory);
    }
}
