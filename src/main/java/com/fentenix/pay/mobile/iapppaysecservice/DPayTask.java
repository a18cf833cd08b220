package com.fentenix.pay.mobile.iapppaysecservice;

/**
 * Cancel of the Shenzhoufu card charge: back to the charge types.
 */
final class DPayTask extends ArrowToggleListener
{
    /**
     * This inherits ArrowToggleListener's click: the keyboard hides, then the main panel and title
     * come back.
     */
    DPayTask(ChargeUi ui)
    {
        super(ui);
    }
}
