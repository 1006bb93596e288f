/*
 * Holds a static, replaceable loader factory that starts as a MiniProgressLoaderFactory;
 * constructing the class always throws.
 */
package com.lq.position.core.http.loader;

/**
 * 进度条加载器
 */
public final class ProgressLoader {

    public static IProgressLoaderFactory factory = new MiniProgressLoaderFactory();

    public ProgressLoader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
