// Stand-in for the push SDK (outside code that can't be had): the result of a command.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class h implements Serializable {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;
    private final String reason;

    public h(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return arguments;
    }

    public long c() {
        return resultCode;
    }

    public String d() {
        return reason;
    }

    @Override
    public String toString() {
        return "command=" + command + ", arguments=" + arguments + ", resultCode=" + resultCode + ", reason=" + reason;
    }
}
