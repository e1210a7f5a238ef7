/*
 * Tracks, in static state, which conf and json files are still being migrated and lets a thread
 * wait until a list empties. The record methods add names, the finish methods remove them and wake
 * waiters once a list is empty, and the clean methods reset a list. Each list has its own lock and
 * condition, so conf and json bookkeeping never block each other.
 */
package org.talend.mdm.repository.enterprise.core.importexport;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WorkflowMigrationcService {

    private static Lock lock = new ReentrantLock();

    private static Condition condition = lock.newCondition();
    
    /**
     * Guarded by lock; may hold duplicates, each needing its own finish call.
     */
    private static List<String> migratingConfFile = new LinkedList<String>();


    public static void blockUntilFinish() throws InterruptedException {
        lock.lock();
        try {
            if(!migratingConfFile.isEmpty()){
                // A single timed wait of up to 30 seconds; it returns on a signal or timeout
                // without rechecking the list.
                condition.await(30, TimeUnit.SECONDS);
            }
        } finally {
            lock.unlock();
        }
    }
    
    public static void recordMigratingConfFile(String confFile){
        lock.lock();
        try {
            migratingConfFile.add(confFile);
        } finally {
            lock.unlock();
        }
    }
    
    public static void cleanMigratingConfFile(){
        lock.lock();
        try {
            migratingConfFile.clear();
        } finally {
            lock.unlock();
        }
    }
    
    public static void finishMigratingConfFile(String confFile){
        lock.lock();
        try {
            // Removes only the first matching name; an unknown name changes nothing but still
            // signals if the list is empty.
            migratingConfFile.remove(confFile);
            if(migratingConfFile.isEmpty()){
                condition.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }
    
    private static Lock jsonlock = new ReentrantLock();

    private static Condition jsoncondition = jsonlock.newCondition();
    
    /**
     * Guarded by jsonlock and used the same way as the conf list.
     */
    private static List<String> migratingJsonFile = new LinkedList<String>();


    public static void blockUntilJsonFinish() throws InterruptedException {
        jsonlock.lock();
        try {
            if(!migratingJsonFile.isEmpty()){
                // A single timed wait of up to 30 seconds; on timeout the caller proceeds even if
                // files are still pending.
                jsoncondition.await(30, TimeUnit.SECONDS);
            }
        } finally {
            jsonlock.unlock();
        }
    }
    
    public static void recordMigratingJsonFile(String confFile){
        jsonlock.lock();
        try {
            migratingJsonFile.add(confFile);
        } finally {
            jsonlock.unlock();
        }
    }
    
    public static void cleanMigratingJsonFile(){
        jsonlock.lock();
        try {
            migratingJsonFile.clear();
        } finally {
            jsonlock.unlock();
        }
    }
    
    public static void finishMigratingJsonFile(String confFile){
        jsonlock.lock();
        try {
            // Removes one occurrence, and wakes every waiter once the last pending name is gone.
            migratingJsonFile.remove(confFile);
            if(migratingJsonFile.isEmpty()){
                jsoncondition.signalAll();
            }
        } finally {
            jsonlock.unlock();
        }
    }
}
