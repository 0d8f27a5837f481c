package com.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logging facade: a logs a formatted debug message, b an error, to every added logger.
 */
public final class e {
    private static final String TAG = "solvoza";
    private static final List<c_2> loggers = new ArrayList<>();

    private e() {
    }

    public static void add(c_2 logger) {
        loggers.add(logger);
    }

    public static void a(String format, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        for (c_2 logger : loggers) {
            logger.a(TAG, message);
        }
    }

    public static void b(String message) {
        for (c_2 logger : loggers) {
            logger.b(TAG, message);
        }
    }
}
