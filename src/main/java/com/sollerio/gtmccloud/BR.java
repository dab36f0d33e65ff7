package com.sollerio.gtmccloud;

/**
 * The ids of the bindable variables, as the data binding compiler would generate them.
 */
public class BR {
    public static final int _all = 0;
}
