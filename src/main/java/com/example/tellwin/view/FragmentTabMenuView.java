package com.example.tellwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/** Tabs above the shown tab's fragment, which is made on its first showing. */
public class FragmentTabMenuView extends LinearLayout {
    private final LinearLayout menu;
    private final List<Object[]> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabMenuClickListener listener;
    private int nowCheckedNum;

    public FragmentTabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new LinearLayout(context);
        addView(menu);
    }

    public void addMenu(String title, int inactiveIcon, int activeIcon, Class<? extends Fragment> fragmentClass) {
        int index = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setOnClickListener(v -> {
            int oldCheckedNum = nowCheckedNum;
            refreshMenuViewAt(fragmentManager, index);
            if (listener != null) {
                listener.onTabMenuClick(v, oldCheckedNum, index);
            }
        });
        menu.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(new Object[]{inactiveIcon, activeIcon, fragmentClass.getName()});
        fragments.add(null);
    }

    public void refreshMenuViewAt(FragmentManager fragmentManager, int index) {
        this.fragmentManager = fragmentManager;
        nowCheckedNum = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            boolean checked = i == index;
            TextView tab = (TextView) menu.getChildAt(i);
            tab.setTextColor(checked ? 0xFF1E88E5 : Color.GRAY);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, (int) tabs.get(i)[checked ? 1 : 0], 0, 0);
            Fragment fragment = fragments.get(i);
            if (fragment == null && checked) {
                fragment = fragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(), (String) tabs.get(i)[2]);
                fragments.set(i, fragment);
                transaction.add(getId(), fragment);
            } else if (checked) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    public void setOnTabMenuClickListener(OnTabMenuClickListener listener) {
        this.listener = listener;
    }

    public int getNowCheckedNum() {
        return nowCheckedNum;
    }
}
