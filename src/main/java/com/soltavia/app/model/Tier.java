package com.soltavia.app.model;

/**
 * Titled set of four boxed integer levels; no ordering between the levels is enforced here.
 */
public class Tier {

	private String title;
	private Integer levelOne,levelTwo,levelThree,levelFour;
	
	
	/**
	 * Each level getter may return null if that level was never set.
	 */
	public Integer getLevelOne() {
		return levelOne;
	}
	
	public void setLevelOne(Integer levelOne) {
		this.levelOne = levelOne;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setLevelTwo(Integer levelTwo) {
		this.levelTwo = levelTwo;
	}
	public Integer getLevelTwo() {
		return levelTwo;
	}
	public void setLevelThree(Integer levelThree) {
		this.levelThree = levelThree;
	}
	public Integer getLevelThree() {
		return levelThree;
	}
	public void setLevelFour(Integer levelFour) {
		this.levelFour = levelFour;
	}
	public Integer getLevelFour() {
		return levelFour;
	}
	
	
}
