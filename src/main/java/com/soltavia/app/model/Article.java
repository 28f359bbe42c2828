/*
 * Mutable holder for an article's six text parts and its width and height, set and read without
 * checks.
 */
package com.soltavia.app.model;

public class Article {
	
	private String title,subtitle,author,caption,note,footer;
	private int width,height;
	
	
	/**
	 * width is a primitive int that is boxed on return, so this never returns null, and an unset
	 * width reads 0.
	 */
	public Integer getWidth() {
		return width;
	}


	/**
	 * Passing null throws NullPointerException, because the value is unboxed into the int field.
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public Integer getHeight() {
		return height;
	}


	public void setHeight(Integer height) {
		this.height = height;
	}


	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}


	public String getTitle() {
		return title;
	}


	public void setAuthor(String author) {
		this.author = author;
	}


	public String getSubtitle() {
		return subtitle;
	}


	public void setCaption(String caption) {
		this.caption = caption;
	}


	public String getAuthor() {
		return author;
	}


	public void setNote(String note) {
		this.note = note;
	}


	public String getCaption() {
		return caption;
	}


	public void setFooter(String footer) {
		this.footer = footer;
	}


	public String getNote() {
		return note;
	}


	public String getFooter() {
		return footer;
	}


	}
