/*
 * Tests AppProduct on its own: its JSON round trip, how it parses empty or broken text, equality
 * by product type, and the guard on the video module.
 */
package com.tellenix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppProductTest {

    @Test
    public void jsonRoundTripKeepsTheDefinition() {
        AppProduct product = new AppProduct("JIANZAOSHI", "建造师")
                .setProductServerPort(10137)
                .setGuestUserName("guest")
                .setNewsModuleEnable(true)
                .setFolderInSd("/sdcard/JIANZAOSHI");
        // Rebuilds the product from its own JSON text.
        AppProduct back = AppProduct.objectFromData(product.toJson());
        // The JSON strings are compared because equals looks only at the type and would hide lost
        // fields.
        assertEquals(product.toJson(), back.toJson());
        assertEquals("建造师", back.getProductCnName());
        assertEquals(10137, back.getProductServerPort());
    }

    @Test
    public void emptyTextGivesNullAndMalformedTextThrows() {
        assertNull(AppProduct.objectFromData(null));
        // Null and empty text both give null instead of an exception.
        assertNull(AppProduct.objectFromData(""));
        // Broken JSON is not caught here; Gson's exception reaches the caller.
        assertThrows(JsonSyntaxException.class, () -> AppProduct.objectFromData("{\"productType\":"));
    }

    @Test
    public void productsAreEqualByTypeAlone() {
        AppProduct product = new AppProduct("JIANZAOSHI", "建造师");
        // A different Chinese name and port still count as equal, because only the type is
        // compared.
        assertEquals(product, new AppProduct("JIANZAOSHI", "另一个").setProductServerPort(1));
        assertNotEquals(product, new AppProduct("ZHAOBIAOSHI", "建造师"));
        assertNotEquals(product, null);
        // A bare type string is not equal to a product that has that type.
        assertNotEquals(product, "JIANZAOSHI");
    }

    @Test
    public void videoModuleIsRefusedWhileItsLibraryIsAbsent() {
        AppProduct product = new AppProduct("JIANZAOSHI", "建造师");
        // Turning the video module on throws, but turning it off is allowed and returns the
        // product for chaining.
        assertThrows(IllegalStateException.class, () -> product.setVideoModuleEnable(true));
        assertFalse(product.setVideoModuleEnable(false).isVideoModuleEnable());
    }
}
