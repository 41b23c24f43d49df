/*
 * Declares the pluggable hook that hands accumulated cache statistics off for upload.
 */
package anetwork.network.cache;

/**
 * 统计上传接口，由ApiCacheStatistics在每天第一次统计时调用
 */
public interface IUploadStatistics {

    void uploadStatistics(ApiCacheStatisticsDO statisticsDO);
}
