/*
 * Serves material lookups as a Dubbo service. Keyword search delegates to the mapper's SQL, and
 * getByCid filters by sample entity fields. getMatterItemList turns jqGrid search fields and sort
 * keys into a tk.mybatis Example and runs it as one PageHelper page, inside the class-level
 * read-only transaction.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.SysMaterial;
import cn.belrilia.modules.health.service.sys.ISysMaterialService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SysMaterialServiceImpl extends BaseServiceImpl<SysMaterialMapper, SysMaterial> implements ISysMaterialService {

	@Autowired
	SysMaterialMapper sysMaterialMapper;


	@Override
	public List<SysMaterial> getByKeyword(String keyword) {
		return sysMaterialMapper.selectByKeyword(keyword);
	}

    /**
     * A null param returns an empty PageInfo without querying; otherwise each eq or like field
     * adds an AND condition on the property named by searchField.
     */
    public PageInfo<SysMaterial> getMatterItemList(JqGridParam param) {
		if (param == null) {
			return new PageInfo<>();
		}
		Example example = new Example(SysMaterial.class);

		Example.Criteria c = example.createCriteria();
		if (param.getPostDatas() != null) {
			for (ParamSeachFieldVO sField : param.getPostDatas()) {
				// Operators other than eq and like are skipped, so such a field adds no condition.
				if (sField.getSearchOper().equals(JqGridParam.operType.eq.toString())) {
					c.andEqualTo(sField.getSearchField(), sField.getSearchValue());
				} else if (sField.getSearchOper().equals(JqGridParam.operType.like.toString())) {
					c.andLike(sField.getSearchField(), "%" + sField.getSearchValue() + "%");
				}
			}
		}
		// Known sort keys map to columns, e.g. casNo with sord DESC gives 'cas_no desc'; a sord
		// other than asc or desc becomes empty, leaving MySQL's default ascending order.
		if (StringUtils.isNotEmpty(param.getSidx())) {
			// 排序方向直接拼入 SQL，只允许 asc/desc
			String sord = "desc".equalsIgnoreCase(param.getSord()) ? "desc" : ("asc".equalsIgnoreCase(param.getSord()) ? "asc" : "");
			if (param.getSidx().equals("nameCh")) {
				example.setOrderByClause("name_ch " + sord);
			} else if (param.getSidx().equals("nicknameCh")) {
				example.setOrderByClause("nickname_ch " + sord);
			} else if (param.getSidx().equals("casNo")) {
				example.setOrderByClause("cas_no " + sord);
			} else if (param.getSidx().equals("isHazardous")) {
				example.setOrderByClause("is_hazardous " + sord);
			} else if (param.getSidx().equals("isEtoxic")) {
				example.setOrderByClause("is_etoxic " + sord);
			} else if (param.getSidx().matches("[A-Za-z0-9_.]+")) {
				example.setOrderByClause(param.getSidx() + " " + sord);
			} else {
				example.setOrderByClause("length(name_CH)");
			}

		} else {
			example.setOrderByClause("length(name_CH)");
		}
		// startPage must stay directly before the query, because PageHelper pages the next select
		// made on this thread.
		PageHelper.startPage(param.getPage(), param.getRows());

		return new PageInfo<>(getListByExample(example));
    }


	@Override
	public List<SysMaterial> getByCid(Long cid) {
		// tk.mybatis select matches every non-null field of the sample, here cid and isValid; a
		// null cid drops that filter and returns all valid materials.
		SysMaterial mat = new SysMaterial();
		mat.setCid(cid);
		mat.setIsValid(true);
		return sysMaterialMapper.select(mat);
	}
}
