/*
 * Keeps the process-wide current AppProduct and persists it in the private SharedPreferences file
 * "AppProductManager". One key records the current product type, and each product's JSON is stored
 * under its own type as key. setApplication must run before the first getInstance, because the
 * lazily built singleton reads preferences through that Application in its constructor.
 * setCurrentProduct swaps the product, writes both keys and then calls onProductChanged on every
 * registered listener.
 */
package com.tellenix.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.sytatia.escode.AppBuildInfo;
import com.tellenix.util.LogUtil;
import com.tellenix.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序产品定义数据管理器
 */
public class AppProductManager {

    /**
     * Of these callbacks, notifyListeners only calls onProductChanged.
     */
    public interface ProductListener {
        public void onProductTypeChanged(String productType);

        public void onProductRemoved(String productType);

        public void onProductSelected(String productType);

        public void onProductLoaded(String productType);

        public void onProductSaved();

        public void onProductReset();


        public void onProductChanged(AppProduct appProduct);

        public void onProductCleared();
    }

    public static final String TAG = "AppProductManager";

    private AppProductManager(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // On first run the key is absent, so the default type is used and the default product is
        // built.
        String typeInUse = prefs.getString(PREF_CURRENT_PRODUCT, DEFAULT_PRODUCT_TYPE);
        if (TextUtils.equals(typeInUse, DEFAULT_PRODUCT_TYPE)) {
            currentProduct = createDefaultProduct(context);
        } else {
            // loadProduct returns null when the type's JSON is missing or cannot be parsed,
            // leaving currentProduct null.
            currentProduct = loadProduct(context, typeInUse);
        }
    }

    private AppProduct resolveProduct(Context context, ProductListener listener) {

        return null;
    }

    private AppProduct loadProduct(Context context, String type) {
        SharedPreferences prefs = getPreferences(context);
        // Products are stored under their type as key, the same key setCurrentProduct writes the
        // JSON to.
        String prodJson = prefs.getString(type, null);
        AppProduct appProduct = null;
        // A missing or empty value skips parsing, and the method returns null.
        if (!TextUtils.isEmpty(prodJson)) {
            try {
                appProduct = AppProduct.objectFromData(prodJson);
            } catch (Exception e) {
                LogUtil.e(TAG,e);
            }
        }
        return appProduct;
    }

    public static final String PREF_CURRENT_PRODUCT = "currentAppProduct";
    public static final String DEFAULT_PRODUCT_TYPE = "ZHAOBIAOSHI";
    private AppProduct currentProduct;
    /**
     * volatile makes a fully built instance visible to threads that pass the unlocked null check
     * in getInstance.
     */
    private static volatile AppProductManager instance;
    /**
     * Notification follows registration order. A listener added twice is called twice, and remove
     * drops only its first occurrence.
     */
    private List<ProductListener> listeners = new ArrayList<ProductListener>();


    public static AppProductManager getInstance() {

        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (AppProductManager.class) {
                if (instance == null) {
                    instance = new AppProductManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * The context is ignored; construction always uses the static application field.
     */
    public static AppProductManager getInstance(Context context) {
        return getInstance();
    }

    public static void setApplication(Application application) {
        AppProductManager.application = application;
    }

    /**
     * If this is still null at the first getInstance, the constructor calls getSharedPreferences
     * on null and throws NullPointerException.
     */
    public static Application application;


    /**
     * 创建默认产品
     */
    public static AppProduct createDefaultProduct(Context context) {
        AppProduct product = new AppProduct(AppBuildInfo.PRODUCT_TYPE, AppBuildInfo.PRODUCT_CN_NAME);
        // The guest password is set from the same constant as the guest user name. The video flag
        // parses "false" to false, so the chain does not throw.
        product.setProductServerPort(Integer.valueOf(AppBuildInfo.SERVER_PORT))
                .setGuestUserName(AppBuildInfo.GUEST_USER_NAME)
                .setGuestPassword(AppBuildInfo.GUEST_USER_NAME)
                .setVideoModuleEnable(Boolean.parseBoolean(AppBuildInfo.VIDEO_MODULE_ENABLE))
                .setNewsModuleEnable(Boolean.parseBoolean(AppBuildInfo.NEWS_MODULE_ENABLE))
                .setCircleModuelEnable(Boolean.parseBoolean(AppBuildInfo.CIRCLE_MODULE_ENABLE));

        product.setFolderInSd(StorageUtil.getProductFolder(context, product.getProductType()));
        logProduct(product);
        return product;

    }

    private static void logProduct(AppProduct product) {
        Log.i(TAG, product.toJson());
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AppProductManager", Context.MODE_PRIVATE);
    }

    public AppProductManager setCurrentProduct(@NonNull AppProduct product) {
        if(product == null){
            return this;
        }
        // equals compares type only. Passing a product of the current type with new settings
        // returns here: nothing is saved and no listener is told.
        if (product.equals(this.currentProduct)) {
            return this;
        }
        this.currentProduct = product;
        // The folder is recomputed from the type, replacing whatever folder the incoming product
        // carried.
        product.setFolderInSd(StorageUtil.getProductFolder(EverStarApplication.getAppContext(),product.getProductType()));
        SharedPreferences prefs = getPreferences(EverStarApplication.getAppContext());
        // Each commit writes synchronously. The type key is written first, then the product JSON
        // under that type, which the constructor loads on the next start.
        prefs.edit().putString(PREF_CURRENT_PRODUCT, product.getProductType()).commit();
        prefs.edit().putString(product.getProductType(), product.toJson()).commit();
        // Listeners are called only after both values have been written.
        notifyListeners();
        return this;
    }

    private void notifyListeners() {
        // size() is read on each pass, so a listener added during a callback is also called in the
        // same round.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onProductChanged(this.currentProduct);
        }
    }

    public void addListener(ProductListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProductListener listener) {
        listeners.remove(listener);
    }

    public boolean isDefaultProduct() {
        return TextUtils.equals(DEFAULT_PRODUCT_TYPE, currentProduct.getProductType());
    }


    public AppProduct getCurrentProduct() {
        return currentProduct;
    }


}
