package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.newcompliance.vo.HealthTrainCertStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信每个检查项具体数据项目 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyItemdataMapper extends HSEMapper<NewComplianceCompanyItemdata> {

    List<NewComplianceCompanyItemdata> listItemDataByCode(@Param("code") String code,@Param("complianceId") Long complianceId);

    /**
     * isTrytool and codeId are wrappers, so a null argument reaches the SQL as null.
     */
    List<NewComplianceCompanyDataModel> listItemDataByCid(@Param("cids") List<Long> cids, @Param("codes")List<String> codes,@Param("codeId") Long codeId,@Param("isTrytool") Boolean isTrytool);

    List<NewComplianceCompanyDataScoreModel> listItemDataScoreModel(@Param("complianceId") Long complianceId, @Param("code") String code, @Param("codeIds") List<Long> codeIds);

    List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(@Param("cidList") List<Long> cidList);

    /**
     * Bound as "itemCode", not under its Java name code.
     */
    List<NewComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(@Param("complianceId") Long complianceId, @Param("itemCode") String code);

    /**
     * Returns affected rows; 0 means nothing matched.
     */
    int updateItemdata(NewComplianceCompanyItemdata itemdata);
}
