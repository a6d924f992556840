/*
 * Hosts the app's three-tab main screen and wires it to a presenter injected through Dagger in
 * initViews. The middle tab holds the question-asking page for the "normal" identity and
 * TeacherHomeFragment for any other identity. onCreate runs initViews, initEvents and initDatas in
 * that order and then registers on EventBus, so event handlers only fire once the tabs and
 * presenter exist; onDestroy tears down the presenter, socket, queued refreshes, EventBus
 * registration and call service. Share targets stored in AppHelper are opened as detail screens on
 * creation, on each new intent and on ShareIntentEvent. A Handler message drives the answer tab's
 * timed refresh, which AnswerQuestionListEvent schedules or cancels.
 */
package com.example.tellwin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.example.tellwin.base.CpBaseActivity;
import com.example.tellwin.base.DaggerRxComponent;
import com.example.tellwin.event.AnswerQuestionListEvent;
import com.example.tellwin.event.RegisterEvent;
import com.example.tellwin.event.ShareIntentEvent;
import com.example.tellwin.event.WebSocketEvent;
import com.example.tellwin.home.StudentHomeFragment;
import com.example.tellwin.home.TeacherHomeFragment;
import com.example.tellwin.home.act.ActDetailActivity;
import com.example.tellwin.home.act.QuestionDetailActivity;
import com.example.tellwin.mine.MineFragment;
import com.example.tellwin.mine.contract.MainContract;
import com.example.tellwin.mine.presenter.MainPresenter;
import com.example.tellwin.permission.FloatWindowManager;
import com.example.tellwin.question.QuestionFragment;
import com.example.tellwin.update.UpdateManager;
import com.example.tellwin.utils.CommonUtils;
import com.example.tellwin.utils.ImageUtils;
import com.example.tellwin.utils.InstallUtil;
import com.example.tellwin.utils.LogUtil;
import com.example.tellwin.utils.SocketUtils;
import com.example.tellwin.utils.StatusBarUtil;
import com.example.tellwin.view.FragmentTabMenuView;
import com.example.tellwin.view.OnTabMenuClickListener;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CpBaseActivity implements OnTabMenuClickListener, MainContract.View {

    private final String TAG = "MainActivity";

    @BindView(R.id.tabmenu)
    FragmentTabMenuView tabMenu;
    /**
     * Filled by the Dagger injection in initViews, so it is null before that call.
     */
    @Inject
    MainPresenter mPresenter;

    /**
     * Request code that onActivityResult skips when forwarding results to the question tab.
     */
    private static final int REQUEST_OVERLAY = 4098;

    /**
     * What-code of the refresh message; the same constant is used to send, delay and cancel it, so
     * removeMessages clears every pending copy at once.
     */
    private final int HANDLER_TEACHER_DATA_TIMED_REFRESH = 4097;

    // refreshes the teacher home tab when the timed refresh message arrives
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_TEACHER_DATA_TIMED_REFRESH) {
                // Index 1 is the middle tab; for the "normal" identity it holds a
                // QuestionFragment, so the instanceof check turns the message into a no-op there.
                Fragment fragment = tabMenu.getFragment(1);
                if (fragment != null && fragment instanceof TeacherHomeFragment) {
                    ((TeacherHomeFragment) fragment).refresh();
                }
            }
        }
    };

    /**
     * Static, so it holds the state from the most recent onResume or onPause of any instance and
     * can be read without a reference to the activity.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        initDatas();
        // Registering after the init steps means a sticky RegisterEvent delivered at registration
        // already finds the injected presenter.
        EventBus.getDefault().register(this);

        // Hands the launch intent to OpenInstall; onNewIntent does the same for later intents,
        // both reporting to wakeUpAdapter.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate does not run again for a reused activity, so the stored share target is checked
        // here as well.
        shareIntent();
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void initViews() {
        // Must come first: mPresenter stays null until this builder runs, and it relies on the
        // application component built in MainApplication.onCreate.
        DaggerRxComponent
                .builder()
                .baseAppComponent(MainApplication.getAppComponent())
                .build()
                .inject(this);
        mPresenter.attachView(this);
        LogUtil.e(TAG,MainApplication.Identity);
        // Only the exact string "normal" gets the ask-question tab; any other value gets the
        // answer tab. Tab order matters because other methods address tabs by index 0, 1 and 2.
        if(MainApplication.Identity.equals("normal")) {
            tabMenu.addMenu(
                    getResources().getString(R.string.home),
                    R.mipmap.icon_product_inactive,
                    R.mipmap.icon_product_active,
                    StudentHomeFragment.class
            );
            tabMenu.addMenu(
                    getResources().getString(R.string.ask_question),
                    R.mipmap.icon_social_inactive,
                    R.mipmap.icon_question_active,
                    QuestionFragment.class
            );
            tabMenu.addMenu(
                    getResources().getString(R.string.mine),
                    R.mipmap.icon_mine_inactive,
                    R.mipmap.icon_mine_active,
                    MineFragment.class
            );
        }else{
            tabMenu.addMenu(
                    getResources().getString(R.string.home),
                    R.mipmap.icon_product_inactive,
                    R.mipmap.icon_product_active,
                    StudentHomeFragment.class
            );
            tabMenu.addMenu(
                    getResources().getString(R.string.answer_),
                    R.mipmap.icon_social_inactive,
                    R.mipmap.icon_question_active,
                    TeacherHomeFragment.class
            );
            tabMenu.addMenu(
                    getResources().getString(R.string.mine),
                    R.mipmap.icon_mine_inactive,
                    R.mipmap.icon_mine_active,
                    MineFragment.class
            );
        }
        // Shows tab 0 only after all three menus have been added.
        tabMenu.refreshMenuViewAt(getSupportFragmentManager(), 0);

    }

    @Override
    protected void initEvents() {
        tabMenu.setOnTabMenuClickListener(this);
        // The battery-whitelist prompt and the float-window check run only for a logged-in user.
        if (AppHelper.getInstance().isLogin()) {
            // The whitelist check and its request intent need API 23, so older devices skip the
            // prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断当前应用是否在白名单中
                if (!isIgnoringBatteryOptimizations()) {
                    //没有在白名单则设置为白名单申请弹框
                    requestIgnoreBatteryOptimizations();
                }
            }

            FloatWindowManager.getInstance().checkedFloatPermission(this);
        }
    }

    @Override
    protected void initDatas() {
        // Starts the call service one second later on this thread's looper, and only if the user
        // is still logged in by then; requireNonNull throws if the thread has no looper.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
            if (AppHelper.getInstance().isLogin()) {
                CallService.start(this);
            }
        },1000);

        // Opens a share target stored before this activity was created.
        shareIntent();

        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取安装数据
                LogUtil.e("OpenInstall getWakeUp : wakeupData = " + appData.toString());
            }
        });

        // The socket starts whether or not the user is logged in; WebSocketEvent restarts it and
        // onDestroy stops it.
        SocketUtils.getInstance(this).initWebSocket();
        if (AppHelper.getInstance().isLogin()) {
            CommonUtils.requestPermissions(this);
        }
        AppHelper.getInstance().setFirstEnter(false);
    }

    @Override
    public void bindResult() {

    }

    @Override
    public void canAddOrderSuccess() {
        // Re-runs the order check on the currently selected tab, which only has an effect when
        // that tab is the "normal" identity's QuestionFragment.
        checkOrder(tabMenu.getNowCheckedNum());
    }

    @Override
    public void canAddOrderFailure() {
    }

    private void shareIntent(){
        // Both values come from AppHelper, where a share was stored before this screen handles it.
        String shareType = AppHelper.getInstance().getShareType();
        String shareId = AppHelper.getInstance().getShareId();
        LogUtil.d(shareType);
        LogUtil.d(shareId);
        // Type "1" opens ActDetailActivity with extra activity_id and type "2" opens
        // QuestionDetailActivity with extra question; any other value, including null, opens
        // nothing, and the literal-first equals avoids a null pointer.
        if("1".equals(shareType)){
            Intent intent = new Intent(this, ActDetailActivity.class);
            intent.putExtra("activity_id",shareId);
            startActivity(intent);
        } else if("2".equals(shareType)){
            Intent intent = new Intent(this, QuestionDetailActivity.class);
            intent.putExtra("question", shareId);
            startActivity(intent);
        }
        // Both values are cleared whether or not a screen was opened, so a later onNewIntent or
        // ShareIntentEvent does not reopen the same share.
        AppHelper.getInstance().setShareType("");
        AppHelper.getInstance().setShareId("");
    }

    @Override
    public void onTabMenuClick(View v, int oldCheckedNum, int nowCheckedNum) {
        // Status-bar translucency follows the newly selected index: tabs 0 and 1 are opaque, tab 2
        // is translucent. Tab 1 does its work only when checkLogin passes.
        switch (nowCheckedNum){
            case 0:
                StatusBarUtil.setTranslucentStatus(this,false);
                break;
            case 1:
                if(checkLogin()) {
                    StatusBarUtil.setTranslucentStatus(this,false);
                    checkOrder(nowCheckedNum);
                    // For the answering identity, selecting the tab refreshes the answer list at
                    // once instead of waiting for the timed message.
                    if(MainApplication.Identity.equals("answer")) {
                        Fragment fragment = tabMenu.getFragment(nowCheckedNum);
                        if (fragment != null) {
                            if (fragment instanceof TeacherHomeFragment) {
                                ((TeacherHomeFragment) fragment).refresh();
                            }
                        }
                    }
                }
                break;
            case 2:
                StatusBarUtil.setTranslucentStatus(this,true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(requestCode+"-"+resultCode);
        // Results reach the middle tab only when it holds a QuestionFragment, the result is OK and
        // the code is not the overlay request. For example code 10002 with data passes the picked
        // URI's resolved path to addPhotoPath, while 10001 calls onPhotoResult without reading
        // data.
        if (resultCode == RESULT_OK && requestCode != REQUEST_OVERLAY && tabMenu.getFragment(1) instanceof QuestionFragment) {
            QuestionFragment fragment = (QuestionFragment) tabMenu.getFragment(1);
            switch (requestCode) {
                case 10002:
                    if (data != null) {
                        // 得到图片的全路径
                        fragment.addPhotoPath(ImageUtils.uriToRealPath(this, data.getData()));
                    }
                    break;
                case 10001:
                    fragment.onPhotoResult();
                    break;
            }
        }
        // Code 2019 installs TellWin.apk from the app's external files directory regardless of
        // resultCode.
        if (requestCode == 2019) {
            InstallUtil.installApk(this, getExternalFilesDir(null) + File.separator + "TellWin.apk");
        }
    }

    @Subscribe
    public void onEvent(ShareIntentEvent event) {
        shareIntent();
    }

    @Subscribe
    public void onEvent(AnswerQuestionListEvent event) {
        // Three cases: refreshNow drops any pending refresh and posts one immediately; otherwise
        // refreshData schedules one after 2 * 60 * 1000 = 120000 ms without first clearing earlier
        // pending ones; otherwise every pending refresh is cancelled.
        if (event.isRefreshNow()) {
            mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            mHandler.sendEmptyMessage(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        }else {
            if (event.isRefreshData()) {
                mHandler.sendEmptyMessageDelayed(HANDLER_TEACHER_DATA_TIMED_REFRESH, 2 * 60 * 1000);
            }else {
                mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
            }
        }
    }

    /**
     * Sticky and main-thread: a RegisterEvent posted before this activity registered is still
     * delivered at registration, and the id is bound only for a logged-in user.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterEvent event){
        if (AppHelper.getInstance().isLogin()) {
            mPresenter.bindRegId(event.getRegId());
        }
    }

    @Subscribe
    public void onEvent(WebSocketEvent event) {
        // Restarts the shared socket by stopping it and then initialising it again.
        SocketUtils.getInstance(this).stopSocket();
        SocketUtils.getInstance(this).initWebSocket();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();

        SocketUtils.getInstance(this).stopSocket();
        // Drops queued timed refreshes so the handler no longer calls into tab fragments after the
        // activity is gone.
        mHandler.removeMessages(HANDLER_TEACHER_DATA_TIMED_REFRESH);
        EventBus.getDefault().unregister(this);
        CallService.stop(this);
        wakeUpAdapter = null;
        super.onDestroy();
    }

    /**
     * 获取是否在忽略电池优化的白名单中
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // Returns false when PowerManager is unavailable, which makes initEvents show the
        // whitelist request.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 直接请求电池白名单
     */
    public void requestIgnoreBatteryOptimizations() {
        // Any failure to open the settings screen is caught and printed, and the app carries on
        // without the whitelist.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkOrder(int nowCheckedNum){
        // Only the "normal" identity's QuestionFragment runs its order check; any other tab or
        // identity, or an index with no fragment yet, does nothing.
        Fragment fragment = tabMenu.getFragment(nowCheckedNum);
        if(fragment != null){
            if(MainApplication.Identity.equals("normal")){//用户
                if (fragment instanceof QuestionFragment) {
                    ((QuestionFragment) fragment).checkOrder();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Order status is fetched on every resume for a logged-in user, and the update check runs
        // on every resume.
        if (AppHelper.getInstance().isLogin()) {
            mPresenter.getOrderStatus();
        }
        UpdateManager.getInstance(this).checkUpdate();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取唤醒参数
            LogUtil.e("OpenInstall getWakeUp : wakeupData = " + appData.toString());
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes to keyBackExit, which acts only on the back key; fastExit false
        // gives the closing activities no transition animation. Without a super call, this method
        // never reports a key as handled.
        MainApplication.keyBackExit(this, keyCode, false);
        return false;
    }
}
