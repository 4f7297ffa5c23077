/*
 * Views a shared Frame array as a window starting at start and spanning length entries, so callers
 * index frames relative to that window.
 */
package com.melverio.game.view;

public class Frames{
	protected int start = 0;
	protected int length = 0; 
	protected Frame[] all = null;	
	
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public Frames(Frame[] all, int start, int length) {
		this.all = all;
		this.start = start;
		this.length = length;
	}
	
	public Frames(Frame[] all){
		this(all, 0, all.length);
	}
	
	public int length(){
		return length;
	}
	
	public Frame getFrame(int framenum){
		// With start 4 and length 3, framenum 2 reads all[6], and framenum 3 returns null.
		if(framenum >= length){
			return null;
		}
		return all[start + framenum];
	}

	public Frame[] getAll() {
		return all;
	}	
	
}
