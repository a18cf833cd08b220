/*
 * Plain data holder: callers fill its public fields directly after the empty constructor.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.model;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;

public final class PayInfo
{
	public String text;
	public int code;
	public boolean flag;
	public DateRangeChecker info;
	public PayInfo()
	{}	
}
