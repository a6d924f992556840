package com.example.tellwin.event;

public class ShareIntentEvent {
}
