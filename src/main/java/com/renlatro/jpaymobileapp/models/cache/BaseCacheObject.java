/*
 * Holds the Gson-serialized timing of a cached entry and decides whether that entry has outlived
 * its lifetime.
 */
package com.renlatro.jpaymobileapp.models.cache;

import com.google.gson.annotations.SerializedName;

public class BaseCacheObject {
    @SerializedName("cachingTime")
    public long cachingTime;

    @SerializedName("lastModified")
    public long lastModified;

    public BaseCacheObject(long cachingTime, long lastModified)
    {
        this.cachingTime = cachingTime;
        this.lastModified = lastModified;
    }

    /**
     * Expired only when more than cachingTime milliseconds have passed since lastModified; with
     * lastModified 1000 and cachingTime 500, now 1500 is still fresh and 1501 is expired.
     */
    public boolean IsExpired()
    {
        long now = System.currentTimeMillis();
        if((now - this.lastModified) > this.cachingTime)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
