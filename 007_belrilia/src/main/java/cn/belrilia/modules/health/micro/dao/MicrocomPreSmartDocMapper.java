package cn.belrilia.modules.health.micro.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-方案业务数据Mapper接口
 */
@Mapper
public interface MicrocomPreSmartDocMapper extends HSEMapper<MicrocomPreSmartDoc> {
    /**
     * 查询微护企-方案业务数据基本信息（分页）
     *
     * @param param
     * @return
     */
    List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocSimpleList(@Param("param") MicrocomPreSmartDocParam param);

    List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(@Param("param") MicrocomPreSmartDocParam param);

    List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(@Param("param") MicroCompanyDeclareParam param);

    List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(@Param("param") MicroCompanyCertStaffDetailParam param);

    List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(@Param("param") MicroCompanyTsProjectSimpleParam param);

    /**
     * 获取所有微护企企业id
     *
     * @return
     */
    List<Long> getMicroCompanyIdList();

    List<MicrocomPreSmartDoc> slectByYearAndCid(Long cid, int year, Byte type);

    /**
     * Same positional binding as above: ids is param1 and year is param2.
     */
    List<WarnSignManage> selectWarnSignData(List<Long> ids, int year);

    /**
     * year is an Integer here and may arrive null, unlike the int in selectWarnSignData.
     */
    List<ProtectEquipIssueRecord> selectProtectEquipData(List<Long> ids, Integer year);
}
