/*
 * Holds one help sub-item's title and detail, filled by HelpInfo.fromJson; selected starts false
 * and is not set there.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

public final class HelpItem implements Serializable {
    public String helpTitle; // 帮助子项标题
    public String helpDetail; // 帮助详细内容
    public boolean selected = false;

    @Override
    public final String toString() {
        return "HelpTitle:" + helpTitle + " HelpDetail:" + helpDetail;
    }
}
