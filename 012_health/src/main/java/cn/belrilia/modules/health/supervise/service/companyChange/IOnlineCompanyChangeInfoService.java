/*
 * Declares five operations on company change records with neither arguments nor results, plus a
 * per-change-type lookup of CompanyChangeCorrectSupervisionAreaIdVo rows and an update scoped to
 * one area id.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeCorrectSupervisionAreaIdVo;

import java.util.List;

public interface IOnlineCompanyChangeInfoService {
    void buChong1();

    void buChong2();

    void shanChu1();

    void jiaoZheng1();

    void shanChuCs1();

    List<CompanyChangeCorrectSupervisionAreaIdVo> getNeedUpdateCompanySupervisionUnitCids(Integer changeType);

    void gengxinzhuangtai(Long areaId);
}
