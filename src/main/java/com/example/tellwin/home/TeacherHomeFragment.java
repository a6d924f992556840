package com.example.tellwin.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.tellwin.MainApplication;

public class TeacherHomeFragment extends Fragment {
    private TextView questionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        questionList = new TextView(getContext());
        return questionList;
    }

    public void refresh() {
        MainApplication.getAppComponent().apiService().get("question/waiting", body -> questionList.setText(body));
    }
}
