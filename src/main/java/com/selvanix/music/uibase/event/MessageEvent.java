package com.selvanix.music.uibase.event;

/**
 * Posted when the count of unread messages changes; the message action views refresh on it.
 */
public class MessageEvent {
}
