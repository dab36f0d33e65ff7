package com.sollerio.gtmccloud.archive;

import androidx.lifecycle.ViewModel;

/**
 * The archive screen's view model, bound to activity_archive; the screen keeps its state itself.
 */
public class ArchiveViewModel extends ViewModel {
}
