/*
 * Service contract for WmContentType entries, with lookups by company, type string and status, a
 * warnings lookup and a name check.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-WMBASE-关联文字信息 服务类
 * </p>
 */
public interface IWmContentTypeService extends IBaseService<WmContentType> {
    List<WmContentType> getByCid(Long companyId, String type, Integer status);

    /**
     * Takes the company id as a String, unlike getByCid, which takes a Long.
     */
    List<WmContentType> getWarnings(String companyId);

    /**
     * Returns a Boolean for the given name and company id.
     */
    Boolean isHave(String name, Long comId);

}
