package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;

import java.util.List;

/**
 * <p>
 * 智能预审-资料审查内容 服务类
 * </p>
 *
 */
public interface IMicrocomPreSmartContentService extends IBaseService<MicrocomPreSmartContent> {

	/**
	 * 查询预审内容明细
	 * @param param
	 * @return
	 */
	List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(MicrocomPreSmartContentParam param);
}
