package com.example.tellwin.question;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.tellwin.MainApplication;
import com.example.tellwin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment {
    private final List<String> photoPaths = new ArrayList<>();
    private String orderState = "";
    private TextView questionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        questionView = new TextView(getContext());
        show();
        return questionView;
    }

    public void addPhotoPath(String path) {
        photoPaths.add(path);
        show();
    }

    public void onPhotoResult() {
        addPhotoPath(new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "question.jpg").getPath());
    }

    public void checkOrder() {
        MainApplication.getAppComponent().apiService().get("order/status", body -> {
            orderState = MainApplication.getContext().getString(Boolean.parseBoolean(body) ? R.string.order_can_add : R.string.order_open);
            show();
        });
    }

    private void show() {
        if (questionView != null) {
            questionView.setText(orderState + "\n" + TextUtils.join("\n", photoPaths));
        }
    }
}
