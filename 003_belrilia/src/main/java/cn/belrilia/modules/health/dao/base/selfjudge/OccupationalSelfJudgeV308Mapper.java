package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 自查信息 V308（B版自查signel）
 */
public interface OccupationalSelfJudgeV308Mapper extends HSEMapper<OccupationalSelfJudgeV308> {
    /**
     * 根据查询条件查询
     *
     * @param searchVo :
     * @return :
     */
    List<OccupationalSelfJudgeV308> selectBySelfjudgeSearchVo(@Param("vo")SelfjudgeSearchVo searchVo);

}
