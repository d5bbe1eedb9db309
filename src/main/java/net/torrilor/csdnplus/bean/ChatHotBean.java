/*
 * Hot chat entry with private fields reached only through getters and setters: a question, its
 * qid, a short answer and the full answer text.
 */
package net.torrilor.csdnplus.bean;

public class ChatHotBean {

    private String allAnswer;
    private String answer;
    private String qid;
    private String question;

    public String getAllAnswer() {
        return allAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public void setAllAnswer(String allAnswer) {
        this.allAnswer = allAnswer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
