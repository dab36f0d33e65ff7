/*
 * Integer ids for the bindable variables of the app's bindings. The app's mapper turns only _all
 * back into a name; every other id maps to null there.
 */
package com.sollerio.gtmccloud;

/**
 * The ids of the bindable variables, as the data binding compiler would generate them: one id for
 * each variable name used by any binding of the app, in alphabetical order.
 */
public class BR {
    /**
     * Id 0 is reserved for _all, which data binding uses to mean every variable or property at
     * once.
     */
    public static final int _all = 0;
    public static final int date = 1;
    public static final int fileId = 2;
    public static final int fileMime = 3;
    public static final int id = 4;
    public static final int infoText = 5;
    public static final int isDownload = 6;
    public static final int isFileMode = 7;
    public static final int isMessageMode = 8;
    public static final int isShowInfo = 9;
    public static final int isShowShare = 10;
    public static final int path = 11;
    public static final int title = 12;
    public static final int titleName = 13;
    public static final int url = 14;
    public static final int viewModel = 15;
}
