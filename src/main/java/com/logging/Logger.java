package com.logging;

/**
 * A logger that the facade Log hands each message to, one method per level.
 */
public interface Logger {
    void e(String tag, String message);

    void debug(String tag, String message);

    void error(String tag, String message);

    void c(String tag, String message);

    void d(String tag, String message);

    void f(String tag, String message);
}
