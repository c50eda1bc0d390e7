/*
 * Holds a menu title and an id, never changed after construction; MenuBaseAdapter hides the icon
 * for negative ids.
 */
package com.solnolor.stopmusic;

/**
 * One entry of the side menu. Id -1 is the header; ids 0 to 4 index list_title and list_icon.
 */
public class MenuModel {
	private String title;
	private int id;

	public MenuModel(String title, int id) {
		this.title = title;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}
}
