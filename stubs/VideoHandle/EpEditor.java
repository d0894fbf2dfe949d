// Stand-in for the EpMedia video library (JitPack only, not served): hands the commands on to
// Debian's ffmpeg binary on a worker thread, where the listener is also called. Progress is read
// from ffmpeg's "time=" lines against the duration (given, or else ffmpeg's own "Duration:").
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs each edit as an ffmpeg process with -nostdin -y, so an existing output file is overwritten.
 * Exit code 0 gives onSuccess; any other exit code, a failed start or an interrupt gives
 * onFailure. exec passes only the input, the crop filter if one is set and the output path.
 */
public class EpEditor {

    private static final Pattern TIME = Pattern.compile("(?:time=|Duration: )(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static class OutputOption {

        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Runs the ffmpeg arguments in cmd (split on spaces; double quotes group a part). */
    public static void execCmd(String cmd, long durationUs, OnEditorListener listener) {
        List<String> args = split(cmd);
        if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
            args.remove(0);
        }
        run(args, durationUs, listener);
    }

    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(video.getVideoPath());
        if (video.getFilter() != null) {
            args.add("-vf");
            args.add(video.getFilter());
        }
        args.add(option.outPath);
        run(args, 0, listener);
    }

    private static void run(List<String> args, long durationUs, OnEditorListener listener) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-y");
        command.addAll(args);
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                long totalUs = durationUs;
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                // ffmpeg ends its progress lines with \r, so read by either line end.
                StringBuilder line = new StringBuilder();
                for (int c; (c = reader.read()) != -1; ) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher m = TIME.matcher(line);
                    if (m.find()) {
                        // Example: time=00:01:30.50 against a 180 s duration gives 90,500,000 µs
                        // and progress 0.503. While no duration is known, no progress is sent.
                        long us = (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1_000_000);
                        if (m.group().startsWith("Duration")) {
                            if (totalUs <= 0) totalUs = us;
                        } else if (totalUs > 0) {
                            listener.onProgress(Math.min(1f, (float) us / totalUs));
                        }
                    }
                    line.setLength(0);
                }
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException e) {
                listener.onFailure();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                listener.onFailure();
            }
        }, "ffmpeg").start();
    }

    private static List<String> split(String cmd) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : cmd.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any) parts.add(part.toString());
                part.setLength(0);
                any = false;
            } else {
                part.append(c);
                any = true;
            }
        }
        if (any) parts.add(part.toString());
        return parts;
    }
}
