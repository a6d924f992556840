package com.example.tellwin.base;

import dagger.Component;

@Component(modules = {BaseAppModule.class, BaseApiModule.class})
public interface BaseAppComponent {
    ApiService apiService();
}
