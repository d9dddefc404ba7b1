package com.tortazo.dalsalio.codec;

import java.util.Collections;
import java.util.Set;

// Written for the build: the permission names ProfileCollector reports as required. The list is
// not in the sources, so it is empty.
public final class RequiredNames {
    public static Set<String> getNames() {
        return Collections.emptySet();
    }
}
