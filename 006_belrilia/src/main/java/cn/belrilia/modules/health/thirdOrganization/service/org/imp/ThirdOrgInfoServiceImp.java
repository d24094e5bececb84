/*
 * Keeps the rows that link an organization to dictionary entries. update replaces an
 * organization's whole set in one transaction: it deletes the existing rows, then inserts the
 * supplied ones under the given orgId. The read methods either filter on orgId and infoDicId
 * through tk.mybatis Examples or call custom mapper queries. getOtherDicInfo picks the query from
 * the organization type.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgInfoMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ThirdOrgInfoServiceImp extends BaseServiceImpl<ThirdOrgInfoMapper, ThirdOrgInfo>
        implements IThirdOrgInfoService {

    /**
     * Delete and re-insert share one transaction with rollbackFor Exception, so a failure partway
     * through, such as an unparsable infoDicStrId, also rolls back the deletion. A null or empty
     * list leaves the organization with no rows.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
    public void update(List<ThirdOrgInfo> newInfo, Long orgId) {
        //删除原来的数据
        dao.deleteByOrgId(orgId);

        //插入新的数据
        if (!CollectionUtils.isEmpty(newInfo)) {
            for (ThirdOrgInfo info : newInfo) {
                info.setOrgId(orgId);
                // Clearing the id makes add insert a fresh row instead of reusing the id the
                // caller sent.
                info.setId(null);

                //解析 infoDicStrId
                if (info.getInfoDicStrId() != null) {
                    // The string id becomes the numeric infoDicId, so "42" gives 42L; a
                    // non-numeric value throws NumberFormatException.
                    info.setInfoDicId(Long.parseLong(info.getInfoDicStrId()));
                }

                add(info);
            }
        }
    }

    public List<ThirdOrgInfo> query(Long orgId, OrgInfoDicTypeEnum typeEnum) {
        return dao.queryByType(typeEnum.getType(), orgId);
    }

    @Override
    public List<ThirdOrgInfo> getByOrg(Long orgId) {
        Example example = new Example(ThirdOrgInfo.class);
        example.createCriteria()
                .andEqualTo("orgId", orgId);
        return getListByExample(example);
    }

    /**
     * currentOrgType must be non-null because equals is called on it. Check organizations get
     * their non-detection rows, physical and type4 organizations each get rows excluding one
     * dictionary type, and any other type gets all of the organization's rows.
     */
    @Override
    public List<ThirdOrgInfo> getOtherDicInfo(Long orgId, Integer currentOrgType) {
        if (currentOrgType.equals(ThirdOrgTypeEnum.checkOrg.getCode())) {
            return dao.queryNoDetectionInfo(orgId);
        } else if (currentOrgType.equals(ThirdOrgTypeEnum.physicalOrg.getCode())) {
            return dao.queryNoDicInfo(orgId, OrgInfoDicTypeEnum.RECORD_CHECK_TYPE_AND_PROJECT.getType());
        } else if (currentOrgType.equals(ThirdOrgTypeEnum.type4.getCode())) {
            return dao.queryNoDicInfo(orgId, OrgInfoDicTypeEnum.DIAGNOSE_PROJECT.getType());
        }
        return getByOrg(orgId);
    }

    public List<ThirdOrgInfo> getDetectionInfo(Long cid){
        return dao.queryDetectionInfo(cid);
    }

    @Override
    public List<ThirdOrgInfoDic> getDetectionServiceRange(Long cid) {
        return dao.getDetectionServiceRange(cid);
    }

    @Override
    public List<ThirdOrgInfoDic> getExamTypes(Long cid) {
        return dao.getExamTypes(cid);
    }

    public List<ThirdOrgInfo> getExamInfo(Long orgId) {
        return query(orgId, OrgInfoDicTypeEnum.RECORD_CHECK_TYPE_AND_PROJECT);
    }

    public List<ThirdOrgInfo> getByOrgAndDicId(Long orgId, Long dicId) {
        Example example = new Example(ThirdOrgInfo.class);
        example.createCriteria()
                .andEqualTo("orgId", orgId)
                .andEqualTo("infoDicId", dicId);
        return getListByExample(example);
    }

    public List<ThirdOrgInfo> getAll() {
        return getListByExample(new Example(ThirdOrgInfo.class));
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByOrgIdAndDicTypes(Long id, List<String> types) {
    // The type list is joined into one comma-separated string for the mapper, so ["1","2"] becomes
    // "1,2".
    dao.deleteByOrgIdAndDicTypes(id, String.join(",",types));
    }

    @Override
    public List<ThirdOrgInfoDic> getDetectionServeRange(Long id) {
        return dao.getDetectionServeRange(id);
    }
}
