package com.example.tellwin.home.act;

public class QuestionDetailActivity extends ActDetailActivity {

    @Override
    protected String idExtra() {
        return "question";
    }
}
