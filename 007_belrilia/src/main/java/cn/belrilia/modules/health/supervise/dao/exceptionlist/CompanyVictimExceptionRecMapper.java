package cn.belrilia.modules.health.supervise.dao.exceptionlist;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyVictimExceptionRec;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionCountModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListModel;
import cn.belrilia.modules.health.supervise.model.exceptionlist.CompanyExceptionListParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyVictimExceptionRecMapper extends HSEMapper<CompanyVictimExceptionRec> {

    /**
     * 按企业id列表查询等级信息
     * @param cidList
     * @return
     */
    List<CompanyGradeModelV3> listVictIdentifyLt3(@Param("cidList") List<Long> cidList);

    /**
     * The list and count queries share this unannotated CompanyExceptionListParam. Both statements
     * read its properties by name, so renaming a property affects both.
     */
    List<CompanyExceptionListModel> listExceptionListModel(CompanyExceptionListParam param);

    CompanyExceptionCountModel countExceptionListModel(CompanyExceptionListParam param);
}
