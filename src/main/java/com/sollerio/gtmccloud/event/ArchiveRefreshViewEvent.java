package com.sollerio.gtmccloud.event;

/**
 * Posted when an archive button's files were saved from the server: the archive screen queries
 * its list again.
 */
public class ArchiveRefreshViewEvent {
}
