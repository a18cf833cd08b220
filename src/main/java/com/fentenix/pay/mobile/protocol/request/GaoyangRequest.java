package com.fentenix.pay.mobile.protocol.request;

/**
 * Pay or charge with a Gaoyang card (card password DES encrypted): a game card request with the amount paid.
 */
public class GaoyangRequest extends GamecardRequest
{
    /**
     * Keeps every game card field and adds only the amount paid.
     */
    public int payAmount;
}
