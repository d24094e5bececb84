package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;

import java.util.List;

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
    List<ContractInformTemplate> getContractInformTemplateListBySearch(@Param("template") ContractInformTemplate contractInformTemplate);

    /**
     * The ids are passed as one String alongside the template filter. The SQL reaches the filter's
     * fields through the "template" prefix, so both keys must match it.
     */
    List<ContractInformTemplate> getContractInformTemplateListBySearchAndIds(@Param("ids") String ids, @Param("template") ContractInformTemplate template);
}
