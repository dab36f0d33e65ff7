package com.sollerio.gtmccloud.event;

/**
 * Posted when the news of a language have been fetched and stored, so that NewsActivity redraws.
 */
public class NewsViewUpdateEvent {
}
