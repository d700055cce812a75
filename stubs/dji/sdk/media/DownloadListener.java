// Stand-in for the DJI Mobile SDK: progress of a media download.
package dji.sdk.media;

import dji.common.error.DJIError;

public interface DownloadListener<T> {
    void onStart();

    void onRateUpdate(long total, long current, long persize);

    void onProgress(long total, long current);

    void onSuccess(T result);

    void onFailure(DJIError error);

    void onRealtimeDataUpdate(byte[] data, long position, boolean isLastPack);
}
