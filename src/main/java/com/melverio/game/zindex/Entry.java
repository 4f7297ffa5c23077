package com.melverio.game.zindex;

import java.util.Iterator;

public class Entry<E> implements Iterator<E> {
	
	
	public int mode = 1;
	public Entry<E> left;
	public Entry<E> right;
	public Entry<E> parent;
	
	public Entry<E> next;
	public Entry<E> previous;
	
	/** Points to the last node appended to this node's chain. */
	public Entry<E> linktail;
	
	protected E elem;
	
	char balanceFactor = '=';
	
	public Entry(E elem, Entry<E> parent){
		this.elem = elem;
		this.parent = parent;
		linktail = this;
	}
	
	/**
	 * Links e after the current chain tail. e must not carry a chain of its own (next != null) nor
	 * be the chain's tail, or this throws and nothing is linked.
	 */
	public void append(Entry<E> e){
		if(e.next != null || e == this.linktail){
			if(this == e){
				throw new IllegalArgumentException("E<"+getClass()+"|"+this+"> recursion refference.");
			}else{
				throw new IllegalArgumentException("E<"+getClass()+"|"+this+"> has already had a tail.");
			}
		}
		this.linktail.next = e;
		this.linktail = e;
	}

	public boolean hasLinked() {
		return next != null;
	}

	/**
	 * Unlinks the node last returned by next() and steps back one node, so the next call to next()
	 * continues with its successor.
	 */
	@Override
	public void remove() {
		Entry<E> node = previous.next;
		previous.next = node.next;
		lastreturn = previous;
		if(previous.next == null){
			this.linktail = previous;
		}
		node.next = null;
	}



	public Entry<E> lastreturn;
	public E next() {
		previous = lastreturn;
		lastreturn = lastreturn.next;
		
		return lastreturn.getElem();
	}



	public boolean hasNext() {
		return lastreturn.next != null;
	}

	public E getElem() {
		return elem;
	}

	/**
	 * Must be called before iterating. The head itself is never returned; next() yields only the
	 * appended nodes.
	 */
	public void resetLink() {
		lastreturn = this;
		
	}

	/**
	 * Switching to a different mode wipes every tree and chain link through reset().
	 */
	public void markMode(int mode) {
		if(this.mode != mode){
			reset();
		}
		this.mode = mode;
	}

	public void reset(){
		mode = 1;
		left = null;
		right = null;
		parent = null;
		
		linktail = this;
		lastreturn = this;
		next = null;
		previous = null;
		
		balanceFactor = '=';
	}

}
