package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideChangeRecord;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 新企业信息变更记录 Mapper 接口
 */
public interface NewCompanyGuideChangeRecordMapper extends HSEMapper<NewCompanyGuideChangeRecord> {

    /**
     * The model is bound as "changeRecord", so the mapper XML reads its fields as changeRecord.xxx
     * rather than by bare property name.
     */
    void doRecordChange(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    List<NewCompanyChangePrevCurrVo> getChangeRecordPage(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    /**
     * 获取当前负责人的变更历史
     */
    List<NewCompanyGuideChangeRecordVo> getCurrSupUserChangeList(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    List<String> selectCnameByNewCompanyIdList(@Param("newCompanyIdList") List<Long> newCompanyIdList);

    /**
     * Both arguments are bound by name. The result is an Integer wrapper, so unboxing a null
     * result into an int throws NullPointerException.
     */
    Integer getToChangeCompanyCount(@Param("newCompany") NewCompanyGuideInfoModel newCompany, @Param("loginUserId") Long loginUserId);

    void deleteNoConfirmNewCompanyByIdList(@Param("newCompanyIdList") List<Long> newCompanyIdList);
}
