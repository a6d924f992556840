/*
 * Application-wide setup and shared static state. onCreate builds the Dagger component that
 * activities inject from, loads the user's identity from AppHelper, and initialises the login, IM,
 * logging, crash-reporting, push and install-attribution SDKs. A stack of activities fed by
 * addActivity and removeActivity is read from the top by getCurActivity and walked by keyBackExit
 * to finish every activity on a quick second back press. The voice and compressed-image paths stay
 * null until onCreate sets them.
 */
package com.example.tellwin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.android.tony.defenselib.DefenseCrash;
import com.apkfuns.log2file.LogFileEngineFactory;
import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.BaseApiModule;
import com.example.tellwin.base.BaseAppComponent;
import com.example.tellwin.base.BaseAppModule;
import com.example.tellwin.base.DaggerBaseAppComponent;
import com.example.tellwin.call.im.IMManager;
import com.example.tellwin.mine.auth.OneKeyLogin;
import com.example.tellwin.tic.TICManager;
import com.example.tellwin.utils.SocketUtils;
import com.example.tellwin.utils.ToastUtil;
import com.fm.openinstall.OpenInstall;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.pgyerenum.FeatureEnum;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;
import java.util.Stack;

public class MainApplication extends Application {
	private static final String DEFAULT_TAG = MainApplication.class.getSimpleName();
	/**
	 * Time of the last back press that showed the exit toast; starts at zero, so the first press
	 * always shows the toast.
	 */
	private static long lastPressBackKeyTime;

	private final String  TAG= "MainApplication";
	private static MainApplication mainApplication;
	private static Context context;
	/**
	 * The newest added activity is at the end; getCurActivity returns it, or null when the stack
	 * is empty.
	 */
	private static Stack<Activity> activityList = new Stack<>();
	private static TICManager mTIC;
	/**
	 * Overwritten in onCreate with "answer" or "normal"; MainActivity builds its tabs from it.
	 */
	public static String Identity = "normal";//身份标识
	public static float sScreenWidth;//设备分辨率

	/**
	 * 录音文件路径
	 */
	private static String voiceFilePath = null;
	/**
	 * 压缩图片文件储存路径
	 */
	private static String compressedFilePath = null;

	private static final int MSG_SET_ALIAS = 1001;

	public static int getMsgSetAlias() {
		return MSG_SET_ALIAS;
	}

	public static TICManager getTICManager() {
		return mTIC;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mainApplication = this;
		// 获取全局Context
		context = getApplicationContext();

		MultiDex.install(this);

		//一键登录初始化
		OneKeyLogin.getInstance(getApplicationContext()).sdkInit();

		sScreenWidth = getResources().getDisplayMetrics().widthPixels;

		// dagger初始化
		initComponent(context);

		AppHelper.getInstance().init(this);
		// Read after AppHelper.init and maps the answering flag to one of only two strings.
		Identity = AppHelper.getInstance().isAnswer() ? "answer" : "normal";

		// The IM and classroom SDKs start only in the main process, so in any other process
		// getTICManager returns null.
		if (SessionWrapper.isMainProcess(this)) {
			mTIC = TICManager.getInstance();
			mTIC.init(this, 1400458092);
			//即时通讯初始化
			IMManager.sharedInstance().initIMSDK(context);
		}

		LogUtils.getLogConfig()
				.configAllowLog(true)
				.configShowBorders(false)
				.configLevel(1);
		LogUtils.getLog2FileConfig()
				.configLog2FileEnable(true)
				.configLog2FilePath("/sdcard/" + getResources().getString(R.string.main_app_name) + "/logs/")
				.configLog2FileNameFormat("%d{yyyyMMdd}.txt")
				.configLog2FileLevel(1)
				.configLogFileEngine(new LogFileEngineFactory(this));

		// pgyer
		new PgyerSDKManager.InitSdk()
				.setContext(getContext())
				.enable(FeatureEnum.CHECK_UPDATE)
				.build();

		// 初始化
		DefenseCrash.initialize(this);
		// 设置崩溃回调
		DefenseCrash.install((thread, ex, fatal, silentMode) -> {
			// Crash callback: prints each caught throwable and reports it to Pgyer wrapped in a
			// new Exception.
			ex.printStackTrace();
			PgyerSDKManager.reportException(new Exception(ex));
		});

		// 初始化 JPush
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		// OpenInstall is set up at start only for a logged-in user; initOpenInstall is public, so
		// it can be called later, and it checks for the main process itself.
		if (AppHelper.getInstance().isLogin()) {
			initOpenInstall();
		}
		voiceFilePath = "/sdcard/" + getResources().getString(R.string.main_app_name) + "/voice/";

		compressedFilePath = "/sdcard/" + getResources().getString(R.string.main_app_name) + "/compressedImg/";

	}

	@Override
	public void onTerminate() {
		V2TIMManager.getInstance().unInitSDK();
		SocketUtils.getInstance(this).stopSocket();
		super.onTerminate();
	}

	public void initOpenInstall(){
		if (SessionWrapper.isMainProcess(context)) {
			//初始化SDK
			OpenInstall.init(context);
		}
	}

	/**
	 * Counts down from the smaller argument until both are divisible. For example, gcd(12, 18)
	 * tries 12 through 7 and returns 6. Both arguments must be positive, because a zero makes the
	 * modulo throw ArithmeticException.
	 */
	public static int gcd(int a, int b) {
		int t;
		// t starts at the smaller argument; with equal arguments it is b, which is returned on the
		// first pass.
		if (a < b) {
			t = a;
		} else {
			t = b;
		}
		// The loop ends because t falls to 1 at worst, and 1 divides any value.
		while (true) {
			if (a % t == 0) {
				if (b % t == 0) {
					return t;
				} else {
					t--;
				}
			} else {
				t--;
			}
		}

	}

	// 获取application
	public static MainApplication getInstance() {
		return mainApplication;
	}

	// 获取context
	public static Context getContext() {
		return context;
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public static Activity getCurActivity() {
		// Returns null rather than throwing when no activity has been added.
		if (activityList.size() == 0)
			return null;
		return activityList.get(activityList.size() - 1);
	}

	public static List<Activity> getActivityList() {
		return activityList;
	}

	private static BaseAppComponent appComponent;

	/**
	 * Null until onCreate has run initComponent.
	 */
	public static BaseAppComponent getAppComponent() {
		return appComponent;
	}

	private static void initComponent(Context context) {
		// Built once from onCreate with the application context; it supplies the API and app
		// modules that MainActivity's injection depends on.
		appComponent = DaggerBaseAppComponent.builder()
				.baseApiModule(new BaseApiModule())
				.baseAppModule(new BaseAppModule(context))
				.build();
	}

	/**
	 *
	 * 初始化打印日志工具Logger
	 * */
	public static void initLogger() {
		// Not called from onCreate; each call adds another adapter to Logger.
		PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
				.showThreadInfo(false)//是否显示线程信息
				.methodCount(2)
				.tag(DEFAULT_TAG)
				.build();
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
	}

	public static String getVoiceFilePath() {
		return voiceFilePath;
	}

	public static String getCompressedFilePath() {
		return compressedFilePath;
	}

	public static void keyBackExit(Context context, int keyCode, boolean fastExit) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 1200 ms exit: the first shows a toast and records the time,
			// and the second finishes every stacked activity from newest to oldest. For example
			// presses at 0 and 900 ms exit, while presses at 0 and 1500 ms show the toast twice.
			if (System.currentTimeMillis() - lastPressBackKeyTime < 1200) {
				List<Activity> activityList = getActivityList();
				for (int i = activityList.size() - 1; i >= 0; i--) {
					Activity activity = activityList.get(i);
					activity.finish();
					if (!fastExit) {
						activity.overridePendingTransition(0, 0);
					}
				}
			} else {
				ToastUtil.show(context, R.string.toast_exit_message);
				lastPressBackKeyTime = System.currentTimeMillis();
			}
		}
	}
}
