/*
 * Service contract for the text-content rows of a WmBase record, with a batch add from a String
 * array and lookups by WmBase id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-管理档案-WMBASE-关联文字信息 服务类
 * </p>
 */
public interface IWmBaseContentService extends IBaseService<WmBaseContent> {

    void adds(String[] content, Long contentTypeId, Long operatorId, Long wmBaseId, Long companyId);

    List<WmBaseContent> getListByWmBaseId(Long wmBaseId);

    /**
     * Returns a single WmBaseContent rather than a list, keyed by both the WmBase id and the
     * content type id.
     */
    WmBaseContent getContentByWmBaseId(Long wmBaseId, Long contentTypeId);
}
