/*
 * Builds the two startup graphs that AppInitializer registers, and defines the Task subclasses
 * they hold. getProcessTasks stores the graph from buildMainProcessStartup under key 1 and the one
 * from buildOtherProcessStartup under key 3. Each build fills the tasks map with fresh instances
 * through registerTasks, fetches them back by tag while adding and linking them on a g.b builder,
 * and then empties the map. Within one build each tag stands for a single object, so every mention
 * of a tag refers to the same Task, and the two graphs share no Task objects. Several task bodies
 * do nothing when run and take part only in the links between tags.
 */
package com.sl.whale.init;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.cache.XMCache;
import com.alibaba.android.alpha.Task;
import com.alibaba.android.alpha.g;
import com.alibaba.android.common.ServiceProxy;
import com.google.gson.Gson;
import com.sl.whale.TheApplication;
import com.sl.whale.agoo.AgooRegistrar;
import com.sl.whale.amshell.SchemeExecutor;
import com.sl.whale.amshell.WhaleAMShellInjection;
import com.sl.whale.amshell.WhaleLogOutput;
import com.sl.whale.message.WhaleMessageCenter;
import com.sl.whale.user.model.User;
import com.sl.whale.user.model.UserLevelInfo;
import com.sl.whale.user.model.Visiter;
import com.sl.whale.user.util.CityDataManager;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;
import com.sl.whale.util.AppEnvirmentManager;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tlog.adapter.TLogConfigSwitchReceiver;
import com.ut.device.UTDevice;
import com.selvanix.amshell.AMShellClient;
import com.selvanix.amshell.command.CommandManager;
import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.flow.async.MajorAsync;
import com.selvanix.music.amshell.AMShellCommands;
import com.selvanix.music.download.download.MusicDownloadInit;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.lego.mappers.CommonViewHolderMapper;
import com.selvanix.music.lego.mappers.ComponentViewHolderMapper;
import com.selvanix.music.lego.mappers.WhaleViewHolderMapper;
import com.selvanix.music.navigator.log.NavLogger;
import com.selvanix.music.uikit.lego.LegoRegistry;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.OsUtil;
import com.selvanix.music.util.ToastUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class StartupTasks {

	/**
	 * A scratch map from tag to Task, filled only between a registerTasks call and the clearTasks
	 * at the end of that build.
	 */
	private Map<String, Task> tasks = new HashMap<>();
	private Context context;

	public StartupTasks(Context context) {
		this.context = context;
	}

	/**
	 * Each build registers and clears tasks itself, so this final clear leaves the map empty. The
	 * returned map and every Task in it are new on each call.
	 */
	public Map<Object, g> getProcessTasks() {
		Map<Object, g> processTasks = new HashMap<Object, g>(3);
		processTasks.put(1, buildMainProcessStartup());
		processTasks.put(3, buildOtherProcessStartup());
		clearTasks();
		return processTasks;
	}

	private g buildMainProcessStartup() {
		registerTasks(context);

		// 主进程的startup的创建
		g.b builder = new g.b();
		builder.a("XiamiMainProcessStartup");

		// getTask returns null for any tag not put in registerTasks, so each tag here must match a
		// putTask key exactly, including spellings such as "InitEnviorMent".
		builder.a(getTask("InitLego"));

		builder.a(getTask("InitPreference"));

		// Create an dependent chain
		builder.a(getTask("InitEnvSetting")).b(getTask("InitPreference"));

		builder.a(getTask("InitServiceProxy"));
		builder.a(getTask("InitEventBus"));
        builder.a(getTask("InitFixJdk"));
		builder.a(getTask("InitDownloadService"));
		builder.a(getTask("InitHttpDns"));
        builder.a(getTask("InitCheckOS"));
		builder.a(getTask("InitSpecialBug"));
		builder.a(getTask("InitDoHotpatch"));

		builder.a(getTask("InitStorageCheck"));

		builder.a(getTask("InitDeviceId"));
		// Create an dependent chain
		builder.a(getTask("InitAuthToken")).b(getTask("InitDeviceId"));
		builder.a(getTask("InitTlog"));
		// Create an dependent chain
		builder.a(getTask("InitDatabase")).b(getTask("InitStorageCheck"));

		builder.a(getTask("InitMtop"));
        builder.a(getTask("InitMtopApiClient"));
        builder.a(getTask("InitAccs"));
		builder.a(getTask("InitOrange"));
		builder.a(getTask("InitTop"));
		builder.a(getTask("InitAppMonitor"));
        builder.a(getTask("InitPreloadNetwork"));
		builder.a(getTask("InitGlobalBridge"));
        builder.a(getTask("InitSessionCenter"));
        // Create an dependent chain
		builder.a(getTask("InitPowerMessage"))
				.a(getTask("InitDeviceId"),
						getTask("InitAccs"),
						getTask("InitMtop"),
						getTask("InitMtopApiClient"));

		// Create an dependent chain
		builder.a(getTask("InitCommonInterface")).b(getTask("InitPowerMessage"));
		builder.a(getTask("InitMomentInterface")).b(getTask("InitCommonInterface"));
		builder.a(getTask("InitAMShell"));
        builder.a(getTask("InitEnviorMent"));
        // Create an dependent chain
        builder.a(getTask("InitUserInfo")).b(getTask("InitMtop")).b(getTask("InitEnviorMent"));
        // Create an dependent chain
        builder.a(getTask("InitMessage")).b(getTask("InitUserInfo"));
		// The map is emptied before returning; the next registerTasks would replace every entry
		// anyway, so this clear ensures that no Task from this graph stays reachable through the
		// map.
		clearTasks();
		return builder.a();
	}

	private g buildOtherProcessStartup() {
		registerTasks(context);

		// 其他进程的时候
		g.b builder = new g.b();
		// Only five tasks go into this graph. InitEnvSetting is linked with InitPreference as in
		// the main graph, and InitDoHotpatch, InitSessionCenter and InitAccs get no links.
		builder.a("XiamiOtherProcessStartup");
		builder.a(getTask("InitPreference"));
		// Create an dependent chain
		builder.a(getTask("InitEnvSetting")).b(getTask("InitPreference"));

		builder.a(getTask("InitDoHotpatch"));
		builder.a(getTask("InitSessionCenter"));
		builder.a(getTask("InitAccs"));
		clearTasks();
		return builder.a();
	}

	/**
	 * Creates one new instance of each of the 32 task classes, and every constructor passes the
	 * same string that is used as its key here. The other-process build uses only five of these,
	 * and clearTasks drops the rest.
	 */
	private void registerTasks(Context context) {
		putTask("InitLego", new LegoInitTask());
		putTask("InitPreference", new PreferenceInitTask());
		putTask("InitEnvSetting", new EnvSettingInitTask());
		putTask("InitServiceProxy", new ServiceProxyInitTask());
		putTask("InitEventBus", new EventBusInitTask());
		putTask("InitFixJdk", new FixJdkInitTask());
		putTask("InitDownloadService", new DownloadServiceInitTask());
		putTask("InitHttpDns", new HttpDnsInitTask());
        putTask("InitCheckOS", new CheckOsInitTask());
		putTask("InitSpecialBug", new SpecialBugInitTask());
		putTask("InitDoHotpatch", new DoHotpatchInitTask());

		putTask("InitStorageCheck", new StorageCheckInitTask());

		putTask("InitDeviceId", new DeviceIdInitTask());
		putTask("InitAuthToken", new AuthTokenInitTask());
		putTask("InitTlog", new TlogInitTask());
		putTask("InitDatabase", new DatabaseInitTask());

		putTask("InitMtop", new MtopInitTask());
        putTask("InitMtopApiClient", new MtopApiClientInitTask());
        putTask("InitAccs", new AccsInitTask());
		putTask("InitOrange", new OrangeInitTask());
		putTask("InitCommonInterface", new CommonInterfaceInitTask());
		putTask("InitTop", new TopInitTask());
		putTask("InitAppMonitor", new AppMonitorInitTask());
		putTask("InitPreloadNetwork", new PreloadNetworkInitTask());
		putTask("InitGlobalBridge", new GlobalBridgeInitTask());
		putTask("InitSessionCenter", new SessionCenterInitTask());
		putTask("InitPowerMessage", new PowerMessageInitTask());
		putTask("InitMomentInterface", new MomentInterfaceInitTask());
		putTask("InitAMShell", new AMShellInitTask());
        putTask("InitUserInfo", new UserInfoInitTask());
        putTask("InitMessage", new MessageInitTask());
        putTask("InitEnviorMent", new EnvironmentInitTask());
	}

	private void clearTasks() {
		tasks.clear();
	}

	/**
	 * A second put under the same tag replaces the earlier task, and later getTask calls return
	 * the replacement.
	 */
	private void putTask(String tag, Task task) {
		tasks.put(tag, task);
	}

	private Task getTask(String tag) {
		return tasks.get(tag);
	}

    // region InitLego

    private static class LegoInitTask extends Task {
        public LegoInitTask() {
            super("InitLego");
        }

        @Override
        public void a() {
            LegoRegistry.register(new WhaleViewHolderMapper(), new ComponentViewHolderMapper(), new CommonViewHolderMapper());
        }
    }

    // endregion InitLego

	// region InitFixJdk

	private static class FixJdkInitTask extends Task {
		public FixJdkInitTask() {
			super("InitFixJdk");
		}

		@Override
		public void a() {
			// Sets the standard property that, on runtimes that read it, makes object sorts in
			// java.util.Arrays and Collections use the legacy merge sort instead of TimSort.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		}
	}

	// endregion InitFixJdk

	// region InitCommonInterface

	public static class CommonInterfaceInitTask extends Task {
		public CommonInterfaceInitTask() {
			super("InitCommonInterface");
		}

		/**
		 * The body is empty, but the task still sits in the main graph, linked between
		 * InitPowerMessage and InitMomentInterface.
		 */
		@Override
		public void a() {
		}
	}

	// endregion InitCommonInterface

	// region InitMomentInterface

	public static class MomentInterfaceInitTask extends Task {
		public MomentInterfaceInitTask() {
			super("InitMomentInterface");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitMomentInterface

	// region InitTop

	private static class TopInitTask extends Task {
		public TopInitTask() {
			super("InitTop");
		}

		@Override
		public void a() {
			initTop();
		}

		private void initTop() {
		}
	}

	// endregion InitTop

	// region InitAppMonitor

	private static class AppMonitorInitTask extends Task {
		public AppMonitorInitTask() {
			super("InitAppMonitor");
		}

		@Override
		public void a() {
			initAppMonitor();
		}

		private void initAppMonitor() {
		}
	}

	// endregion InitAppMonitor

	// region InitPreloadNetwork

	private static class PreloadNetworkInitTask extends Task {
		public PreloadNetworkInitTask() {
			super("InitPreloadNetwork");
		}

		@Override
		public void a() {
			// The returned monitor is discarded; RequestHeaderParam.getNetwork later calls the
			// same accessor.
			NetworkStateMonitor.getInstance();
		}
	}

	// endregion InitPreloadNetwork

	// region InitGlobalBridge

	private static class GlobalBridgeInitTask extends Task {
		public GlobalBridgeInitTask() {
			super("InitGlobalBridge");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitGlobalBridge

	// region InitSessionCenter

	private static class SessionCenterInitTask extends Task {
		public SessionCenterInitTask() {
			super("InitSessionCenter");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitSessionCenter

	// region InitPowerMessage

    private static class PowerMessageInitTask extends Task {
        public PowerMessageInitTask() {
            super("InitPowerMessage");
        }

        @Override
        public void a() {
        }
    }

	// endregion InitPowerMessage

	// region InitOrange
	private static class OrangeInitTask extends Task {
		public OrangeInitTask() {
			super("InitOrange");
		}

		@Override
		public void a() {
			try {
				LogTrack.infoWithTag("InitOrange", "initOrange success");
			} catch (Throwable e1) {
				LogTrack.infoWithTag("InitOrange", "initOrange failure");
				e1.printStackTrace();
			}
		}
	}

	// endregion InitOrange

    // region InitMessage

    public static class MessageInitTask extends Task {
        public MessageInitTask() {
            super("InitMessage");
        }

        @Override
        public void a() {
            WhaleMessageCenter.Companion.getInstanceLazy();
        }
    }


    /**
      * 获取用户信息并初始化
    **/
    public static class UserInfoInitTask extends Task {
        public UserInfoInitTask() {
            super("InitUserInfo");
        }

        @Override
        public void a() {
            // The user is set only when the cache has one, so a missing entry leaves UserManager's
            // current user untouched; the token and status below are set even when null.
            User user = UserManager.Companion.getInstance().loadUserFromCache("user");
            if (user != null) {
                UserManager.Companion.getInstance().setUser(user);
            }

            String token = TokenManager.Companion.getInstance().readStoredToken();
            TokenManager.Companion.getInstance().setToken(token);

            UserLevelInfo status = UserManager.Companion.getInstance().loadUserStatus();
            UserManager.Companion.getInstance().setUserStatus(status);

            // the token itself is not written to the log
            LogTrack.infoWithTag("InitUserInfo", "token----" + (token == null || token.isEmpty() ? token : "***"));
            LogTrack.infoWithTag("InitUserInfo", "user信息----" + new Gson().toJson(user));

            LogTrack.infoWithTag("InitUserInfo", "userstatus--" + new Gson().toJson(status));

            Visiter visiter = UserManager.Companion.getInstance().loadVisiterFromCache("visiter");
            if (visiter != null) {
                UserManager.Companion.getInstance().setVisiter(visiter);
            }

            // Failures while loading cities are caught and printed, so the task still finishes;
            // the user, token, status and visiter are set before this point.
            try {
                CityDataManager.INSTANCE.loadCities(ContextHolder.getAppContext());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static class EnvironmentInitTask extends Task {
        public EnvironmentInitTask() {
            super("InitEnviorMent");
        }

        @Override
        public void a() {
            // setEnvCode runs before getEnvName, so the logged name reflects the code just loaded.
            String code = AppEnvirmentManager.Companion.getInstance().loadCode();
            AppEnvirmentManager.Companion.getInstance().setEnvCode(code);
            LogTrack.infoWithTag("InitEnviorMent", AppEnvirmentManager.Companion.getInstance().getEnvName());
        }
    }

    // endregion InitMessage

	// region InitAMShell

	public static class AMShellInitTask extends Task {

		public AMShellInitTask() {
			super("InitAMShell");
		}

		@Override
		public void a() {
			initAMShell();
		}

		private void initAMShell() {
			// Logging is enabled and its output set before the first AMShellLog.log call, so "init
			// amshell" already goes to WhaleLogOutput.
			AMShellLog.enabled = true;
			NavLogger.setEnabled(false);
			AMShellLog.setLogOutput(new WhaleLogOutput());
			AMShellLog.log("init amshell");

			//register commands
			AMShellCommands.registerCommands();
			CommandManager.getInstance().registerCommand(SchemeExecutor.class);
			AMShellClient.getInstance().addInjection(new WhaleAMShellInjection());
		}
	}

	// endregion InitAMShell

	// region InitTlog

	private static class TlogInitTask extends Task {
		public TlogInitTask() {
			super("InitTlog");
		}

		@Override
		public void a() {
			// The controller is configured and initialized before it is handed to TLogInitializer,
			// setTLogController comes before TLogInitializer.init, and the switch receiver is set
			// up last.
			TLogController.getInstance().openLog(true);
			TLogController.getInstance().setLogLevel("DEBUG");
			TLogController.getInstance().openAutoClose(true);
			TLogController.getInstance().init(BasicEnvironment.context);
			TLogInitializer.setTLogController(TLogController.getInstance());
			TLogInitializer.init(BasicEnvironment.context, "logs", "xiami");
			TLogConfigSwitchReceiver.init(BasicEnvironment.context);
		}
	}

	// endregion InitTlog

	// region InitDeviceId

	private static class DeviceIdInitTask extends Task {
		public DeviceIdInitTask() {
			super("InitDeviceId");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitDeviceId

	// region InitAuthToken

	private static class AuthTokenInitTask extends Task {
		public AuthTokenInitTask() {
			super("InitAuthToken");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitAuthToken


	// region InitAccs
	public static class AccsInitTask extends Task {
		public AccsInitTask() {
			super("InitAccs");
		}

		@Override
		public void a() {
			// The registration goes through MajorAsync.execute instead of running inside a(). If
			// that executor uses another thread, a() and tasks linked after InitAccs, such as
			// InitPowerMessage, can proceed before AgooRegistrar.init finishes.
			MajorAsync.execute(new Runnable() {
				@Override
				public void run() {
					initAgoo();
				}
			});
		}

		private void initAgoo() {
			AgooRegistrar.INSTANCE.init();
		}
	}
	// endregion InitAccs

	// region InitMtopApiClient

	public static class MtopApiClientInitTask extends Task {
		/**
		 * This field is computed when the class is first loaded, so TheApplication.getInstance()
		 * must already return the application by then, or class initialization fails.
		 */
		public final static File cacheDir = new File(TheApplication.getInstance().getCacheDir(), "api_cache");

		public MtopApiClientInitTask() {
			super("InitMtopApiClient");
		}

		@Override
		public void a() {
			initMtopApiClient();
		}

		private void initMtopApiClient() {
			LogTrack.infoWithTag("InitMtopApiClient", "start");
			LogTrack.infoWithTag("InitMtopApiClient", "get utdid for mtop");
            XMCache cache = new XMCache("api_cache", 2097152L, 41943040L, cacheDir.getAbsolutePath());
			// This uses the same "INNER" id and app property as MtopInitTask, through MtopFactory.
			MtopApiClient.init(MtopFactory.createMtop(), cache);
			MtopApiClient.setApiPrefix("solvara");
			MtopApiClient.setRetryTime(0);
			MtopApiClient.setSocketTimeout(10000);
			MtopApiClient.setConnectTimeout(10000);

			MtopApiClient.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);

			// A new RequestHeaderParam is made per run, so its cached fields start empty, while
			// its static uxid is shared.
			RequestHeaderParam headerParam = new RequestHeaderParam();
			MtopApiClient.setsRequestHeaderParam(headerParam);
			LogTrack.infoWithTag("InitMtopApiClient", "InitMtopApiClient end");
		}
	}

	// endregion InitMtopApiClient

	// region InitMtop

	static class MtopInitTask extends Task {
		public MtopInitTask() {
			super("InitMtop");
		}

		@Override
		public void a() {
			initMtop();
		}

		private void initMtop() {
			LogTrack.infoWithTag("InitMtop", "initMtop start");

			MtopFactory.createMtop();
			MtopSetting.setAppKeyIndex("INNER", 0, 2);
			String ver = TheApplication.getInstance().getVersionName();
			LogTrack.infoWithTag("InitMtop", "initMtop versionName = " + ver);
			MtopSetting.setAppVersion("INNER", ver);
			// 1: daily, 2: pre, 3: online
			int mode = ModeManager2.getInstance().getMode();
			if (mode == 1) {
				MtopFactory.createMtop().switchEnvMode(EnvModeEnum.TEST);
			} else if (mode == 2) {
				MtopFactory.createMtop().switchEnvMode(EnvModeEnum.PREPARE);
			} else if (mode == 3) {
				MtopFactory.createMtop().switchEnvMode(EnvModeEnum.ONLINE);
			}

			// Each MtopFactory.createMtop call rebuilds the app property and calls Mtop.instance
			// with id "INNER" again.
			MtopFactory.createMtop().logSwitch(false);
            String utdid = UTDevice.getUtdid(BasicEnvironment.context);
			MtopFactory.createMtop().registerUtdid(utdid);
			TBSdkLog.setTLogEnabled(true);
		}
	}

	private static class MtopFactory {
		public static Mtop createMtop() {
			String appProperty = BasicEnvironment.appEnvironment.getChannelName() + "@whale_android_" + BasicEnvironment.appEnvironment
                .getVersionName();
            return Mtop.instance("INNER", BasicEnvironment.context, appProperty);
		}
	}

	/**
	 * A Runnable that shows a fixed message through ToastUtil and holds the MtopInitTask it was
	 * built with.
	 */
	static class PacketCaptureToast implements Runnable {

		final StartupTasks.MtopInitTask mtopInitTask;


		PacketCaptureToast(StartupTasks.MtopInitTask mtopInitTask)
		{
			this.mtopInitTask = mtopInitTask;
		}

		@Override
		public void run() {
			ToastUtil.showToast("\u6d4b\u8bd5\u5f00\u5173-\u6293\u5305\u5df2\u7ecf\u5f00\u542f\uff0c\u4f1a\u5f71\u54cdaccs push\u63a5\u6536");
		}
	}

	// endregion InitMtop

	// region InitDatabase

	private static class DatabaseInitTask extends Task {
		public DatabaseInitTask() {
			super("InitDatabase");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitDatabase

	// region InitHttpDns

	private static class HttpDnsInitTask extends Task {
		public HttpDnsInitTask() {
			super("InitHttpDns");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitHttpDns

    // region InitCheckOS

    private static class CheckOsInitTask extends Task {
        public CheckOsInitTask() {
            super("InitCheckOS");
        }

        @Override
        public void a() {
            // check runs before OsUtil.isFlyme4 is read and logged.
            OsUtil.check(BasicEnvironment.context);

            LogTrack.infoAlt("isFlyme4 : " + OsUtil.isFlyme4);
        }
    }

    // endregion InitCheckOS

	// region InitSpecialBug

	private static class SpecialBugInitTask extends Task {
		public SpecialBugInitTask() {
			super("InitSpecialBug");
		}

		@Override
		public void a() {
			applyWebViewFix();
		}

		private void applyWebViewFix() {
			// The hook applies only on API 15 (ICE_CREAM_SANDWICH_MR1) with a brand other than
			// Samsung, compared case-insensitively. For example, API 16, or brand "samsung" on API
			// 15, skips it.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				if (!"SAMSUNG".equalsIgnoreCase(Build.BRAND)) {
					hookWebCoreHandler();
				}
			}
		}

		/**
		 * The handler is static, so once it is set, later calls skip the replacement for the rest
		 * of the process; it holds the proxy built below.
		 */
		private static Handler webCoreHandler = null;

		private void hookWebCoreHandler() {
			if (webCoreHandler == null) {
				try {
					// Reads WebViewCore's static sWebCoreHandler, gets its messenger through
					// Handler's hidden getIMessenger, and wraps it in a proxy. Copying that
					// messenger into the proxy's mMessenger field makes both handlers hold the
					// same messenger object. Any Throwable, such as a missing class or member, is
					// logged as a warning.
					Field webCoreHandlerField = Class.forName("android.webkit.WebViewCore").getDeclaredField("sWebCoreHandler");
					webCoreHandlerField.setAccessible(true);
					Object originalWebCoreHandler = webCoreHandlerField.get(null);
					Method getIMessengerMethod = Handler.class.getDeclaredMethod("getIMessenger");
					getIMessengerMethod.setAccessible(true);
					Object mMessenger = getIMessengerMethod.invoke(originalWebCoreHandler);
					webCoreHandler = new WebCoreProxyHandler((Handler) originalWebCoreHandler);
					if (mMessenger != null) {
						Field mMessengerField = Handler.class.getDeclaredField("mMessenger");
						mMessengerField.setAccessible(true);
						mMessengerField.set(webCoreHandler, mMessenger);
					}

					// The static field is swapped last, so WebViewCore sees the proxy only after
					// it has been fully built.
					webCoreHandlerField.set(null, webCoreHandler);
				} catch (Throwable e) {
					LogTrack.warningWithTag("InitSpecialBugKiller", "exception: " + e);
				}
			}
		}

		private static class WebCoreProxyHandler extends Handler {
			final Handler target;

			public WebCoreProxyHandler(Handler target) {
				// The proxy is built on the target's looper, so its messages are handled on the
				// same thread as the original's.
				super(target.getLooper());
				this.target = target;
			}

			@Override
			public void handleMessage(Message msg) {
				// Forwards to the original handleMessage and logs any Throwable instead of letting
				// it propagate out of the looper.
				try {
					target.handleMessage(msg);
				} catch (Throwable e) {
					LogTrack.warningWithTag("WebCoreProxyHandler", "exception: " + e);
				}
			}
		}
	}

	// endregion InitSpecialBug

	// region InitDoHotpatch

	private static class DoHotpatchInitTask extends Task {
		public DoHotpatchInitTask() {
			super("InitDoHotpatch");
		}

		@Override
		public void a() {
			doHotpatch();
		}

		private void doHotpatch() {
			LogTrack.infoWithTag("Hotpatch", "Async load local hotpatch.");
		}
	}

	// endregion InitDoHotpatch

	// region InitStorageCheck

	private static class StorageCheckInitTask extends Task {
		public StorageCheckInitTask() {
			super("InitStorageCheck");
		}

		@Override
		public void a() {
			checkStorage();
		}

		private void checkStorage() {
		}
	}

	// endregion InitStorageCheck

	// region InitEventBus

	private static class EventBusInitTask extends Task {
		public EventBusInitTask() {
			super("InitEventBus");
		}

		@Override
		public void a() {
			EventBus2.getInstance();
		}
	}

	// endregion InitEventBus

	// region InitDownloadService

	private static class DownloadServiceInitTask extends Task {
		public DownloadServiceInitTask() {
			super("InitDownloadService");
		}

		@Override
		public void a() {
			try {
				// Only NullPointerException is caught and logged to TLog; any other exception from
				// init propagates out of a().
				MusicDownloadInit.init(null);
			} catch (NullPointerException e) {
				TLog.loge("InitDownloadService", e.getMessage());
			}
		}
	}

	// endregion InitDownloadService

	// region InitServiceProxy

	private static class ServiceProxyInitTask extends Task {
		public ServiceProxyInitTask() {
			super("InitServiceProxy");
		}

		@Override
		public void a() {
			// The anonymous proxy passed with "PlayerServiceProxy" returns null for every
			// getService tag, because the switch has no cases. It also returns null for its
			// context and parent and ignores setApplicationContext.
			com.alibaba.android.common.a.a("PlayerServiceProxy", new ServiceProxy() {
				@Override
				public Object getService(String tag) {
					switch (tag) {
					}
					return null;
				}

				@Override
				public Context getApplicationContext() {
					return null;
				}

				@Override
				public void setApplicationContext(Context applicationContext) {

				}

				@Override
				public ServiceProxy getParent() {
					return null;
				}
			});
		}
	}

	// endregion InitServiceProxy

	// region InitPreference

	private static class PreferenceInitTask extends Task {
		public PreferenceInitTask() {
			super("InitPreference");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitPreference

	// region InitEnvSetting

	private static class EnvSettingInitTask extends Task {
		public EnvSettingInitTask() {
			super("InitEnvSetting");
		}

		@Override
		public void a() {
		}
	}

	// endregion InitEnvSetting
}
