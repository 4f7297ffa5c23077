/*
 * Holds an integer screen rectangle plus the frame drawn in it. init places the rectangle at a
 * cell's position with the frame's size, and the move and align methods shift opposite edges
 * together so the size is kept.
 */
package com.melverio.game.model;

import com.melverio.game.view.Frame;

public class Division{
	protected int left = 0;
	protected int right = 0;
	protected int top = 0;
	protected int bottom = 0;
	protected Frame frame = null;
	protected float scale = 0;
	
	public Division(float scale) {
		this.scale = scale;
	}
	/**
	 * The cell's float position is truncated; e.g. a cell at (10.7, 3.2) with a 32x16 frame gives
	 * left 10, top 3, right 42, bottom 19.
	 */
	public void init(DrawAble cell,Frame frame){
		this.frame = frame;
		left = (int) cell.getLeft();
		top = (int) cell.getTop();
		right = left + frame.getWidth();
		bottom = top + frame.getHeight();
	}
	public int getLeft() {
		return left;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public int getRight() {
		return right;
	}
	public void setRight(int right) {
		this.right = right;
	}
	public int getBottom() {
		return bottom;
	}
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * Moves only the origin; right and bottom keep their old values until enlarge sets them from
	 * the new origin.
	 */
	public void setBegin(int left,int top){
		this.left = left;
		this.top = top;
	}
	public void enlarge(int deltawidth,int deltaheight){
		right = left + deltawidth;
		bottom = top + deltaheight;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public Frame getFrame() {
		return frame;
	}
	public void setFrame(Frame frame) {
		this.frame = frame;
	}
	public void move_H(int x){
		left += x;
		right += x;
	}
	public void move_V(int y){
		top += y;
		bottom += y;
	}
	/**
	 * Shifts vertically so bottom lands on target; e.g. bottom 50 and target 80 move top and
	 * bottom down by 30.
	 */
	public void alineBottom(int target){
		int s = target - bottom;
		if(s != 0){
			move_V(s);
		}
	}
	public void alineTop(int target){
		int s = target - top;
		if(s != 0){
			move_V(s);
		}
	}
	public void alineLeft(int target){
		int s = target - left;
		if(s != 0){
			move_H(s);
		}
	}
	public void alineRight(int target){
		int s = target - right;
		if(s != 0){
			move_H(s);
		}
	}
}
