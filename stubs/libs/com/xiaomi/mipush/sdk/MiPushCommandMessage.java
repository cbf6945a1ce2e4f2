// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushCommandMessage: the answer to a command
// such as set-alias (result code 0 = done).
package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Holds a command answer's name, result code and arguments, built by PushMessageReceiver from
 * broadcast extras.
 */
public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;
    private final List<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", arguments=" + commandArguments + "}";
    }
}
