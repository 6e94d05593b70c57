/*
 * Kotlin function object that serves as the initializer for AppManager's lazy activity stack; each
 * invocation builds a new empty Stack.
 */
package com.galrezo.base.util;

import android.app.Activity;

import java.util.Stack;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActivityStackFactory extends Lambda implements Function0 {
    public static final ActivityStackFactory instance = new ActivityStackFactory();

    ActivityStackFactory() {
        super(0);
    }

    public final Stack<Activity> createStack() {
        return new Stack<>();
    }

    @Override
    public Object invoke() {
        return this.createStack();
    }
}
