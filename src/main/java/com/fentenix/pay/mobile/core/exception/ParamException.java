package com.fentenix.pay.mobile.core.exception;

/**
 * Thrown when a protocol object is built from missing data.
 */
public class ParamException extends Exception
{
    /**
     * This is a checked exception, so every caller that builds the object must catch or declare
     * it.
     */
    public ParamException(String message)
    {
        super(message);
    }
}
