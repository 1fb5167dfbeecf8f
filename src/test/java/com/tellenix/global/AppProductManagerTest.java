/*
 * Tests the product manager under Robolectric: what it sets up at start, how a chosen product is
 * saved and read back, and whom it tells of a change. The manager lives in a static field, so each
 * test drops it afterwards, and restart drops it mid-test so the next getInstance rebuilds it from
 * the stored preferences. The tests look at the manager's private preferences file and the log
 * under its tag, since it reports through these.
 */
package com.tellenix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.sytatia.escode.AppBuildInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppProductManagerTest {

    private static final String OTHER_TYPE = "JIANZAOSHI";

    /** The manager is a static singleton: forget it, as a new start of the app would. */
    @After
    public void forgetManager() throws Exception {
        // Reflection reaches the private static field, which has no reset method.
        Field instance = AppProductManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private AppProductManager restart() throws Exception {
        forgetManager();
        return AppProductManager.getInstance();
    }

    private static SharedPreferences preferences() {
        // This file name must match the one the manager writes to, or the tests would read a
        // different store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppProductManager", Context.MODE_PRIVATE);
    }

    private static String folderOf(String type) {
        // Builds the path the same way StorageUtil.getProductFolder does, so folder checks compare
        // like with like.
        return new File(Environment.getExternalStorageDirectory(), type).getAbsolutePath();
    }

    @Test
    public void startSetsUpAndLogsTheDefaultProduct() {
        // Robolectric builds the manifest's application class, so its onCreate has already created
        // the manager and logged the product.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EverStarApplication);
        AppProductManager manager = AppProductManager.getInstance();
        AppProduct product = manager.getCurrentProduct();
        assertEquals(AppBuildInfo.PRODUCT_TYPE, product.getProductType());
        assertEquals(AppBuildInfo.PRODUCT_CN_NAME, product.getProductCnName());
        assertEquals(10136, product.getProductServerPort());
        assertEquals(AppBuildInfo.GUEST_USER_NAME, product.getGuestUserName());
        // The test expects the default product to use the guest user name as its password too.
        assertEquals(AppBuildInfo.GUEST_USER_NAME, product.getGuestPassword());
        assertTrue(product.isNewsModuleEnable());
        assertTrue(product.isCircleModuelEnable());
        assertFalse(product.isVideoModuleEnable());
        assertEquals(folderOf(AppBuildInfo.PRODUCT_TYPE), product.getFolderInSd());
        assertTrue(manager.isDefaultProduct());
        assertTrue(product.isDefaultAppProduct());
        // Entry 0 is the startup log written from onCreate, so the manager logs the current
        // product's JSON when it is created.
        assertEquals(product.toJson(), ShadowLog.getLogsForTag(AppProductManager.TAG).get(0).msg);
    }

    @Test
    public void switchedProductIsKeptAcrossRestart() throws Exception {
        AppProductManager manager = AppProductManager.getInstance();
        // The setter returns the product itself, so calls can be chained.
        AppProduct other = new AppProduct(OTHER_TYPE, "建造师").setProductServerPort(10137);
        manager.setCurrentProduct(other);
        assertSame(other, manager.getCurrentProduct());
        assertEquals(folderOf(OTHER_TYPE), other.getFolderInSd());
        assertFalse(manager.isDefaultProduct());
        assertFalse(other.isDefaultAppProduct());

        // The product read back is rebuilt from stored JSON, and equality checks only the type, so
        // each field is checked one by one.
        AppProduct restored = restart().getCurrentProduct();
        assertEquals(OTHER_TYPE, restored.getProductType());
        assertEquals("建造师", restored.getProductCnName());
        assertEquals(10137, restored.getProductServerPort());
        assertEquals(folderOf(OTHER_TYPE), restored.getFolderInSd());
    }

    @Test
    public void nullOrSameTypeProductChangesNothing() {
        AppProductManager manager = AppProductManager.getInstance();
        AppProduct current = manager.getCurrentProduct();
        manager.setCurrentProduct(null);
        // Equal to the current product because equality is by type alone, so the manager ignores
        // it.
        manager.setCurrentProduct(new AppProduct(AppBuildInfo.PRODUCT_TYPE, "另一个"));
        assertSame(current, manager.getCurrentProduct());
        // Neither ignored call stores anything, and starting on the default product does not store
        // this key either.
        assertFalse(preferences().contains(AppProductManager.PREF_CURRENT_PRODUCT));
    }

    @Test
    public void unreadableStoredProductIsLoggedAndLeavesNoProduct() throws Exception {
        // Marks OTHER_TYPE as current and stores a cut-off JSON under that type's key, which Gson
        // cannot parse.
        preferences().edit()
                .putString(AppProductManager.PREF_CURRENT_PRODUCT, OTHER_TYPE)
                .putString(OTHER_TYPE, "{\"productType\":")
                .commit();
        // Clears the startup log written by onCreate, so entry 0 below comes from the rebuilt
        // manager.
        ShadowLog.clear();
        // The parse failure is caught and logged at ERROR, and the current product is left null
        // instead of falling back to the default.
        assertNull(restart().getCurrentProduct());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(AppProductManager.TAG).get(0).type);
    }

    @Test
    public void listenersAreToldOfEachSwitchUntilRemoved() {
        AppProductManager manager = AppProductManager.getInstance();
        List<AppProduct> told = new ArrayList<>();
        // Only onProductChanged records anything; the other callbacks are there because the
        // interface requires them.
        AppProductManager.ProductListener listener = new AppProductManager.ProductListener() {
            public void onProductTypeChanged(String productType) {}
            public void onProductRemoved(String productType) {}
            public void onProductSelected(String productType) {}
            public void onProductLoaded(String productType) {}
            public void onProductSaved() {}
            public void onProductReset() {}
            public void onProductChanged(AppProduct appProduct) { told.add(appProduct); }
            public void onProductCleared() {}
        };
        manager.addListener(listener);
        AppProduct other = new AppProduct(OTHER_TYPE, "建造师");
        manager.setCurrentProduct(other);
        // This has the same type as the current product, so no notice is sent.
        manager.setCurrentProduct(new AppProduct(OTHER_TYPE, "另一个"));
        manager.removeListener(listener);
        // A real switch back to the default, but the listener is already removed, so it hears
        // nothing.
        manager.setCurrentProduct(new AppProduct(AppBuildInfo.PRODUCT_TYPE, AppBuildInfo.PRODUCT_CN_NAME));
        assertEquals(1, told.size());
        assertSame(other, told.get(0));
    }
}
