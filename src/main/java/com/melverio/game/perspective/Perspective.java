/*
 * Perspective keeps DrawAble elements in an ordered binary tree inherited from ZIndexManager
 * (root, size, successor, successorRes, deleteEntry). Each element supplies its own tree node
 * through getZindex(entryMode), and the Layer decides the order between two elements. One reusable
 * TreeIterator walks the tree from either end. When a node carries linked entries, the iterator
 * yields the node's own element first and then those entries before it moves on. switchMode and
 * reset throw the tree away, so callers must add the elements again afterwards.
 */
package com.melverio.game.perspective;

import android.graphics.Rect;

import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Layer;
import com.melverio.game.zindex.Entry;
import com.melverio.game.zindex.ZIndexManager;

import java.util.Iterator;

public abstract class Perspective extends ZIndexManager<DrawAble> {

    /**
     * Passed to getZindex, so an element keeps a separate node for each mode; M is the starting
     * mode.
     */
    public static final int ENTRY_MODE_N = 0;
    public static final int ENTRY_MODE_M = 1;

    protected int entryMode = ENTRY_MODE_M;

    /**
     * Created once over the root at construction time and reused by every iterator() call.
     */
    protected TreeIterator iter = null;
    protected Layer layer = null;

    public Perspective(Layer layer) {
        iter = new TreeIterator(root);
        this.layer = layer;
    }

    public void ondraw(final DrawAble element, Rect range) {

    }


    /******************************************************
     * iterator
     ******************************************************/
    public static final int ITER_LEFT = 0;
    public static final int ITER_RIGHT = 1;

    /**
     * Returns the same shared object each time after resetting it, so starting a new iteration
     * also repositions any iteration already in progress.
     */
    public Iterator<DrawAble> iterator(int dir) {
        iter.reset(root, dir);
        return iter;
    }

    public Iterator<DrawAble> iterator() {
        iter.reset(root, ITER_LEFT);
        return iter;
    }

    /**
     * iterMark tracks a small state cycle. link_not means a plain node. link_begin means
     * lastReturned's linked entries are still being yielded. link_end means they are used up and
     * lastReturned's link must be reset before the iterator advances.
     */
    private class TreeIterator implements Iterator<DrawAble> {

        public final static int link_not = 0;
        public final static int link_begin = 1;
        public final static int link_end = 2;

        private Entry<DrawAble> next;
        private Entry<DrawAble> lastReturned = null;
        private int dir = ITER_LEFT;
        private int iterMark = link_not;// 0: not linked list, 1: linked list begin, 2: linked iterator end

        TreeIterator(Entry<DrawAble> root) {
            reset(root, ITER_LEFT);
        }

        /**
         * Places next on the leftmost node for ITER_LEFT or the rightmost node for ITER_RIGHT. An
         * empty tree leaves next null, so hasNext is false.
         */
        public void reset(Entry<DrawAble> root, int dir) {
            next = root;
            this.dir = dir;
            if (null != next) {
                switch (dir) {
                    case ITER_LEFT: {
                        while (next.left != null) {
                            next = next.left;
                        }
                    }
                    break;
                    case ITER_RIGHT: {
                        while (next.right != null) {
                            next = next.right;
                        }
                    }
                    break;
                }
            }
        }

        /**
         * This method changes state: once a linked node runs out, it moves link_begin to link_end.
         * Call it before each next(), or next() keeps asking the exhausted linked entries.
         */
        public boolean hasNext() {
            if (iterMark == link_begin) {// linked iterator
                if (lastReturned.hasNext()) {
                    return true;
                } else {// linked iterator end
                    iterMark = link_end;
                }
            }
            return next != null;
        }

        public DrawAble next() {
            // While in link_begin, the cursor does not move; elements come from lastReturned's
            // linked entries.
            if (iterMark == link_begin) {// linked iterator
                return lastReturned.next();
            } else {
                if (iterMark == link_end) {// linked iterator end
                    // Clears the finished node's link state before the iterator leaves that node.
                    lastReturned.resetLink();
                } // else do nothing for link_not
                lastReturned = next;
                // A node with linked entries switches to link_begin, so its links are yielded on
                // the next calls, before the successor.
                if (lastReturned.hasLinked()) {// linked, so iterator link first
                    iterMark = link_begin;
                } else {
                    iterMark = link_not;
                }
                switch (dir) {
                    case ITER_LEFT: {
                        next = successor(next);
                    }
                    break;
                    case ITER_RIGHT: {
                        next = successorRes(next);
                    }
                    break;
                }
                return lastReturned.getElem();
            }
        }

        /**
         * In link mode, only the current linked entry is removed. Otherwise the tree node itself
         * is deleted.
         */
        public void remove() {
            if (iterMark == link_begin) {// linked iterator
                lastReturned.remove();
            } else {
                switch (dir) {
                    case ITER_LEFT: {
                        // When the node just returned has a child on the side being walked, next
                        // is pointed back at that node, so the walk resumes from it after
                        // deleteEntry.
                        if (lastReturned.left != null && lastReturned != null) {
                            next = lastReturned;
                        }
                    }
                    break;
                    case ITER_RIGHT: {
                        if (lastReturned.right != null && lastReturned != null) {
                            next = lastReturned;
                        }
                    }
                    break;
                }
                deleteEntry(lastReturned);
                lastReturned = null;
            }
        }
    }

    /**
     * Drops the tree and restores mode M without touching the elements themselves.
     */
    public void reset() {
        entryMode = ENTRY_MODE_M;
        root = null;
        size = 0;
    }

    /**
     * The node is not looked up; it comes from the element for the current mode. Its parent is
     * overwritten with the given one.
     */
    protected Entry<DrawAble> findEntry(DrawAble elem, Entry<DrawAble> parent) {
        Entry<DrawAble> entry = (Entry<DrawAble>) elem.getZindex(entryMode);
        entry.parent = parent;
        return entry;
    }

    protected int compareTo(final DrawAble elem1, final DrawAble elem2) {
        return layer.compareTo(elem1, elem2);
    }

    /**
     * Orders by top, then left. For example, tops 10 and 20 give -1; equal tops with lefts 5 and 3
     * give 1.
     */
    public int simpleComp(final DrawAble elem1, final DrawAble elem2) {
        return elem1.getTop() > elem2.getTop() ? 1
                : elem1.getTop() < elem2.getTop() ? -1
                : elem1.getLeft() > elem2.getLeft() ? 1
                : elem1.getLeft() < elem2.getLeft() ? -1 : 0;
    }

    /**
     * Toggles between N and M. The tree is cleared because its nodes belong to the old mode. If
     * entryMode holds neither value, nothing changes and the tree is kept.
     */
    public void switchMode() {
        final int mode = entryMode;
        switch (entryMode) {
            case ENTRY_MODE_N:
                entryMode = ENTRY_MODE_M;
                break;
            case ENTRY_MODE_M:
                entryMode = ENTRY_MODE_N;
                break;
        }
        if (entryMode != mode) {
            root = null;
            size = 0;
        }
    }
}
