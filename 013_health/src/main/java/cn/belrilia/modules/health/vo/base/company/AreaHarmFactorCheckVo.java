/*
 * Groups check results per company area and builds a string key for ordering areas.
 */
package cn.belrilia.modules.health.vo.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AreaHarmFactorCheckVo implements Serializable {
    private Long id;
    private String name;

    private Long areaId;

    private String areaPathName;

    /**
     * Starts empty, so results must be added before createSortNo runs, or the area sorts as having
     * none.
     */
    private List<AreaHarmCheckVo> checkResults = new ArrayList<>();

    private String sortNo;

    /**
     * Builds the sort key: areas without check results sort after those with results, then by area order.
     */
    public String createSortNo(List<CompanyArea> allAreas) {
        StringBuilder sb = new StringBuilder();
        // Strings compare character by character, so a key such as "0-..." sorts before "1-..."
        // whatever area key follows.
        if (checkResults.isEmpty()) {
            sb.append("1-");
        } else {
            sb.append("0-");
        }
        // Overwrites any earlier key, so calling again after results change refreshes the
        // ordering.
        this.sortNo = sb.append(CompanyArea.creteAreaSortNo(allAreas, this.areaId)).toString();

        return this.sortNo;
    }

    /**
     * One check of the area: its date, decision and per-item results.
     */
    @Data
    public static class AreaHarmCheckVo {
        private Long checkId;
        private Date checkDate;
        private String decision;
        private List<ItemCheckResult> itemCheckResults;
    }

    /**
     * One measured item's name, unit and result text.
     */
    @Data
    public static class ItemCheckResult {
        private String unit;
        private String keyName;
        private String checkResult;
    }
}
