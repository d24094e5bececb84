/*
 * Serializable Lombok data holder for a staff id and a face photo file id.
 */
package cn.belrilia.modules.training.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 健康人才积分
 */
@Data
public class HealthTalentPointsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long staffId;
    /**
     * 人脸照片文件id
     */
    private Long faceId;
}
