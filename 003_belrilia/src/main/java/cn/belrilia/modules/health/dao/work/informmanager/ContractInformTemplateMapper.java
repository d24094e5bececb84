/*
 * Searches valid contract_inform_template rows. The first query always filters on template.cid and
 * adds informWorkId, orgId and a searchKey substring match on work_name or harm_factor_names when
 * these are set. Both queries list the highest id first.
 */
package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 合同告知信息模板mapper
 */
public interface ContractInformTemplateMapper extends HSEMapper<ContractInformTemplate> {
    /**
     * 根据条件查询合同告知信息模板列表
     * @param contractInformTemplate
     * @return
     */
    @Select("<script>SELECT * FROM contract_inform_template WHERE is_valid = 1 AND cid = #{template.cid} <if test=\"template.informWorkId != null\">AND inform_work_id = #{template.informWorkId}</if> <if test=\"template.orgId != null\">AND org_id = #{template.orgId}</if> <if test=\"template.searchKey != null and template.searchKey != ''\">AND (work_name LIKE CONCAT('%', #{template.searchKey}, '%') OR harm_factor_names LIKE CONCAT('%', #{template.searchKey}, '%'))</if> ORDER BY id DESC</script>")
    List<ContractInformTemplate> getContractInformTemplateListBySearch(@Param("template") ContractInformTemplate contractInformTemplate);

    /**
     * Restricts rows to the comma-separated ids, such as '3,7' for templates 3 and 7, and applies
     * cid only when it is non-null. It has no orgId filter. With searchKey 'noise', templates 3 or
     * 7 are kept only if work_name or harm_factor_names contains 'noise'.
     */
    @Select("<script>SELECT * FROM contract_inform_template WHERE is_valid = 1 AND FIND_IN_SET(id, #{ids}) <if test=\"template.cid != null\">AND cid = #{template.cid}</if> <if test=\"template.informWorkId != null\">AND inform_work_id = #{template.informWorkId}</if> <if test=\"template.searchKey != null and template.searchKey != ''\">AND (work_name LIKE CONCAT('%', #{template.searchKey}, '%') OR harm_factor_names LIKE CONCAT('%', #{template.searchKey}, '%'))</if> ORDER BY id DESC</script>")
    List<ContractInformTemplate> getContractInformTemplateListBySearchAndIds(@Param("ids") String ids, @Param("template") ContractInformTemplate template);
}
