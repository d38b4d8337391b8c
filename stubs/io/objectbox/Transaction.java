// Stand-in for io.objectbox.Transaction (ObjectBox is not served here): the stand-in writes each
// change at once, so a transaction carries nothing.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
