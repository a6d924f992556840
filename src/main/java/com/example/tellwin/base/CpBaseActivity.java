package com.example.tellwin.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.example.tellwin.AppHelper;
import com.example.tellwin.MainApplication;
import com.example.tellwin.R;
import com.example.tellwin.utils.ToastUtil;

public abstract class CpBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MainApplication.removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initDatas();

    protected boolean checkLogin() {
        if (AppHelper.getInstance().isLogin()) {
            return true;
        }
        ToastUtil.show(this, R.string.please_login);
        return false;
    }
}
