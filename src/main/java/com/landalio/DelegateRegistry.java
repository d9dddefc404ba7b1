/*
 * Holds an insertion-ordered set of EditTextMonitor delegates; single calls are synchronized, but
 * iterating needs the set's lock.
 */
package com.landalio;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class DelegateRegistry {
    public Set<EditTextMonitor> editTextDelegates =
            Collections.synchronizedSet(new LinkedHashSet<EditTextMonitor>());
}
