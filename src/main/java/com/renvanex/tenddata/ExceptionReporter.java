/*
 * Runnable that passes one throwable to TCAgent.a, calling TCAgent.init with its context first
 * when TCAgent.y is false; any Throwable raised along the way is swallowed.
 */
package com.renvanex.tenddata;

import android.content.Context;

final class ExceptionReporter implements Runnable {

    private final Context context;

    private final Throwable throwable;

    ExceptionReporter(Context context, Throwable throwable) {
        this.context = context;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            if (!TCAgent.y) {
                TCAgent.init(context);
            }
            TCAgent.a(throwable);
        } catch (Throwable e) {
        }
    }

}
