/*
 * Carries the outcome of one camera capture: the device, the stored file ID when an image was
 * obtained, a mask flag that stays null until recognition runs, the alarm device type and a
 * temporary file name.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CameraImageResult implements Serializable {
    /**
     * 相机设备ID
     */
    private Long cameraDeviceId;
    /**
     * 文件ID，非空表示获取到图片
     */
    private Long fileId;
    /**
     * 是否缺少人脸,null表示未进行识别
     */
    private Boolean mask;

    /**
     * 告警设备类型
     */
    private Integer alarmDeviceType;
    /**
     * 临时文件地址
     */
    private String tempFileName;
}
