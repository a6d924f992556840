package com.example.tellwin.event;

public class RegisterEvent {
    private final String regId;

    public RegisterEvent(String regId) {
        this.regId = regId;
    }

    public String getRegId() {
        return regId;
    }
}
