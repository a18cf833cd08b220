package com.fentenix.pay.mobile.protocol.request;

/**
 * A request to the billing server; the fields of each subclass are its parameters.
 */
public class BaseRequest
{
}
