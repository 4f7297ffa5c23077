package com.melverio.game.zindex;

/**
 * An ordered binary tree of entries. The subclass supplies each element's entry (findEntry) and the
 * order (compareTo); an element equal to one already in the tree joins that entry's chain.
 */
public abstract class ZIndexManager<E> {

	protected Entry<E> root = null;
	protected int size = 0;

	protected abstract Entry<E> findEntry(E elem, Entry<E> parent);

	protected abstract int compareTo(E elem1, E elem2);

	public void add(E elem) {
		Entry<E> t = root;
		if (t == null) {
			root = findEntry(elem, null);
			size = 1;
			return;
		}
		Entry<E> parent;
		int cmp;
		do {
			parent = t;
			cmp = compareTo(elem, t.getElem());
			if (cmp < 0) {
				t = t.left;
			} else if (cmp > 0) {
				t = t.right;
			} else {
				t.append(findEntry(elem, t));
				size++;
				return;
			}
		} while (t != null);
		Entry<E> e = findEntry(elem, parent);
		if (cmp < 0) {
			parent.left = e;
		} else {
			parent.right = e;
		}
		size++;
	}

	/**
	 * The next entry in order, or null after the last.
	 */
	protected Entry<E> successor(Entry<E> t) {
		if (t == null) {
			return null;
		}
		if (t.right != null) {
			Entry<E> p = t.right;
			while (p.left != null) {
				p = p.left;
			}
			return p;
		}
		Entry<E> p = t.parent;
		Entry<E> ch = t;
		while (p != null && ch == p.right) {
			ch = p;
			p = p.parent;
		}
		return p;
	}

	/**
	 * The previous entry in order, or null before the first.
	 */
	protected Entry<E> successorRes(Entry<E> t) {
		if (t == null) {
			return null;
		}
		if (t.left != null) {
			Entry<E> p = t.left;
			while (p.right != null) {
				p = p.right;
			}
			return p;
		}
		Entry<E> p = t.parent;
		Entry<E> ch = t;
		while (p != null && ch == p.left) {
			ch = p;
			p = p.parent;
		}
		return p;
	}

	/**
	 * Unlinks p with its chain. An entry with two children takes over its successor's element and
	 * chain, and the successor's place is unlinked instead.
	 */
	protected void deleteEntry(Entry<E> p) {
		size--;
		if (p.left != null && p.right != null) {
			Entry<E> s = successor(p);
			p.elem = s.elem;
			p.next = s.next;
			p.linktail = s.linktail == s ? p : s.linktail;
			p = s;
		}
		Entry<E> replacement = p.left != null ? p.left : p.right;
		if (replacement != null) {
			replacement.parent = p.parent;
		}
		if (p.parent == null) {
			root = replacement;
		} else if (p == p.parent.left) {
			p.parent.left = replacement;
		} else {
			p.parent.right = replacement;
		}
		p.left = p.right = p.parent = null;
	}
}
