package Templet;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

    /**
     * Each record holds "#key#value"; all keys share this one store.
     */
    private static String storeName = "counter";
    private static RecordStore store;

    // To suppress instance creation of this class
    private RecordStorage() {
    }

    // To load a string value from storage DB
    public static String load(String key) {
        String offset = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            // RMS record ids start at 1. Every record is scanned, so the last one that matches
            // wins.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String header = "#" + key + "#";
                byte[] rec = store.getRecord(i);
                String recordData = new String(rec);
                if (recordData.indexOf(header) >= 0) {
                    // The value is everything after the header up to the end of the record.
                    offset = recordData.substring(recordData.indexOf(header) + header.length());
                }
            }
            store.closeRecordStore();
            // An empty string means the key was not found; null means the store could not be read.
            return offset;
        } catch (RecordStoreException ex) {

        }
        return null;
    }

    /**
     * Every record holding the key is overwritten; a new record is added only if none matched.
     */
    public static String save(String key, String save) {
        String offset = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String header = "#" + key + "#";
                byte[] rec = store.getRecord(i);
                String recordData = new String(rec);
                if (recordData.indexOf(header) >= 0) {
                    offset = "#" + key + "#" + save;
                    store.setRecord(i, offset.getBytes(), 0, offset.getBytes().length);
                }
            }
            store.closeRecordStore();
            // offset keeps the "" literal only when no record matched, so this reference
            // comparison works as "nothing was updated".
            if (offset == "") {
                // Called after closing, because appendRecord opens the store again.
                appendRecord(key, save);
            }
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }

    private static String appendRecord(String key, String save) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            String record = "#" + key + "#" + save;
            store.addRecord(record.getBytes(), 0, record.getBytes().length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }
}
