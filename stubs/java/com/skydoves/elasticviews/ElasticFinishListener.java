/*
 * Stand-in for ElasticViews' ElasticFinishListener (com.skydoves.elasticviews), which no registry
 * serves.
 */
package com.skydoves.elasticviews;

/** Called when an elastic animation has ended. */
public interface ElasticFinishListener {
    void onFinished();
}
