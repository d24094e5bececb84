/*
 * Carries one area's harm-factor check data and builds a string sort key for it. createSortNo both
 * stores the key in sortNo and returns it, so call it before reading sortNo. clone copies every
 * field into a new instance.
 */
package cn.belrilia.modules.health.vo.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AreaHarmFactorVo implements Serializable, Cloneable {

    private Long id;
    private Long checkId;
    private String name;
    private Date checkDate;
    private String decision;
    private Long areaId;
    private Long resultNo;
    private String areaPathName;
    private String hazardSource;
    private List<HarmFactoCheckResultVo> checkResulVos;

    private String sortNo;

    // 有检测结果的以 0- 开头，否则以 1- 开头，再接区域排序号和id
    public String createSortNo(List<CompanyArea> allAreas) {
        StringBuilder sb = new StringBuilder();
        // The "0-" prefix needs a non-null checkId and a non-empty result list; otherwise "1-" is
        // used, so entries with results sort first as strings.
        if (checkId != null && checkResulVos != null && !checkResulVos.isEmpty()) {
            sb.append("0-");
        } else {
            sb.append("1-");
        }

        // The key is prefix, then area part, then id with no separator; with results, area part
        // "A" and id 42 this gives "0-A42". A null id throws NullPointerException here.
        sortNo = sb.append(CompanyArea.creteAreaSortNo(allAreas, areaId)).append(id.longValue()).toString();
        return sortNo;
    }

    @Override
    public AreaHarmFactorVo clone() {
        AreaHarmFactorVo vo = new AreaHarmFactorVo();
        vo.setAreaId(this.areaId);
        vo.setAreaPathName(this.areaPathName);
        vo.setCheckDate(this.checkDate);
        vo.setCheckId(this.checkId);
        vo.setName(this.name);
        vo.setId(this.id);
        vo.setDecision(this.decision);
        vo.setResultNo(this.resultNo);
        vo.setHazardSource(this.hazardSource);
        vo.setSortNo(this.sortNo);
        // The list reference is shared, so edits to the clone's result list also show in the
        // original.
        vo.setCheckResulVos(this.checkResulVos);

        return vo;
    }

}
