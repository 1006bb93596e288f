package com.lq.position.core.http.loader;

/**
 * description 自定义进度条信息加载器工厂
 */
public interface IProgressLoaderFactory {
}
