package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 *人员表
 */
@Data
public class CameraRecordStaff implements Serializable {

    /**
     * 抓拍记录id
     */
	private Long cameraRecordId;

    /**
     * 人员ID
     */
	private Long staffId;

    /**
     * 是否佩戴口罩，0不戴 1未知 2戴口罩
     */
	private Integer mask;

    /**
     * 设备编号
     */
	private Long deviceId;

    /**
     * 安装位置
     */
	private String installation;

    /**
     *安装ID
     */
	private Long installationId;

    /**
     *工种ID
     */
	private Long workId;

    /**
     *工种名称
     */
	private String workName;

    /**
     *录入日期
     */
	private Long datetime;

}
