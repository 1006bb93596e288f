package com.example.database;

public final class BuildConfig {
}
