package cn.belrilia.modules.health.micro.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicroPersonProtectParam;
import cn.belrilia.modules.health.micro.param.MicroWarnSignParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroPersonProtectVo;
import cn.belrilia.modules.health.micro.vo.MicroWarnSignVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-方案业务数据Mapper接口
 */
@Mapper
public interface MicrocomPreSmartContentMapper extends HSEMapper<MicrocomPreSmartContent> {
    /**
     * 查询微护企-方案业务数据基本信息（分页）
     *
     * @param param
     * @return
     */
    List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(@Param("param") MicrocomPreSmartContentParam param);

    /**
     * Returns MicrocomPreSmartContent entities, while the same-named query in
     * MicrocomPreSmartDocMapper returns a VO, so results of the two cannot be swapped.
     */
    List<MicrocomPreSmartContent> getMicroCompanyTsProjectSimpleList(@Param("param") MicroCompanyTsProjectSimpleParam param);

    List<MicrocomPreSmartContent> getMicroCompanyCertStaffDetailList(@Param("param") MicroCompanyCertStaffDetailParam param);

    List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(@Param("param") MicroCompanyDeclareParam param);

    List<MicroPersonProtectVo> getMicroPersonProtectList(@Param("param") MicroPersonProtectParam param);

    /**
     * lessYear is bound as its own named parameter beside param, so the statement reads it as
     * lessYear rather than as a field of param.
     */
    List<MicroWarnSignVo> getMicroWarnSignList(@Param("param") MicroWarnSignParam param, @Param("lessYear") Integer lessYear);
}
