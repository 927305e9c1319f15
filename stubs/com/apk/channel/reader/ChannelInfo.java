// Stand-in for the channel-reader library's ChannelInfo (the sales channel written into the APK),
// written from the project's callers.
package com.apk.channel.reader;

public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
