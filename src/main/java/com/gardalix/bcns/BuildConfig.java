package com.gardalix.bcns;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
