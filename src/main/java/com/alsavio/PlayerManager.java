package com.alsavio;

/**
 * Holder of the queue callback the players implement.
 */
public final class PlayerManager {

    /**
     * Told when the item playing in the queue changes.
     */
    public interface QueuePositionListener {
        void onQueuePositionChanged(int previousIndex, int newIndex);
    }
}
