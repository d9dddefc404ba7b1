package com.renlatro.jpaymobileapp.common.ui;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * The one style the older screens show their error croutons in: red, shown for the long duration.
 */
public final class CroutonStyle {

    public static final Style style = new Style.Builder()
            .setBackgroundColorValue(Style.holoRedLight)
            .setConfiguration(new Configuration.Builder().setDuration(Configuration.DURATION_LONG).build())
            .build();

    private CroutonStyle() {
    }
}
