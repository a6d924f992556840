package com.example.tellwin.base;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class BaseAppModule {
    private final Context context;

    public BaseAppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
