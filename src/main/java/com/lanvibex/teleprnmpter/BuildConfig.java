package com.lanvibex.teleprnmpter;

/**
 * Written once in place of the Gradle-generated class: only the fields the code reads.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
