/*
 * Declares the service calls for ContractInformTemplate records: a lookup by work id and staff id,
 * an insert built from ids alone, a submit, paged and searched lists, and deletion either of one
 * id or of several ids given as a String.
 */
package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》模板
 * Service接口层
 */
public interface IContractInformTemplateService extends IBaseService<ContractInformTemplate> {

    //根据工作岗位ID  进行查询
    ContractInformTemplate getContractInformTemplateByWorkId(Long workId,Long staffId);

    /**
     * 无实质性插入
     * @param staffId
     * @param workTypesId
     * @param workPlaceId
     * @return
     */
    ContractInformTemplate addNoValidContractInformTemplate(Long staffId, Long workTypesId, Long workPlaceId);

    /**
     * Reports the outcome as a Boolean and takes userId rather than a staffId and workId pair.
     */
    Boolean addContractInformTemplateSubmit(ContractInformTemplate contractInformTemplate,Long userId);

    /**
     * Paged read that uses the template as the example filter and is declared to throw Exception.
     */
    PageInfo<ContractInformTemplate> getcontractInformTemplateListByJParam(JqGridParam jqGridParam,ContractInformTemplate vo)throws Exception;

    /**
     * Ids come as one String, while deleteContractInformTemplateById takes a single Long id.
     */
    void deleteByIds(String ids, Long staffId, Long workId);

    //根据所有条件进行查询
    List<ContractInformTemplate> getcontractInformTemplateListBySearch(ContractInformTemplate example) throws Exception;

    //生成对应的模板List
    List<ContractInformTemplate> getcontractInformTemplateListBySearchAndIds(String ids, ContractInformTemplate example);

    //删除这个模板
    void deleteContractInformTemplateById(Long id, Long staffId, Long workId);
}
