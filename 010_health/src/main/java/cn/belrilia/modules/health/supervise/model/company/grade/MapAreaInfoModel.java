package cn.belrilia.modules.health.supervise.model.company.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * One area entry of a MapAreaModel.
 */
@Data
public class MapAreaInfoModel implements Serializable {
}
