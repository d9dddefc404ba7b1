/*
 * Package-private enum naming three attachment actions, with no behaviour of its own.
 */
package com.renlatro.jpaymobileapp.email;

enum AttachmentAction {
    finishActivity,
    reOpenCreateAndStartChooser,
    none,
}
