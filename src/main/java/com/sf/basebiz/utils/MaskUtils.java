/*
 * Treats a long as a set of flags, where type n (counting from 1) is bit n-1, and adds, removes or
 * tests types with bitwise operations.
 */
package com.sf.basebiz.utils;

public class MaskUtils {
    //删除类型，从1开始；不存在该类型时原样返回
    public static long delType(long type, int delType){
        if (isType(type, delType)){
            // A single int resolves to the non-varargs isType, so XOR only clears a bit already
            // set. For example, type 5 (binary 101) with delType 3 gives 1.
            type = type ^ (1L << (delType-1));
        }

        return type;
    }

    //是否同时是这些类型，从1开始
    public static boolean isType(long orderType, int... isType){
        long delType = 0;
        for (Integer m : isType){
            delType = delType | (1L << (m-1));
        }
        if ((orderType & delType) == delType){
            return true;
        }else {
            return false;
        }
    }

    //添加类型
    public static long addType(long orderType, int isType){

        return orderType | (1L << (isType-1));
    }


    //表示是否是该类型，从1开始
    public static boolean isType(long orderType, int isType){
        long m = (orderType >> (isType -1) ) & 1;

        return m == 1 ? true : false;
    }
}
