package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.model.FcythTbcCompanyModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FcythTbcCompanyClueMapper extends HSEMapper<FcythTbcCompanyClue> {

    /**
     * Returns one row as a map from column name to value. MyBatis throws if the query yields more
     * than one row.
     */
    Map<String, String> getTbcCompanyHead(FcythTbcCompanyModel tbcCompanyModel);

    List<FcythTbcCompanyModel> getTbcCompanyList(FcythTbcCompanyModel tbcCompanyModel);

    List<FcythTbcCompanyClue> getTbcCompanyClueList(FcythTbcCompanyClue tbcCompanyClue);

    /**
     * Takes only the cid list. The same-named method in the suspected-apply mapper also takes a
     * flag and a user.
     */
    int updateCompanyToFcyth(@Param("cidList") List<Long> cidList);

    /**
     * The date cut-off is passed as a string, so its format must match what the SQL compares
     * against.
     */
    List<FcythTbcCompany> getOverTimeTbcCompany(@Param("dateStr") String dateStr);

    List<Long> getCompanyCuleReason1(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);

    List<Long> getCompanyCuleReason2(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isFcyth);
}
