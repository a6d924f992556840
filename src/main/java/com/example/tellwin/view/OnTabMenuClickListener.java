package com.example.tellwin.view;

import android.view.View;

public interface OnTabMenuClickListener {
    void onTabMenuClick(View v, int oldCheckedNum, int nowCheckedNum);
}
