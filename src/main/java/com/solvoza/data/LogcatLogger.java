package com.solvoza.data;

import android.util.Log;

import com.logging.Logger;

/**
 * Only error reaches Logcat, at error level; every other method drops its message.
 */
public final class LogcatLogger implements Logger {
    @Override
    public void e(String tag, String message) {
    }

    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void c(String tag, String message) {
    }

    @Override
    public void d(String tag, String message) {

    }

    @Override
    public void f(String tag, String message) {

    }
}
