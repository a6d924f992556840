package com.example.tellwin.base;

import android.content.Context;

import com.example.tellwin.R;

import dagger.Module;
import dagger.Provides;

@Module
public class BaseApiModule {

    @Provides
    ApiService provideApiService(Context context) {
        return new ApiService(context.getString(R.string.server_url));
    }
}
