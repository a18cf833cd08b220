package com.fentenix.pay.mobile.iapppaysecservice;

/**
 * Cancel of the Gaoyang card charge: back to the charge types.
 */
final class EPayTask extends ArrowToggleListener
{
    /**
     * This inherits ArrowToggleListener's click: the keyboard hides, then the main panel and title
     * come back.
     */
    EPayTask(ChargeUi ui)
    {
        super(ui);
    }
}
