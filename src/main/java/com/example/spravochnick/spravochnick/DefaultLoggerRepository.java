/*
 * Single repository whose root logger starts at DEBUG. getLogger walks the name part by part,
 * creating missing nodes, so repeated calls find the nodes made before.
 */
package com.example.spravochnick.spravochnick;

/**
 * Keeps the loggers in a tree of TreeNode, one node for each part of a dotted name.
 */
public final class DefaultLoggerRepository implements LoggerContract {
    public static final DefaultLoggerRepository INSTANCE = new DefaultLoggerRepository();

    private final TreeNode root;

    private DefaultLoggerRepository() {
        Logger rootLogger = new Logger("");
        rootLogger.setLevel(LogLevel.DEBUG);
        root = new TreeNode("", rootLogger);
    }

    @Override
    public Logger getRootLogger() {
        return root.getLogger();
    }

    @Override
    public synchronized Logger getLogger(String name) {
        TreeNode node = root;
        // split drops trailing empty parts: "net.http" gives nodes net then http, and "" gives one
        // part named "", a child of the root rather than the root.
        for (String part : name.split("\\.")) {
            TreeNode child = node.getChild(part);
            if (child == null) {
                child = new TreeNode(part, node);
                node.addChild(child);
            }
            node = child;
        }
        return node.getLogger();
    }

    @Override
    public synchronized void shutdown() {
        root.clear();
    }
}
