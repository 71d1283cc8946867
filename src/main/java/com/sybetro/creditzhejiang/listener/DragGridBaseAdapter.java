/*
 * Grid adapter callbacks: move an item between positions, hide one.
 */
package com.sybetro.creditzhejiang.listener;

public interface DragGridBaseAdapter
{
	public void reorderItems(int oldPosition, int newPosition);
	
	public void setHideItem(int hidePosition);
}
