package com.example.tellwin.mine.presenter;

import android.net.Uri;

import com.example.tellwin.base.ApiService;
import com.example.tellwin.mine.contract.MainContract;

import javax.inject.Inject;

public class MainPresenter {
    private final ApiService apiService;
    private MainContract.View view;

    @Inject
    public MainPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void attachView(MainContract.View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void bindRegId(String regId) {
        apiService.get("push/bind?regId=" + Uri.encode(regId), body -> {
            if (view != null) {
                view.bindResult();
            }
        });
    }

    public void getOrderStatus() {
        apiService.get("order/status", body -> {
            if (view != null && Boolean.parseBoolean(body)) {
                view.canAddOrderSuccess();
            } else if (view != null) {
                view.canAddOrderFailure();
            }
        });
    }
}
