/*
 * Sets the activity's resources to Traditional Chinese or English from the unit language stored
 * with Hawk. Strings loaded after the call use the new locale; views already inflated keep their
 * text.
 */
package com.sollerio.gtmccloud.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.orhanobut.hawk.Hawk;

import java.util.Locale;

/**
 * Shows a screen in the language of the user's unit ("tw" or "en", stored at login as
 * now_unit_lang); any other value leaves the device's language.
 */
public class LanguageHelper {

    public void setLanguage(Activity activity) {
        // With no stored value the default "null" is read, which matches neither code, so the
        // device language stays.
        String lang = Hawk.get("now_unit_lang", "null");
        Locale locale = lang.equals("tw") ? Locale.TRADITIONAL_CHINESE : lang.equals("en") ? Locale.ENGLISH : null;
        if (locale == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only resources loaded after this change, so it is meant to be called before the activity
        // loads its layout and strings.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
