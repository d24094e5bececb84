/*
 * Declares dictionary access for ThirdOrgRecordManageUnitDic over IBaseService: every entry at
 * once through getAll, or one entry by its Long id through get.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgRecordManageUnitDic;

import java.util.List;

/**
 * <b>功能：服务类IThirdOrgRecordManageUnitDicService<br>
 * </b>
 */
public interface IThirdOrgRecordManageUnitDicService extends IBaseService<ThirdOrgRecordManageUnitDic> {

    List<ThirdOrgRecordManageUnitDic> getAll();

    ThirdOrgRecordManageUnitDic get(Long id);
}
