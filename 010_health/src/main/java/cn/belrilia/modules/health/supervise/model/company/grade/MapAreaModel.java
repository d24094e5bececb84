/*
 * Serializable map view data: a list of area entries plus separate current and center entries.
 */
package cn.belrilia.modules.health.supervise.model.company.grade;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MapAreaModel implements Serializable {

    private List<MapAreaInfoModel> areaInfoModelList;

    private MapAreaInfoModel nowData;

    private MapAreaInfoModel centerData;
}
