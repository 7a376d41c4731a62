/*
 * Keeps one static, process-wide count that starts at 0; callers can only lower it, read it or
 * reset it.
 */
package info.myapp.allemailaccess;

public class Counter {

    private static int count = 0;

    public static void decrement() {
        count--;
    }

    static public int getCount() {
        return count;
    }

    public static void reset() {
        count = 0;
    }

}
