package com.fentenix.pay.mobile.protocol.request;

/**
 * Closes the session.
 */
public class EndSessionRequest extends BaseRequest
{
}
