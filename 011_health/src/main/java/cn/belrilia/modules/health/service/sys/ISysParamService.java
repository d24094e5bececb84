/*
 * Service for SysParam entries grouped by SysParamGroupEnum or by a group key string, with lookups
 * of one entry by name, company id and group.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysParamService extends IBaseService<SysParam> {

    /**
     * Overload that takes the group as an enum; the other takes the raw group key string.
     */
    List<SysParam> getListByGroup(SysParamGroupEnum basic);

    /**
     * 根据groupkey获取内容集合
     *
     * @param groupKey
     * @return
     */
    List<SysParam> getListByGroup(String groupKey);

    /**
     * Finds one SysParam by name, company id and group.
     */
    SysParam getSysParamByName(String hygieneTaskTemplate, Long cid, SysParamGroupEnum unitBasic);

    /**
     * Like getSysParamByName, but matches one more string argument as well.
     */
    SysParam getSysParamByNameGroupCode(String hygieneTaskTemplate, Long cid, SysParamGroupEnum unitBasic, String grantHygieneTaskTemplate);
}
