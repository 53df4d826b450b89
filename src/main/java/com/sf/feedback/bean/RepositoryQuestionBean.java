/*
 * Holds one solution text; its getter returns an empty string when none was set.
 */
package com.sf.feedback.bean;

/**
 * 意见和建议 之 问题知识库Bean
 */
public class RepositoryQuestionBean {
    /* 解决方案 */
    private String solution;

    public String getSolution() {
        return solution == null ? "" : solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

}
