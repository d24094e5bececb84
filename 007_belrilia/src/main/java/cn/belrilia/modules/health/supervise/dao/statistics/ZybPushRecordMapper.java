package cn.belrilia.modules.health.supervise.dao.statistics;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.model.statistics.WaitInCompanyModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordModel;
import cn.belrilia.modules.health.supervise.model.statistics.ZybPushRecordParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ZybPushRecordMapper extends HSEMapper<YearEfficScoreTable> {
    /**
     * The unannotated single parameter's properties are referenced in the statement without a
     * prefix.
     */
    List<ZybPushRecordModel> selectPushRecord(ZybPushRecordParam model);

    void linkRiskCompany(ZybPushRecordModel model);

    List<CompanyBaseInfoModel> selectCompany(CompanyBaseInfoModel convert);

    /**
     * This is bound as unifiedSocialCc. It returns a list, so callers must handle zero or several
     * companies for one code.
     */
    List<CompanyBaseInfoModel> selectCompanyBycode(@Param("unifiedSocialCc") String unifiedSocialCc);

    List<WaitInCompanyModel> listWaitInCompanyModel(ZybPushRecordParam zybPushRecordParam);
}
