package cn.belrilia.modules.health.micro.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartPlan;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-子方案Mapper接口
 */
@Mapper
public interface MicrocomPreSmartPlanMapper extends HSEMapper<MicrocomPreSmartPlan> {

    /**
     * 企业端查询企业子方案
     */
    List<MicrocomPreSmartPlanVo> listMicrocom();

    /**
     * 微护企提醒业务数据数量
     *
     * @param param 微护企-子方案param
     */
    List<PreSmartBussinessCommonParam> countRemindByCode(MicrocomPreSmartPlanParam param);

    /**
     * 微护企提醒内容业务数据
     *
     * @param param 微护企-子方案param
     */
    List<PreSmartBussinessCommonParam> listRemindByCode(MicrocomPreSmartPlanParam param);

    /**
     * 查询微护企-子方案基本信息（分页）
     *
     * @param param
     * @return
     */
    List<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanList(@Param("param") MicrocomPreSmartPlanParam param);

    List<Long> listNoMicrocomPreSmartPlan(MicrocomPreSmartPlanParam param);

}
