// Stand-in for the push SDK (outside code that can't be had): a message from the push service.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class i implements Serializable {
    private final String content;
    private final int notifyId;
    private final String description;
    private final String title;
    private final Map<String, String> extra;

    public i(String content, int notifyId, String description, String title, Map<String, String> extra) {
        this.content = content;
        this.notifyId = notifyId;
        this.description = description;
        this.title = title;
        this.extra = extra;
    }

    public String c() {
        return content;
    }

    // The id of the notification that the service posted for this message.
    public int g() {
        return notifyId;
    }

    public String i() {
        return description;
    }

    public String j() {
        return title;
    }

    public Map<String, String> m() {
        return extra;
    }

    @Override
    public String toString() {
        return "content=" + content + ", notifyId=" + notifyId + ", description=" + description + ", title=" + title + ", extra=" + extra;
    }
}
