/*
 * Serves the warning-sign base records of one company: a paged grid query built with a tk.mybatis
 * Example, thin add and update wrappers that run in write transactions, and a count summary per
 * sign type. Other reads run under the class-level read-only transaction.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.wmbase.WmBaseMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 警示标识基础表Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WmBaseServiceImpl extends BaseServiceImpl<WmBaseMapper, WmBase> implements IWmBaseService {
	
	@Autowired
	WmBaseMapper wmBaseMapper;

	/**
	 * One page of the company's valid warning signs, narrowed by the grid's search fields and sorted
	 * by its sort property (newest first without one).
	 */
	@Override
	public PageInfo<WmBase> getWmBaseItemList(JqGridParam param) {
		Example example = new Example(WmBase.class);
		// cid and isValid are always required; JqgridSearchUtil then adds further conditions from
		// the grid's search fields to the same criteria.
		JqgridSearchUtil.addAndCriteriaAll(example.createCriteria().andEqualTo("cid", param.getCid()).andEqualTo("isValid", true), param);
		if (StringUtils.isNotEmpty(param.getSidx())) {
			// sidx is taken as an entity property name; the order is ascending unless sord is desc
			// in any letter case.
			Example.OrderBy orderBy = example.orderBy(param.getSidx());
			if ("desc".equalsIgnoreCase(param.getSord())) {
				orderBy.desc();
			}
		} else {
			// id desc breaks ties between rows with the same create_date so page boundaries stay
			// stable.
			example.setOrderByClause("create_date desc, id desc");
		}
		// Must sit directly before selectByExample, since PageHelper applies to the next query on
		// the thread.
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<>(wmBaseMapper.selectByExample(example));
	}

	/**
	 * TODO 需要添加历史表
	 * 更新警示标识基础表
	 * @param wmbaseForm
	 * @param staffId
	 * @param cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void updateWithHistory(WmBase wmbaseForm, Long staffId, Long cid) {
		// Only staffId is passed on; cid is not used here.
		this.update(wmbaseForm,staffId);
	}
	
	/**
	 * TODO 需要添加历史表
	 * 添加警示标识基础表
	 * @param wmbaseForm
	 * @param staffId
	 * @param cid
	 * @return
	 */
	@Transactional(readOnly = false)
	@Override
	public WmBase addWithHistory(WmBase wmbaseForm, Long staffId, Long cid) {
		return this.add(wmbaseForm,staffId,cid);
	}

	/**
	 * 查询该企业各类警示标识的数量
	 * @param cid
	 * @return
	 */
	@Override
	public WarningSignsSummary getWarningSignsSummary(Long cid) {
		WarningSignsSummary sum = new WarningSignsSummary();
		// Types 1, 2 and 3 are each counted with their own query and stored as the
		// warning-statement, warning-line and informing-card counts; a null list leaves that count
		// at the summary's default.
		List<WmBase> list1 = this.getByCidAndType(cid, 1L);
		if(list1!=null) {
			sum.setWarningStatementNum(list1.size());
		}
		List<WmBase> list2 = this.getByCidAndType(cid, 2L);
		if(list2!=null) {
			sum.setWarningLineNum(list2.size());
		}
		List<WmBase> list3 = this.getByCidAndType(cid, 3L);
		if(list3!=null) {
			sum.setInformingCardNum(list3.size());
		}
		return sum;
	}

	/**
	 * 通过企业Id与标识类型Id查询所有数据
	 * @param cid
	 * @param signType
	 * @return
	 */
	private List<WmBase> getByCidAndType(Long cid, Long signType) {
		// The mapper matches every non-null field of the probe, so only valid records of this
		// company and type come back.
		WmBase entity = new WmBase();
		entity.setCid(cid);
		entity.setSignType(signType);
		entity.setIsValid(true);
		return wmBaseMapper.select(entity);
	}
}
