// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegKit: runs the given command line or
// argument list through the ffmpeg executable of the served org.bytedeco ffmpeg package, on a
// background thread, and reports the real end state and exit code to the callbacks (output lines go
// to the LogCallback).
package com.arthenica.ffmpegkit;

import org.bytedeco.javacpp.Loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegKit {

    public static Session executeAsync(String command, ExecuteCallback executeCallback,
                                       LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return execute(new Session(command), parseArguments(command), executeCallback, logCallback, statisticsCallback);
    }

    /** Each element is one argument as it is, spaces and quotes included. */
    public static Session executeAsync(String[] arguments, ExecuteCallback executeCallback,
                                       LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return execute(new Session(String.join(" ", arguments)), Arrays.asList(arguments),
                executeCallback, logCallback, statisticsCallback);
    }

    private static Session execute(final Session session, List<String> arguments, ExecuteCallback executeCallback,
                                   LogCallback logCallback, StatisticsCallback statisticsCallback) {
        new Thread(() -> {
            session.state = SessionState.RUNNING;
            try {
                List<String> cmd = new ArrayList<>();
                cmd.add(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
                cmd.add("-nostdin");
                cmd.addAll(arguments);
                Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        session.output.append(line).append('\n');
                        if (logCallback != null) {
                            logCallback.apply(new Log(session.sessionId, line));
                        }
                    }
                }
                session.returnCode = new ReturnCode(process.waitFor());
                session.state = SessionState.COMPLETED;
            } catch (Throwable e) {
                // ffmpeg could not be run: no exit code, so a non-success one stands for it.
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                session.failStackTrace = trace.toString();
                session.returnCode = new ReturnCode(-1);
                session.state = SessionState.FAILED;
            }
            if (executeCallback != null) {
                executeCallback.apply(session);
            }
        }, "ffmpeg-" + session.sessionId).start();
        return session;
    }

    /** Splits a command line at spaces; single or double quotes keep a part with spaces together. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (Character.isWhitespace(c)) {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(current.toString());
        return args;
    }
}
