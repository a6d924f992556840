package com.example.tellwin.mine.contract;

public interface MainContract {
    interface View {
        void bindResult();

        void canAddOrderSuccess();

        void canAddOrderFailure();
    }
}
