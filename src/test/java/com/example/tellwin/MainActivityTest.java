package com.example.tellwin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.event.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
    }

    @After
    public void tearDown() throws Exception {
        server.server.close();
        EventBus.getDefault().removeAllStickyEvents();
        if (controller != null) {
            destroy();
        }
    }

    private void destroy() {
        controller.pause().stop().destroy();
        controller = null;
    }

    private void login(String identity) {
        app.getSharedPreferences("app", 0).edit().putString("token", "T1").putString("identity", identity).commit();
        app.onCreate();
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private void idle(long seconds) throws Exception {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private TextView tab(int index) {
        return (TextView) ((ViewGroup) activity.tabMenu.getChildAt(0)).getChildAt(index);
    }

    private String shown() {
        return ((TextView) activity.tabMenu.getFragment(1).getView()).getText().toString();
    }

    private int translucent() {
        return activity.getWindow().getAttributes().flags & 0x04000000;
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void applicationStartAndHelpers() throws Exception {
        assertEquals("normal /sdcard/TellWin/voice/", MainApplication.Identity + " " + MainApplication.getVoiceFilePath());
        assertNotNull(MainApplication.getTICManager());
        login("answer");
        assertEquals("answer 6 1", MainApplication.Identity + " " + MainApplication.gcd(12, 18) + " " + MainApplication.gcd(7, 5));
        MainApplication.initLogger();
        com.orhanobut.logger.Logger.d("pretty");
        assertTrue(ShadowLog.getLogsForTag("MainApplication").toString().contains("pretty"));
        LogUtils.e(app);
        File log = new File("/sdcard/TellWin/logs/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains(app + "\n"));
    }

    @Test
    public void loggedOutMainScreen() throws Exception {
        EventBus.getDefault().postSticky(new RegisterEvent("R0"));
        start(null);
        assertEquals("Home Ask question Mine 0", tab(0).getText() + " " + tab(1).getText() + " " + tab(2).getText() + " " + activity.tabMenu.getNowCheckedNum());
        idle(1);
        assertNull(started());
        assertNull(shadowOf(app).getNextStartedService());
        tab(2).performClick();
        tab(1).performClick();
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertNotEquals(0, translucent());
        tab(0).performClick();
        assertEquals(0, translucent());
        activity.onActivityResult(10002, -1, new Intent().setData(Uri.parse("file:///p.jpg")));
        activity.onActivityResult(10001, -1, null);
        activity.onActivityResult(4098, -1, new Intent().setData(Uri.parse("file:///overlay.jpg")));
        assertTrue(shown().matches("\n/p.jpg\n/.*/Pictures/question.jpg"));
        EventBus.getDefault().post(new WebSocketEvent());
        await(() -> Collections.frequency(server.received, "socket opened") == 2 && Collections.frequency(server.received, "socket closed") == 1);
        activity.onKeyDown(4, null);
        assertEquals(app.getString(R.string.toast_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(4, null);
        assertTrue(activity.isFinishing());
        destroy();
        await(() -> Collections.frequency(server.received, "socket closed") == 2);
        assertFalse(server.received.toString().contains("push"));
    }

    @Test
    public void sharedItemAndWakeUpDataReachTheScreen() {
        AppHelper helper = AppHelper.getInstance();
        helper.setShareType("1");
        helper.setShareId("A7");
        start(new Intent(null, Uri.parse("tw://a?channel=c1")));
        assertEquals("A7", started().getStringExtra("activity_id"));
        helper.setShareType("2");
        helper.setShareId("Q9");
        EventBus.getDefault().post(new ShareIntentEvent());
        assertEquals("Q9", started().getStringExtra("question"));
        helper.setShareType("3");
        controller.newIntent(new Intent(null, Uri.parse("tw://a?channel=c2")));
        assertNull(started());
        assertEquals("", helper.getShareType() + helper.getShareId());
        String logs = ShadowLog.getLogsForTag("TellWin").toString();
        assertTrue(logs.contains("c1, data=tw://a?channel=c1") && logs.contains("c2, data=tw://a?channel=c2"));
    }

    @Test
    public void answererTabRefreshesNowLaterOrNotAtAll() throws Exception {
        server.questions.add("Q1");
        login("answer");
        start(null);
        assertEquals("Answer", tab(1).getText().toString());
        tab(1).performClick();
        await(() -> shown().equals("Q1"));
        activity.onActivityResult(10001, -1, null);
        server.questions.set(0, "Q2");
        EventBus.getDefault().post(new AnswerQuestionListEvent(true, false));
        await(() -> shown().equals("Q2"));
        server.questions.set(0, "Q3");
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, true));
        idle(120);
        await(() -> shown().equals("Q3"));
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, true));
        EventBus.getDefault().post(new AnswerQuestionListEvent(false, false));
        idle(120);
        assertEquals(3, server.received.stream().filter(call -> call.startsWith("/question")).count());
    }

    @Test
    public void loggedInStartBindsPushIdChecksOrdersAndAsksPermissions() throws Exception {
        server.openOrders.add("T1");
        login("normal");
        EventBus.getDefault().postSticky(new RegisterEvent("R1"));
        start(null);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4098, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        started();
        started();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", started().getAction());
        assertFalse(app.getSharedPreferences("app", 0).getBoolean("first_enter", true));
        await(() -> server.received.contains("/push/bind?regId=R1 token=T1"));
        tab(1).performClick();
        await(() -> shown().startsWith(app.getString(R.string.order_open)));
        server.openOrders.clear();
        controller.pause().resume();
        await(() -> shown().startsWith(app.getString(R.string.order_can_add)));
        idle(1);
        assertNotNull(shadowOf(app).getNextStartedService());
        destroy();
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        start(null);
        File apk = new File(activity.getExternalFilesDir(null), "TellWin.apk");
        await(() -> server.received.contains("/version token="));
        Thread.sleep(300);
        assertFalse(apk.exists());
        server.versionCode = 2;
        server.apk = "APK".getBytes();
        controller.pause().resume();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(2019, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
        activity.onActivityResult(2019, 0, null);
        assertEquals("application/vnd.android.package-archive", started().getType());
    }
}
