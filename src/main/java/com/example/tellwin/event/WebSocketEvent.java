package com.example.tellwin.event;

public class WebSocketEvent {
}
