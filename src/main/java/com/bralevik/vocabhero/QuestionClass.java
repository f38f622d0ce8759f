/*
 * Holds one question's text, four options, correct answer, explanation and id, all as strings,
 * plus the user's pick. Only userAnswer, id, year and youtubeLink can change after construction.
 * year and youtubeLink are not set by the constructor and stay null until their setters run.
 */
package com.bralevik.vocabhero;

/**
 * One question-bank question. userAnswer holds the text of the option the user picked, or "" when
 * none was picked.
 */
public class QuestionClass {
    private String questions, optionA, optionB, optionC, optionD, answer, userAnswer, description;
    private String id, year, youtubeLink;

    /**
     * Every parameter is a String, so a swapped argument still compiles; callers must keep this
     * order, with id last after description.
     */
    public QuestionClass(String questions, String optionA, String optionB, String optionC, String optionD,
                         String answer, String userAnswer, String description, String id) {
        this.questions = questions;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.description = description;
        this.id = id;
    }

    public String getQuestions() {
        return questions;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }
}
