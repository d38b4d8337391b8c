/*
 * Keeps one process-wide ObjectBox store in a static field. init builds the store from the model
 * in ObjectBoxModel using the application context, and getBoxStore hands it out afterwards.
 */
package com.velmerex.app.core.data;

import android.content.Context;

import io.objectbox.BoxStore;

public class BoxStoreHolder {
    /**
     * Null until init runs, so getBoxStore returns null if it is called first.
     */
    private static BoxStore boxStore;

    /**Actually creates a store**/
    public static void init(Context context) {
        boxStore = ObjectBoxModel.createBoxStoreBuilder()
                .androidContext(context.getApplicationContext()).build();
    }

    /**Gets the system-store**/
    public static BoxStore getBoxStore(){
        return boxStore;
    }
}
