package com.example.tellwin.home.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ActDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(idExtra()));
        setContentView(view);
    }

    protected String idExtra() {
        return "activity_id";
    }
}
