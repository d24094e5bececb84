package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.HealthTrainCertStaffInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyItemdataMapper extends HSEMapper<ComplianceCompanyItemdata> {

    /**
     * 列出要求的数据
     * @param code
     * @param complianceId
     * @return
     */
    List<ComplianceCompanyItemdata> listItemDataByCode(@Param("code") String code, @Param("complianceId") Long complianceId);

    /**
     * With several arguments, each must keep its Param name or the SQL cannot reference it.
     * isTrytool and codeId are boxed, so either may reach the SQL as null.
     */
    List<ComplianceCompanyDataModel> listItemDataByCid(@Param("cids") List<Long> cids, @Param("codes") List<String> codes, @Param("codeId") Long codeId, @Param("isTrytool") Boolean isTrytool);

    /**
     * codeIds is a list bound beside a single code; both names must match the SQL.
     */
    List<ComplianceCompanyDataScoreModel> listItemDataScoreModel(@Param("complianceId") Long complianceId, @Param("code") String code, @Param("codeIds")List<Long> codeIds);

    List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(@Param("cidList") List<Long> cidList);

    /**
     * 查询对应小项的异议信息
     * @param complianceId 合规id
     * @param itemCode 小项代码
     */
    List<ComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(@Param("complianceId") Long complianceId,@Param("itemCode") String itemCode);

    /**
     * Single entity argument, so its properties bind by name with no prefix.
     */
    int updateItemdata(ComplianceCompanyItemdata itemdata);
}
