/*
 * Integer codes one through seven for exception types, shared as interface constants.
 */
package com.sf.leafnet.utils;

/**
 * 异常类型
 */
public interface ExceptionType {
    int exception_1=1;
    int exception_2=2;
    int exception_3=3;
    int exception_4=4;
    int exception_5=5;
    int exception_6=6;
    int exception_7=7;
}
