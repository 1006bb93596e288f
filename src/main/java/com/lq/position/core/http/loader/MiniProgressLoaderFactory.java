/*
 * An empty implementation of IProgressLoaderFactory, used as ProgressLoader's default factory.
 */
package com.lq.position.core.http.loader;

public class MiniProgressLoaderFactory implements IProgressLoaderFactory {
}
