package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoVictimsHistory;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoVictimsHistoryMapper extends HSEMapper<CompanyChangeInfoVictimsHistory> {
    /**
     * 获取企业被纳入企业
     */
    List<CompanyChangeInfo> getVictimsCompanyChangeInfoList(@Param("param") CompanyChangeSearchModel param);

    /**
     * The model is bound as param, so every property reference in this interface's SQL must carry
     * the param prefix.
     */
    List<Integer> getYearList(@Param("param") CompanyChangeSearchModel param);

    /**
     *查看纳入辖区的历史记录
     */
    List<CompanyChangeInfoVictimsHistory> getViewVictimsListData(@Param("param") CompanyChangeSearchModel param);
}
