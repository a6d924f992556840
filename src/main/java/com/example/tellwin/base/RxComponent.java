package com.example.tellwin.base;

import com.example.tellwin.MainActivity;

import dagger.Component;

@Component(dependencies = BaseAppComponent.class)
public interface RxComponent {
    void inject(MainActivity activity);
}
