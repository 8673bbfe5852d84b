/*
 * Titled tree node that pairs a title with a Logger, keeps its children in a Hashtable keyed by
 * title, and links back to its parent. Children are added and found by their title.
 */
package com.example.spravochnick.spravochnick;

import java.util.Hashtable;

public final class TreeNode extends TitledItem {
	/**
	 * Keyed by each child's title at insertion, so a second child with the same title replaces the
	 * first. Hashtable rejects a null key, so a child with a null title throws.
	 */
	Hashtable<String, TreeNode> children;
	Logger logger;
	TreeNode parent = null;

	public TreeNode(final String title, final Logger l) {
		children = new Hashtable<String, TreeNode>(17);
		this.title = title;
		this.logger = l;
	}

	/**
	 * Creates its own Logger named after the title and backed by DefaultLoggerRepository.INSTANCE.
	 */
	public TreeNode(final String title, final TreeNode parent) {
		children = new Hashtable<String, TreeNode>(17);
		this.title = title;
		this.parent = parent;
		this.logger = new Logger(title);
		this.logger.setProvider(DefaultLoggerRepository.INSTANCE);
	}

	public TreeNode(final String title, final Logger logger, final TreeNode parent) {
		children = new Hashtable<String, TreeNode>(17);
		this.title = title;
		this.logger = logger;
		this.parent = parent;
	}

	/**
	 * addChild does not set the child's parent; that link comes from a constructor or setParent.
	 */
	public final void addChild(final TreeNode child) {
		children.put(child.getTitle(), child);
	}

	public final Logger getLogger() {
		return logger;
	}

	public final TreeNode getChild(final String name) {
		return children.get(name);
	}

	/**
	 * Removes every child and resets this node's logger, then sets the logger's level to DEBUG.
	 * The removed children keep their parent link.
	 */
	public final void clear() {
		children.clear();
		this.logger.reset();
		this.logger.setLevel(LogLevel.DEBUG);
	}

	public final TreeNode getParent() {
		return this.parent;
	}

	public final void setParent(final TreeNode parent) {
		this.parent = parent;
	}
}
