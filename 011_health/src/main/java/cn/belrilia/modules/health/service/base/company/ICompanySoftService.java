/*
 * Defines lookup and platform sync of CompanySoft records, found by cid or by platform cid, and
 * created or updated from a CorpSoftModel.
 */
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.platform.model.CorpSoftModel;

import org.springframework.transaction.annotation.Transactional;

/**
 * Under Spring defaults, transactions on implementing beans roll back only on unchecked exceptions
 * and errors.
 */
@Transactional
public interface ICompanySoftService extends IBaseService<CompanySoft> {


	/**
	 * 根据单位Id获取单位软件信息
	 * @param cid
	 * @return
	 */
	CompanySoft getByCId(Long cid);
	CompanySoft getByplatformCid(Long platformCid);
	/**
	 * 根据单位Id和平台公司模型创建一个公司软件信息
	 * @param cid
	 * @param corpSoft
	 * @return
	 */
	CompanySoft addCompanySoftByPlatform(Long cid, Long orgId, CorpSoftModel corpSoft);

	/**
	 * 通过平台数据更新公司信息
	 * @param companySoft
	 * @param corpSoft
	 */
	void updateCompanySoftByPlatform(CompanySoft companySoft, CorpSoftModel corpSoft);

}
