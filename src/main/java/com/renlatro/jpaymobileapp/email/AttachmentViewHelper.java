/*
 * Writes a Context straight into an AttachmentViewActivity's context field, which must therefore
 * be visible to this package.
 */
package com.renlatro.jpaymobileapp.email;

import android.content.Context;

public abstract class AttachmentViewHelper {

    public static void setContext(AttachmentViewActivity activity, Context context) {
        activity.context = context;
    }
}
