/*
 * Decides whether a View is accepted, returning true or false.
 */
package com.dralatec.traceback.bridge;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
