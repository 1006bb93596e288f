package com.lq.position;

public final class BuildConfig {
}
