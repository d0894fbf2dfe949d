package com.lanvibex.teleprnmpter.utils.mingyangutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "t" label of the API URLs. It only tags a request with the time it was sent, so a plain
 * local timestamp serves: yyyyMMddHHmmss for the main API, epoch seconds for the transcription API.
 */
public class TimeUtil {

    public static String defaultFormat = "yyyyMMddHHmmss";

    public static String getCurrentTimeLable() {
        return getCurrentTimeLable(defaultFormat);
    }

    public static String getCurrentTimeLable(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    public static String getCurrentTimeLableByBiz() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
