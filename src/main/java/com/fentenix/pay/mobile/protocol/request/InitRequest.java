package com.fentenix.pay.mobile.protocol.request;

/**
 * Init key exchange: the device, random numbers and the key and IV the client offers.
 */
public class InitRequest extends BaseRequest
{
    public String deviceId;
    public int randomSeed;
    public int first;
    public int second;
    public String keyA;
    public String keyB;
    public String phoneType;

    /**
     * first and second, and likewise keyA and keyB, share a type, so a swapped pair still
     * compiles. Keep them in the order the KeyPair and KeySet return them.
     */
    public InitRequest(String deviceId, int randomSeed, int first, int second, String keyA, String keyB, String phoneType)
    {
        this.deviceId = deviceId;
        this.randomSeed = randomSeed;
        this.first = first;
        this.second = second;
        this.keyA = keyA;
        this.keyB = keyB;
        this.phoneType = phoneType;
    }
}
