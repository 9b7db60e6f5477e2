package com.briritor.palm.view.story;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes AssetManager.list(dir) give the direct children of dir, as Android does. Robolectric's
 * reading of the packaged assets gives every nested file path instead ("Warm/Template.json"
 * rather than "Warm"), so the app's template folders would not be found.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetDirsShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        Set<String> children = new LinkedHashSet<>();
        for (String name : names) {
            children.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return children.toArray(new String[0]);
    }
}
