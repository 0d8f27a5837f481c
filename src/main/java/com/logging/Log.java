package com.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logging facade: debug logs a debug message, error an error, to every added logger.
 */
public final class Log {
    private static final String TAG = "solvoza";
    private static final List<Logger> loggers = new ArrayList<>();

    private Log() {
    }

    public static void add(Logger logger) {
        loggers.add(logger);
    }

    public static void debug(String message) {
        for (Logger logger : loggers) {
            logger.debug(TAG, message);
        }
    }

    public static void error(String message) {
        for (Logger logger : loggers) {
            logger.error(TAG, message);
        }
    }
}
