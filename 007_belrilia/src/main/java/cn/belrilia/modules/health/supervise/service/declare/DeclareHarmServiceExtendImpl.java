/*
 * Looks up the harm detail rows that belong to one harm record and one harm-type label. The first
 * parameter is matched against the harmId property and the label against harmType.
 * DeclareHarmServiceImpl calls this once per category with the parent harm id.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareHarmExtendMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarmExtend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareHarmServiceExtendImpl extends BaseServiceImpl<DeclareHarmExtendMapper, DeclareHarmExtend> implements
	IDeclareHarmExtendService {

	@Override
	public List<DeclareHarmExtend> getExtendsByCheckIdAndHarmType(Long harmId, String harmType) {
	    Example example = new Example(DeclareHarmExtend.class);
	    example.createCriteria().andEqualTo("harmId",harmId).andEqualTo("harmType", harmType);
	    return this.dao.selectByExample(example);
	}
	

}
