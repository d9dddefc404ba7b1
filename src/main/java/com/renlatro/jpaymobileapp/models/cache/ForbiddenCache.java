/*
 * Cache entry holding forbidden facility ids and forbidden inmate users, with its expiry check
 * inherited from BaseCacheObject.
 */
package com.renlatro.jpaymobileapp.models.cache;

import com.renlatro.jpaymobileapp.models.soapobjects.OptinForbiddenInmateUser;

public class ForbiddenCache extends BaseCacheObject {
    public int[] forbiddenFacilityIds;
    public OptinForbiddenInmateUser[] forbiddenInmates;

    /**
     * Stores both arrays as passed, so the getters return those same arrays and changes made
     * through them alter the cached entry.
     */
    public ForbiddenCache(long cachingTime, long lastModified, int[] forbiddenFacilityIds, OptinForbiddenInmateUser[] forbiddenInmates)
    {
        super(cachingTime, lastModified);
        this.forbiddenFacilityIds = forbiddenFacilityIds;
        this.forbiddenInmates = forbiddenInmates;
    }

    public int[] getForbiddenFacilityIds() {
        return forbiddenFacilityIds;
    }

    public OptinForbiddenInmateUser[] getForbiddenInmates() {
        return forbiddenInmates;
    }
}
