/*
 * Holds a questionnaire's status, address, title and paper id as a plain bean.
 */
package com.sf.leafnet.bean;

public class QuestionnaireResultBean {

    /**
     * A primitive int, so it reads 0 until set, and no constants in this class define which
     * numbers are valid.
     */
    private int questionnaireStatus;
    private String questionnaireAddress;
    private String questionnaireTitle;
    /**
     * paperId is a String while the status is numeric, and both pass through their accessors
     * unchanged.
     */
    private String paperId;

    public int getQuestionnaireStatus() {
        return questionnaireStatus;
    }

    public void setQuestionnaireStatus(int questionnaireStatus) {
        this.questionnaireStatus = questionnaireStatus;
    }

    public String getQuestionnaireAddress() {
        return questionnaireAddress;
    }

    public void setQuestionnaireAddress(String questionnaireAddress) {
        this.questionnaireAddress = questionnaireAddress;
    }

    public String getQuestionnaireTitle() {
        return questionnaireTitle;
    }

    public void setQuestionnaireTitle(String questionnaireTitle) {
        this.questionnaireTitle = questionnaireTitle;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
