/*
 * Declares the service that links organizations to ThirdOrgInfo entries over IBaseService. Writes
 * go through update, documented as delete-then-add for one orgId, or through
 * deleteByOrgIdAndDicTypes; reads filter by organization with an enum type, a dictionary id or an
 * Integer dicType, and some return the ThirdOrgInfoDic entries themselves.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;

import java.util.List;

/**
 * <b>功能：服务类<br>
 * </b>
 */
public interface IThirdOrgInfoService extends IBaseService<ThirdOrgInfo> {
    /**
     * 先删除，后增加
     *
     * @param refInfos
     * @param orgId
     */
    void update(List<ThirdOrgInfo> refInfos, Long orgId);

    /**
     * Narrows one organization's entries by the same OrgInfoDicTypeEnum that
     * IThirdOrgInfoDicService.getByType takes.
     */
    List<ThirdOrgInfo> query(Long orgId, OrgInfoDicTypeEnum type);

    /**
     * 查找机构的对应的字典信息 包含飞急救等等类型
     *
     * @param orgId
     * @return
     */
    List<ThirdOrgInfo> getByOrg(Long orgId);

    /**
     * 查找那些不是拓展字段默认字典的信息
     *
     * @param orgId
     * @return
     */
    List<ThirdOrgInfo> getOtherDicInfo(Long orgId, Integer dicType);

    /**
     * 检查机构的业务范围
     *
     * @param orgId
     * @return
     */
    List<ThirdOrgInfo> getDetectionInfo(Long orgId);

    /**
     * 查找机构的业务范围 体检分项
     *
     * @param orgId
     * @return
     */
    List<ThirdOrgInfoDic> getDetectionServiceRange(Long orgId);


    /**
     * 获取机构开展过的检测类别
     *
     * @param orgId
     * @return
     */
    List<ThirdOrgInfoDic> getExamTypes(Long orgId);

    List<ThirdOrgInfo> getExamInfo(Long orgId);

    List<ThirdOrgInfo> getByOrgAndDicId(Long orgId, Long dicId);

    List<ThirdOrgInfo> getAll();

    /**
     * Takes dictionary types as a list of strings, not the OrgInfoDicTypeEnum used by query.
     */
    void deleteByOrgIdAndDicTypes(Long orgId, List<String> dicType);

    List<ThirdOrgInfoDic> getDetectionServeRange(Long orgId);

}
