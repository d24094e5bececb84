package cn.belrilia.modules.health.company.dao;

import cn.belrilia.modules.health.company.model.param.SmallMicroCompanyParam;
import cn.belrilia.modules.health.company.model.vo.SmallMicroCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * It does not extend HSEMapper, so listData is its only method, and its filter is bound as
 * "param".
 */
@Mapper
public interface SmallMicroCompanyMapper {

	/**
	 * 查询数据
	 * @param param 参数
	 * @return java.util.List<SmallMicroCompanyVo>
	 */
	List<SmallMicroCompanyVo> listData(@Param("param") SmallMicroCompanyParam param);
}
