/*
 * Declares creation of a SortRule for a given plan type code string.
 */
package com.sf.sort.manager;

/**
 * 分拣规则工厂
 */
public interface SortFactory {
    SortRule createSortRule(String planType);
}
