/*
 * Orders JunkItem objects by descending size through the raw Comparator interface. compare casts
 * both arguments, so any other type throws ClassCastException. Sizes 5 and 3 give -1, which puts 5
 * first.
 */
package booster.mobile.oneclick.rambooster.speed;

import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;

import java.util.Comparator;

public class MemoryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        JunkItem p1 = (JunkItem) o1;
        JunkItem p2 = (JunkItem) o2;
        return compareItems(p1, p2);
    }

    public int compareItems(JunkItem p1, JunkItem p2) {
        // largest size first
        if (p1.getSize() == p2.getSize()) {
            return 0;
        } else if (p1.getSize() < p2.getSize()) {
            return 1;
        } else {
            return -1;
        }
    }
}
