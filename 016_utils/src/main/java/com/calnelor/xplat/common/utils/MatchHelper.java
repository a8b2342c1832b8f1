/*
 * Solves bipartite matching between the keys of mapping and slots numbered 1 to size. Each key's
 * BitSet marks the slots that key may take: bit j stands for slot j, and bit 0 is not read.
 * slot[j-1] holds the key placed in slot j, and 0 means the slot is free, so keys must be nonzero.
 * maxMatch finds an optimal matching by augmenting paths through find, greedyMatch assigns keys in
 * one pass, and autoMatch picks between the two and reports whether every slot was filled.
 */
package com.calnelor.xplat.common.utils;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchHelper {
    static Logger logger = LoggerFactory.getLogger(MatchHelper.class);
    private Map<Integer, BitSet> mapping = new HashMap<>();
    private Integer size;
    private BitSet used;
    private int[] slot;

    public MatchHelper(Map<Integer, BitSet> mapping, Integer size) {
        this.mapping = mapping;
        this.size = size;
        this.used = new BitSet(size);
        this.slot = new int[size];
    }

    private void clearState() {
        this.used.clear();
        slot = new int[size];
    }

    /**
     * Tries keys 1 to size in turn, so mapping must hold a BitSet for each of those keys. used is
     * cleared after each key because visited marks apply to one augmentation attempt. Example: key
     * 1 with slots {1,2} and key 2 with slot {1}; key 2 displaces key 1 to slot 2, and the result
     * is 2.
     */
    public long maxMatch() {
        clearState();
        long sum = 0;
        for(int i = 1; i <= size; i++) {
            if(find(i)) sum += 1;
            used.clear();
        }
        return sum;
    }

    /**
     * Keys with the fewest allowed slots go first, and each takes its lowest free allowed slot.
     * Unlike find, it never reassigns a slot.
     */
    public long greedyMatch() {
        clearState();
        mapping.entrySet().stream()
                .sorted(Comparator.comparingInt(a -> a.getValue().cardinality()))
                .forEach(entry -> {
                    for(int i = 1; i <= size; i ++) {
                        if(entry.getValue().get(i) && !used.get(i)) {
                            used.set(i, true);
                            slot[i-1] = entry.getKey();
                            break;
                        }
                    }
                });
        return Arrays.stream(slot).filter(s -> s != 0).count();
    }

    public void printSlot() {
        Arrays.stream(slot).forEach(s -> System.out.println(s));
    }

    public int[] getResult() {
        return slot.clone();
    }

    /**
     * Depth-first search for an augmenting path. An allowed slot not yet visited is taken if it is
     * free, or if its current holder can move to another slot recursively. The used marks stop any
     * slot from being revisited within one attempt.
     */
    public Boolean find(int x) {
        for(int j = 1; j <= size; j++) {
            if(mapping.get(x).get(j) && !used.get(j)) {
                used.set(j, true);
                if(slot[j-1] == 0 || find(slot[j-1])) {
                    slot[j-1] = x;
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean autoMatch() {
        // Averages BitSet.length() (highest set bit plus one), not the cardinality: bits {1,9}
        // give 10, which selects greedyMatch. An empty mapping averages to 0, which selects
        // maxMatch.
        double factor = mapping.entrySet().stream()
                .mapToInt(entry -> entry.getValue().length())
                .average()
                .orElse(0);
        if(Math.ceil(factor) >= 10) {
            logger.debug("{}超过了阈值{}, 使用贪心算法", factor, 10);
            return greedyMatch() == size;
        } else {
            return maxMatch() == size;
        }
    }

}
