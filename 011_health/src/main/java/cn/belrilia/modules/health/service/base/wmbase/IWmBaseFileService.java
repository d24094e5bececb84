/*
 * Service contract for file attachments linked to a WmBase record, offering a batch add and a list
 * lookup by WmBase id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-管理档案-WMBASE-关联文件 服务类
 * </p>
 */
public interface IWmBaseFileService extends IBaseService<WmBaseFile> {

	/**
	 * Attachment ids arrive as a String array rather than as Long values.
	 */
	void adds(String[] attachmentIds, Long operatorId, Long wmBaseId, Long companyId);

	/**
	 * 根据档案id查询附件集合
	 * @param wmBaseId
	 * @return
	 */
	List<WmBaseFile> getListByWmBaseId(Long wmBaseId);
}
