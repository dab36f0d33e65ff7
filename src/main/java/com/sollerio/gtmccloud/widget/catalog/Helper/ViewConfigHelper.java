/*
 * Computes where a catalog page image sits on screen in three layouts and how much each one is
 * scaled. The display size is read with the short edge as the page width. The image size is read
 * from the file header and stored on the InfoBean. fitSize then fits the image to a portrait
 * single page, a landscape two-page spread, and a landscape view with one or two pages as the
 * InfoBean says. computeScales compares the results through the shared viewConfig field, so it
 * must run after the fitSize calls.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;

public class ViewConfigHelper {
    /**
     * Replaced on each calculateCatlogViewSize call, and computeScales and setScale read it, so
     * they only hold meaning right after that call.
     */
    private CatalogViewConfig viewConfig;


    /**
     * Fits screenNum images side by side into screenW by screenH, keeps their aspect ratio and
     * centres the result, with each step using integer division. Example: a 1000x1500 image on
     * 1920x1080 with screenNum 2 gives fitW 2000 and height 1440, which is more than 1080. Width
     * then becomes 1080*2000/1500 = 1440, with left 240 and top 0.
     */
    private void fitSize(CatalogViewConfig.ViewSizeConfig viewSizeConfig, int screenNum, int screenW, int screenH, int intrinsicW, int intrinsicH) {
        viewSizeConfig.width = screenW;
        int fitW = intrinsicW * screenNum;
        viewSizeConfig.height = screenW * intrinsicH / fitW;
        if (viewSizeConfig.height > screenH) {
            viewSizeConfig.width = screenH * fitW / intrinsicH;
            viewSizeConfig.height = screenH;
        }
        viewSizeConfig.top = (screenH - viewSizeConfig.height)/2;
        viewSizeConfig.left = (screenW - viewSizeConfig.width)/2;
    }

    public CatalogViewConfig calculateCatlogViewSize(Activity activity, String path, InfoBean infoBean){
        viewConfig = new CatalogViewConfig();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int singleScreenW = dm.heightPixels;
        int singleScreenH = dm.widthPixels;
        // 短边作为单页宽度，长边作为单页高度
        if (singleScreenW > singleScreenH){
            int temp = singleScreenW;
            singleScreenW = singleScreenH;
            singleScreenH = temp;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated and outWidth and outHeight carry
        // the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        int imageW = options.outWidth;
        int imageH = options.outHeight;
        infoBean.setWidth(imageW);
        infoBean.setHeight(imageH);
        Log.e("imageW", "" + imageW); // 宽
        Log.e("imageH", "" + imageH); // 高

        Log.e("singleScreenW", "" + singleScreenW);
        Log.e("singleScreenH", "" + singleScreenH);

        fitSize(viewConfig.singleConfig, 1, singleScreenW, singleScreenH, imageW,imageH);
        // The screen sides are passed swapped here and for the dynamic layout, so these layouts
        // are landscape.
        fitSize(viewConfig.doubleConfig, 2, singleScreenH, singleScreenW, imageW,imageH);

        if(infoBean.isSingle()){
            viewConfig.dynamicConfig.isDouble = false;
            fitSize(viewConfig.dynamicConfig, 1, singleScreenH, singleScreenW, imageW,imageH);
        }else{
            viewConfig.dynamicConfig.isDouble = true;
            fitSize(viewConfig.dynamicConfig, 2, singleScreenH, singleScreenW, imageW,imageH);
        }
        computeScales();

        Log.e("width",""+viewConfig.singleConfig.width);
        Log.e("height",""+viewConfig.singleConfig.height);
        Log.e("smallH",""+viewConfig.smallH);
        Log.e("smallW",""+viewConfig.smallW);

        return  viewConfig;
    }

    /**
     * Takes whichever of the single and double layouts is shorter as the base with scale 1.0, and
     * smallW and smallH get that page size. Example: single height 1620 against double height 1080
     * takes the else branch, which gives double 1.0, single 1.5, and dynamic its height over 1080.
     */
    private void computeScales(){
        viewConfig.smallW = viewConfig.doubleConfig.width/2;
        viewConfig.smallH = viewConfig.doubleConfig.height;

        if(viewConfig.singleConfig.height<viewConfig.doubleConfig.height){
            viewConfig.smallW = viewConfig.singleConfig.width;
            viewConfig.smallH = viewConfig.singleConfig.height;
            setScale(viewConfig.singleConfig,viewConfig.doubleConfig);
            viewConfig.dynamicConfig.drawableScale = (float) viewConfig.dynamicConfig.height/viewConfig.singleConfig.height;
        }else{
            setScale(viewConfig.doubleConfig,viewConfig.singleConfig);
            viewConfig.dynamicConfig.drawableScale = (float) viewConfig.dynamicConfig.height/viewConfig.doubleConfig.height;
        }
    }

    private void setScale(CatalogViewConfig.ViewSizeConfig smallSizeConfig, CatalogViewConfig.ViewSizeConfig bigViewSizeConfig){
        smallSizeConfig.drawableScale = 1.0f;
        bigViewSizeConfig.drawableScale = (float) bigViewSizeConfig.height/smallSizeConfig.height;
    }

}
