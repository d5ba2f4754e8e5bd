package com.umeng.socialize.shareboard;

/**
 * Stand-in for the Umeng social SDK's SnsPlatform: the share-board entry that was clicked.
 */
public class SnsPlatform {
}
