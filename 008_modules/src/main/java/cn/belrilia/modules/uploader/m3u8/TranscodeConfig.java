package cn.belrilia.modules.uploader.m3u8;

import lombok.Data;

/**
 * 视频转码为 m3u8 的参数
 */
@Data
public class TranscodeConfig {
    /**
     * 截取封面的时间点
     */
    private String poster = "00:00:00.001";
    /**
     * 每个 ts 分片的秒数
     */
    private String tsSeconds = "15";
    /**
     * 截取视频的开始、结束时间，空则不截取
     */
    private String cutStart = "";
    private String cutEnd = "";
}
