/*
 * Small stand-in for com.youth.banner (Transformer), which Maven Central doesn't serve. It has only
 * the members this app calls, written for this project.
 */
package com.youth.banner;

/**
 * Page animation names for Banner.setBannerAnimation; the stand-in banner switches without one.
 */
public class Transformer {
    public static final Class<?> Default = Transformer.class;
}
