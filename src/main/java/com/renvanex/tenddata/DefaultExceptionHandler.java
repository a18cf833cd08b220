/*
 * Chains uncaught exceptions: when TCAgent.d is set, the throwable goes to TCAgent.a first, then
 * to the default handler that was installed when this object was constructed.
 */
package com.renvanex.tenddata;

class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    DefaultExceptionHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        if (TCAgent.d) {
            TCAgent.a(throwable);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
