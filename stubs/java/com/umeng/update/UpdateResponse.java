package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateResponse: details of an available update.
 */
public class UpdateResponse {
}
