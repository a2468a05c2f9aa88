package com.sl.whale.usertrack.node;

/**
 * The page nodes (see usertrack.pages.NodeB) under the package some screens import.
 */
public class NodeB extends com.sl.whale.usertrack.pages.NodeB {
}
