package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzan;

import java.util.List;

/**
 * Bridges channel notifications to the listeners set on a RemoteMediaPlayer. Four of the thirteen
 * callbacks forward: zzc, zzd, zzk and zzm. They reach the player's zzf, zzd, zze and zzg listener
 * fields. The other nine are empty, so those notifications are dropped here.
 */
public final class zzcy implements zzan {
    public final RemoteMediaPlayer a;

    @Override
    public final void zza() {
    }

    @Override
    public final void zzb(MediaError mediaStatusError) {
    }

    @Override
    public final void zzc() {
        // The listener field is read once into a local. The null check and the call then use the
        // same reference, even if the field is replaced between them.
        RemoteMediaPlayer.OnMetadataUpdatedListener listener = this.a.zzf;
        if (listener != null) {
            listener.onMetadataUpdated();
        }
    }

    @Override
    public final void zzd() {
        // Same pattern as zzc, but for the preload listener kept in the player's zzd field.
        RemoteMediaPlayer.OnPreloadStatusUpdatedListener listener = this.a.zzd;
        if (listener != null) {
            listener.onPreloadStatusUpdated();
        }
    }

    @Override
    public final void zze(int[] updatedProperties) {
    }

    @Override
    public final void zzf(int[] queueItemIds, int repeatMode) {
    }

    @Override
    public final void zzg(MediaQueueItem[] mediaQueueItems) {
    }

    @Override
    public final void zzh(int[] queueItemIds) {
    }

    @Override
    public final void zzi(List items, List insertedItems, int insertedBefore) {
    }

    @Override
    public final void zzj(int[] queueItemIds) {
    }

    @Override
    public final void zzk() {
        // Forwards only when a queue listener is set. With none set, the notification is ignored.
        RemoteMediaPlayer.OnQueueStatusUpdatedListener listener = this.a.zze;
        if (listener != null) {
            listener.onQueueStatusUpdated();
        }
    }

    @Override
    public final void zzl() {
    }

    @Override
    public final void zzm() {
        // Forwards to the status listener in zzg. An unset listener means nothing happens.
        RemoteMediaPlayer.OnStatusUpdatedListener listener = this.a.zzg;
        if (listener != null) {
            listener.onStatusUpdated();
        }
    }

    public zzcy(RemoteMediaPlayer player) {
        this.a = player;
    }
}
