/*
 * Keeps one process-wide AtomicBoolean, off at class load. dbAction switches it on, and no code
 * here clears it. loadValue reads a long through ValueStore.getInstance().getValue(n) and adds a
 * flag bit once the switch is on. Because the flag is atomic, a dbAction on one thread is visible
 * to later loadValue calls on other threads. The check fields only feed guards that rewrite those
 * same fields.
 */
package com.tortazo.dalsalio.codec;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DbAccess
{
    public static int      checkAddend = 1;
    public static int      checkDivisor = 2;
    private static AtomicBoolean dbEnabled;
    public static int      checkSeed = 42;
    public static int      checkRemainder;
    
    static {
        DbAccess.dbEnabled = new AtomicBoolean(false);
        final int seed = DbAccess.checkSeed;
        // Opaque predicate: not taken with the initial field values
        if ((DbAccess.checkAddend + seed) * seed % DbAccess.checkDivisor != DbAccess.checkRemainder) {
            DbAccess.checkSeed = 9;
            DbAccess.checkRemainder = getCheckSeedConstant();
        }
    }
    
    private DbAccess() {
        super();
    }
    
    // Returns the stored value, with bit 41 set once dbAction() has been called
    public static Long loadValue(final int n) {
        final long value = ValueStore.getInstance().getValue(n);
        // With checkSeed 42 this computes (42+1)*42 = 1806, and 1806 % 2 = 0 equals checkRemainder
        // 0, so the branch is skipped.
        if ((DbAccess.checkSeed + one()) * DbAccess.checkSeed % DbAccess.checkDivisor != DbAccess.checkRemainder) {
            DbAccess.checkSeed = 98;
            DbAccess.checkRemainder = getCheckSeedConstant();
        }
        if (DbAccess.dbEnabled.get()) {
            // For example, value 5 becomes 5 | 2199023255552 = 2199023255557. Values that already
            // have this bit are returned unchanged.
            return value | 0x20000000000L;
        }
        return value;
    }
    
    public static void dbAction() {
        DbAccess.dbEnabled.set(true);
        final int seed = DbAccess.checkSeed;
        if ((DbAccess.checkAddend + seed) * seed % DbAccess.checkDivisor != DbAccess.checkRemainder) {
            DbAccess.checkSeed = 29;
            DbAccess.checkRemainder = 55;
        }
    }
    
    public static int one() {
        return 1;
    }
    
    public static int getCheckSeedConstant() {
        return 62;
    }
}
