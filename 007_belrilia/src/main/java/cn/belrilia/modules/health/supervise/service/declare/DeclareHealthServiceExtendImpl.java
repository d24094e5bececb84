/*
 * Looks up the health-check detail rows that belong to one health record and one harm-type label.
 * The first parameter is matched against the healthId property and the label against harmType.
 * DeclareHealthServiceImpl calls this once per category with the parent health id.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareHealthExtendMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealthExtend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareHealthServiceExtendImpl extends BaseServiceImpl<DeclareHealthExtendMapper, DeclareHealthExtend> implements
	IDeclareHealthExtendService {

	@Override
	public List<DeclareHealthExtend> getExtendsByCheckIdAndHarmType(Long healthId, String harmType) {
	    Example example = new Example(DeclareHealthExtend.class);
	    example.createCriteria().andEqualTo("healthId",healthId).andEqualTo("harmType", harmType);
	    return this.dao.selectByExample(example);
	}
	

}
