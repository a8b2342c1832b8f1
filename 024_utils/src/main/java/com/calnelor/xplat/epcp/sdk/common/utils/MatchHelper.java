/*
 * Pairs each left object with a distinct right object. The mapping gives each left key, from 1 to
 * size, a BitSet of acceptable right indices, also 1 to size. maxMatch finds a maximum matching
 * through the recursive find, and greedyMatch makes one cheaper pass. Both reset slot first, so
 * getResult shows the last run.
 */
package com.calnelor.xplat.epcp.sdk.common.utils;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class MatchHelper {

    /**
     * 右边对象已分配到的左边对象，0 表示未分配
     */
    private int[] slot;

    /**
     * 左边对象可匹配的右边对象集合
     */
    private Map<Integer, BitSet> mapping = new HashMap<>();

    /**
     * 右边集合使用情况
     */
    private BitSet used;

    private Integer size;

    public MatchHelper(Map<Integer, BitSet> mapping, Integer size) {
        this.mapping = mapping;
        this.size = size;
        this.used = new BitSet(size);
        this.slot = new int[size];
    }

    private void clearState() {
        used.clear();
        slot = new int[size];
    }

    /**
     * 最大二分图匹配
     * 匈牙利算法
     */
    public long maxMatch () {
        clearState();
        long sum = 0;
        for (int i = 1; i <= size; i++) {
            if (find(i)) sum += 1;
            used.clear();                                               //实现逐个对象匹配
        }
        return sum;
    }

    public long greedyMatch() {
        clearState();

        //按 BitSet 大小排序后依次分配第一个未使用的右边对象
        this.mapping.entrySet().stream()
                .sorted(Comparator.comparingInt(a -> a.getValue().cardinality()))
                .forEach(entry -> {
                    for (int i = 1; i <= size; i++) {
                        if (entry.getValue().get(i) && !used.get(i)) {
                            used.set(i, true);
                            slot[i - 1] = entry.getKey();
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
     * Needs a BitSet for x in mapping. Take left 1 with {1} and left 2 with {1,2}: find(2) tries
     * right 1, find(1) finds no other choice, so left 2 takes right 2.
     */
    public Boolean find (int x) {                               //x 代表左边对象
        for (int j = 1; j <= size; j++) {                         
            if (mapping.get(x).get(j) && !used.get(j)) {        //依次枚举
                used.set(j, true);
                if (slot[j - 1] == 0 || find(slot[j - 1])) {//还未有人选择，或已经分配的左边对象可以另找新的对象
                    slot[j - 1] = x;                                    //则让左边对象分配到新的对象
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean autoMatch() {
        double factor = mapping.entrySet().stream()
                .mapToInt(entry -> entry.getValue().length())
                .average()
                .orElse(.0);

        // BitSet length is the highest set bit plus one, so lengths 10 and 13 average 11.5 and
        // select greedyMatch.
        if (Math.ceil(factor) >= 10) {
            return greedyMatch() == size;
        }

        return maxMatch() == size;
    }

}
