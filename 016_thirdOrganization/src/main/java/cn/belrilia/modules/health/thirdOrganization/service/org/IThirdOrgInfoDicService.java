/*
 * Declares read access to ThirdOrgInfoDic dictionary entries on top of IBaseService: fixed getters
 * for particular categories, a lookup by OrgInfoDicTypeEnum, and an unfiltered getAll.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;

import java.util.List;

/**
 * <b>功能：服务类IThirdOrgInfoDicService<br>
 * </b>
 */
public interface IThirdOrgInfoDicService extends IBaseService<ThirdOrgInfoDic> {
    List<ThirdOrgInfoDic> getFirstCategoryBusiness();

    List<ThirdOrgInfoDic> getSecondCategoryBusiness();
    /** 获取服务范围 体检机构 */
    List<ThirdOrgInfoDic> getServiceRange();

    List<ThirdOrgInfoDic> getRecordCheckTypeAndProjects();

    List<ThirdOrgInfoDic> getDetectionDic();

    /**
     * 根据类型获取数据字典
     * @param type
     * @return
     */
    public List<ThirdOrgInfoDic> getByType(OrgInfoDicTypeEnum type);

    /**
     * Takes no filter, unlike getByType and the category getters above.
     */
    List<ThirdOrgInfoDic> getAll();
}
