/*
 * Looks up the check detail rows that belong to one check record and one harm-type label. The
 * query matches the checkId and harmType properties by equality. DeclareCheckServiceImpl calls it
 * once per category with the parent check's id to build each category list.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.declare.DeclareCheckExtendMapper;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheckExtend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DeclareCheckServiceExtendImpl extends BaseServiceImpl<DeclareCheckExtendMapper, DeclareCheckExtend> implements
	IDeclareCheckExtendService {

	@Override
	public List<DeclareCheckExtend> getExtendsByCheckIdAndHarmType(Long checkId, String harmType) {
	    Example example = new Example(DeclareCheckExtend.class);
	    example.createCriteria().andEqualTo("checkId",checkId).andEqualTo("harmType", harmType);
	    return this.dao.selectByExample(example);
	}
	

}
