/*
 * Only toString reads the two values.
 */
package com.fm.openinstall.model;

/** Stand-in for OpenInstall's install or wake-up data. */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    @Override
    public String toString() {
        return "channel=" + channel + ", data=" + data;
    }
}
