/*
 * Polls the gamification points balance and, only when it differs from the balance stored on the
 * shared Customer singleton, moves the current value into previousGameBalance, rotates two cached
 * sync timestamps and persists the customer. The getters fall back to new Date(0) when the cache
 * throws CacheLeakedException.
 */
package cc.brilavel.customer.services.sync;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.API;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.Customer;
import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;
import cc.brilavel.silvertape.Console;
import cc.brilavel.silvertape.DateTime;

import java.io.IOException;
import java.util.Date;

public class GamificationSync implements BaseSync {
    @Override
    public void getUpdates() {
        Console.log(Brilavel.getCurrentContext().getString(R.string.console_gamificationUpdates));
        Integer balance = API.gamification.getPoints();
        Customer customer = Customer.getInstance();
        // A null current balance means none has been recorded yet, so the first fetch always
        // counts as a change; equals compares boxed values rather than identity.
        if (customer.currentGameBalance == null || !customer.currentGameBalance.equals(balance)) {
            customer.previousGameBalance = customer.currentGameBalance;
            customer.currentGameBalance = balance;

            // The previous sync date must be kept before the last one is overwritten
            savePastSyncDate();
            saveLastSyncDate();
            Customer.saveLocal();
        }
    }

    public static Date getLastSyncDate() {
        Date lastSyncDate;
        try {
            // This key is shared with saveLastSyncDate, which writes the time of the latest
            // balance change.
            lastSyncDate = Cache.get("cache_lastGamificationSync", Date.class, new Date(0));
        } catch (CacheLeakedException e) {
            e.printStackTrace();
            lastSyncDate = new Date(0);
        }
        return lastSyncDate;
    }

    private static void saveLastSyncDate() {
        try {
            Cache.put("cache_lastGamificationSync", DateTime.UTCNow());
        } catch (IOException | CacheLeakedException e) {
            e.printStackTrace();
        }
    }

    public static Date getPastSyncDate() {
        Date pastSyncDate;
        try {
            pastSyncDate = Cache.get("cache_pastGamificationSync", Date.class, new Date(0));
        } catch (CacheLeakedException e) {
            e.printStackTrace();
            pastSyncDate = new Date(0);
        }
        return pastSyncDate;
    }

    private static void savePastSyncDate() {
        try {
            // Reads the not yet overwritten last date: with a last sync at T1 and a change now at
            // T2, past becomes T1 and last becomes T2.
            Cache.put("cache_pastGamificationSync", getLastSyncDate());
        } catch (IOException | CacheLeakedException e) {
            e.printStackTrace();
        }
    }
}
