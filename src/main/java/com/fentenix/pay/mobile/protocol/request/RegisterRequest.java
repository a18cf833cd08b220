/*
 * Fills a quick-registration request with a generated user name and password.
 */
package com.fentenix.pay.mobile.protocol.request;

import java.security.SecureRandom;

/**
 * Quick registration with a generated user name and password.
 */
public class RegisterRequest extends BaseRequest
{
    public String userName;
    public String password;

    public final void generateUserName()
    {
        // Millis 1700000000000 and 42 give "u170000000000042"; the random part is not zero-padded.
        this.userName = "u" + System.currentTimeMillis() + new SecureRandom().nextInt(1000);
    }

    public final void generatePassword()
    {
        // 100000 plus 0..899999 always gives six digits, from 100000 to 999999.
        this.password = String.valueOf(100000 + new SecureRandom().nextInt(900000));
    }
}
