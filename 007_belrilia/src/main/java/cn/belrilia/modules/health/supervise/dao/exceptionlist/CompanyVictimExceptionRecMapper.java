package cn.belrilia.modules.health.supervise.dao.exceptionlist;

import org.apache.ibatis.annotations.Select;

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
    @Select("<script>SELECT c.id, c.id AS cid, c.area_id, c.punish_num, c.pickup_count, c.pickup_count_source, c.company_type, c.is_dec_current_year, c.is_dec_old, c.is_supervise, c.credit_supervise, c.credit_supervise_source, c.occupational_risk_classify FROM company c WHERE c.is_valid = 1 AND IFNULL(c.victims_identify, 0) &lt; 3<if test='cidList != null and cidList.size() > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<CompanyGradeModelV3> listVictIdentifyLt3(@Param("cidList") List<Long> cidList);

    /**
     * The list and count queries share this unannotated CompanyExceptionListParam. Both statements
     * read its properties by name, so renaming a property affects both.
     */
    List<CompanyExceptionListModel> listExceptionListModel(CompanyExceptionListParam param);

    CompanyExceptionCountModel countExceptionListModel(CompanyExceptionListParam param);
}
