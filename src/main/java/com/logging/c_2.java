package com.logging;

/**
 * A logger that the facade e hands each message to, one method per level.
 */
public interface c_2 {
    void e(String tag, String message);

    void a(String tag, String message);

    void b(String tag, String message);

    void c(String tag, String message);

    void d(String tag, String message);

    void f(String tag, String message);
}
