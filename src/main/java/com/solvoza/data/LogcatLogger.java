package com.solvoza.data;

import android.util.Log;

import com.logging.c_2;

/**
 * Only b reaches Logcat, at error level; every other method drops its message.
 */
public final class LogcatLogger implements c_2 {
    @Override
    public void e(String tag, String message) {
    }

    @Override
    public void a(String tag, String message) {
    }

    @Override
    public void b(String tag, String message) {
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
