/*
 * Stores string values by key in one RMS record store, with each record held as the text #key#
 * followed by the value. load and save both open the store, scan all records for the header and
 * close the store again, so no handle stays open between calls. save overwrites every record
 * containing the header and appends a new record only when none matched.
 */
package Templet;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

    private static String storeName = "counter";
    private static RecordStore store;

    // To suppress instance creation of this class
    private RecordStorage() {
    }

    // To load a string value from storage DB
    public static String load(String key) {
        // Stays empty when no record holds the key. If several match, the last one scanned wins.
        String value = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            // RMS record IDs start at 1, and the loop reads IDs 1 through getNumRecords.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String header = "#" + key + "#";
                byte[] rec = store.getRecord(i);
                String recordData = new String(rec);
                // The match is a substring search, and the value is everything after the header to
                // the end of the record. Example: record "#best#7" with key "best" yields "7".
                if (recordData.indexOf(header) >= 0) {
                    value = recordData.substring(recordData.indexOf(header) + header.length());
                }
            }
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException ex) {

        }
        // Reached only when the store throws, so callers see null for a storage error and "" for a
        // missing key.
        return null;
    }

    /**
     * Returns "" on success or the exception message on failure.
     */
    public static String save(String key, String value) {
        String record = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String header = "#" + key + "#";
                byte[] rec = store.getRecord(i);
                String recordData = new String(rec);
                if (recordData.indexOf(header) >= 0) {
                    record = "#" + key + "#" + value;
                    // Each matching record is rewritten in place with the new #key#value text.
                    store.setRecord(i, record.getBytes(), 0, record.getBytes().length);
                }
            }
            store.closeRecordStore();
            // record keeps the "" literal only when no record matched, so this reference
            // comparison works as "nothing was updated".
            if (record == "") {
                appendRecord(key, value);
            }
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }

    /**
     * Adds a fresh #key#value record and reopens the store, because save has already closed it.
     */
    private static String appendRecord(String key, String value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            String record = "#" + key + "#" + value;
            store.addRecord(record.getBytes(), 0, record.getBytes().length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }
}
