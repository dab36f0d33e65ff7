/*
 * Plain mutable holder of the reader's sizes for each layout. The three ViewSizeConfig objects are
 * created once here, and callers fill in their fields.
 */
package com.sollerio.gtmccloud.widget.catalog.DataObject;

/**
 * The reader's sizes for each layout: one page upright (single), two pages across (double) and
 * the tag sheet's choice across (dynamic), plus the base size of the drawing and note layers
 * (smallW x smallH), which each layout scales by its drawableScale.
 */
public class CatalogViewConfig {

    public ViewSizeConfig singleConfig = new ViewSizeConfig(false);
    public ViewSizeConfig doubleConfig = new ViewSizeConfig(true);
    /**
     * The dynamic layout starts as a spread; callers can change isDouble through the public field.
     */
    public ViewSizeConfig dynamicConfig = new ViewSizeConfig(true);
    public int smallW;
    public int smallH;

    /** The page area's size and its margins on the screen. */
    public static class ViewSizeConfig {
        public int width;
        public int height;
        public int top;
        public int left;
        public boolean isDouble;
        /**
         * A value of 1 shows the drawing layers at smallW x smallH without scaling.
         */
        public float drawableScale = 1f;

        ViewSizeConfig(boolean isDouble) {
            this.isDouble = isDouble;
        }
    }
}
