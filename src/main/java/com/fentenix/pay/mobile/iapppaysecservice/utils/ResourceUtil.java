package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.PayApp;

import java.io.File;

/**
 * Looks up resources by name at run time. A drawable downloaded with the pay resources
 * (see ResourceParser) is used before the one packed in the app.
 */
public final class ResourceUtil
{
    public static int getIdentifier(Context context, String type, String name)
    {
        // Returns 0 for an unknown name. getString and getDrawable then throw
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String name)
    {
        Context context = PayApp.getInstance().getContext();
        return context.getString(getIdentifier(context, "string", name));
    }

    public static Drawable getDrawable(String name)
    {
        String path = ResourceParser.getDrawablePath(name);
        // A downloaded file that fails to decode gives null here, with no fallback to the drawable
        // packed in the app.
        if (path != null)
            return Drawable.createFromPath(path);
        Context context = PayApp.getInstance().getContext();
        return context.getResources().getDrawable(getIdentifier(context, "drawable", name));
    }

    // Icon of a pay or charge type: pay_type_1 ... pay_type_12
    public static Drawable getPayTypeDrawable(Context context, int type)
    {
        // Type 3 looks up "pay_type_3", downloaded first, packed second.
        return getDrawable("pay_type_" + type);
    }

    // Where the resource zip is unpacked
    public static String getResourcePath()
    {
        // This folder is in the app's files folder. VersionConfig reads version.properties from
        // it.
        return PayApp.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + "pay_res";
    }

    // Folder of the downloaded zip
    public static String getTempPath()
    {
        return PayApp.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + "tempzip";
    }
}
