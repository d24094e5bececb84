/*
 * Updates the state of pending-check company rows and looks up rows by company id. The class
 * defaults to read-only transactions; both state updates carry their own annotation to get
 * writable ones.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class FcythTbcCompanyServiceImpl extends BaseServiceImpl<FcythTbcCompanyMapper, FcythTbcCompany>
		implements IFcythTbcCompanyService {

	@Transactional
	public void updateState(List<Long> idList, Integer state,Long updateBy) {
		if (CollectionUtils.isEmpty(idList) || state == null) {
			return;
		}
		List<FcythTbcCompany> list = new ArrayList<>();
		for (Long id : idList) {
			FcythTbcCompany entity = new FcythTbcCompany();
			entity.setId(id);
			entity.setState(state);
			entity.setUpdateBy(updateBy);
			entity.setUpdateDate(new Date());
			list.add(entity);
		}
		// Each id becomes its own row update. The selective update writes only state, updater and
		// date, leaving other columns as they are.
		batchUpdateOrInsert(list, FcythTbcCompanyMapper.class, (item, mapper) -> {
			mapper.updateByPrimaryKeySelective(item);
		});
	}

	@Transactional
	public int updateState(List<Long> idList, Integer state) {
		if (CollectionUtils.isEmpty(idList) || state == null) {
			return 0;
		}
		Example example = new Example(FcythTbcCompany.class);
        // Rows already in the target state are excluded, so the returned count covers only real
        // changes, e.g. ids 1, 2 and 3 with 2 and 3 already in that state return 1.
        example.createCriteria().andIn("id", idList).andNotEqualTo("state", state);
        FcythTbcCompany entity = new FcythTbcCompany();
        entity.setState(state);
        entity.setUpdateDate(new Date());
        // 只更新已设置的字段
        return dao.updateByExampleSelective(entity,example);
	}

	@Override
	public List<Long> selectTYPE3Company(Long cid) {
		// A null company id returns an empty list without a query.
		if (ObjectUtil.isNull(cid)){
			return new ArrayList<>();
		}
		return dao.selectTYPE3Company(cid);
	}

	@Override
	public boolean isTYPE3FcCompany(Long cid) {
		if (ObjectUtil.isNull(cid)){
			return false;
		}
		Integer integer = dao.selectTYPE3FcCompany(cid);
		// True only for a positive count; a null or zero result gives false.
		if (ObjectUtil.isNotNull(integer)&&integer>0) {
			return true;
		}
		return false;
	}
}
