/*
 * Holds six integer counters as public fields, each with a plain getter and setter: questions,
 * answers, the showable subsets of both, topics and replies. toString lists all six on one line.
 */
package net.torrilor.csdnplus.bean;

public class AskBbsCount {
	public int questionsCount;
	public int answersCount;
	public int questionsShowableCount;
	public int answersShowableCount;
	public int topicsCount;
	
	public int replyCount;
	
	/**
	 * These setters store the value as given, with no range check, so a negative count is kept
	 * unchanged.
	 */
	public void setQuestionsCount(int count){
		this.questionsCount = count;
	}
	public int getQuestionsCount(){
		return questionsCount;
	}
	
	public void setAnswersCount(int count){
		this.answersCount = count;
	}
	public int getAnswersCount(){
		return answersCount;
	}
	
	public void setQuestionsShowableCount(int count){
		this.questionsShowableCount = count;
	}
	public int getQuestionsShowableCount(){
		return questionsShowableCount;
	}
	
	public void setAnswersShowableCount(int count){
		this.answersShowableCount = count;
	}
	public int getAnswersShowableCount(){
		return answersShowableCount;
	}
	
	public void setTopicsCount(int count){
		this.topicsCount = count;
	}
	public int getTopicsCount(){
		return topicsCount;
	}
	
	public void setReplyCount(int count){
		this.replyCount = count;
	}
	public int getReplyCount(){
		return replyCount;
	}
	/**
	 * Values appear in field declaration order, from questionsCount first to replyCount last.
	 */
	@Override
	public String toString() {
		return "AskBbsCount [questionsCount=" + questionsCount
				+ ", answersCount=" + answersCount
				+ ", questionsShowableCount=" + questionsShowableCount
				+ ", answersShowableCount=" + answersShowableCount
				+ ", topicsCount=" + topicsCount + ", replyCount=" + replyCount
				+ "]";
	}
	
}
