package com.renlatro.jpaymobileapp.models.objects;

import androidx.annotation.Keep;

/**
 * The processor's own reply object carried in NativeBillingProviderResponse; the app keeps none of
 * its fields.
 */
@Keep
public class ContactStatusEntry {
}
